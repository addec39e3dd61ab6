/*
 * Lets the user edit and post a Weibo status, optionally with a photo from the camera or gallery,
 * after authorizing with the Weibo SDK. onCreate fills the form from WoShareMenu's static share
 * fields and starts authorization at once, by SSO when the Weibo app is installed and by the web
 * flow otherwise. AuthListener stores the access token and sets the shared S.sinaSucess flag; when
 * S.Direct_Share is set it posts the WoShareMenu text straight away and closes. Otherwise the OK
 * button posts through StatusesAPI, and the activity's own RequestListener callbacks report the
 * result, log it through ShareLog and finish.
 */
package com.org.wal.libs.share.sina;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Share.ShareLog;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.S;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.File;

public class ShareSinaActivity extends Activity implements RequestListener,
		OnClickListener {
	public static final String SCOPE = "email,direct_messages_read,"
			+ "direct_messages_write," + "friendships_groups_read,"
			+ "friendships_groups_write," + "statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	/**
	 * Filled by AuthListener.onComplete and handed to each StatusesAPI created here.
	 */
	private Oauth2AccessToken mAccessToken;
	private IWeiboShareAPI mWeiboShareAPI;
	private WeiboAuth mWeiboAuth;
	/**
	 * Set only on the SSO path; onActivityResult forwards results to it so that SSO authorization
	 * can complete.
	 */
	private SsoHandler mSsoHandler;
	private TextView tv_share;
	private EditText content;
	private Button btn_ok, btn_cancel, btn_pic;
	private ImageView pic;
	/**
	 * Decides between upload with a picture and a text-only update; onActivityResult sets it true
	 * only when bitmap was decoded.
	 */
	private boolean isShareImage = false;
	private Bitmap bitmap;
	/**
	 * The gallery option deletes this file before opening the picker.
	 */
	private String upload_path = Environment.getExternalStorageDirectory()
			+ "/upimage.jpg";
	PopupWindow share_Way;
	private String appKey = "YOUR_WEIBO_APP_KEY";// appkey

	private String redirectUrl = "http://www.redirect.example";

	private ProgressDialog progressDialog;

	/**
	 * Parses a user-profile response and shows its screen name in tv_share; errors are ignored.
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				User user = User.parse(response);
				if (user != null) {
					tv_share.setText(user.screen_name);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which is why initView is called after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		initWeiboShareAPI();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		setContentView(R.layout.share);
		tv_share = (TextView) findViewById(R.id.tv_share);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancle);
		btn_cancel.setOnClickListener(this);
		content = (EditText) findViewById(R.id.et_content);
		String contentall;
		// When the content already holds an http link, ShareUrl is not appended; otherwise title
		// "A", content "B" and url "U" give "A  BU".
		if (HttpUtils.isContainHttpUrl(WoShareMenu.ShareContent)) {
			contentall = WoShareMenu.ShareTitle + "  " + WoShareMenu.ShareContent;
		} else {
			contentall = WoShareMenu.ShareTitle + "  " + WoShareMenu.ShareContent + WoShareMenu.ShareUrl;
		}
		content.setText(contentall);
		pic = (ImageView) findViewById(R.id.iv_pic);
		btn_pic = (Button) findViewById(R.id.btn_pic);
		btn_pic.setVisibility(View.VISIBLE);
		btn_pic.setOnClickListener(this);
	}

	private void initWeiboShareAPI() {
		// 创建授权认证信息
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, appKey);

		mWeiboAuth = new WeiboAuth(this, appKey, redirectUrl,
				SCOPE);
		// The web flow reports straight to AuthListener, while SSO opens the Weibo app and returns
		// through onActivityResult.
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			mWeiboAuth.anthorize(new AuthListener());
		} else {
			mSsoHandler = new SsoHandler(ShareSinaActivity.this, mWeiboAuth);
			mSsoHandler.authorize(new AuthListener());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Without a successful authorization, OK restarts the same flow as initWeiboShareAPI
			// instead of posting.
			if (!S.sinaSucess) {
				mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, appKey);

				mWeiboAuth = new WeiboAuth(this, appKey, redirectUrl,
						SCOPE);
				if (!mWeiboShareAPI.isWeiboAppInstalled()) {
					mWeiboAuth.anthorize(new AuthListener());
				} else {
					mSsoHandler = new SsoHandler(ShareSinaActivity.this, mWeiboAuth);
					mSsoHandler.authorize(new AuthListener());
				}
			} else {
				// Posts only when there is text or a picture; isShareImage, not bitmap, chooses
				// the call, and fixed "0.0" or "0" strings fill the two extra arguments.
				if ((content.getText().toString().length() != 0)
						|| (this.bitmap != null)) {
					StatusesAPI api = new StatusesAPI(mAccessToken);
					if (this != null) {
						progressDialog = new ProgressDialog(this);
						progressDialog = ProgressDialog.show(this, null,
								"正在分享...", true, true);
					}
					if (this.isShareImage) {
						api.upload(content.getText().toString(), bitmap,
								"0.0", "0.0", this);
					} else {
						api.update(content.getText().toString(), "0", "0", this);
					}
				} else {
					Toast.makeText(this, "分享内容不能为空", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.btn_cancle:
			if (this != null) {
				Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
			}
			// Cancel posts nothing and closes the screen.
			this.finish();
			break;

		case R.id.btn_pic:
			this.edit_userHead();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs before the request-code checks so an SSO result reaches AuthListener whatever the
		// code.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Code 0 is the camera capture from edit_userHead, which writes camera.jpg, so the picture
		// is read from that file rather than from data.
		if (requestCode == 0) {
			File newFile = new File(Environment.getExternalStorageDirectory()
					+ "/camera.jpg");
			if (newFile.exists()) {
				isShareImage = true;
				bitmap = getDiskBitmap(Environment.getExternalStorageDirectory()
						+ "/camera.jpg");
				if (bitmap == null) {
					isShareImage = false;
					// A failed decode also clears S.sinaSucess, so the next OK press authorizes
					// again.
					S.sinaSucess = false;
				} else {
					pic.setImageBitmap(bitmap);
				}
			} else {
				S.sinaSucess = false;
			}
		}
		// Code 1 is the gallery pick; the returned URI is resolved to a file path through the
		// MediaStore DATA column, then decoded from disk.
		if (requestCode == 1) {
			if (data != null) {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = managedQuery(data.getData(), proj,
						null, null, null);
				if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					String img_path = actualimagecursor
							.getString(actual_image_column_index);
					isShareImage = true;
					bitmap = this.getDiskBitmap(img_path);
					if (bitmap == null) {
						isShareImage = false;
						S.sinaSucess = false;
					} else {
						pic.setImageBitmap(bitmap);
					}
				} else {
					// With no row or no intent, any earlier bitmap is kept but is no longer used
					// for the next post.
					isShareImage = false;
				}
			} else {
				isShareImage = false;
			}

		}

	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onCancel() {
			if (ShareSinaActivity.this != null) {
				Toast.makeText(ShareSinaActivity.this, "取消授权", Toast.LENGTH_LONG)
						.show();
			}
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			S.sinaSucess = false;
			ShareSinaActivity.this.finish();

		}

		@Override
		public void onComplete(Bundle values) {
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// With a valid token and Direct_Share set, the WoShareMenu text is posted without the
			// edit form, with ShareBitmap when present, and the activity finishes.
			if (mAccessToken.isSessionValid()) {
				S.sinaSucess = true;
				if (ShareSinaActivity.this != null) {
					if (S.Direct_Share) {
						StatusesAPI apia = new StatusesAPI(mAccessToken);
						if (WoShareMenu.ShareBitmap != null) {
							apia.upload(WoShareMenu.ShareTitle + WoShareMenu.ShareContent + WoShareMenu.ShareUrl,
									WoShareMenu.ShareBitmap, "0.0", "0.0",
									ShareSinaActivity.this);
						} else {
							apia.update(WoShareMenu.ShareTitle + WoShareMenu.ShareContent + WoShareMenu.ShareUrl, "0",
									"0", ShareSinaActivity.this);
						}
						ShareSinaActivity.this.finish();

					} else {
						Toast.makeText(ShareSinaActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				S.sinaSucess = false;
				// On an invalid token, any code returned in the bundle is appended to the failure
				// message and the activity stays open.
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				if (ShareSinaActivity.this != null) {
					Toast.makeText(ShareSinaActivity.this, message,
							Toast.LENGTH_LONG).show();
				}

			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Unlike onCancel, an auth error leaves the activity open, so OK can retry
			// authorization.
			if (ShareSinaActivity.this != null) {
				Toast.makeText(ShareSinaActivity.this,
						"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			S.sinaSucess = false;
		}
	}

	/*
	 * 分享完成后完成回调的接口
	 */

	@Override
	public void onComplete(String response) {
		// Success path for posts made with this activity as listener: logs status "0" with the
		// edited text and the shared channel, then closes.
		if (ShareSinaActivity.this != null) {
			Toast.makeText(ShareSinaActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
		}

		if (progressDialog != null) {
			progressDialog.cancel();
		}
		ShareLog.getInstance(ShareSinaActivity.this).upLoadShareLog("0",
				WoShareMenu.shareChannel, content.getText().toString(), "");
		this.finish();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		if (ShareSinaActivity.this != null) {
			Toast.makeText(ShareSinaActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
		}
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		// Failures are logged the same way, with status "1" instead of "0".
		ShareLog.getInstance(ShareSinaActivity.this).upLoadShareLog("1",
				WoShareMenu.shareChannel, content.getText().toString(), "");
		this.finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the shared flag back on every close, so the next instance posts directly after
		// authorization unless a caller clears it first.
		S.Direct_Share = true;

	}

	/**
	 * Replaces any open chooser with a new full-screen popup offering camera (request code 0) or
	 * gallery (request code 1).
	 */
	private void edit_userHead() {
		if (share_Way != null) {
			share_Way.dismiss();
			share_Way = null;
		}
		View popupWindow_selcet = this.getLayoutInflater().inflate(
				R.layout.pic_pic, null, false);
		share_Way = new PopupWindow(popupWindow_selcet,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// A background drawable lets outside touches and the back key dismiss the popup.
		share_Way.setBackgroundDrawable(new BitmapDrawable());
		share_Way.setOutsideTouchable(true);
		share_Way.setFocusable(true);
		TextView camare = (TextView) popupWindow_selcet
				.findViewById(R.id.upload_camera);
		TextView image = (TextView) popupWindow_selcet
				.findViewById(R.id.upload_image);

		camare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				share_Way.dismiss();
				// Deleting the old camera.jpg first lets onActivityResult tell a new capture from
				// a stale one by whether the file exists.
				File newFile = new File(Environment.getExternalStorageDirectory()
						+ "/camera.jpg");
				if (newFile.exists()) {
					newFile.delete();
				}
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					File fileA = new File(Environment.getExternalStorageDirectory(),
							"camera.jpg");
					Uri imageUri = Uri.fromFile(fileA);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// 选择相册
				share_Way.dismiss();
				File file = new File(upload_path);
				if (file.exists()) {
					file.delete();
				}
				Intent getImage = new Intent(Intent.ACTION_PICK, null);
				getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(getImage, 1);

			}
		});

		if ((share_Way != null) && (this != null)) {
			share_Way.showAtLocation(btn_ok, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 本地图片转bitmap
	 */
	private Bitmap getDiskBitmap(String pathString) {
		// Returns null when no file exists at the path or decoding fails; callers treat null as
		// having no picture.
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

}
