/*
 * Hosts a PhoneGap web screen that loads a bundled HTML page, lets that page close the activity,
 * and asks for confirmation before Back closes it.
 */
package com.org.wal.Home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;
import android.webkit.JavascriptInterface;

import com.phonegap.DroidGap;

public class TestPhoneGap1Activity extends DroidGap
{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // init runs before appView is used below.
        super.init();
        Toast.makeText(this, "联网载入中。。。", Toast.LENGTH_SHORT).show();
        // Exposes this activity to page JavaScript as "MyCls"; page script can call only its
        // @JavascriptInterface methods, bbb() to close the screen.
        appView.addJavascriptInterface(this, "MyCls");
        
        super.loadUrl("file:///android_asset/www/index123.html");
    }

    @JavascriptInterface
    public void bbb()
    {
        this.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first Back press opens the dialog, not auto-repeats; the negative button only
    	// closes the dialog, and only the positive one finishes the activity.
    	if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)){
	    	   
	   		new AlertDialog.Builder(this)
	   		.setTitle("提示")
	   		.setMessage("结束智能辅导？")
	   		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int whichButton)
	            {
	            	dialog.dismiss();
	            	TestPhoneGap1Activity.this.finish();
	            }
	   		})
	   		.setNegativeButton("取消", null)
	   		.show();
    	}
    	// Returns false for every key, Back included.
    	return false;
    }
}
