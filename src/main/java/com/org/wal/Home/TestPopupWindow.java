/*
 * Full-screen popup that shows a notice: a title, scrollable text and an icon, with a dismiss
 * button and an optional action button. setContent or setText fill it. An icon comes from
 * S.getImage when cached; otherwise runnable_Image downloads it on a worker thread and posts to
 * handler, which sets the bitmap or a default drawable. Both buttons clear
 * Home_New_Activity.noticeInfoPopup and run runnable_hintclose on a new thread to report the close
 * for the logged-in phone number. The action button first jumps to the notice's redirect target
 * and records share info.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.NoticeInfoPopup;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.MessageBox.Service_Message_New;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.main.S;
import com.org.wal.Share.ShareLog;

import java.net.HttpURLConnection;
import java.net.URL;

public class TestPopupWindow extends PopupWindow {
    private Activity mContext;

    private Button btn_delete;
    private Button btn_iknow;
    private TextView tv_hinttitle;
    private TextView tv_hint;
    private ImageView tv_image;

    /**
     * Starts as empty strings so the equals checks below never see null from these defaults.
     */
    private String noticeInfoUserId = "";
    private String RedirectUrlType = "";
    private String RedirectUrl = "";
    private String path ="";
    private Bitmap bitmap = null;

    /**
     * Built along with the popup, so image updates posted from worker threads run on that thread;
     * what 0 and 1 both show the downloaded bitmap if there is one, else the default icon.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {

                case 0:
                case 1:
                    if(bitmap != null){
                        tv_image.setImageBitmap(bitmap);
                    }else{
                        tv_image.setImageResource(R.drawable.admin_new);
                    }
                    break;
            }
        }};

    private Runnable runnable_hintclose = new Runnable() {
        public void run(){
            String phoneNumPara = LoginManager.getInstance().getPhoneNum_DES(mContext);
            // With no phone number nothing is reported and only message 0 is posted; a notice id
            // is needed before the close is sent.
            if(phoneNumPara==null || phoneNumPara.trim().equals("")) {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }else{
                if(noticeInfoUserId!=null && !noticeInfoUserId.equals("")){
                    Service_Message_New.NoticeInfoPopupClose(mContext, phoneNumPara,noticeInfoUserId);
                }

            }
        }
    };

    private Runnable runnable_Image = new Runnable() {
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(path);
                // 创建一个HttpURLConnection连接
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Six-second connect timeout; any failure is printed and bitmap keeps the null
                // that S.getImage returned, so the default icon is shown.
                conn.setConnectTimeout( 6000);
                conn.connect();
                if(conn.getResponseCode()==200){  //判断服务器是否成功响应
                    bitmap = BitmapFactory.decodeStream(conn.getInputStream());  //decodeStream方法来获取bitmap对象
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {
                        // The image is cached under its URL only while external storage is
                        // mounted.
                        S.saveFile(bitmap, path);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally{
                if(conn!=null)
                {
                    conn.disconnect();
                }
            }
            // Sent after the finally block in every case, so the image view is always updated once
            // the download attempt ends.
            Message msg=new Message();
            msg.what=1;
            handler.sendMessage(msg);
        }
    };

    public TestPopupWindow(Activity context) {
        super(context);
        mContext = context;

        // 设置布局的参数
        RelativeLayout conentView = (RelativeLayout) View.inflate(mContext,
                R.layout.testpopup, null);

        // 设置宽高
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.setContentView(conentView);

        // Sized to the whole display so the layout covers the screen.
        this.setWidth(dm.widthPixels);
        this.setHeight(dm.heightPixels);

        // Focusable so the popup receives touches and keys; outside touches do not dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.update();


        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // Transparent, so only the inflated layout's own drawing shows.
        this.setBackgroundDrawable(dw);


        tv_hinttitle = (TextView) conentView.findViewById(R.id.tv_hinttitle);
        // The title view starts hidden; setText changes its text but not its visibility.
        tv_hinttitle.setVisibility(View.GONE);

        tv_hint = (TextView) conentView.findViewById(R.id.tv_hint);
        tv_hint.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_image = (ImageView) conentView.findViewById(R.id.tv_image);
        btn_delete = (Button) conentView.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Home_New_Activity.noticeInfoPopup = null;
                new Thread(runnable_hintclose).start();
                dismiss();
            }
        });

        btn_iknow = (Button) conentView.findViewById(R.id.btn_iknow);
        btn_iknow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ModuleControl moduleControl = new ModuleControl(mContext);
                moduleControl.ModuleJump(RedirectUrlType,RedirectUrl);
                // Records this notice as the object for a later share.
                ShareLog.shareObjectType = "OTHER";
                ShareLog.shareObject = noticeInfoUserId;
                Home_New_Activity.noticeInfoPopup = null;
                new Thread(runnable_hintclose).start();
                dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent, int x, int y) {
        // Shows centered only when parent is non-null, the popup is not already showing, and
        // S.context is a Home_New_Activity; otherwise it dismisses.
        if (parent != null && !this.isShowing()) {
            if(S.context.getClass()==Home_New_Activity.class)
            {
                if(Home_New_Activity.class!=null)
                {
                    this.showAtLocation(parent, Gravity.CENTER, 0, 0);
                }
                else{
                    this.dismiss();
                }
            }
            else{
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }

    public void setText(String popupIcon,String text,String title){
        tv_hinttitle.setText(title);
        tv_hint.setText(text);
        // An empty icon URL uses the default drawable; otherwise the cached bitmap is used, or a
        // download is started and the handler sets the image later.
        if(popupIcon==null || popupIcon.equals("")){
            tv_image.setImageResource(R.drawable.admin_new);
        }
        else{
            path = popupIcon;
            bitmap = S.getImage(path);
            if(bitmap == null){
                new Thread(runnable_Image).start();
            }else{
                tv_image.setImageBitmap(bitmap);
            }
        }
    }

    public void setContent(String popupIcon,NoticeInfoPopup noticeInfoPopup){
        if(noticeInfoPopup==null)
        {
            this.dismiss();
        }
        else
        {
            // Each field is overwritten only when the notice supplies a value, so values from an
            // earlier call remain when a getter returns null.
            if(noticeInfoPopup.getNoticeInfoUserId()!=null)
            {
                noticeInfoUserId = noticeInfoPopup.getNoticeInfoUserId().trim();
            }
            if(noticeInfoPopup.getRedirectUrlType()!=null)
            {
                RedirectUrlType = noticeInfoPopup.getRedirectUrlType().trim();
            }
            if(noticeInfoPopup.getRedirectUrl()!=null)
            {
                RedirectUrl = noticeInfoPopup.getRedirectUrl().trim();
            }
            // The action button is shown only when both the redirect type and URL are non-empty;
            // INVISIBLE keeps its space in the layout.
            if(RedirectUrlType!=null && RedirectUrl!=null && !RedirectUrlType.equals("") && !RedirectUrl.equals(""))
            {
                btn_iknow.setVisibility(View.VISIBLE);
            }
            else
            {
                btn_iknow.setVisibility(View.INVISIBLE);
            }
            String content = "";
            if(noticeInfoPopup.getContent()!=null)
            {
                content = noticeInfoPopup.getContent().trim();
            }
            tv_hint.setText(content);

            if(noticeInfoPopup.getPopupIcon()!=null)
            {
                path = noticeInfoPopup.getPopupIcon().trim();
            }
            // Icon precedence: the notice's own icon, then the popupIcon argument, then the
            // default drawable.
            if(path==null || path.equals(""))
            {
                path = popupIcon;
            }
            if(path==null || path.equals("")) {
                tv_image.setImageResource(R.drawable.admin_new);
            }
            else{
                bitmap = S.getImage(path);
                if(bitmap == null){
                    new Thread(runnable_Image).start();
                }else{
                    tv_image.setImageBitmap(bitmap);
                }
            }

            String link = noticeInfoPopup.getShareUrl();
            String title = noticeInfoPopup.getShareTitle();
            // The share content reuses the trimmed notice text and the icon path chosen above.
            S.sharecontent = new shareContent(title, content, link, path);
        }
    }
}
