/*
 * Hosts the business-card QR entry screen inside the main screen held in S.Wal_Butler, whose
 * shared title bar it sets up. The generate button reads qr_cards.xml from a download_cache folder
 * on external storage, or from the app's internal files when external storage is not mounted, and
 * looks up the card stored under the user's phone number. With no card it opens
 * Dimensional_Edit_Activity prefilled with only that number; otherwise it opens
 * Dimensional_Image_Activity with the stored fields. The scan button opens the zxing
 * CaptureActivity.
 */
package com.org.wal.Dimensional;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.google.zxing.client.android.CaptureActivity;
import com.org.wal.libs.analysis.Xml.pull.PullXML;
import com.org.wal.libs.config.SystemConfig;
import com.org.wal.libs.entity.Card;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * S.Wal_Butler must already hold the parent screen, because initTitleBar looks up the title bar
 * views there during onCreate.
 */
public class DimensionalCode_Activity extends WalButlerBaseActivity{
	private Button generate;
	private Button scanning;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dimensionalcode);
		initTitleBar();
		//生成二维码卡片
		generate=(Button) findViewById(R.id.generate);
		generate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Any IOException while creating or reading the file shows the Data_Exception
				// toast, and no screen is opened.
				try{
					File file_xml;
					// The path is chosen the same way as in Dimensional_Edit_Activity, which
					// writes this file, so a card saved there can be found here.
					if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
						File sdCardDir = Environment
								.getExternalStorageDirectory();
						File file = new File(sdCardDir+"/download_cache");
						// The folder and an empty file are created on first use so that the
						// FileInputStream below has something to open.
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
						// Reached only when external storage is not mounted;
						// SystemConfig.PermissionDenied receives the full fallback path before the
						// file is used.
						File file = DimensionalCode_Activity.this.getFilesDir();
						SystemConfig.PermissionDenied(file.getAbsolutePath().toString() +"/"+"qr_cards.xml");
						String fileName = "qr_cards.xml";
						file_xml = new File(file.getAbsolutePath().toString(),fileName);
						if(!file_xml.exists()){
							file_xml.createNewFile();
						}
					}
					FileInputStream inStream=new FileInputStream(file_xml);
					HashMap<String,Card> map;
					// The stream is closed in finally even when parsing throws.
					try {
						map=PullXML.readXML(inStream);
					} finally {
						inStream.close();
					}
					// A null result from readXML is handled like a missing card.
					if(map==null){
						//如果没数据则转到编辑页面
				    	Intent intent = new Intent(DimensionalCode_Activity.this,Dimensional_Edit_Activity.class);
			            // Every key the edit screen reads is supplied as empty text except tel,
			            // which is prefilled with the user's number.
			            Bundle bundle = new Bundle();     
			            bundle.putString("name", "");   
			            bundle.putString("tel",DimensionalCode_Activity.this.getPhoneNum());  
			            bundle.putString("mail", "");  
			            bundle.putString("url", "");  
			            bundle.putString("company", "");  
			            bundle.putString("job", "");  
			            bundle.putString("address", "");  
			            bundle.putString("remarks", ""); 
			            intent.putExtras(bundle);
			            startActivity(intent);
					}else{
						//读取二维码卡片数据
						Card vit=map.get(DimensionalCode_Activity.this.getPhoneNum());
						// Cards are keyed by phone number, so a file holding only other numbers'
						// cards also leads to the edit screen.
						if(vit==null){
							//如果没数据则转到编辑页面
					    	Intent intent = new Intent(DimensionalCode_Activity.this,Dimensional_Edit_Activity.class);
				            Bundle bundle = new Bundle();     
				            bundle.putString("name", "");   
				            bundle.putString("tel",DimensionalCode_Activity.this.getPhoneNum());  
				            bundle.putString("mail", "");  
				            bundle.putString("url", "");  
				            bundle.putString("company", "");  
				            bundle.putString("job", "");  
				            bundle.putString("address", "");  
				            bundle.putString("remarks", ""); 
				            intent.putExtras(bundle);
				            startActivity(intent);
						}else{
							// 创建Intent
							Intent intent = new Intent(DimensionalCode_Activity.this, Dimensional_Image_Activity.class);
							// Intent可以用来传递数据
							Bundle bundle = new Bundle();     
				            // The stored card's eight fields go out under the same keys the edit
				            // screen uses, so the image screen receives the same extras from both
				            // paths.
				            bundle.putString("name", vit.getName());     
				            bundle.putString("tel", vit.getTel());  
				            bundle.putString("mail", vit.getMail());  
				            bundle.putString("url", vit.getUrl());  
				            bundle.putString("company", vit.getCompany());  
				            bundle.putString("job", vit.getJob());  
				            bundle.putString("address", vit.getAddress());  
				            bundle.putString("remarks", vit.getRemarks());  
				            //传递bundle
				            intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}catch(IOException e){
					e.printStackTrace();
					Toast.makeText(DimensionalCode_Activity.this, R.string.Data_Exception, Toast.LENGTH_SHORT).show();
				}
			}
		});
		//扫描二维码卡片
		scanning=(Button) findViewById(R.id.scanning);
		scanning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 创建Intent
				Intent intent = new Intent(DimensionalCode_Activity.this, CaptureActivity.class);
				// 启动 一个新的Activity
				startActivity(intent);
			}
		});
	}
	/**
	 * @Title: onResume
	 * @Description: 将当前Activity记录为全局上下文
	 */
	@Override
	protected void onResume() {
		S.context = this;
		super.onResume();
	}
	
	/**
	 * @Title: initTitleBar  
	 * @Description: 初始化标题栏
	 */
	private void initTitleBar() {
		// The title bar views belong to the parent S.Wal_Butler screen rather than to this layout,
		// so they are looked up there and each of their states is set explicitly.
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BackModule();
			}
		});
		TextView title = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.CODE_SCANNING_TITLE));
		// Removes any compound drawables from the shared title text.
		title.setCompoundDrawables(null, null, null, null);
		
		Button refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not key repeats, calls BackModule. The back key is consumed,
		// so the main screen does not go back a second time.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			BackModule();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
