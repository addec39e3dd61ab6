/*
 * Shows one pushed message in the dialog_msg layout, full screen and without a title bar. The
 * title, message and id come from the NOTIFICATION_TITLE, NOTIFICATION_MESSAGE and NOTIFICATION_ID
 * extras that NotificationService2 puts on its intent. onCreate fills the two text views, falls
 * back to a fixed title, and finishes at once when the message is empty. The enter button passes
 * the id to ModuleControl.ModuleJump, or opens conn when the stored phone number fails an
 * 11-character check; the exit button just closes. createView builds a similar layout in code, and
 * its Ok button uses isRunningForeground to decide whether to open Login_Activity.
 */
package com.org.wal.MsgClient.polling;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.conn;
import com.org.wal.Login.Login_Activity;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.main.S;

import java.util.List;

public class NotificationDetailsActivity extends Activity {

    private static final String LOGTAG = LogUtil
            .makeLogTag(NotificationDetailsActivity.class);

    /**
     * Filled from intent extras in onCreate. Each stays null when there is no intent or the extra
     * is absent, and the enter button's listener reads notificationId again later.
     */
    private String notificationTitle;
    private String notificationMessage;
    private String notificationId;

    private TextView title_text;
    private TextView content_text;
    private Button btn_into;
    private Button btn_exit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            notificationTitle = intent
                    .getStringExtra("NOTIFICATION_TITLE");
            notificationMessage = intent
                    .getStringExtra("NOTIFICATION_MESSAGE");
            notificationId = intent
                    .getStringExtra("NOTIFICATION_ID");
        }

        Log.d(LOGTAG, "notificationTitle = " + notificationTitle);
        Log.d(LOGTAG, "notificationMessage = " + notificationMessage);
        Log.d(LOGTAG, "notificationId = " + notificationId);

        // requestWindowFeature has to run before setContentView, or Android throws; the fullscreen
        // flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_msg);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        title_text = (TextView) findViewById(R.id.title_text);
        // A null or empty title gets a fixed default text, so the header is never blank.
        if (notificationTitle != null && !notificationTitle.equals("")) {
            title_text.setText(notificationTitle);
        } else {
            title_text.setText("推送消息");
        }

        content_text = (TextView) findViewById(R.id.content_text);
        if (notificationMessage != null && !notificationMessage.equals("")) {
            content_text.setText(notificationMessage);
        } else {
            content_text.setText("空消息");
            // finish() only schedules the teardown and onCreate keeps running, so the buttons
            // below are still wired before the activity closes.
            finish();
        }

        btn_into = (Button) findViewById(R.id.btn_into);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        // Without an id the enter button is disabled and given a different background drawable.
        if (notificationId == null || notificationId.equals("")) {
        	btn_into.setEnabled(false);
        	btn_into.setBackgroundResource(R.drawable.btn_background2);
        }

        btn_into.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// A phone number that is null, empty or not exactly 11 characters sends the user
            	// to conn and closes this activity; for example, a 10-digit number takes this
            	// branch.
            	String phoneNum = LoginManager.getInstance().getPhoneNum(NotificationDetailsActivity.this);
            	if (phoneNum == null || phoneNum.equals("") || phoneNum.length() != 11){
            		Intent intent = new Intent(NotificationDetailsActivity.this, conn.class);
            		startActivity(intent);
            		finish();
            		return;
            	}
            	// ModuleControl is built with an empty second argument and receives the id under
            	// the "MODULE" type; this activity does not finish after the jump.
            	ModuleControl moduleControl = new ModuleControl(NotificationDetailsActivity.this, "");
            	moduleControl.ModuleJump("MODULE", notificationId);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds in code a light grey vertical layout with a bold centred title, a centred message and
     * an Ok button; all sizes and margins are fixed numbers passed straight to the views.
     */
    private View createView(String title, String message) {
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(0xffeeeeee);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(5, 5, 5, 5);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(18);
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(30, 30, 30, 0);
        titleText.setLayoutParams(titleLayoutParams);
        rootLayout.addView(titleText);

        TextView detailsText = new TextView(this);
        detailsText.setText(message);
        detailsText.setTextSize(14);
        detailsText.setTextColor(0xff333333);
        detailsText.setGravity(Gravity.CENTER);
        detailsText.setWidth(300);
        LinearLayout.LayoutParams detailsLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        detailsLayoutParams.setMargins(30, 10, 30, 20);
        detailsText.setLayoutParams(detailsLayoutParams);
        rootLayout.addView(detailsText);

        Button okButton = new Button(this);
        okButton.setText("Ok");
        okButton.setWidth(100);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
				Intent intent = new Intent().setClass(NotificationDetailsActivity.this, Login_Activity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    // Login_Activity is opened only when isRunningForeground reports that the top task
			    // does not belong to this app's package; the activity finishes in both cases.
			    if (!(NotificationDetailsActivity.this.isRunningForeground(S.Wal_Butler))) {
			        startActivity(intent);
			    }
				finish();
            }
        });

        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(okButton);

        rootLayout.addView(buttonLayout);

        return rootLayout;
    }
    
	/**
	 * Asks ActivityManager for at most one running task and compares its top activity's package
	 * with this activity's own package name; the context argument only supplies the system
	 * service. Any exception, such as get(0) on an empty list, is printed and yields false.
	 */
	private boolean isRunningForeground(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
			ComponentName cn = rti.get(0).topActivity;

			String currentPackageName = cn.getPackageName();
			if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getPackageName())) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
