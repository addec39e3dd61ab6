/*
 * Lets the signed-in user change their password: a button click checks the three fields in a fixed
 * order, asks for confirmation, then calls the server on a background thread. The thread stores
 * the server reply in a field and posts a code to a main-thread handler, which closes the loading
 * dialog and shows the outcome. On success the session is cancelled, the login screen is opened
 * and the current screens are closed. The click handler and the background thread share the
 * password fields, and the thread and the handler share the result.
 */
package com.org.wal.More;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Login.Login_Activity;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.libs.View.ChoiceDialog;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.UserInfo;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.tools.NumberUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

public class ChangePasword_Activity extends WalButlerBaseActivity {

	private EditText OldPassword;
	private EditText NewPassword;
	private EditText NewPassword_sure;
	private Button sure;
	private String oldPwd;
	private String newPwd;
	private String newPwd_s;
	/**
	 * Set by the background thread before it posts code 2, so the handler reads the reply from
	 * that same call.
	 */
	private ResultInfos resultInfos = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.securitycenter);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar_news);
		initTitleBar();
		OldPassword = (EditText) findViewById(R.id.OldPassword);
		NewPassword = (EditText) findViewById(R.id.NewPassword);
		NewPassword_sure = (EditText) findViewById(R.id.NewPassword_sure);

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// These fields are read later by runnable_changePassword on another thread, so
				// they must be set before that thread starts.
				oldPwd = OldPassword.getText().toString();
				newPwd = NewPassword.getText().toString();
				newPwd_s = NewPassword_sure.getText().toString();
				// The first failing check shows its toast and stops the rest; for example, with
				// both old and new fields empty only OLd_PASSWORD_NULL appears.
				if (StringUtils.isEmpty(oldPwd)) {
					Toast.makeText(ChangePasword_Activity.this, R.string.OLd_PASSWORD_NULL, Toast.LENGTH_LONG).show();
				} else if (StringUtils.isEmpty(newPwd)) {
					Toast.makeText(ChangePasword_Activity.this, R.string.NEW_PASSWORD_NULL, Toast.LENGTH_LONG).show();
				} else if (StringUtils.isEmpty(newPwd_s)) {
					Toast.makeText(ChangePasword_Activity.this, R.string.CONFIRM_PASSWORD_NULL, Toast.LENGTH_LONG).show();
				} else {
					UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo(ChangePasword_Activity.this);
					// With no stored user info the local old-password check is skipped and only
					// the server judges it.
					if(userInfo != null) {
						if(!oldPwd.equals(userInfo.getPassWord())){
							Toast.makeText(ChangePasword_Activity.this, R.string.OLD_PASSWORD_ERROR, Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					// The format check comes before the confirmation check, so an invalid new
					// password that also mismatches its confirmation reports NEW_PASSWORD_ERROR.
					if(!NumberUtils.isPassword(newPwd)){
						Toast.makeText(ChangePasword_Activity.this, R.string.NEW_PASSWORD_ERROR, Toast.LENGTH_LONG).show();
					} else if (!newPwd_s.equals(newPwd)) {
						Toast.makeText(ChangePasword_Activity.this, R.string.TWO_NEW_PASSWORD_DIFFER, Toast.LENGTH_LONG).show();
					} else if (oldPwd.equals(newPwd)) {
						Toast.makeText(ChangePasword_Activity.this, R.string.OLD_NEW_PASSWORD_DIFFER, Toast.LENGTH_LONG).show();
					} else {
						final ChoiceDialog.Builder builder = new ChoiceDialog.Builder(ChangePasword_Activity.this);
						builder.setTitle(R.string.HINT);
						builder.setMessage(R.string.CHANGE_PASSWORD_HINT);
						builder.setPositiveButton(R.string.Button_OK,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										showLoading();
										// The server call runs off the main thread; the loading
										// dialog shown above is closed by the handler whatever
										// code arrives.
										new Thread(runnable_changePassword).start();
									}
								});
						builder.setNegativeButton(R.string.Button_NO, null);
						builder.create().show();
					}
				}

			}
		});
		
		// Submits the base activity's module access log with this screen's module code.
		ModuleAccessLogSubmit("1901");
	}

	private void initTitleBar() {
		ImageView image = (ImageView) this.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) this.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangePasword_Activity.this.finish();
			}
		});

		TextView title = (TextView) this.findViewById(R.id.title_text);
		title.setText(getString(R.string.Change_Password));

		Button refresh = (Button) this.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	  @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event)  
	    {  	    
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)  
	        {  
	        	ChangePasword_Activity.this.finish();
	        }  
	        return false;  
	    }  
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there, where toasts and starting activities are allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeLoading();
			switch (msg.what) {
			case 0:
				Toast.makeText(ChangePasword_Activity.this, R.string.
						User_PhoneNum_Error, Toast.LENGTH_LONG).
						show();
				break;
			case 1:
				Toast.makeText(ChangePasword_Activity.this, R.string.Data_Exception,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				if (resultInfos != null) {
					String result = "";
					if (resultInfos.getReturnInfoContent() != null) {
						result = resultInfos.getReturnInfoContent().trim();
					}
					String success = getString(R.string.SUCCESS);
					// Success is a substring match: any reply containing the SUCCESS string
					// counts, and any other reply text is shown to the user as it came.
					if (result.indexOf(success) != -1) {
						Toast(R.string.CHANGE_PASSWORD_SUCCESS);
						// The session is cancelled before the login screen starts; the screen held
						// in S.Wal_Butler is closed when set, and then this one.
						LoginManager.getInstance().cancel(ChangePasword_Activity.this);
						Intent intent = new Intent(ChangePasword_Activity.this, Login_Activity.class);
						startActivity(intent);
						if (S.Wal_Butler != null) {
							S.Wal_Butler.finish();
						}
						ChangePasword_Activity.this.finish();
					} else {
						Toast.makeText(ChangePasword_Activity.this,
								result, Toast.LENGTH_LONG).show();
					}
				} else {
					// A null result means no reply was parsed, shown with Data_SAXParser.
					Toast.makeText(ChangePasword_Activity.this, R.string.Data_SAXParser,
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}

		}
	};
	
	private Runnable runnable_changePassword = new Runnable() {

		@Override
		public void run() {
			resultInfos = Service_Login_New.ClientChangePasswd(ChangePasword_Activity.this,
					getPhoneNum(), oldPwd, newPwd);
			// The token check is queued before the result code, so it reaches the base activity
			// first.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			// S.Exception is read after the call returns; when set, code 1 shows Data_Exception
			// and the stored result is not examined.
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {

				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}

		}

	};

}
