/*
 * Builds the card from eight text fields, validates it and merges it into the map read from
 * qr_cards.xml, then rewrites the whole file as UTF-8. It then hands the same field values to
 * Dimensional_Image_Activity and finishes. The fields are filled from the launching intent's
 * extras in onCreate, and again in onNewIntent so that a reused instance shows the new values. The
 * file location is chosen the same way as in DimensionalCode_Activity, which reads the saved card
 * back.
 */
package com.org.wal.Dimensional;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.analysis.Xml.pull.PullXML;
import com.org.wal.libs.config.SystemConfig;
import com.org.wal.libs.entity.Card;
import com.org.wal.libs.login.LoginManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

/**
 * Edits the user's business card, saves it into qr_cards.xml keyed by the login number, then
 * shows the QR image screen.
 */
public class Dimensional_Edit_Activity extends Activity{
	private Button code_create_button;
	private EditText code_name_text;
	private EditText code_tel_text;
	private EditText code_mail_text;
	private EditText code_url_text;
	private EditText code_company_text;
	private EditText code_job_text;
	private EditText code_address_text;
	private EditText code_remarks_text;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//在activity中使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.dimensionaledit);
		// The custom title feature must be requested before setContentView and its layout set
		// after it; title_bar then supplies the views that initTitleBar looks up.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		//初始化标题栏
		initTitleBar();
		// All eight fields must be found before setString runs at the end of onCreate, since it
		// writes to each of them.
		code_name_text=(EditText) findViewById(R.id.code_name_text);
		code_tel_text=(EditText) findViewById(R.id.code_tel_text);
		code_mail_text=(EditText) findViewById(R.id.code_mail_text);
		code_url_text=(EditText) findViewById(R.id.code_url_text);
		code_company_text=(EditText) findViewById(R.id.code_company_text);
		code_job_text=(EditText) findViewById(R.id.code_job_text);
		code_address_text=(EditText) findViewById(R.id.code_address_text);
		code_remarks_text=(EditText) findViewById(R.id.code_remarks_text);
		//生成按钮
		code_create_button=(Button) findViewById(R.id.code_create_button);
		// A blank name, and then a blank phone, each show their own toast and stop; the mail
		// address is checked only when it is not blank.
		code_create_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//对填写的内容进行合法性验证
				if(code_name_text.getText().toString().trim().length()<=0){
					Toast.makeText(getApplicationContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
				}else if(code_tel_text.getText().toString().trim().length()<=0){
					Toast.makeText(getApplicationContext(), "电话不能为空！", Toast.LENGTH_SHORT).show();
				}else{
					String mail="";
					if(code_mail_text.getText()!=null){
						mail=code_mail_text.getText().toString().trim();
					}
					if(mail!=null){
						if(!mail.equals("")){
							//邮箱验证
							if(mail.indexOf("@")==-1||mail.indexOf(".", mail.indexOf("@"))==-1){
								Toast.makeText(getApplicationContext(), "邮箱名称不合法！", Toast.LENGTH_SHORT).show();
								// Returning here keeps the screen open with the entered text as it
								// was.
								return;
							}
						}
					}
					//保存名片信息到本地
					try {
						
						// The file lookup and creation match DimensionalCode_Activity so both
						// screens resolve the same path.
						File file_xml;
						if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
							File sdCardDir = Environment
									.getExternalStorageDirectory();
							File file = new File(sdCardDir+"/download_cache");
							if (!file.exists()) {
								file.mkdir();
							}
							//创建二维码数据存放文件
							String fileName = "qr_cards.xml";
							file_xml = new File(sdCardDir+"/download_cache", fileName);
							if(!file_xml.exists()){
								file_xml.createNewFile();
							}
						} else {
							File file = Dimensional_Edit_Activity.this.getFilesDir();
							SystemConfig.PermissionDenied(file.getAbsolutePath().toString() +"/"+"qr_cards.xml");
							String fileName = "qr_cards.xml";
							file_xml = new File(file.getAbsolutePath().toString(),fileName);
							if(!file_xml.exists()){
								file_xml.createNewFile();
							}
						}
						// The existing map is read first so that cards stored under other numbers
						// survive the full rewrite below.
						FileInputStream inStream=new FileInputStream(file_xml);
						HashMap<String,Card> map;
						try {
							map=PullXML.readXML(inStream);
						} finally {
							inStream.close();
						}
						// 文件中还没有名片数据时新建
						if(map==null){
							map=new HashMap<String,Card>();
						}
						Card vit=new Card();
						// Values are stored untrimmed even though validation trimmed them.
						vit.setName(code_name_text.getText().toString());
						vit.setTel(code_tel_text.getText().toString());
						vit.setMail(code_mail_text.getText().toString());
						vit.setUrl(code_url_text.getText().toString());
						vit.setCompany(code_company_text.getText().toString());
						vit.setJob(code_job_text.getText().toString());
						vit.setAddress(code_address_text.getText().toString());
						vit.setRemarks(code_remarks_text.getText().toString());
						// The card is the user's, kept under the login number whatever its
						// telephone, where DimensionalCode_Activity looks it up.
						map.put(LoginManager.getInstance().getPhoneNum(getApplicationContext()), vit);
						
						// Opening the FileOutputStream empties the file, which is why the whole
						// map read above is written back, not just the new card.
						FileOutputStream outStream =new FileOutputStream(file_xml);
						// The encoding is set to UTF-8 explicitly rather than left to the platform
						// default.
						OutputStreamWriter outStreamWriter =new OutputStreamWriter(outStream,"UTF-8");
						BufferedWriter writer =new BufferedWriter(outStreamWriter);
						
						try {
							PullXML.writeXML(map, writer);
							writer.flush();    
						} finally {
							// Closing the BufferedWriter also closes the writer and stream it
							// wraps.
							writer.close();
						}
					} catch (Exception e) {
						// A failed save is only logged, and the user still moves on to the image
						// screen with the entered values.
						e.printStackTrace();
					}
					// 创建Intent
					Intent intent = new Intent(Dimensional_Edit_Activity.this, Dimensional_Image_Activity.class);
					// Intent可以用来传递数据
					Bundle bundle = new Bundle();     
		            // The image screen receives the current, untrimmed field text, the same values
		            // just saved.
		            bundle.putString("name", code_name_text.getText().toString());     
		            bundle.putString("tel", code_tel_text.getText().toString());  
		            bundle.putString("mail", code_mail_text.getText().toString());  
		            bundle.putString("url", code_url_text.getText().toString());  
		            bundle.putString("company", code_company_text.getText().toString());  
		            bundle.putString("job", code_job_text.getText().toString());  
		            bundle.putString("address", code_address_text.getText().toString());  
		            bundle.putString("remarks", code_remarks_text.getText().toString());  
		            //传递bundle
		            intent.putExtras(bundle);
					// 启动 一个新的Activity
					startActivity(intent);
					// Finishing here takes the edit screen off the back stack, so pressing back on
					// the image screen does not return to it.
					Dimensional_Edit_Activity.this.finish();
				}
			}
		});
		Intent i = getIntent();
		setString(i);
	}
	/**
	 * @Title: initTitleBar  
	 * @Description: 初始化标题栏
	 */
	private void initTitleBar() {
		// Unlike DimensionalCode_Activity, these views come from this window's own custom
		// title_bar, so the activity's findViewById finds them.
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button) findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back leaves without saving anything.
				Dimensional_Edit_Activity.this.finish();
			}
		});
		
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText("编辑名片");
		Button refresh = (Button)findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	@Override 
	protected void onNewIntent(Intent intent) { 
		super.onNewIntent(intent); 
		// Refills the fields when the activity is reused with a new intent, replacing any text
		// typed before.
		setString(intent);
	} 
	/**
	 * 
	  * @Title: setString  
	  * @Description: 从上一个类中获取参数并赋值
	  * @param intent
	 */
	private void setString(Intent intent){
        Bundle bundle = intent.getExtras();
        // Without extras the fields stay as they are; a missing key yields null, which setText
        // shows as empty text.
        if(bundle!=null){
        	code_name_text.setText((String) bundle.get("name"));
        	code_tel_text.setText((String) bundle.get("tel"));
        	code_mail_text.setText((String) bundle.get("mail"));
        	code_url_text.setText((String) bundle.get("url"));
        	code_company_text.setText((String) bundle.get("company"));
        	code_job_text.setText((String) bundle.get("job"));
        	code_address_text.setText((String) bundle.get("address"));
        	code_remarks_text.setText((String) bundle.get("remarks"));
        }
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without saving; the method returns false, so the key is reported
		// as not handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			Dimensional_Edit_Activity.this.finish();
		}
		return false;
	}
}
