/*
 * Shows a full-screen popup for a home-screen notice. setContent copies the notice's id, redirect
 * type and target, content and icon path into fields. It then sets the icon from S.getImage or
 * starts a thread to download it, and stores share content on S.sharecontent. Both buttons clear
 * Home_Activity.noticeInfoPopup, report the close on a new thread and dismiss the popup; the jump
 * button first calls ModuleControl.ModuleJump with the stored redirect values. The worker threads
 * reach the views only through the handler, which sets the icon from the shared bitmap field.
 */
package com.org.wal.CustomView;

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
import com.org.wal.Home.Home_Activity;
import com.org.wal.MessageBox.Service_Message_New;
import com.org.wal.Share.ShareLog;
import com.org.wal.libs.entity.NoticeInfoPopup;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.main.S;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 首页弹出通知：图标、内容、关闭与跳转按钮。关闭时在后台线程上报通知ID。
 */
public class HomePopupInfoView extends PopupWindow {
	private Activity mContext;

	private Button btn_delete;
	private Button btn_iknow;
	private TextView tv_hinttitle;
	private TextView tv_hint;
	private ImageView tv_image;

	/**
	 * These fields keep their value from the previous setContent call when the new notice leaves
	 * them null.
	 */
	private String noticeInfoUserId = "";
	private String RedirectUrlType = "";
	private String RedirectUrl = "";
	private String path = "";
	private Bitmap bitmap = null;

	/**
	 * Refreshes the icon on the thread that created the popup; the default icon when no bitmap was
	 * obtained.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
			case 1:
				if (bitmap != null) {
					tv_image.setImageBitmap(bitmap);
				} else {
					tv_image.setImageResource(R.drawable.default_image_5);
				}
				break;
			}
		}
	};

	private Runnable runnable_hintclose = new Runnable() {
		public void run() {
			// Runs on a worker thread started by either button.
			String phoneNumPara = LoginManager.getInstance().getPhoneNum(mContext);
			// Without a phone number nothing is reported.
			if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
				handler.sendEmptyMessage(0);
			} else if (noticeInfoUserId != null && !noticeInfoUserId.equals("")) {
				// A blank notice id also skips the report.
				Service_Message_New.NoticeInfoPopupClose(mContext, phoneNumPara, noticeInfoUserId);
			}
		}
	};

	/**
	 * Downloads the icon at path. Message 1 is sent in every case; on failure bitmap stays null
	 * and the default icon is shown.
	 */
	private Runnable runnable_Image = new Runnable() {
		public void run() {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// Connect timeout of 6000 ms; only a 200 response is decoded.
				conn.setConnectTimeout(6000);
				conn.connect();
				if (conn.getResponseCode() == 200) {
					// bitmap is written here on the worker thread and read by the handler after
					// message 1.
					bitmap = BitmapFactory.decodeStream(conn.getInputStream());
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// The decoded bitmap is passed to S.saveFile only when external storage is
						// mounted.
						S.saveFile(bitmap, path);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			handler.sendEmptyMessage(1);
		}
	};

	public HomePopupInfoView(Activity context) {
		super(context);
		mContext = context;

		RelativeLayout conentView = (RelativeLayout) View.inflate(mContext, R.layout.testpopup, null);

		// The popup covers the whole display.
		DisplayMetrics dm = new DisplayMetrics();
		// Width and height come from the default display's metrics, in pixels.
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		this.setContentView(conentView);
		this.setWidth(dm.widthPixels);
		this.setHeight(dm.heightPixels);
		this.setFocusable(true);
		// Focusable, and setOutsideTouchable(false) keeps outside touches from dismissing it.
		this.setOutsideTouchable(false);
		this.update();
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		tv_hinttitle = (TextView) conentView.findViewById(R.id.tv_hinttitle);
		// The title view is always hidden; only the content text is shown.
		tv_hinttitle.setVisibility(View.GONE);

		tv_hint = (TextView) conentView.findViewById(R.id.tv_hint);
		// Long content scrolls inside the text view.
		tv_hint.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_image = (ImageView) conentView.findViewById(R.id.tv_image);

		btn_delete = (Button) conentView.findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared notice on Home_Activity is cleared before the close is reported and
				// the popup is dismissed.
				Home_Activity.noticeInfoPopup = null;
				new Thread(runnable_hintclose).start();
				dismiss();
			}
		});

		btn_iknow = (Button) conentView.findViewById(R.id.btn_iknow);
		btn_iknow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to the redirect target and records the notice for the share log.
				ModuleControl moduleControl = new ModuleControl(mContext, "");
				moduleControl.ModuleJump(RedirectUrlType, RedirectUrl);
				// The share log records this notice id under the type OTHER.
				ShareLog.shareObjectType = "OTHER";
				ShareLog.shareObject = noticeInfoUserId;
				Home_Activity.noticeInfoPopup = null;
				new Thread(runnable_hintclose).start();
				dismiss();
			}
		});
	}

	/**
	 * 显示popupWindow: only while the home screen is the current screen; otherwise it is dismissed.
	 * The popup is centred, x and y are not used.
	 */
	public void showPopupWindow(View parent, int x, int y) {
		// A popup that is already showing goes to the else branch and is dismissed. S.context must
		// be exactly Home_Activity, not a subclass.
		if (parent != null && !this.isShowing() && S.context != null
				&& S.context.getClass() == Home_Activity.class) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void setContent(String popupIcon, NoticeInfoPopup noticeInfoPopup) {
		// A null notice only dismisses the popup and leaves every field as it was.
		if (noticeInfoPopup == null) {
			this.dismiss();
			return;
		}
		if (noticeInfoPopup.getNoticeInfoUserId() != null) {
			noticeInfoUserId = noticeInfoPopup.getNoticeInfoUserId().trim();
		}
		if (noticeInfoPopup.getRedirectUrlType() != null) {
			RedirectUrlType = noticeInfoPopup.getRedirectUrlType().trim();
		}
		if (noticeInfoPopup.getRedirectUrl() != null) {
			RedirectUrl = noticeInfoPopup.getRedirectUrl().trim();
		}
		// The jump button needs both a type and a target.
		if (!RedirectUrlType.equals("") && !RedirectUrl.equals("")) {
			btn_iknow.setVisibility(View.VISIBLE);
		} else {
			btn_iknow.setVisibility(View.INVISIBLE);
		}
		String content = "";
		if (noticeInfoPopup.getContent() != null) {
			content = noticeInfoPopup.getContent().trim();
		}
		tv_hint.setText(content);

		// The notice's own icon first, the given default icon otherwise.
		if (noticeInfoPopup.getPopupIcon() != null) {
			path = noticeInfoPopup.getPopupIcon().trim();
		}
		if (path == null || path.equals("")) {
			// popupIcon, the caller's default, is used when the notice brings no icon.
			path = popupIcon;
		}
		if (path == null || path.equals("")) {
			tv_image.setImageResource(R.drawable.default_image_5);
		} else {
			// S.getImage is tried first. Only when it returns null does the download start, and
			// the handler then sets the icon.
			bitmap = S.getImage(path);
			if (bitmap == null) {
				new Thread(runnable_Image).start();
			} else {
				tv_image.setImageBitmap(bitmap);
			}
		}

		String link = noticeInfoPopup.getShareUrl();
		String title = noticeInfoPopup.getShareTitle();
		// The share entry takes the notice's title and link, the trimmed content and the chosen
		// icon path.
		S.sharecontent = new shareContent(title, content, link, path);
	}
}
