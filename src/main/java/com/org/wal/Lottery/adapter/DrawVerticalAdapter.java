/*
 * Binds a list of LotteryUserList entries to lottery_item rows, each showing the trimmed policy
 * profile text, an icon, and an action button. The button's enabled state, label and colors come
 * from three trimmed flags. getView reuses recycled rows through the ItemListView holder kept as
 * the view tag, then fills the text, the icon and the button in that order. Icons load through one
 * static ImageLoader that every instance of this adapter shares. Button clicks go to the listener
 * given to setOnAdapterClickListener, with a null first argument and the row position; that
 * listener must be set before any button is clicked.
 */
package com.org.wal.Lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.Interface.OnAdapterClickListener;
import com.org.wal.libs.entity.LotteryUserList;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;
import com.org.wal.libs.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawVerticalAdapter extends BaseAdapter {
	private List<LotteryUserList> data;
	private Context context;
	private LayoutInflater layoutInflater;
	private ItemListView itemListView;
	private ImageLoader mImageLoader;
	/**
	 * Created lazily by getSharedImageLoader and then reused by every adapter instance, so the
	 * request queue and bitmap cache live for the whole process.
	 */
	private static ImageLoader sImageLoader;
	private OnAdapterClickListener onAdapterClickListener;

	/**
	 * Synchronized so two adapters built at once cannot both see null and create two queues. The
	 * queue is built from the application context, so the static loader holds no reference to the
	 * caller's Activity.
	 */
	private static synchronized ImageLoader getSharedImageLoader(Context context) {
		if (sImageLoader == null)
			sImageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new BitmapCache());
		return sImageLoader;
	}
	


	public DrawVerticalAdapter(Context context, List<LotteryUserList> data) {
		this.context = context;

		layoutInflater = LayoutInflater.from(this.context);
		// All adapters share one request queue and bitmap cache for the row icons.
		mImageLoader = getSharedImageLoader(context);
		itemListView = new ItemListView();

		// A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null
		// list is kept by reference, not copied.
		if (data == null)
			data = new ArrayList<LotteryUserList>();

		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemListView = new ItemListView();
			// A row is only inflated when there is no recycled view; its holder is then stored as
			// the tag so later binds skip the findViewById lookups.
			convertView = layoutInflater.inflate(R.layout.lottery_item, null);

			itemListView.content = (TextView) convertView.findViewById(R.id.content);
			itemListView.button = (Button) convertView.findViewById(R.id.enter_btn);
			itemListView.lottery = (ImageView) convertView.findViewById(R.id.icon_lottery);
			

			convertView.setTag(itemListView);
		} else {
			// The itemListView field is overwritten on every call, so it only ever holds the
			// holder of the row currently being bound.
			itemListView = (ItemListView) convertView.getTag();
		}

		String content = "";
		if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyProfile() != null)
			content = data.get(position).getLotteryPolicyProfile().trim();
		
		
		// one extra line for every 15 characters
		int lines = content.length() / 15;
		// For example, 31 characters give 31 / 15 = 2, so the view is set to 3 lines; an empty
		// profile gets 1 line.
		itemListView.content.setLines(lines + 1);
		itemListView.content.setText(content);
		
		
		
		// The icon is made visible on every bind, so a recycled row always shows it.
		itemListView.lottery.setVisibility(View.VISIBLE);
		
		
		

		String lotteryIcon = "";
		if(data != null && data.get(position) != null && data.get(position).getLotteryIcon() != null)
			lotteryIcon = data.get(position).getLotteryIcon().trim();
		
		
		// When the entry has no icon, the URL passed here is "" and default_image_5 is the
		// placeholder resource.
		ImageUtils.setLoadImage(mImageLoader, lotteryIcon, itemListView.lottery, R.drawable.default_image_5);
		
		
		
		
		
		
		// The shared flag fields are reset first, so a null flag on this row cannot reuse the
		// value left by the previous row.
		enabledFlag = "";
		lotteryFlag = "";
		lotteryPolicyFlag = "";
		if(data != null && data.get(position) != null && data.get(position).getEnabledFlag() != null)
			enabledFlag = data.get(position).getEnabledFlag().trim();
		
		
		if(data != null && data.get(position) != null && data.get(position).getLotteryFlag() != null)
			lotteryFlag = data.get(position).getLotteryFlag().trim();
		
		
		if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyFlag() != null)
			lotteryPolicyFlag = data.get(position).getLotteryPolicyFlag().trim();
		
		
		
		// The policy flag acts as the button type, and all three arguments are non-null here,
		// which setLotteryButton relies on because it calls equals on them.
		setLotteryButton(context, itemListView.button, lotteryPolicyFlag, enabledFlag, lotteryFlag);
		
		
		// A new listener is set on each bind, so a recycled button reports this row's position and
		// not the position of the row it last showed.
		itemListView.button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onAdapterClickListener.onAdapterClick(null, view, position);

			}
		});
		


		return convertView;
	}

	public void setOnAdapterClickListener(
			OnAdapterClickListener onAdapterClickListener) {
		this.onAdapterClickListener = onAdapterClickListener;
	}


	/**
	 * Scratch fields written in getView just before setLotteryButton reads them. They carry no
	 * state between rows.
	 */
	private String enabledFlag = "";	//抽奖状态
	private String lotteryFlag = "";	//领取状态
	private String lotteryPolicyFlag = "";	//抽奖方式
	
	

	class ItemListView {

		public TextView content;
		public Button button;
		public ImageView lottery;

	}
	
	
	/**
	 * type "1" is a draw button and "2" a receive button. With enabledFlag "1", lotteryFlag "1"
	 * gives a disabled button with the _1 label, and any other lotteryFlag gives an enabled button
	 * on btn_background1. Any other enabledFlag gives a disabled button with the plain label. Any
	 * other type gives a disabled button with no label. Arguments must not be null; the flag fields
	 * start as "".
	 */
	private void setLotteryButton(Context context, Button button, String type, String enabledFlag, String lotteryFlag){
		if(type.equals("1")){
			if(enabledFlag.equals("1")){
				//抽奖
				if(lotteryFlag.equals("1")){
					//已抽奖
					button.setEnabled(false);
					button.setText(context.getString(R.string.LOTTORY_BOTTON_DRAW_1));
					button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
					button.setBackgroundResource(R.drawable.btn_background2);
					
				}
				else{
					//未抽奖
					button.setEnabled(true);
					button.setText(context.getString(R.string.LOTTORY_BOTTON_DRAW));
					button.setTextColor(context.getResources().getColor(R.color.background_color));
					button.setBackgroundResource(R.drawable.btn_background1);
				}
				
				
			}
			else{
				button.setEnabled(false);
				button.setText(context.getString(R.string.LOTTORY_BOTTON_DRAW));
				button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
				button.setBackgroundResource(R.drawable.btn_background2);
				
			}
			
			
		}else if(type.equals("2")){
			if(enabledFlag.equals("1")){
				//领取
				if(lotteryFlag.equals("1")){
					//已领取
					button.setEnabled(false);
					button.setText(context.getString(R.string.LOTTORY_BOTTON_RECEIVE_1));
					button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
					button.setBackgroundResource(R.drawable.btn_background2);
					
				}
				else{
					//未领取
					button.setEnabled(true);
					button.setText(context.getString(R.string.LOTTORY_BOTTON_RECEIVE));
					button.setTextColor(context.getResources().getColor(R.color.background_color));
					button.setBackgroundResource(R.drawable.btn_background1);
				}
				
				
			}
			else{
				button.setEnabled(false);
				button.setText(context.getString(R.string.LOTTORY_BOTTON_RECEIVE));
				button.setTextColor(context.getResources().getColor(R.color.black_backgroud_color));
				button.setBackgroundResource(R.drawable.btn_background2);
				
			}
			
			
		}else{
			// Only the enabled state and text change here, so a recycled button keeps the text
			// color and background from its previous row.
			button.setEnabled(false);
			button.setText("");
		}
	}

	
	private void setLotteryButtonTest(Context context, Button button, String type, String memberFlag, String receiveFlag){
		if(type.equals("1")){
			button.setEnabled(true);
			button.setText(context.getString(R.string.LOTTORY_BOTTON_DRAW));
			button.setTextColor(context.getResources().getColor(R.color.background_color));
			button.setBackgroundResource(R.drawable.btn_background1);
			
		}else if(type.equals("2")){
			button.setEnabled(true);
			button.setText(context.getString(R.string.LOTTORY_BOTTON_RECEIVE));
			button.setTextColor(context.getResources().getColor(R.color.background_color));
			button.setBackgroundResource(R.drawable.btn_background1);
			
			
		}
	}

	
}
