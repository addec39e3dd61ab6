/*
 * Shows one detail page (a travel-preparation item, a business-guide item or a question and
 * answer), chosen by S.TRAVEL_TYPE when the activity is created. onCreate opens a progress dialog
 * and starts one of three Runnables on a new thread. Each Runnable fetches its detail object
 * through Service_Travel. The first two also download up to four pictures into the shared bitmap
 * fields. Each then posts what code 1 on error, or 2, 3 or 4 on success, to the Handler, which
 * copies the stored detail and bitmaps into the views on the UI thread and dismisses the dialog
 * after every message.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.BusinessGuideDetail;
import com.org.wal.libs.entity.ExitReadyDetail;
import com.org.wal.libs.entity.QuestionInfoDetail;
import com.org.wal.main.S;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/***********
 * 旅游指南详情
 * 
 */

public class Travel_Guide_Detail_Activity extends Activity {

	// 标题
	private TextView text_travelGuideDetail_title = null;
	// 内容
	private TextView text_travelGuideDetail_content = null;
	// 图片
	private ImageView img_travelGuideDetail_examplePic1 = null;
	private ImageView img_travelGuideDetail_examplePic2 = null;
	private ImageView img_travelGuideDetail_examplePic3 = null;
	private ImageView img_travelGuideDetail_examplePic4 = null;

	// 出行准备详情
	private ExitReadyDetail exitReadyDetail = null;
	// 商务出行指南详情
	private BusinessGuideDetail businessGuideDetail = null;
	// 问题详情
	private QuestionInfoDetail questionInfoDetail = null;

	/**
	 * Created only for TRAVEL_TYPE 0, 1 or 2; for any other value it stays null, which is why the
	 * handler checks it before dismissing.
	 */
	private ProgressDialog dialog = null;

	/**
	 * Written on the loader thread and read by the handler only after the loader posts its
	 * message; an entry stays null when its download fails.
	 */
	private Bitmap bitmap1, bitmap2, bitmap3, bitmap4;

	/**
	 * Runs on the thread that created the activity, so view updates from the loaders go through
	 * here. Code 1 shows a data-error toast, 2 renders exitReadyDetail, 3 renders
	 * businessGuideDetail, and 4 renders questionInfoDetail without pictures.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast
						.makeText(Travel_Guide_Detail_Activity.this,
								R.string.Data_Exception, Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				if (exitReadyDetail != null) {
					text_travelGuideDetail_title.setText(exitReadyDetail
							.getTitle().trim());
					text_travelGuideDetail_content.setText(exitReadyDetail
							.getContent().trim());
					// Sets the content view's line count to the count it reports right after
					// setText, so the text takes that many lines.
					text_travelGuideDetail_content
							.setLines(text_travelGuideDetail_content
									.getLineCount());
					if (bitmap1 != null) {
						// A decoded picture takes the full width and two thirds of S.height; with
						// integer math, S.height 800 gives 800 / 3 = 266, times 2 = 532 pixels. A
						// null bitmap skips this block and keeps the view's inflated layout.
						if (bitmap1.getHeight() > 0) {
							img_travelGuideDetail_examplePic1
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.FILL_PARENT,
											S.height / 3 * 2));
						} else {
							img_travelGuideDetail_examplePic1
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
					if (bitmap2 != null) {
						if (bitmap2.getHeight() > 0) {
							img_travelGuideDetail_examplePic2
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.FILL_PARENT,
											S.height / 3 * 2));
						} else {
							img_travelGuideDetail_examplePic2
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
					if (bitmap3 != null) {
						if (bitmap3.getHeight() > 0) {
							img_travelGuideDetail_examplePic3
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.FILL_PARENT,
											S.height / 3 * 2));
						} else {
							img_travelGuideDetail_examplePic3
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
					if (bitmap4 != null) {
						if (bitmap4.getHeight() > 0) {
							img_travelGuideDetail_examplePic4
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.FILL_PARENT,
											S.height / 3 * 2));
						} else {
							img_travelGuideDetail_examplePic4
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
					// Null bitmaps are passed too, which leaves those image views without a
					// picture.
					img_travelGuideDetail_examplePic1.setImageBitmap(bitmap1);
					img_travelGuideDetail_examplePic2.setImageBitmap(bitmap2);
					img_travelGuideDetail_examplePic3.setImageBitmap(bitmap3);
					img_travelGuideDetail_examplePic4.setImageBitmap(bitmap4);
				}
				break;
			case 3:
				if (businessGuideDetail != null) {
					text_travelGuideDetail_title.setText(businessGuideDetail
							.getTitle().trim());
					text_travelGuideDetail_content
							.setText(businessGuideDetail.getContent().trim());
					text_travelGuideDetail_content
							.setLines(text_travelGuideDetail_content
									.getLineCount());

					// Same sizing rules as case 2, applied to the business guide's pictures.
					if (bitmap1 != null) {
						if (bitmap1.getHeight() > 0) {
							img_travelGuideDetail_examplePic1
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.FILL_PARENT,
											S.height / 3 * 2));
						} else {
							img_travelGuideDetail_examplePic1
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
					if (bitmap2 != null) {
						if (bitmap2.getHeight() > 0) {
							img_travelGuideDetail_examplePic2
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.FILL_PARENT,
											S.height / 3 * 2));
						} else {
							img_travelGuideDetail_examplePic2
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
					if (bitmap3 != null) {
						if (bitmap3.getHeight() > 0) {
							img_travelGuideDetail_examplePic3
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.FILL_PARENT,
											S.height / 3 * 2));
						} else {
							img_travelGuideDetail_examplePic3
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
					if (bitmap4 != null) {
						if (bitmap4.getHeight() > 0) {
							img_travelGuideDetail_examplePic4
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.FILL_PARENT,
											S.height / 3 * 2));
						} else {
							img_travelGuideDetail_examplePic4
									.setLayoutParams(new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
					img_travelGuideDetail_examplePic1.setImageBitmap(bitmap1);
					img_travelGuideDetail_examplePic2.setImageBitmap(bitmap2);
					img_travelGuideDetail_examplePic3.setImageBitmap(bitmap3);
					img_travelGuideDetail_examplePic4.setImageBitmap(bitmap4);
				}
				break;
			case 4:
				// Question details carry no pictures, so the four image views are left untouched;
				// the ask fills the title and the answer fills the content.
				if (questionInfoDetail != null) {
					text_travelGuideDetail_title.setText(questionInfoDetail
							.getAsk().trim());
					text_travelGuideDetail_content
							.setText(questionInfoDetail.getAnswer().trim());
					text_travelGuideDetail_content
							.setLines(text_travelGuideDetail_content
									.getLineCount());
				}
				break;
			default:
				break;
			}
			// Runs after every code, including 1 and unknown codes, so the dialog closes whether
			// loading succeeded or not.
			if (dialog != null)
				dialog.dismiss();
		}
	};

	/**
	 * Loader for TRAVEL_TYPE 0: fetches the detail for S.exitReadyId, downloads its four picture
	 * URLs one blocking request at a time, and only then checks S.Exception to choose code 1 or 2.
	 */
	private Runnable runnable_ExitReadyDetail = new Runnable() {
		public void run() {
			exitReadyDetail = Service_Travel.exitReadyDetail(S.exitReadyId);

			String url1 = exitReadyDetail.getExamplePic1().trim();
			String url2 = exitReadyDetail.getExamplePic2().trim();
			String url3 = exitReadyDetail.getExamplePic3().trim();
			String url4 = exitReadyDetail.getExamplePic4().trim();

			// Each download can wait up to the connect and read timeouts set in getHttpBitmap, so
			// slow URLs add up before any message is posted.
			bitmap1 = getHttpBitmap(url1);
			bitmap2 = getHttpBitmap(url2);
			bitmap3 = getHttpBitmap(url3);
			bitmap4 = getHttpBitmap(url4);

			// S.Exception is shared state read after the service call; the message carries no
			// data, because the handler reads the fields set above.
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

	/**
	 * Same sequence as runnable_ExitReadyDetail, for S.businessGuideId, ending in code 3 on
	 * success.
	 */
	private Runnable runnable_BusinessGuideDetail = new Runnable() {
		public void run() {
			businessGuideDetail = Service_Travel
					.businessGuideDetail(S.businessGuideId);

			String url1 = businessGuideDetail.getExamplePic1().trim();
			String url2 = businessGuideDetail.getExamplePic2().trim();
			String url3 = businessGuideDetail.getExamplePic3().trim();
			String url4 = businessGuideDetail.getExamplePic4().trim();
			bitmap1 = getHttpBitmap(url1);
			bitmap2 = getHttpBitmap(url2);
			bitmap3 = getHttpBitmap(url3);
			bitmap4 = getHttpBitmap(url4);
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * Loader for TRAVEL_TYPE 2: fetches the question for S.questionInfoId and posts code 1 or 4,
	 * with no picture downloads.
	 */
	private Runnable runnable_QuestionInfoDetail = new Runnable() {
		public void run() {
			questionInfoDetail = Service_Travel
					.questionInfoDetail(S.questionInfoId);
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below can find the title, content
		// and image views.
		setContentView(R.layout.travel_guide_detail);

		// Adjusts the shared title bar reached through S.Wal_Butler, not a view in this layout.
		initTitleBar();

		// 标题
		text_travelGuideDetail_title = (TextView) findViewById(R.id.text_travelGuideDetail_title);

		// 内容
		text_travelGuideDetail_content = (TextView) findViewById(R.id.text_travelGuideDetail_content);

		// 图片
		img_travelGuideDetail_examplePic1 = (ImageView) findViewById(R.id.img_travelGuideDetail_examplePic1);
		img_travelGuideDetail_examplePic2 = (ImageView) findViewById(R.id.img_travelGuideDetail_examplePic2);
		img_travelGuideDetail_examplePic3 = (ImageView) findViewById(R.id.img_travelGuideDetail_examplePic3);
		img_travelGuideDetail_examplePic4 = (ImageView) findViewById(R.id.img_travelGuideDetail_examplePic4);

		// TRAVEL_TYPE picks the loader: 0 travel preparation, 1 business guide, 2 question. Any
		// other value starts no thread and shows no dialog, so the views stay as inflated.
		if (S.TRAVEL_TYPE == 0) {
			// The dialog is indeterminate and cancelable, so the user can close it before the
			// loader finishes; the handler still calls dismiss later.
			dialog = ProgressDialog.show(this, "", "正在加载...", true, true);
			new Thread(runnable_ExitReadyDetail).start();

		} else if (S.TRAVEL_TYPE == 1) {
			dialog = ProgressDialog.show(this, "", "正在加载...", true, true);
			new Thread(runnable_BusinessGuideDetail).start();

		} else if (S.TRAVEL_TYPE == 2) {
			dialog = ProgressDialog.show(this, "", "正在加载...", true, true);
			new Thread(runnable_QuestionInfoDetail).start();
		}
	}

	@Override
	protected void onResume() {
		// Records this activity as the current context in shared state each time it comes to the
		// foreground.
		S.context = Travel_Guide_Detail_Activity.this;
		super.onResume();
	}

	// 初始化标题栏
	private void initTitleBar() {
		// 标题
		((TextView) S.Wal_Butler.findViewById(R.id.title_text))
				.setText("出行指南");
		// 左标题
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		// Calls S.mainHandler.handleMessage directly, so the 29200 message is processed at once on
		// the UI thread instead of being queued.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 29200;
				S.mainHandler.handleMessage(msg);
			}
		});
		// 右标题
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		// The right-hand title-bar button is hidden and disabled on this page.
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, so repeats from a held key are ignored; it hands the same
		// 29200 message as the title-bar back button straight to S.mainHandler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Message msg = new Message();
			msg.what = 29200;
			S.mainHandler.handleMessage(msg);
		}
		// Returns false for every key, including back, reporting the key as not handled.
		return false;
	}

	/**
	 * 根据图片url从网络中下载图片,将图片转换为Bitmap位图形式.
	 */
	public static Bitmap getHttpBitmap(String url) {
		// Stays null on any failure (malformed URL, connection or read error, or a body
		// BitmapFactory cannot decode), because every exception is caught and only printed;
		// callers test the result for null.
		Bitmap bitmap = null;
		try {
			URL myFileURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			// Connecting and reading each give up after 10 seconds, so the loader thread ends.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			// Caching is turned off, so each call downloads the picture again.
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			// decodeStream reads the response body and returns null when it is not an image.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
