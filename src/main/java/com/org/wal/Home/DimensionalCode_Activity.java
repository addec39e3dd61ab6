/*
 * Opens the QR-code features: one button opens the personal card and the other opens the scanner
 * activity CaptureActivity. Generating reads qr_cards.xml from download_cache on external storage
 * when it is mounted, or from the app's files directory otherwise. It creates the directory and
 * file when they are absent. PullXML.readXML turns the file into a map of cards keyed by phone
 * number, and the entry for S.getPhoneNum decides the next screen. With no such card,
 * Dimensional_Edit_Activity opens with only the phone number filled in; otherwise
 * Dimensional_Image_Activity gets all the card fields.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.google.zxing.client.android.CaptureActivity;
import com.org.wal.Class.Card;
import com.org.wal.S;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 二维码主界面
 */
public class DimensionalCode_Activity extends Activity {
	private Button generate;
	private Button scanning;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.dimensionalcode);
		initTitleBar();
		
		generate = (Button)findViewById(R.id.generate);
		generate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Declared outside try so the finally block can close it.
				FileInputStream inStream = null;
				
				try {
					File file = null;
					//读取个人微名片信息
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						File sdDir = null;
						// 获得存储卡的路径
						sdDir = Environment.getExternalStorageDirectory();
						file = new File(sdDir +"/download_cache");
	    				if(!file.exists()){
	    					// mkdir makes only this last directory level, and its result is
	    					// ignored.
	    					file.mkdir();
	    				}
						// 文件存储路径
						file = new File(sdDir +"/download_cache"+"", "qr_cards.xml");
	    				if(!file.exists()){
	    					// Creating an empty file lets the FileInputStream below open it on
	    					// first use, so PullXML.readXML then receives empty input.
	    					file.createNewFile();
	    				}     				
					}else{
						// 获得手机里面获取缓存存储
						file = getFilesDir();
						//PermissionDenied:是否是缺少权限
						S.PermissionDenied(file.getAbsolutePath().toString()
								+ "/" + "qr_cards.xml");
						//文件存储路径
						file = new File(file.getAbsolutePath().toString(), "qr_cards.xml");
	    				if(!file.exists()){
	    					file.createNewFile();
	    				} 
					}
					//获得输入流        			
					inStream = new FileInputStream(file);
					//查找对应本机号码的数据
					HashMap<String,Card> map = PullXML.readXML(inStream);
					// A null map and a missing card both lead to the same edit screen with the
					// same extras.
					if(map == null){
						//跳转到修改界面
						Intent intent = new Intent(DimensionalCode_Activity.this,Dimensional_Edit_Activity.class);
						Bundle bundle = new Bundle();
						bundle.putString("name", "");
						// Only the phone number is prefilled; every other key carries an empty
						// string.
						bundle.putString("tel", S.getPhoneNum(DimensionalCode_Activity.this));
						bundle.putString("mail", "");
						bundle.putString("url", "");
						bundle.putString("company", "");
						bundle.putString("job", "");
						bundle.putString("address", "");
						bundle.putString("remarks", "");
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Card card = map.get(S.getPhoneNum(DimensionalCode_Activity.this));
						if(card==null){
							//跳转到修改界面
							Intent intent = new Intent(DimensionalCode_Activity.this,Dimensional_Edit_Activity.class);
							Bundle bundle = new Bundle();
							bundle.putString("name", "");
							bundle.putString("tel", S.getPhoneNum(DimensionalCode_Activity.this));
							bundle.putString("mail", "");
							bundle.putString("url", "");
							bundle.putString("company", "");
							bundle.putString("job", "");
							bundle.putString("address", "");
							bundle.putString("remarks", "");
							intent.putExtras(bundle);
							startActivity(intent);
						}else{
							//跳转到显示界面
							Intent intent = new Intent(DimensionalCode_Activity.this,Dimensional_Image_Activity.class);
							Bundle bundle = new Bundle();
							// Uses the same eight keys as the edit path, so both target screens
							// receive one key set.
							bundle.putString("name", card.getName());
							bundle.putString("tel", card.getTel());
							bundle.putString("mail", card.getMail());
							bundle.putString("url", card.getUrl());
							bundle.putString("company", card.getCompany());
							bundle.putString("job", card.getJob());
							bundle.putString("address", card.getAddress());
							bundle.putString("remarks", card.getRemarks());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (inStream != null) {
						try {
							inStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		
		scanning = (Button)findViewById(R.id.scanning);
		scanning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opened with startActivity, so no scan result comes back to this screen.
				Intent intent = new Intent(DimensionalCode_Activity.this,CaptureActivity.class);
				startActivity(intent);
			}
		});
		
	}
	@Override 
    protected void onResume() {
		// Set on every resume so shared code in S uses whichever screen is in front.
		S.context = this;
		super.onResume();
    }
	/**
	 * 初始化titlebar
	 */
	private void initTitleBar(){
		//左侧图片
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		//左侧button
		Button left_button = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
		left_button.setBackgroundResource(R.drawable.back);
		left_button.setVisibility(View.VISIBLE);
		left_button.setEnabled(true);
		left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回
				S.goBack();
			}
		});
		//标题内容
		TextView title_text = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		// The title comes from a string resource, while the other screens set literal text.
		title_text.setText(getResources().getString(R.string.CODE_SCANNING_TITLE));
		title_text.setCompoundDrawables(null, null, null, null);
		//右侧button
		Button right_button = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		right_button.setVisibility(View.GONE);
		right_button.setEnabled(false);
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	//调用返回方法
	    	if (keyCode ==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
	    		S.goBack();
		        }
	    	// Returns false even after handling Back, so the event is not reported as consumed.
	    	return false;
	    }
}
