/*
 * Shows a screen, driven by the user's status, where the user can claim a prize and submit a
 * recommender's phone number. Each request runs as a Runnable on a new Thread and stores its reply
 * in a field. It then posts a code to handler, which dismisses the progress dialog and, on the
 * main thread, updates backUserCheck and calls ShowView. backUserCheck is what the form is drawn
 * from: onStart fetches it only while it is null, and later replies change its flags locally.
 * Input arrives through onClick, the title bar back button and the back key; the banner image
 * opens a web page through S.mainHandler.
 */
package com.org.wal.OldUser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Share.ShareLog;
import com.org.wal.libs.View.MyDialog;
import com.org.wal.libs.entity.BackUserCheck;
import com.org.wal.libs.entity.BackUserPrize;
import com.org.wal.libs.entity.BackUserRecommender;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.tools.NumberUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import com.org.wal.libs.module.InterfaceMark;

public class OldUser_Activity extends WalButlerBaseActivity implements View.OnClickListener{

    /**
     * Message codes sent by the worker Runnables and switched on in handler; EXCEPTION is sent
     * whenever S.Exception is set after a service call, in place of the reply's own code.
     */
    private static final int EXCEPTION = 0;
    private static final int BACKUSERCHECK = 1;
    private static final int BACKUSERPRIZE = 2;
    private static final int BACKUSERRECOMMENDER = 3;
    private static final int HEAD_IMAGE = 4;

    private LinearLayout linearLayout;
    private ImageView head_image;
    private TextView head_text;
    private ImageView receive_image;
    private TextView receive_text;
    private TextView submit_title;
    private TextView submit_hint;
    private TextView submit_text;
    private EditText submit_edit;
    private Button submit_btn;
    private TextView explain_text;

    /**
     * Latest status reply; set on a worker thread, read on the main thread after the message
     * arrives, and patched locally by the prize and recommender branches of handler.
     */
    private BackUserCheck backUserCheck;
    private BackUserPrize backUserPrize;
    private BackUserRecommender backUserRecommender;
    /**
     * URL of the banner image, trimmed from backUserCheck by ShowView just before runnable_Image
     * starts and read by that thread.
     */
    private String PicUrl;
    /**
     * Only assigned when a download returns HTTP 200 and is never reset, so a later failed
     * download leaves the previous bitmap in place.
     */
    private Bitmap bitmap = null;
    /**
     * Phone number typed by the user; read by runnable_backUserRecommender and, on a "1" reply,
     * copied into backUserCheck so the form shows it.
     */
    private String MyRecommender;
    /**
     * The most recently shown progress dialog; each request overwrites it, and handler and
     * onDestroy dismiss whichever one it holds.
     */
    private ProgressDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initView();
        // The same "3650" value is used as ShareLog.shareObject when the banner is shared.
        ModuleAccessLogSubmit("3650");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen redraws from the cached status instead
        // of fetching again once a status exists.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The title bar views belong to the S.Wal_Butler activity rather than this layout, so this
        // screen resets all of them: back button shown and wired to BackModule, left image and
        // right button hidden.
        ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
        image.setVisibility(View.GONE);
        Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
        back.setBackgroundResource(R.drawable.back);
        back.setVisibility(View.VISIBLE);
        back.setEnabled(true);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BackModule();
            }
        });
        TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
        title.setText(getString(R.string.OldUser_Title));
        title.setCompoundDrawables(null, null, null, null);
        Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
        refresh.setVisibility(View.GONE);
        refresh.setEnabled(false);
    }

    private void initView(){
        // The container stays hidden until ShowView runs, so no form appears before the first
        // status reply.
        setContentView(R.layout.old_user);
        linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
        linearLayout.setVisibility(View.GONE);
        head_image=(ImageView)findViewById(R.id.head_image);
        head_image.setOnClickListener(this);
        head_text=(TextView)findViewById(R.id.head_text);
        receive_image=(ImageView)findViewById(R.id.receive_image);
        receive_image.setOnClickListener(this);
        receive_text=(TextView)findViewById(R.id.receive_text);
        submit_title=(TextView)findViewById(R.id.submit_title);
        submit_hint=(TextView)findViewById(R.id.submit_hint);
        submit_text=(TextView)findViewById(R.id.submit_text);
        submit_edit=(EditText)findViewById(R.id.submit_edit);
        submit_btn=(Button)findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        explain_text=(TextView)findViewById(R.id.explain_text);
    }

    /**
     * Rebuilds every control from backUserCheck. It is called again after each prize or
     * recommender reply, once the local flags have been updated; a claimed prize's prompt comes
     * with the fresh check that the claim starts.
     */
    private void ShowView(){
        // Every branch below sets both the content and the visibility of each control, because the
        // same views are reused across repeated calls.
        linearLayout.setVisibility(View.VISIBLE);
        if(backUserCheck==null){
            head_image.setVisibility(View.GONE);
            head_text.setText("");
            head_text.setVisibility(View.GONE);

            receive_image.setImageResource(R.drawable.olduser_receive_cannot);
            receive_image.setEnabled(false);
            receive_text.setText("");
            receive_text.setVisibility(View.GONE);

            submit_title.setText(getString(R.string.OldUser_submit_1));
            submit_edit.setBackgroundResource(R.drawable.edit_dark_disabled);
            submit_edit.setVisibility(View.VISIBLE);
            submit_hint.setText("");
            submit_hint.setVisibility(View.GONE);
            submit_text.setText("");
            submit_text.setVisibility(View.GONE);
            submit_btn.setBackgroundResource(R.drawable.btn_dark_pess);
            submit_btn.setText(getString(R.string.SUBMIT));
            submit_btn.setTextColor(Color.GRAY);
            submit_btn.setEnabled(false);

            explain_text.setText("");
            explain_text.setVisibility(View.GONE);
        }else{
            // Each call with a non-blank URL starts a new download; after a prize claim this
            // happens twice, once for the local redraw and once for the fresh status.
            if(backUserCheck.getPicUrl()!=null && !"".equals(backUserCheck.getPicUrl().trim())){
                head_image.setVisibility(View.VISIBLE);
                PicUrl=backUserCheck.getPicUrl().trim();
                new Thread(runnable_Image).start();
            }else{
                head_image.setVisibility(View.GONE);
            }

            head_text.setText("");
            head_text.setVisibility(View.GONE);

            // Prize flag to claim button: "0" or null shows the cannot-claim image, "1" enables
            // claiming, "2" shows received, and any other value shows the pressed image, disabled.
            if(backUserCheck.getBackUserPrizeFlag()!=null){
                String PrizeFlag=backUserCheck.getBackUserPrizeFlag().trim();
                if("0".equals(PrizeFlag)){
                    receive_image.setImageResource(R.drawable.olduser_receive_cannot);
                    receive_image.setEnabled(false);
                }else if("1".equals(PrizeFlag)){
                    receive_image.setImageResource(R.drawable.btn_back_receive);
                    receive_image.setEnabled(true);
                }else if("2".equals(PrizeFlag)){
                    receive_image.setImageResource(R.drawable.olduser_received);
                    receive_image.setEnabled(false);
                }else{
                    receive_image.setImageResource(R.drawable.olduser_receive_press);
                    receive_image.setEnabled(false);
                }
            }else{
                receive_image.setImageResource(R.drawable.olduser_receive_cannot);
                receive_image.setEnabled(false);
            }
            // setLines fixes the height at three lines whatever the prompt's length.
            if(backUserCheck.getPromptInfo()!=null && !"".equals(backUserCheck.getPromptInfo().trim())){
                receive_text.setVisibility(View.VISIBLE);
                receive_text.setLines(3);
                receive_text.setText(backUserCheck.getPromptInfo().trim());
            }else{
                receive_text.setVisibility(View.GONE);
                receive_text.setText("");
            }

            // Recommender flag to form: only "1" enables the edit box and the button; "2" shows
            // the stored number read-only with the submitted label; "0", null and other values
            // disable both.
            if(backUserCheck.getBackUserRecFlag()!=null){
                String RecFlag=backUserCheck.getBackUserRecFlag().trim();
                if("0".equals(RecFlag)){
                    submit_title.setText(getString(R.string.OldUser_submit_1));
                    submit_edit.setVisibility(View.VISIBLE);
                    submit_edit.setBackgroundResource(R.drawable.edit_dark_disabled);
                    submit_edit.setEnabled(false);
                    submit_hint.setText("");
                    submit_hint.setVisibility(View.GONE);
                    submit_text.setText("");
                    submit_text.setVisibility(View.GONE);
                    submit_btn.setBackgroundResource(R.drawable.btn_dark_pess);
                    submit_btn.setText(getString(R.string.SUBMIT));
                    submit_btn.setTextColor(Color.GRAY);
                    submit_btn.setEnabled(false);
                }else if("1".equals(RecFlag)){
                    submit_title.setText(getString(R.string.OldUser_submit_1));
                    submit_edit.setVisibility(View.VISIBLE);
                    submit_edit.setBackgroundResource(R.drawable.edit_dark);
                    submit_edit.setEnabled(true);
                    submit_hint.setText("");
                    submit_hint.setVisibility(View.GONE);
                    submit_text.setText("");
                    submit_text.setVisibility(View.GONE);
                    submit_btn.setBackgroundResource(R.drawable.btn_back_submit);
                    submit_btn.setText(getString(R.string.SUBMIT));
                    submit_btn.setTextColor(Color.WHITE);
                    submit_btn.setEnabled(true);
                }else if("2".equals(RecFlag)){
                    // The number comes from the server status or, after a successful submit, from
                    // MyRecommender copied in by handler.
                    if(backUserCheck.getBackUserRecNumber()!=null){
                        submit_edit.setText(backUserCheck.getBackUserRecNumber().trim());
                    }else{
                        submit_edit.setText("");
                    }
                    submit_title.setText(getString(R.string.OldUser_submit_1));
                    submit_edit.setBackgroundResource(R.drawable.edit_dark_disabled);
                    submit_edit.setVisibility(View.VISIBLE);
                    submit_edit.setEnabled(false);
                    submit_hint.setText("");
                    submit_hint.setVisibility(View.GONE);
                    submit_text.setText("");
                    submit_text.setVisibility(View.GONE);
                    submit_btn.setBackgroundResource(R.drawable.btn_dark_pess);
                    submit_btn.setText(getString(R.string.SUBMITED));
                    submit_btn.setTextColor(Color.GRAY);
                    submit_btn.setEnabled(false);
                }else{
                    submit_title.setText(getString(R.string.OldUser_submit_1));
                    submit_edit.setBackgroundResource(R.drawable.edit_dark_disabled);
                    submit_edit.setVisibility(View.VISIBLE);
                    submit_edit.setEnabled(false);
                    submit_hint.setText("");
                    submit_hint.setVisibility(View.GONE);
                    submit_text.setText("");
                    submit_text.setVisibility(View.GONE);
                    submit_btn.setBackgroundResource(R.drawable.btn_dark_pess);
                    submit_btn.setText(getString(R.string.SUBMIT));
                    submit_btn.setTextColor(Color.GRAY);
                    submit_btn.setEnabled(false);
                }
            }else{
                submit_title.setText(getString(R.string.OldUser_submit_1));
                submit_edit.setBackgroundResource(R.drawable.edit_dark_disabled);
                submit_edit.setVisibility(View.VISIBLE);
                submit_edit.setEnabled(false);
                submit_text.setText("");
                submit_text.setVisibility(View.GONE);
                submit_btn.setBackgroundResource(R.drawable.btn_dark_pess);
                submit_btn.setText(getString(R.string.SUBMIT));
                submit_btn.setTextColor(Color.GRAY);
                submit_btn.setEnabled(false);
            }
            // The rules text gets a fixed 15-line height.
            if(backUserCheck.getHdRules()!=null && !"".equals(backUserCheck.getHdRules().trim())){
                explain_text.setVisibility(View.VISIBLE);
                explain_text.setLines(15);
                explain_text.setText(backUserCheck.getHdRules().trim());
            }else{
                explain_text.setText("");
                explain_text.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still showing so its window is not left attached to the
        // finished activity.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_image:
                // Only reachable after ShowView has made the banner visible, which happens only
                // with a non-null backUserCheck.
                if(backUserCheck.getHdContent()!=null && !"".equals(backUserCheck.getHdContent().trim())){
                    // Share details go into static fields (ShareLog and S.sharecontent), from
                    // where the web screen can pick them up.
                    ShareLog.shareObjectType = "MODULE";
                    ShareLog.shareObject = "3650";
                    String link = backUserCheck.getShareUrl();
                    String content = backUserCheck.getShareContent();
                    String imgUrl = backUserCheck.getShareIcon();
                    String title = backUserCheck.getShareTitle();
                    S.sharecontent = new shareContent(title, content, link, imgUrl);

                    String WebURL=backUserCheck.getHdContent().trim();
                    String WebTITLE=getString(R.string.OldUser_Title);
                    // Page title and URL are taken from this screen; the remaining constructor
                    // arguments are passed unchanged.
                    WalButlerBaseActivity.webViewInfo=new WebViewInfo(WebTITLE, WebURL, "40000",0,true);
                    Message msg = new Message();
                    msg.what = InterfaceMark.WEB_HOME;
                    // handleMessage is called directly rather than through sendMessage, so the
                    // main handler acts at once on this thread instead of queuing the message.
                    S.mainHandler.handleMessage(msg);
                }
                break;
            case R.id.receive_image:
                Receive();
                break;
            case R.id.submit_btn:
                Submit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            BackModule();
        }
        // The back key is consumed, so the main screen does not go back a second time.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void initData() {
        // Only the first start shows a progress dialog; the re-check started after a prize claim
        // runs without one.
        if(backUserCheck==null){
            // The dialog is cancelable, so the user can dismiss it while the request keeps
            // running; the reply is still handled when it arrives.
            dialog = ProgressDialog.show(this, "", getString(R.string.DATA_LOADING), true, true);
            new Thread(runnable_backUserCheck).start();
        }else{
            ShowView();
        }
    }

    private void Receive(){
        // Reached only while ShowView has enabled the claim button, that is when the prize flag is
        // "1".
        dialog = ProgressDialog.show(this, "", getString(R.string.RECEIVE_LOADING), true, true);
        new Thread(runnable_backUserPrize).start();
    }

    private void Submit(){
        // A number that fails NumberUtils.isPhoneNumber stops here with a toast and no request,
        // though MyRecommender already holds the rejected text.
        MyRecommender=submit_edit.getText().toString();
        if(!NumberUtils.isPhoneNumber(MyRecommender)){
            Toast.makeText(this, R.string.INPUT_PHONENUMBER_ERROR, Toast.LENGTH_LONG).show();
            return;
        }
        dialog = ProgressDialog.show(this, "", getString(R.string.SUBMIT_LOADING), true, true);
        new Thread(runnable_backUserRecommender).start();
    }

    private void showDialog(String Title, String Content) {
        // Local MyDialog with one OK button and no listener; it only shows the result text and
        // closes.
        MyDialog dialog = new MyDialog(this, R.style.MyDialog1, 1, true);
        dialog.show();
        dialog.setTitle(Title);
        dialog.setMessage(Content, 5);
        dialog.setSlistener(R.string.Button_OK, null);
    }

    /**
     * Runs on the main thread because it is created there; every code it handles comes from a
     * worker Runnable.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dismisses on every message, including HEAD_IMAGE, not only the reply to the request
            // that opened the dialog.
            if (dialog != null) {
                dialog.dismiss();
            }
            // A reply that comes after the user left the screen has no window to show in.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case EXCEPTION:
                    Toast.makeText(OldUser_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
                    break;
                case BACKUSERCHECK:
                    // A null status here means there was no usable reply and none from earlier, so
                    // the form stays hidden.
                    if (backUserCheck == null) {
                        Toast.makeText(OldUser_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
                        break;
                    }
                    ShowView();
                    break;
                case BACKUSERPRIZE:
                    if (backUserPrize == null) {
                        Toast.makeText(OldUser_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Message choice example: a reply with an empty ReturnInfoContent and
                    // PromptInfo "done" shows "done"; if both are empty, the title's default hint
                    // string is used.
                    String PrizeFlag="";
                    String PromptInfo="";
                    String ReturnInfoContent="";
                    String message="";
                    String title="";
                    if(backUserPrize.getBackUserPrizeFlag()!=null){
                        PrizeFlag=backUserPrize.getBackUserPrizeFlag().trim();
                    }
                    if(backUserPrize.getPromptInfo()!=null){
                        PromptInfo=backUserPrize.getPromptInfo().trim();
                    }
                    if(backUserPrize.getReturnInfoContent()!=null){
                        ReturnInfoContent=backUserPrize.getReturnInfoContent().trim();
                    }
                    if(StringUtils.isVailable(ReturnInfoContent)){
                        message=ReturnInfoContent;
                    }else{
                        message=PromptInfo;
                    }
                    // "1" and "2" both mark the prize as received locally, so the redraw below
                    // disables the claim button at once.
                    if("1".equals(PrizeFlag)){
                        title=getString(R.string.RECEIVE_SUCCESS);
                        if(StringUtils.isEmpty(message)){
                            message=getString(R.string.RECEIVE_SUCCESS_HINT);
                        }
                        backUserCheck.setBackUserPrizeFlag("2");
                        // Fetches a fresh status without a dialog; its BACKUSERCHECK reply redraws
                        // again with the server's flags and prompt.
                        new Thread(runnable_backUserCheck).start();
                    }else if("2".equals(PrizeFlag)){
                        title=getString(R.string.RECEIVED);
                        if(StringUtils.isEmpty(message)){
                            message=getString(R.string.RECEIVED_HINT);
                        }
                        backUserCheck.setBackUserPrizeFlag("2");
                        new Thread(runnable_backUserCheck).start();
                    }else{
                        // Any other flag leaves backUserCheck unchanged, so the claim button keeps
                        // its previous state.
                        title=getString(R.string.RECEIVE);
                        if(StringUtils.isEmpty(message)){
                            message=getString(R.string.RECEIVE_HINT);
                        }
                    }
                    // ShowView runs before the dialog opens, so the form already shows the new
                    // state behind it.
                    ShowView();
                    showDialog(title, message);
                    break;
                case BACKUSERRECOMMENDER:
                    if (backUserRecommender == null) {
                        Toast.makeText(OldUser_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // The recommender reply reuses the message variables declared in the prize
                    // case, reset here before use.
                    String RecFlag="";
                    PromptInfo="";
                    ReturnInfoContent="";
                    message="";
                    title="";
                    if(backUserRecommender.getBackUserRecFlag()!=null){
                        RecFlag=backUserRecommender.getBackUserRecFlag().trim();
                    }
                    if(backUserRecommender.getPromptInfo()!=null){
                        PromptInfo=backUserRecommender.getPromptInfo().trim();
                    }
                    if(backUserRecommender.getReturnInfoContent()!=null){
                        ReturnInfoContent=backUserRecommender.getReturnInfoContent().trim();
                    }
                    if(StringUtils.isVailable(ReturnInfoContent)){
                        message=ReturnInfoContent;
                    }else{
                        message=PromptInfo;
                    }
                    // On "1" the typed number is stored so ShowView displays it read-only; on "2"
                    // only the flag changes and the stored number stays as the server sent it.
                    if("1".equals(RecFlag)){
                        title=getString(R.string.SUBMIT_SUCCESS);
                        if(StringUtils.isEmpty(message)){
                            message=getString(R.string.SUBMIT_SUCCESS_HINT);
                        }
                        backUserCheck.setBackUserRecNumber(MyRecommender);
                        backUserCheck.setBackUserRecFlag("2");
                    }else if("2".equals(RecFlag)){
                        title=getString(R.string.SUBMITED);
                        if(StringUtils.isEmpty(message)){
                            message=getString(R.string.SUBMITED_HINT);
                        }
                        backUserCheck.setBackUserRecFlag("2");
                    }else{
                        title=getString(R.string.SUBMIT);
                        if(StringUtils.isEmpty(message)){
                            message=getString(R.string.SUBMIT_HINT);
                        }
                    }
                    ShowView();
                    showDialog(title, message);
                    break;
                // A failed or undecodable download hides the banner; since bitmap is never
                // cleared, it does so only if no earlier download succeeded.
                case HEAD_IMAGE:
                    if(bitmap==null){
                        head_image.setVisibility(View.GONE);
                    }else{
                        head_image.setVisibility(View.VISIBLE);
                        head_image.setImageBitmap(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable runnable_backUserCheck = new Runnable() {

        @Override
        public void run() {
            // The result is assigned on this worker thread before the message is sent. The handler
            // reads it only after the message arrives on the main thread. A failed re-check keeps
            // the last result, which the form and the banner still use.
            BackUserCheck check = Service_Olduser_New.BackUserCheck(OldUser_Activity.this, getPhoneNum());
            if (check != null) {
                backUserCheck = check;
            }

            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
            if (S.Exception) {
                Message msg = new Message();
                msg.what = EXCEPTION;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = BACKUSERCHECK;
                handler.sendMessage(msg);
            }
        }
    };

    private Runnable runnable_backUserPrize = new Runnable() {

        @Override
        public void run() {
            // Assigned directly, so a null reply replaces the previous one and handler shows the
            // parse-error toast.
            backUserPrize = Service_Olduser_New.BackUserPrize(OldUser_Activity.this, getPhoneNum());

            // Posted through the base class before the result code, on every call.
            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
            // S.Exception is read after the service call, and it decides whether handler gets the
            // error code or this reply's code.
            if (S.Exception) {
                Message msg = new Message();
                msg.what = EXCEPTION;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = BACKUSERPRIZE;
                handler.sendMessage(msg);
            }
        }
    };

    private Runnable runnable_backUserRecommender = new Runnable() {

        @Override
        public void run() {
            // Sends the user's own number together with MyRecommender; the field is read on this
            // thread after Submit set it on the main thread.
            backUserRecommender = Service_Olduser_New.BackUserRecommender(OldUser_Activity.this, getPhoneNum(), MyRecommender);

            sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
            if (S.Exception) {
                Message msg = new Message();
                msg.what = EXCEPTION;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = BACKUSERRECOMMENDER;
                handler.sendMessage(msg);
            }
        }
    };

    private Runnable runnable_Image = new Runnable() {
        @Override
        public void run() {
            // PicUrl is read from the field at run time, so a later ShowView call can change it
            // before an earlier thread gets here.
            if (StringUtils.isVailable(PicUrl)) {
                URL url = null;
                HttpURLConnection conn = null;
                try {
                    url = new URL(PicUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect phase has a 6000 ms limit; reading the body has none set
                    // here.
                    conn.setConnectTimeout(6000);
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    // Non-200 responses and exceptions leave bitmap unchanged, and the message
                    // below is sent either way.
                    if (responseCode == 200) {
                        bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            // Always sent, even when no URL was set, so handler decides visibility from whatever
            // bitmap holds.
            Message msg = new Message();
            msg.what = HEAD_IMAGE;
            handler.sendMessage(msg);
        }
    };
}
