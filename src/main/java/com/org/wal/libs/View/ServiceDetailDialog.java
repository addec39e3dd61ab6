/*
 * Builds a dialog that shows details of one value-added service, loaded on a background thread and
 * drawn on the thread that owns the Builder's handlers. The Builder constructor starts the detail
 * request, create() inflates the layout and shows a loading cover, and the handler's message 0
 * then calls showDate, which copies the response into fields and passes them to initSetDate and
 * initViewPager. The icon comes from S's cache or from a second download thread that reports back
 * with message 1. The example pictures fill a pager whose page index is shared through an
 * AtomicInteger by the auto-advance thread, the swipe listener and the dot indicators.
 */
package com.org.wal.libs.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.CustomView.RemoteImageView_2;
import com.org.wal.Service.Service_Service_New;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.S;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceDetailDialog extends Dialog {
	
	private final static String TAG = "ServiceDetailDialog";
	
	/**
	 * Shared by every dialog in the process, because the field and the method that updates it are
	 * static.
	 */
	private static long lastClickTime;
	public ServiceDetailDialog(Context context) {
		super(context);
	}
	public ServiceDetailDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Returns true when less than 3000 ms have passed since the last recorded time, and records a
	 * new time only when it returns false. For example, with a record at 10000, a call at 11000
	 * returns true and keeps 10000, while a call at 13500 returns false and records 13500.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		
		if (0 < timeD && timeD < 3000) {
            return true;
        } else {
        	lastClickTime = time;
            return false;
        }
	}

	public static class Builder {
		/**
		 * Also used as the context for inflation, for the pager views and for starting the
		 * download intent.
		 */
		Activity context;
		
		Bitmap bitmap = null;
		Bitmap bitmapr = null;
		String urlr = "";
		String vasId = "";
		String vasFlag;
		
		/**
		 * The auto-advance thread sends page changes only while this is true.
		 */
		boolean isContinue = false;
		/**
		 * Index of the page that the auto-advance thread will show next; onPageSelected also
		 * writes it.
		 */
		AtomicInteger atomicInteger = new AtomicInteger(0);
		
		private String Pic1 = "";
		private String Pic2 = "";
		private String Pic3 = "";
		private String Pic4 = "";
		
		private ImageView imageView;
		private List<View> pageViews;
		private List<String> pics;
		private LinearLayout pagerLayout;
		ViewPager adViewPager;
		private AdPageAdapter adapter;
		private ImageView[] imageViews;
		
		private String vasDetailname = "";
		private String vasDetailalertpay = "";
		private String vasDetailintroduction = "";
		
		String AndroidAppUrl = "";
		/**
		 * Service id taken from the loaded detail, which the order button uses, as distinct from
		 * vasId, the id the request was made with.
		 */
		String vasid = "";
		String subscribeFlag = "";
		
		VasDetail vasDetail;
		
		private View contentView;
		private Button positiveButton;
		private TextView TvHint;

		ServiceDetailDialog dialog;

		ImageView icon;
		/**
		 * Loading cover that create() makes visible and that every handler message hides before
		 * doing its own work.
		 */
		RelativeLayout AboveLayout;
		View layout;
		/**
		 * Built with no Looper argument, so it handles messages on the thread that constructs the
		 * Builder. Views may only be touched there, so that should be the main thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				AboveLayout.setVisibility(View.GONE);
				switch (msg.what) {
				case 0:
					showDate();
					break;
				case 1:
					// A null bitmap means the download failed or did not return 200, so the
					// placeholder is shown instead.
					if (bitmap != null) {
						((ImageView) layout.findViewById(R.id.icon_head))
								.setBackgroundDrawable(new BitmapDrawable(bitmap));
					} else {
						((ImageView) layout.findViewById(R.id.icon_head))
								.setBackgroundResource(R.drawable.default_image_5);
					}
					break;
				case 2:
					if (bitmapr != null) {
						icon.setBackgroundDrawable(new BitmapDrawable(
								bitmapr));
					} else {
						icon.setBackgroundResource(R.drawable.default_image_5);
					}
				}
			}
		};
		private Runnable runnable_Detail = new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; message 0 is sent whether or not the call returned a
				// detail, and showDate handles the null case.
				vasDetail = Service_Service_New.VasDetail(context, vasId,
						LoginManager.getInstance().getPhoneNum(context), vasFlag);
				handler.sendEmptyMessage(0);
			}
		};
		private Runnable runnable_Image = new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// urlr is set by showDate before initSetDate starts this thread, so it holds
					// the trimmed icon URL.
					URL url = new URL(urlr);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(6000);
					conn.connect();
					if (conn.getResponseCode() == 200) {
						bitmap = BitmapFactory.decodeStream(conn.getInputStream());
						// The image is written to external storage, keyed by its URL, only when
						// storage is mounted, so S.getImage can find it next time.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							S.saveFile(bitmap, urlr);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
	            // Sent after success and after failure, so the placeholder is replaced or
	            // confirmed either way.
	            handler.sendEmptyMessage(1);
			}
		};
		/**
		 * msg.what carries the page index to show, sent by the auto-advance thread.
		 */
		final Handler viewHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				adViewPager.setCurrentItem(msg.what);
				super.handleMessage(msg);
			}
		};
		public Builder(Activity context, String vasId, String vasFlag) {
			this.context = context;
			this.vasId = vasId;
			this.vasFlag = vasFlag;
			// The request starts before create() runs, but message 0 is handled on this same
			// thread, so create() has to be called before control returns to the message loop;
			// showDate reads views that create() sets.
			new Thread(runnable_Detail).start();
		}
		
		/**
		 * Stores nothing and starts no request; every field keeps its default value.
		 */
		public Builder(BroadcastReceiver businessFragmentCallback) {
		}
		
		/**
		 * Has to be called before create(), which is where the view replaces the children of the
		 * content area.
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public ServiceDetailDialog create() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new ServiceDetailDialog(context, R.style.Dialog);
			layout = inflater.inflate(R.layout.activity_business_order_dialog, null);
			TvHint = (TextView) layout.findViewById(R.id.TvHint);
			AboveLayout = (RelativeLayout) layout.findViewById(R.id.above_Layout);
			AboveLayout.setVisibility(RelativeLayout.VISIBLE);

			positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			Button btn_dismiss = (Button) layout.findViewById(R.id.btn_dismiss);
			btn_dismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog contentView
			if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(true);
			
			return dialog;
		}

		protected void showDate() {
			
			// A null detail leaves the dialog showing only the hint, with the positive button
			// turned into an exit button.
			if (!(vasDetail == null)) {
				TvHint.setVisibility(RelativeLayout.GONE);
				
				pics = new ArrayList<String>();
				// Emptiness is checked before trimming, so a value made only of spaces becomes ""
				// and is treated as absent by the later checks. A field whose new value is empty
				// keeps its earlier value.
				if (vasDetail.getIcon() != null && !vasDetail.getIcon().equals("")) {
					urlr = vasDetail.getIcon().trim();
				}
				if (vasDetail.getExamplePic1() != null && !vasDetail.getExamplePic1().equals("")) {
					Pic1 = vasDetail.getExamplePic1().trim();
				}
				if (vasDetail.getExamplePic2() != null && !vasDetail.getExamplePic2().equals("")) {
					Pic2 = vasDetail.getExamplePic2().trim();
				}
				if (vasDetail.getExamplePic3() != null && !vasDetail.getExamplePic3().equals("")) {
					Pic3 = vasDetail.getExamplePic3().trim();
				}
				if (vasDetail.getExamplePic4() != null && !vasDetail.getExamplePic4().equals("")) {
					Pic4 = vasDetail.getExamplePic4().trim();
				}
				// pics keeps the order 1 to 4 and skips empty slots, so two filled slots give a
				// list of size 2.
				if (!Pic1.equals("")) {
					pics.add(Pic1);
				}
				if (!Pic2.equals("")) {
					pics.add(Pic2);
				}
				if (!Pic3.equals("")) {
					pics.add(Pic3);
				}
				if (!Pic4.equals("")) {
					pics.add(Pic4);
				}
				
				if (vasDetail.getVasName() != null && !vasDetail.getVasName().equals("")) {
					vasDetailname = vasDetail.getVasName().trim();
				}
				if (vasDetail.getAlertpay() != null && !vasDetail.getAlertpay().equals("")) {
					vasDetailalertpay = vasDetail.getAlertpay().trim();
				}
				if (vasDetail.getIntroduction() != null && !vasDetail.getIntroduction().equals("")) {
					vasDetailintroduction = vasDetail.getIntroduction().trim();
				}
				if (vasDetail.getAndroidAppUrl() != null && !vasDetail.getAndroidAppUrl().equals("")) {
					AndroidAppUrl = vasDetail.getAndroidAppUrl().trim();
				}
				if (vasDetail.getVasId() != null && !vasDetail.getVasId().equals("")) {
					vasid = vasDetail.getVasId().trim();
				}
				if (vasDetail.getSubscribeFlag() != null && !vasDetail.getSubscribeFlag().equals("")) {
					subscribeFlag = vasDetail.getSubscribeFlag().trim();
				}

				// initSetDate fills the text and buttons, then initViewPager builds the picture
				// pager from pics.
				initSetDate();
				initViewPager();
			} else {
				TvHint.setVisibility(RelativeLayout.VISIBLE);
				AboveLayout.setVisibility(RelativeLayout.GONE);
				positiveButton.setVisibility(Button.VISIBLE);
				positiveButton.setText("退出");
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}

		public void initSetDate() {
			ImageView icon_head = ((ImageView) layout
					.findViewById(R.id.icon_head));
			if (urlr == null || urlr.equals("")) {
				icon_head
						.setBackgroundResource(R.drawable.default_image_5);
			} else {
				// The cache is checked first, and the download thread runs only on a cache miss,
				// after the placeholder is set.
				bitmap = S.getImage(urlr);
				if (bitmap != null) {
					icon_head.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					icon_head.setBackgroundResource(R.drawable.default_image_5);
					new Thread(runnable_Image).start();
				}
			}
			// 标题
			ImageView icon_title = ((ImageView) layout
					.findViewById(R.id.icon_title));
			TextView title = ((TextView) layout.findViewById(R.id.title));
			// The title icon is shown only when there is a name; otherwise the layout's default
			// visibility stays.
			if ((!(vasDetailname == null)) && (!vasDetailname.equals(""))) {
				icon_title.setVisibility(RelativeLayout.VISIBLE);
				title.setText(vasDetailname);
			}
			// 价格
			TextView title_name = ((TextView) layout
					.findViewById(R.id.title_name));
			if ((!(vasDetailalertpay == null))
					&& (!vasDetailalertpay.equals(""))) {
				title_name.setText(vasDetailalertpay);
			}
			// 简介
			RelativeLayout introduction_Layout = ((RelativeLayout) layout
					.findViewById(R.id.introduction_Layout));
			TextView message = ((TextView) layout.findViewById(R.id.message));
			if ((!(vasDetailintroduction == null))
					&& (!vasDetailintroduction.equals(""))) {
				introduction_Layout.setVisibility(RelativeLayout.VISIBLE);
				message.setText(vasDetailintroduction);
				message.setMovementMethod(ScrollingMovementMethod.getInstance());
			}
			// 下载
			Button negativeButton = (Button) layout
					.findViewById(R.id.negativeButton);
			// Without a download URL the button is hidden entirely.
			if ((!(AndroidAppUrl == null)) && (!AndroidAppUrl.equals(""))) {
				negativeButton.setVisibility(Button.VISIBLE);
				negativeButton.setText("下载");
				negativeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Any failure while opening the URL, such as no activity able to
							// handle it, is caught and only printed.
							Uri uri = Uri.parse(AndroidAppUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW,
									uri);
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				negativeButton.setVisibility(Button.GONE);
			}
			// 订购
			if ((!(vasid == null)) && (!vasid.equals(""))) {
				positiveButton.setVisibility(Button.VISIBLE);
				positiveButton.setText("订购");
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A flag of "1" only shows the already-ordered toast; any other value
						// opens the order dialog for the same ids. Both paths then dismiss this
						// dialog.
						if (subscribeFlag.equals("1")) {
							Toast.makeText(context, R.string.SERVICE_ORDERED, Toast.LENGTH_SHORT)
								.show();
						} else {
							ServiceOrderDialog.Builder builder = new ServiceOrderDialog.Builder(context, vasid, vasFlag);
							builder.setType("order");
							ServiceOrderDialog dialog1 = builder.create();
							dialog1.show();
						}
						dialog.dismiss();
					}
				});
			} else {
				positiveButton.setVisibility(Button.GONE);
			}
		}
		/**
		 * 初始化ViewPager并启动自动翻页线程
		 */
		private void initViewPager() {
			pagerLayout = (LinearLayout) layout.findViewById(R.id.view_pager_content);
			adViewPager = new ViewPager(context);
			// The pager is created in code and added to the container. When pics is empty, adapter
			// stays null and no dots are made.
			pagerLayout.addView(adViewPager);
			initPageAdapter();
			initCirclePoint();
			adViewPager.setAdapter(adapter);
			adViewPager.setOnPageChangeListener(new AdPageChangeListener());
			// The thread loops without end. While isContinue is true it posts the current index,
			// then advances and sleeps for 5 s in atomicOption.
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (isContinue) {
							viewHandler.sendEmptyMessage(atomicInteger.get());
							atomicOption();
						}
					}
				}
			}).start();
		}

		/**
		 * Moves to the next page and wraps past the last one. With 3 pages, an index of 2 becomes
		 * 3, which is greater than 2, so 3 is subtracted to give 0.
		 */
		final void atomicOption() {
			atomicInteger.incrementAndGet();
			if (atomicInteger.get() > imageViews.length - 1) {
				atomicInteger.getAndAdd(-imageViews.length);
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {

			}
		}

		private void initPageAdapter() {
			LinearLayout LayoutIV = (LinearLayout) layout.findViewById(R.id.LayoutIV);
			RelativeLayout LayoutIVName = (RelativeLayout) layout.findViewById(R.id.rl_name);
			// With no pictures, both the pager area and its name row are hidden, and pageViews
			// stays null.
			if (pics != null && pics.size() > 0) {
				LayoutIVName.setVisibility(RelativeLayout.VISIBLE);
				LayoutIV.setVisibility(LinearLayout.VISIBLE);
			} else {
				LayoutIVName.setVisibility(RelativeLayout.GONE);
				LayoutIV.setVisibility(LinearLayout.GONE);
				return;
			}
			pageViews = new ArrayList<View>();
			for (int i = 0; i < pics.size(); i++) {
				RemoteImageView_2 imageView = new RemoteImageView_2(context);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(lp);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// A null entry becomes "", so the view keeps the placeholder.
				String url = "";
				if (pics.get(i) != null) {
					url = pics.get(i).trim();
				}
				imageView.setImageResource(R.drawable.advertisement); 
				if (!url.equals("") && url.indexOf("http://") != -1) {
					imageView.setImageUrl(url);
				} 
				pageViews.add(imageView);
			}
			// The adapter keeps this list, so the pages are the same view objects for as long as
			// the dialog lives.
			adapter = new AdPageAdapter(pageViews);
		}
		/**
		 * 初始化点的状态
		 */
		private void initCirclePoint() {
			ViewGroup group = (ViewGroup) layout.findViewById(R.id.viewGroup);
			if (pageViews != null && pageViews.size() > 0) {
				// One dot per page, so dot index i matches page index i, which onPageSelected
				// relies on.
				imageViews = new ImageView[pageViews.size()];
				// Sizes and margins are raw pixels, not dp.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
				layoutParams.setMargins(8, 0, 8, 1);
				for (int i = 0; i < pageViews.size(); i++) {
					imageView = new ImageView(context);
					imageView.setLayoutParams(layoutParams);
					imageViews[i] = imageView;
					// The first page is shown first, so only its dot starts in the selected state.
					if (i == 0) {
						imageViews[i]
								.setBackgroundResource(R.drawable.icon_point);
					} else {
						imageViews[i]
								.setBackgroundResource(R.drawable.icon_point_pre);
					}
					group.addView(imageViews[i]);
				}
			}
		}
		
		public class AdPageAdapter extends PagerAdapter {
			private List<View> views = null;

			public AdPageAdapter(List<View> views) {
				this.views = views;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position), 0);
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		}

		private final class AdPageChangeListener
				implements
					ViewPager.OnPageChangeListener {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the auto-advance index in step with manual swipes, so the next automatic
				// move continues from the page the user chose.
				atomicInteger.getAndSet(position);
				// Every dot except the selected one is reset to the unselected image, and the
				// selected dot is set to the selected image each time through the loop.
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[position]
							.setBackgroundResource(R.drawable.icon_point);
					if (position != i) {
						imageViews[i]
								.setBackgroundResource(R.drawable.icon_point_pre);
					}
				}
			}
		}

	}
}
