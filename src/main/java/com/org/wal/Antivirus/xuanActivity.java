/*
 * Test screen that scans one file, given by a path relative to external storage, and shows the
 * verdict. onzhi passes the full path, with this activity as listener, to VirusManager.ScanFile.
 * The result comes back through AssignMethod, which posts the text update to the UI thread.
 * onclick opens VirusMainActivity.
 */
package com.org.wal.Antivirus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evberia.mobileguard.module.virus.AssignScanListener;
import com.evberia.mobileguard.module.virus.VirusManager;
import com.oblatix.tiexin.R;

import java.io.File;

public class xuanActivity extends Activity implements AssignScanListener {
	private EditText edit;
	private TextView tv;
	private VirusManager manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virus_test_main);
		edit=(EditText) findViewById(R.id.edit);
		tv=(TextView) findViewById(R.id.tv);
		manager = VirusManager.getInstance(this);
		
	}
       public void onclick(View v){
    	   Intent i=new Intent(this,VirusMainActivity.class);
    	   startActivity(i);
       }
	public void onzhi(View v) {
		
		String path = edit.getText().toString();
		// The typed text is appended to the external storage root, so with a "/" separator
		// "a/b.apk" becomes root + "/a/b.apk".
		manager.ScanFile(this, Environment.getExternalStorageDirectory().toString()+File.separator+path, this);
	}

	public void AssignMethod(final int code) {
		// The update is posted with runOnUiThread so the TextView is touched on the main thread,
		// whatever thread VirusManager calls back on; codes not listed leave the text unchanged.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				switch (code) {
				case VirusManager.APK_TYPE_NORMAL:
					tv.setText("正常");
					break;
				case VirusManager.APK_TYPE_VIRUS:
					tv.setText("病毒");
					break;
				case VirusManager.PARAMETER_NULL:
					tv.setText("參數為空");
					break;
				case VirusManager.PATH_WRONH:
					tv.setText("路徑錯誤");
					break;
				}
			}
		});
	}


}
