/*
 * Shows a carousel of recommendation images inside an inflated layout, or shows layout_button
 * instead when there is nothing to show. showView picks between the two. initAdverts builds one
 * remote image view per entry, the dot indicators and the pager adapter, then starts a Handler
 * loop that moves one page forward every Seconds seconds. The page-change listener and the Handler
 * share currentItem, so after a manual swipe the next timed step continues from the page the user
 * chose. Attaching to a window restarts the timer and detaching cancels it; a timer is only
 * started when there are at least two images.
 */
package com.org.wal.CustomView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatix.tiexin.R;
import com.org.wal.libs.Interface.OnPagerClickListener;
import com.org.wal.libs.entity.VasRecommendInfo;
import com.org.wal.libs.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * class_describe 	: 轮播
 * 
 */
public class ServiceViewPager extends LinearLayout {
	private static final String TAG = "ServiceViewPager";
	private RelativeLayout layout_ViewPager = null;
	private RelativeLayout layout_button = null;
	private ViewPager viewPager = null;
	private ViewGroup group = null;
	/**
	 * Pages built by the latest initAdverts call; the Handler and onAttachedToWindow read its size
	 * to decide whether auto-scrolling runs.
	 */
	private List<RemoteImageView_2> imageViews = null;
	/**
	 * Dot indicators, one per page in the same order; onPageSelected indexes it by page position,
	 * so it must be rebuilt whenever imageViews is.
	 */
	private ImageView[] groupViews = null;
	/**
	 * Index of the page on screen, written both by onPageSelected and by the Handler, and reset to
	 * 0 for each new list.
	 */
	private int currentItem = 0;
	/**
	 * Auto-advance delay in seconds; each delayed message uses Seconds * 1000 ms, so 5 gives 5000
	 * ms.
	 */
	private int Seconds = 5;
	/**
	 * Must be set before any page is tapped, because each page's click handler calls it directly.
	 */
	private OnPagerClickListener onPagerClickListener;

	public ServiceViewPager(Context context) {
		super(context);
	}

	public ServiceViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor inflates the layout and looks up the child views that showView and
		// the Handler depend on.
		initView();
	}

	private void initView() {
		DebugLog.i(TAG, "initAdvertViewPager...");
		// Inflates with attachToRoot true, so the layout's views become children of this
		// LinearLayout and the findViewById calls below can reach them.
		LayoutInflater.from(getContext()).inflate(
				R.layout.activity_home_advert, this, true);
		layout_ViewPager = (RelativeLayout) findViewById(R.id.layout_ViewPager);
		layout_button = (RelativeLayout) findViewById(R.id.layout_button);
		viewPager = (ViewPager) findViewById(R.id.vp);
		// Registered once here, so it keeps currentItem and the dots in step with swipes for every
		// adapter set later.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		group = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * A non-empty list shows the carousel; a null or empty list hides the pager and shows
	 * layout_button instead.
	 */
	public void showView(List<VasRecommendInfo> list) {
		if (list != null && list.size() > 0) {
			// Scans the caller's list in place, removes the first null entry it meets and stops
			// there; initAdverts still checks each entry for null before reading its banner.
			for (int i = 0; i < list.size(); i++) {
				VasRecommendInfo vasInfo = list.get(i);
				if (vasInfo == null) {
					list.remove(vasInfo);
					break;
				}
			}
			initAdverts(list);
		} else {
			initAdvertNull();
		}
	}

	private void initAdvertNull() {
		layout_ViewPager.setVisibility(View.GONE);
		layout_button.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds every page from scratch, so a second call replaces the earlier pages, dots and
	 * adapter.
	 */
	private void initAdverts(List<VasRecommendInfo> list) {
		layout_ViewPager.setVisibility(View.VISIBLE);
		layout_button.setVisibility(View.GONE);
		imageViews = new ArrayList<RemoteImageView_2>();
		for (int i = 0; i < list.size(); i++) {
			RemoteImageView_2 imageView = new RemoteImageView_2(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = "";
			if (list.get(i) != null&&list.get(i).getBannerBig()!=null) {
				url = list.get(i).getBannerBig().trim();
			}
			imageView.setImageResource(R.drawable.advertisement);
			if (!url.equals("")) {
				if (url.indexOf("http://") != -1) {
					imageView.setImageUrl(url);
				}
			}
			imageViews.add(imageView);
		}
		// Dots come from the same list, so groupViews has exactly one entry per page.
		initCirclePoint(imageViews);
		
		viewPager.setAdapter(new Advert_Adapter(imageViews));
		currentItem = 0;
		// A pending advance left by an earlier list is dropped first so two timers never run
		// together; a single page gets no timer at all.
		Act_Handler.removeMessages(0);
		if (list.size() > 1) {
				Act_Handler.sendEmptyMessageDelayed(0, Seconds * 1000);
		}
	}

	/**
	 * Makes one 20x20 pixel dot per page with 8-pixel side margins, the first in icon_point and
	 * the rest in icon_point_pre, matching page 0 being shown after setAdapter.
	 */
	private void initCirclePoint(List<RemoteImageView_2> imageViews) {
		if (imageViews != null && imageViews.size() > 0) {
			if (groupViews != null) {
				groupViews = null;
			}
			groupViews = new ImageView[imageViews.size()];
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					20, 20);
			layoutParams.setMargins(8, 0, 8, 1);
			// Clears dots left by an earlier list before the new ones are added.
			group.removeAllViews();
			for (int i = 0; i < imageViews.size(); i++) {
				ImageView mImageView = new ImageView(getContext());
				mImageView.setLayoutParams(layoutParams);
				groupViews[i] = mImageView;
				if (i == 0) {
					groupViews[i].setBackgroundResource(R.drawable.icon_point);
				} else {
					groupViews[i]
							.setBackgroundResource(R.drawable.icon_point_pre);
				}
				group.addView(groupViews[i]);
			}
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Storing the position lets the next tick continue from the swiped-to page: a swipe to
			// page 2 of 4 makes the next tick show page 3.
			currentItem = position;
			// Leaves the selected dot in icon_point and every other dot in icon_point_pre.
			for (int i = 0; i < groupViews.length; i++) {
				groupViews[position]
						.setBackgroundResource(R.drawable.icon_point);
				if (position != i) {
					groupViews[i]
							.setBackgroundResource(R.drawable.icon_point_pre);
				}
			}
		}
	}

	/**
	 * Serves the prebuilt image views as pages, so each position always maps to the same view
	 * object and isViewFromObject can compare by identity.
	 */
	private class Advert_Adapter extends PagerAdapter {

		private List<RemoteImageView_2> imageViews;

		public Advert_Adapter(List<RemoteImageView_2> imageViews) {
			this.imageViews = imageViews;
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		/**
		 * Adds the page's view to the pager and returns that same view as its key; the click
		 * listener is set again each time and passes null, the pager and the position on to
		 * onPagerClickListener.
		 */
		@Override
		public Object instantiateItem(final View container, final int position) {
			((ViewPager) container).addView(imageViews.get(position));
			imageViews.get(position).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							onPagerClickListener.onPagerClick(null, container, position);
						}
					});
			return imageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Each message moves one page forward and reposts itself, so with 3 pages currentItem runs 0,
	 * 1, 2, 0; the loop ends on its own when there is no adapter or fewer than two pages.
	 */
	private Handler Act_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if ((viewPager.getAdapter() != null)
					&& (currentItem >= 0) && (imageViews != null)
					&& (imageViews.size() > 1)) {
				// Modulo wraps the index: with 3 pages, currentItem 2 becomes (2 + 1) % 3 = 0.
				currentItem = (currentItem + 1) % imageViews.size();
				viewPager.setCurrentItem(currentItem);
				Act_Handler.sendEmptyMessageDelayed(0, Seconds * 1000);
			}
		}
	};

	public void setOnPagerClickListener(
			OnPagerClickListener onPagerClickListener) {
		this.onPagerClickListener = onPagerClickListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clearing before sending means reattaching never stacks a second pending message.
		Act_Handler.removeMessages(0);
		if (imageViews != null && imageViews.size() > 1) {
			Act_Handler.sendEmptyMessageDelayed(0, Seconds * 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop while the view is off screen; onAttachedToWindow starts it again.
		Act_Handler.removeMessages(0);
		super.onDetachedFromWindow();
	}
}
