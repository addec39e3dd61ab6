/*
 * Login screen that collects a phone number and password and either requests a verification code
 * or logs in, each on a new worker thread, with results sent back through a Handler as message
 * codes 0 to 5. onClick copies the text fields into phoneNum and passWord before starting a
 * thread, and the runnables read those fields, store getcode_result or login_result and post a
 * code. On startup the screen restores remembered credentials and checkbox states from
 * LoginManager, and it shows a re-login dialog when the launching intent carries a TOKEN_INVALID
 * extra. A login succeeds only when the server reports success and the DES-decrypted number it
 * echoes matches the input; the token is then stored and the main activity opened.
 */
package com.org.wal.Login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.View.LogoutDialog;
import com.org.wal.libs.config.BaseConfig;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.UserInfo;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.login.LoginRandom;
import com.org.wal.libs.tools.NumberUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.BaseActivity;
import com.org.wal.main.S;
import com.org.wal.main.Wal_ButlerActivity;

/**
 * 登录界面
 */
public class Login_Activity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag used by startMainActivity.
     */
    private final static String TAG = "Login_Activity";
    // 帐号
    private EditText username;
    // 密码
    private EditText password;
    // 登陆按钮
    private Button login;
    // 获取验证码按钮
    private Button getcode;
    // 记住密码
    private CheckBox MemoryPwd;
    // 自动登陆
    private CheckBox Autologin;
    // 手机号码
    private String phoneNum = "";
    // 密码
    private String passWord = "";

    // 获取验证码结果值
    private ResultInfos getcode_result = null;
    // 登陆结果值
    private ResultInfos login_result = null;
    // 加载对话框
    private ProgressDialog dialog = null;

    /**
     * Loaded in initData; it sets the starting text fields and checkbox states.
     */
    private UserInfo userInfo;

    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on that thread's looper and may touch views and show dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code, including unknown ones, so any result closes the spinner;
            // dialog stays null until the first request starts.
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    // {0=数据异常}
                    Toast.makeText(Login_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // {1=用户账号错误 }
                    Toast.makeText(Login_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    // 登陆成功
                    Login_Activity.this.startMainActivity();

                    break;
                case 3:
                    // Code 3 comes only from runnable_login, and obj is already the text to show:
                    // either the server's content or a resource string.
                    String result = (String) msg.obj;
                    Toast.makeText(Login_Activity.this, result, Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    // 获取验证码成功
                    new AlertDialog.Builder(Login_Activity.this)
                            .setTitle(R.string.VERIFICATION_TITLE)
                            .setMessage(R.string.VERIFICATION_HINT)
                            .setPositiveButton(R.string.Button_OK, null).show();

                    break;
                // Code 5 comes from runnable_getCode with the trimmed server content; an empty or
                // null string falls back to the generic failure text.
                case 5: {
                    String failResult = (String) msg.obj;
                    if (failResult != null && !failResult.equals("")) {
                        Toast.makeText(Login_Activity.this, failResult, Toast.LENGTH_LONG).show();
                    } else {
                        // 获取验证码失败
                        Toast.makeText(Login_Activity.this, R.string.VALIDATION_FAILED, Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs on a worker thread started by onClick, which sets phoneNum first. The static
     * S.Exception flag is checked after the service call and takes priority over any returned
     * content.
     */
    private Runnable runnable_getCode = new Runnable() {
        @Override
        public void run() {
            getcode_result = Service_Login_New.ClientLoginRandom(Login_Activity.this, phoneNum);
            if (S.Exception) {
                // {0=数据异常}
                handler.sendEmptyMessage(0);
            } else {
                String failResult = "";
                // A null result or null content leaves failResult as an empty string instead of
                // failing on trim().
                if (getcode_result != null && getcode_result.getReturnInfoContent() != null) {
                    failResult = getcode_result.getReturnInfoContent().trim();
                }

                String SUCCESS = getString(R.string.SUCCESS);
                // Success is a substring match of the localized SUCCESS text anywhere in the
                // content, not equality; for example, content "x SUCCESS y" leads to code 4.
                if (failResult.indexOf(SUCCESS) != -1) {
                    handler.sendEmptyMessage(4);
                } else {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = failResult;
                    handler.sendMessage(msg);
                }

            }
        }
    };

    /**
     * Worker-thread login. It posts code 0 on the exception flag, code 2 on verified success, and
     * code 3 with a message in every other case.
     */
    private Runnable runnable_login = new Runnable() {

        @Override
        public void run() {

            // 登陆验证
            login_result = Service_Login_New.ClientLoginVerifyNew(Login_Activity.this, phoneNum, passWord);
            // Each early return stops the response fields from being read after an exception or a
            // null result.
            if (S.Exception) {
                handler.sendEmptyMessage(0);
                return;
            } else if (login_result == null) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = getString(R.string.LOGIN_FAILED);
                handler.sendMessage(msg);
                return;
            }

            // Each response field is null-guarded to an empty string before trimming, so later
            // string calls do not meet null.
            String InfoCode = "";
            if (login_result.getReturnInfoCode() != null) {
                InfoCode = login_result.getReturnInfoCode().trim();
            }
            String result = "";
            if (login_result.getReturnInfoContent() != null) {
                result = login_result.getReturnInfoContent().trim();
            }
            // The message field carries the phone number encrypted with DES under
            // KeyManager.getKey4, and it is decrypted just below for comparison.
            String passnum = "";
            if (login_result.getReturnInfoMessage() != null) {
                passnum = login_result.getReturnInfoMessage().trim();
            }
            /*
             * DES解密
             */
            String phoneNum_back = DES.decryptDES(passnum, KeyManager.getKey4(getApplicationContext()));

            String SUCCESS = getString(R.string.SUCCESS);

            // Both checks are required: the success text in the content, and the decrypted number
            // equal to the typed phoneNum, compared exactly with no trimming of the input.
            if (result.indexOf(SUCCESS) != -1) {
                if (phoneNum_back.equals(phoneNum)) {
                    // 储存Token值
                    setToken(InfoCode);

                    // 登陆成功
                    handler.sendEmptyMessage(2);
                    // 记录登录模块访问日志-1=登录模块
                    ModuleAccessLogSubmit("1");
                } else {
                    // 返回的号码与输入不符，登录失败
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = getString(R.string.LOGIN_FAILED);
                    handler.sendMessage(msg);
                }

            } else {
                // On failure, any non-empty server text is shown as it is; otherwise the generic
                // account/password error is used.
                if (result != null && !result.equals("")) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    // 账号或密码错误！
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = getString(R.string.ACCOUN_PASSWORD_ERROR);
                    handler.sendMessage(msg);
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 加载界面调用onCreate方法
        // Must run before setContentView, which initView calls, so this line comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除该页面的标题栏

        // 初始化页面
        initView();
        // Must follow initView because it writes into the EditTexts and CheckBoxes found there.
        initData();

        // Runs last, so the token-invalid dialog opens over an already filled-in form.
        getIntentData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press, with a repeat count of 0, calls exit. Returning false for
        // every key leaves the event unconsumed, so default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 返回键退出
            exit();
        }
        return false;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.login);
        username = (EditText) findViewById(R.id.username);// 初始化edittext
        password = (EditText) findViewById(R.id.password);

        getcode = (Button) findViewById(R.id.getcode);
        getcode.setOnClickListener(this);
        login = (Button) findViewById(R.id.login);// 初始化button
        login.setOnClickListener(this); // 设置监听事件

        MemoryPwd = (CheckBox) findViewById(R.id.MemoryPwd);
        // A listener is registered on both boxes, but onCheckedChanged acts only on Autologin.
        MemoryPwd.setOnCheckedChangeListener(this);
        Autologin = (CheckBox) findViewById(R.id.Autologin);
        Autologin.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // 清除缓存的用户信息
        LoginManager.getInstance().clearCacheUser();
        // Read after the cache is cleared. A null userInfo leaves both fields and both checkboxes
        // at their layout defaults.
        userInfo = LoginManager.getInstance().getCurrentUserInfo(this);

        if (userInfo != null) {
            if (userInfo.isRemember()) {
                if (userInfo.getUserName() != null) {
                    username.setText(userInfo.getUserName().trim());
                }

                if (userInfo.getPassWord() != null) {
                    password.setText(userInfo.getPassWord().trim());
                }
            } else {
                // When the user is not remembered, both fields are explicitly blanked.
                username.setText("");
                password.setText("");
            }

            // The listeners are already attached, so if isAutoLogin is true, the next line also
            // forces MemoryPwd on through onCheckedChanged.
            MemoryPwd.setChecked(userInfo.isRemember());
            Autologin.setChecked(userInfo.isAutoLogin());
        }

        // 清除缓存
        BaseConfig.clearCacheData();
    }

    private void getIntentData() {

        // The extra holds the message text to show. The dialog appears only when
        // StringUtils.isEmpty reports it non-empty.
        String msg = getIntent().getStringExtra("TOKEN_INVALID");
        if (!StringUtils.isEmpty(msg)) {

            LogoutDialog.Builder builder = new LogoutDialog.Builder(this);
            builder.setTitle("请重新登录");
            builder.setMessage(msg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.getcode:
                // 获取验证码
                phoneNum = this.username.getText().toString();
                // The request-limit check runs before phone validation, so the limit hint appears
                // even for an invalid number.
                if (LoginRandom.isOverStep(this)) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.HINT)
                            .setMessage(R.string.GETCODE_HINT)
                            .setPositiveButton(R.string.Button_OK, null).show();
                } else if (!NumberUtils.isPhoneNumber(phoneNum)) {
                    // 不是手机号码
                    Toast.makeText(this,
                            R.string.INPUT_PHONENUMBER_ERROR,
                            Toast.LENGTH_LONG).show();
                } else {
                    // 开启线程进行获取，防止堵塞主线程
                    dialog = ProgressDialog.show(Login_Activity.this, "",
                            getString(R.string.GETCODE_LOADING), true, true);
                    // The progress dialog is cancelable (last argument true). Cancelling does not
                    // stop the thread, and its later message dismisses the dialog again.
                    new Thread(runnable_getCode).start();
                }
                break;
            case R.id.login:
                // 用户登陆

                phoneNum = this.username.getText().toString();
                // Both fields are captured on the UI thread before the worker starts, because
                // runnable_login reads these members.
                passWord = this.password.getText().toString();
                if (!NumberUtils.isPhoneNumber(phoneNum)) {
                    // 不是手机号码
                    Toast.makeText(this,
                            R.string.INPUT_PHONENUMBER_ERROR,
                            Toast.LENGTH_LONG).show();
                } else if (StringUtils.isEmpty(passWord)) {
                    // 密码为空
                    Toast.makeText(this,
                            R.string.INPUT_PASSWORD_HINT,
                            Toast.LENGTH_LONG).show();
                } else {

                    // 开启线程进行登陆，防止堵塞主线程
                    dialog = ProgressDialog.show(Login_Activity.this, "",
                            getString(R.string.LOGIN_LOADING), true, true);
                    new Thread(runnable_login).start();

                    // Saves the credentials and both checkbox states right after the thread
                    // starts, before the login result is known.
                    LoginManager.getInstance().setLoginType(this, phoneNum, passWord, MemoryPwd.isChecked(), Autologin.isChecked());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Checking Autologin forces MemoryPwd on, since auto-login needs a stored password. Unchecking
     * Autologin leaves MemoryPwd unchanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.Autologin:
                // 自动登陆
                if (isChecked) {
                    MemoryPwd.setChecked(true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Called from the handler on code 2, after runnable_login has stored the token.
     */
    private void startMainActivity() {
        DebugLog.i(TAG, "startMainActivity...");

        Intent intent = new Intent(Login_Activity.this, Wal_ButlerActivity.class);
        startActivity(intent);
        // finish removes the login screen from the back stack, so Back from the main screen does
        // not return here; the transition override follows startActivity and finish.
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

}
