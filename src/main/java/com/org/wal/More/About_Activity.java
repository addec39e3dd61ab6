/*
 * Shows a static about screen under a custom title bar that holds only a back button and the about
 * title, with a text field set to a version label followed by the version code from PhoneConfig.
 * Both the on-screen back button and the hardware back key finish the activity.
 */
package com.org.wal.More;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.config.PhoneConfig;

public class About_Activity extends Activity {
	private TextView version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title feature must be requested before setContentView, and its layout set
		// after it; Android rejects a feature request once content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_news);
		initTitleBar();

		version = (TextView) findViewById(R.id.version);
		// The label string is joined directly to the version code with no separator.
		version.setText(getString(R.string.Version_Number)+ PhoneConfig.getVersionCode(this));

	}

	private void initTitleBar(){
		ImageView image = (ImageView) this.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		    Button back = (Button) this.findViewById(R.id.btn_left);
	        back.setBackgroundResource(R.drawable.back);
	        back.setVisibility(View.VISIBLE);
	        back.setEnabled(true);
	        
	        back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					About_Activity.this.finish();
				}
			});
		
		TextView title = (TextView) this.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.About_Our));
		
		Button refresh = (Button) this.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts: a held key repeats with a nonzero count and is ignored
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			About_Activity.this.finish();
		}
		// Returning false for every key leaves it unhandled, so the default key handling still
		// runs.
		return false;
	}
}
