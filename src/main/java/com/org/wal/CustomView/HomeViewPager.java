/*
 * Shows a banner carousel of Activities entries in a ViewPager, with one remote image per entry
 * and a row of dots below it, or a fallback button area when the list is null or empty.
 * initPagerDatas inflates a fresh layout and replaces all children. showAdvert instead refills the
 * views that initView found. Both paths filter the list, create RemoteImageView_2 pages, install
 * Advert_Adapter and, for two or more pages, start Act_Handler, which turns the page and
 * reschedules itself from each entry's remain duration in seconds. MyPageChangeListener keeps
 * currentItem and the dots in step with swipes.
 */
package com.org.wal.CustomView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatix.tiexin.R;
import com.org.wal.libs.Interface.OnPagerClickListener;
import com.org.wal.libs.entity.Activities;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPager extends LinearLayout {
	private static final String TAG="HomeViewPager";
	/**
	 * Filtered entries behind the current pages, indexed like currentItem; the timer reads each
	 * one's remain duration from here.
	 */
	private List<Activities> ActList = null;
	private OnPagerClickListener onPagerClickListener;
	private RelativeLayout layout_ViewPager = null;
	private RelativeLayout layout_button = null;
	private ViewPager viewPager = null;
	private ViewGroup group = null;
	private List<RemoteImageView_2> imageViews = null;
	/**
	 * One dot per page, rebuilt with the pages; the array index equals the page position.
	 */
	private ImageView[] groupViews = null;
	/**
	 * Page index the timer advances from; reset to 0 on each rebuild and overwritten by
	 * onPageSelected after a swipe.
	 */
	private int currentItem = 0;
	
	/**
	 * Delay between automatic page turns in seconds; 5 is also the fallback whenever a parsed
	 * duration is zero or negative.
	 */
	private int Seconds = 5;
	/**
	 * Unlike the attribute constructor, this one does not inflate the layout, and the views
	 * showAdvert uses are found only by initView.
	 */
	public HomeViewPager(Context context) {
		super(context);
		
	}
	public HomeViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
	}
	
	
	public void initPagerDatas(List<Activities> list){
		DebugLog.i(TAG,"initPagerDatas...");
		
		createView(list);
	}
	/**
	 * createChild returns the inflated view, so the old content is removed and the new child is
	 * added at full width.
	 */
	private void createView(List<Activities> list){
		View view=createChild(list);
		LinearLayout.LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		if(null!=view){
			removeAllViews();
			addView(view,lp);
		}
	}
	
	/**
	 * Inflates a detached copy of the advert layout and fills it. A non-empty list goes through
	 * filterList into the pager; a null or empty list shows the button area instead.
	 */
	private  View createChild(List<Activities> list){
		DebugLog.i(TAG,"initAdvert...");
		View child=View.inflate(getContext(),R.layout.activity_home_advert, null);
		if(list!=null && list.size()>0){
			
			initAdverts(child,filterList(list));
		}else{
			initAdvertNull(child);
		}
		return child;
	}
	
	/**
	 * Works on the caller's list itself, so removals and clearing are visible to the caller.
	 * Scanning stops at the first null entry, which is removed, and the list is then returned as
	 * is. Example: types "3" and "1" on the second of four entries leave a one-element list
	 * holding that entry. A null list returns null.
	 */
	private List<Activities> filterList(List<Activities> list){
		List<Activities> tempList = list;
		if(tempList!=null){
			for(int i=0;i<tempList.size();i++){
				Activities actInfo = tempList.get(i);
				if(actInfo==null){
					tempList.remove(actInfo);
					return tempList;
				}
				
				String linkType = "";
				if(actInfo.getLinkType()!=null){
					linkType = actInfo.getLinkType().trim();
				}
				
				String recommendType = "";
				if(actInfo.getRecommendType()!=null){
					recommendType = actInfo.getRecommendType().trim();
				}
				// the first entry with link type "3" and recommend type "1" replaces the whole list
				if(linkType.equals("3")&& recommendType.equals("1")){
					tempList.clear();
					tempList.add(actInfo);
					return tempList;
				}
			}
		}else{
			tempList =null;
		}
		
		
		return tempList;
		
	}
	
	private void  initAdvertNull(View child){
		RelativeLayout layout_ViewPager = (RelativeLayout)child.findViewById(R.id.layout_ViewPager);
		RelativeLayout layout_button = (RelativeLayout)child.findViewById(R.id.layout_button);
		layout_ViewPager.setVisibility(View.GONE);
		layout_button.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Builds one page per entry, null entries included, and those keep the placeholder. It also
	 * repoints the viewPager field at the child's pager, so the timer and the swipe listener act
	 * on the newly added content.
	 */
	private void initAdverts(View  child, List<Activities> list){
		RelativeLayout layout_ViewPager = (RelativeLayout)child.findViewById(R.id.layout_ViewPager);
		RelativeLayout layout_button = (RelativeLayout)child.findViewById(R.id.layout_button);
		
		layout_ViewPager.setVisibility(View.VISIBLE);
		layout_button.setVisibility(View.GONE);
		
		viewPager  = (ViewPager) child.findViewById(R.id.vp);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		imageViews = new ArrayList<RemoteImageView_2>();
		
		for(int i=0;i<list.size();i++){
			RemoteImageView_2 imageView  = new RemoteImageView_2(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = "";
			if(list.get(i)!=null && list.get(i).getBannerBig()!=null){
				url = list.get(i).getBannerBig().trim();
			}
			imageView.setImageResource(R.drawable.advertisement);
			if(!url.equals("") && (url.indexOf("http://")!=-1 || url.indexOf("https://")!=-1)){
				imageView.setImageUrl(url);
			}
			
			
			imageViews.add(imageView);
		}
		
		initCirclePoint(child, imageViews);
		
		
		//setting Adapter
		viewPager.setAdapter(new Advert_Adapter(imageViews));
		
		// The stored list is the filtered one, so ActList indexes match page positions for the
		// timer.
		ActList = list;
		currentItem = 0;
		// A single page gets no timer. With several pages, the first delay comes from entry 0: a
		// remain duration of " 8 " trims to "8" and schedules the next turn in 8000 ms, while an
		// empty string keeps the previous Seconds.
		if(list.size()>1){
			
			if(list!=null && list.get(0)!=null && list.get(0).getRemainDuration()!=null){
				String  remainDuration = list.get(0).getRemainDuration().trim();
				if(!TextUtils.isEmpty(remainDuration)){
					Seconds = StringUtils.parseInt(remainDuration);
				}				
			}
			
			if(Seconds<=0){
				Seconds=5;
			}
			// A pending turn is removed first, so only one timer chain runs.
			Act_Handler.removeMessages(0);
			Act_Handler.sendEmptyMessageDelayed(0,Seconds*1000);			
		}
		
	}
	
	/**
	 * The child's group is new here, so nothing is removed before adding. The first dot uses the
	 * selected drawable and the rest the unselected one, and all dots share one 20 by 20 params
	 * object with 8-pixel side margins.
	 */
	private void initCirclePoint(View child, List<RemoteImageView_2> images){
		if(images!=null && images.size()>0){
			
			ViewGroup group  = (ViewGroup) child.findViewById(R.id.viewGroup);
			groupViews = new ImageView[images.size()];
			LayoutParams layoutParams = new LayoutParams(20, 20);
			layoutParams.setMargins(8, 0, 8, 1);
			
			
			for(int i=0;i<images.size();i++){
				ImageView mImageView  = new ImageView(getContext());
				mImageView.setLayoutParams(layoutParams);
				groupViews[i] = mImageView;
				
				if(i==0){
					groupViews[i].setBackgroundResource(R.drawable.icon_point);
				}else{
					groupViews[i].setBackgroundResource(R.drawable.icon_point_pre);
				}
				
				group.addView(groupViews[i]);
			}
		}
	}
	/**
	 * Inflates the advert layout directly into this view and keeps references to its pager, the
	 * two alternative areas and the dot group for showAdvert to refill.
	 */
	private void initView(){
		DebugLog.i(TAG,"initAdvertViewPager...");
		LayoutInflater.from(getContext()).inflate(R.layout.activity_home_advert, this,true);
		layout_ViewPager = (RelativeLayout)findViewById(R.id.layout_ViewPager);
		layout_button = (RelativeLayout)findViewById(R.id.layout_button);
		
		layout_ViewPager.setVisibility(View.VISIBLE);
		layout_button.setVisibility(View.GONE);
		
		viewPager  = (ViewPager) findViewById(R.id.vp);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		group  = (ViewGroup) findViewById(R.id.viewGroup);
		
	}
	
	/**
	 * Refills the pager inflated by initView instead of replacing children. A null or empty list
	 * swaps to the button area; otherwise page building, dots and the timer follow the same rules
	 * as initAdverts.
	 */
	public void showAdvert(List<Activities> list){
		if(list!=null && list.size()>0){
			layout_ViewPager.setVisibility(View.VISIBLE);
			layout_button.setVisibility(View.GONE);
			imageViews = new ArrayList<RemoteImageView_2>();
			
			List<Activities> templist = this.filterList(list);
			
			
			for(int i=0;i<templist.size();i++){
				RemoteImageView_2 imageView  = new RemoteImageView_2(getContext());
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(lp);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				String url = "";
				if(templist.get(i)!=null && templist.get(i).getBannerBig()!=null){
					url = templist.get(i).getBannerBig().trim();
				}
				imageView.setImageResource(R.drawable.advertisement);
				if(!url.equals("") && (url.indexOf("http://")!=-1 || url.indexOf("https://")!=-1)){
					imageView.setImageUrl(url);
				}
				
				imageViews.add(imageView);
			}
			
			initCirclePoint(imageViews);
			
			
			//setting Adapter
			viewPager.setAdapter(new Advert_Adapter(imageViews));
			
			ActList = templist;
			currentItem = 0;
			if(templist.size()>1){
				
				if(templist!=null && templist.get(0)!=null && templist.get(0).getRemainDuration()!=null){
					String  remainDuration = templist.get(0).getRemainDuration().trim();
					if(!TextUtils.isEmpty(remainDuration)){
						Seconds = StringUtils.parseInt(remainDuration);
					}				
				}
				
				if(Seconds<=0){
					Seconds=5;
				}
				
				Act_Handler.removeMessages(0);
				Act_Handler.sendEmptyMessageDelayed(0,Seconds*1000);			
			}		
		}else{
			layout_ViewPager.setVisibility(View.GONE);
			layout_button.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Clears the reused dot group before adding. A null or empty list leaves the old dots and
	 * array untouched.
	 */
	private void initCirclePoint(List<RemoteImageView_2> images){
		if(images!=null && images.size()>0){
			if(groupViews!=null){
				groupViews = null;
			}
			groupViews = new ImageView[images.size()];
			LayoutParams layoutParams = new LayoutParams(20, 20);
			layoutParams.setMargins(8, 0, 8, 1);
			
			group.removeAllViews();
			for(int i=0;i<images.size();i++){
				ImageView mImageView  = new ImageView(getContext());
				mImageView.setLayoutParams(layoutParams);
				groupViews[i] = mImageView;
				
				if(i==0){
					groupViews[i].setBackgroundResource(R.drawable.icon_point);
				}else{
					groupViews[i].setBackgroundResource(R.drawable.icon_point_pre);
				}
				
				group.addView(groupViews[i]);
			}
		}
	}
	
	
	// advances the banner and reschedules itself with the next item's duration
	private Handler Act_Handler = new Handler(){
		// Each turn moves to the next page with wraparound, so 3 pages at index 2 go to 0. It then
		// reads the new page's remain duration to set the following delay. It stops without
		// rescheduling when there is no adapter, currentItem is negative or fewer than two pages
		// exist.
		@Override
		public void handleMessage(Message msg) {
			if(viewPager.getAdapter()==null) return;
			if(currentItem<0) return;
			if(imageViews==null || imageViews.size()<=1) return;
			currentItem  =  (currentItem+1)%imageViews.size();
			viewPager.setCurrentItem(currentItem);
			
			// The size check keeps the lookup inside ActList; if any check fails or the duration
			// is empty, the previous Seconds is reused.
			if(ActList!=null 
					&& ActList.size()>=(currentItem + 1) 
					&& ActList.get(currentItem) != null 
					&& ActList.get(currentItem).getRemainDuration()!=null){
				String  remainDuration = ActList.get(currentItem).getRemainDuration().trim();
				if(!TextUtils.isEmpty(remainDuration)){
					Seconds = StringUtils.parseInt(remainDuration);
				}				
			}
			
			if(Seconds<=0){
				Seconds=5;
			}
			Act_Handler.sendEmptyMessageDelayed(0,Seconds*1000);			
		}
	};
	
	/**
	 * Must be set before any page is tapped, because page clicks call this listener directly.
	 */
	public void setOnPagerClickListener(OnPagerClickListener listener){
		this.onPagerClickListener = listener;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes automatic turns with the last delay when the view returns to a window.
		if(imageViews!=null && imageViews.size()>1){
			Act_Handler.removeMessages(0);
			Act_Handler.sendEmptyMessageDelayed(0,Seconds*1000);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Pending turns are dropped while detached so the handler stops driving the pager.
		Act_Handler.removeMessages(0);
		super.onDetachedFromWindow();
	}
	
	/**
	 * Adapter whose page objects are the image views themselves, taken from the list built by the
	 * caller.
	 */
	@SuppressWarnings("deprecation")
	private class Advert_Adapter extends PagerAdapter{
		
		private  List<RemoteImageView_2> imageViews;
		
		public Advert_Adapter(List<RemoteImageView_2> imageViews){
			this.imageViews = imageViews;
		}
		@Override
		public int getCount() {
			
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return  view == obj;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
		
		/**
		 * Adds the stored view for the position to the pager and wires its click to pass null, the
		 * pager and the position to the listener.
		 */
		@Override
		public Object instantiateItem(final View container,final int position) {
			((ViewPager)container).addView(imageViews.get(position));
			
			imageViews.get(position).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HomeViewPager.this.onPagerClickListener.onPagerClick(null, container, position);
					
				}
			});
			
			return imageViews.get(position);
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}
		
		/**
		 * No adapter state is saved, so restoreState has nothing to read back.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
		public void startUpdate(View container) {
			
		}
		
		@Override
		public void finishUpdate(View container) {
			
		}
	}
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			
			
		}

		/**
		 * Copying the position into currentItem makes the timer continue from a page the user
		 * swiped to. The loop marks that dot selected and every other dot unselected, so
		 * groupViews must match the adapter's page count.
		 */
		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			for(int i=0;i<groupViews.length;i++){
				groupViews[position].setBackgroundResource(R.drawable.icon_point);
				
				if(position!=i){
					groupViews[i].setBackgroundResource(R.drawable.icon_point_pre);
				}
			}
		}
		
	}
}
