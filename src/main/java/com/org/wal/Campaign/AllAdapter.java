/*
 * Adapter for the promotion list. Each row shows a large banner, a small icon, a title and an
 * enter button, and row views are reused through an ItemListView holder kept as the view tag.
 * Images with usable http or https URLs are handed to ImageLoader together with the adapter and
 * holder; others get fixed drawables. The enter button stores the row's id in
 * All_Activities_Info_Activity.promotionInfoId and asks S.mainHandler to open that detail screen.
 */
package com.org.wal.Campaign;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.Activities;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

//活动信息列表适配器
class AllAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Holds the holder of the row bound most recently; every getView call reassigns it, so it is
	 * only meaningful within one call.
	 */
	private ItemListView itemListView = null;
	private ImageLoader mImageLoader;
	private List<Activities> data;

	public AllAdapter(Context context,List<Activities> data2) {
		this.layoutInflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(); 
		  
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if(data2 == null){
			data2 = new ArrayList<Activities>();
		}
		this.data = data2;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemListView = new ItemListView(); // 下面为适配器基础内容
			convertView = layoutInflater.inflate(R.layout.act_menu_item_1,null);
			itemListView.act_image_1 = (ImageView) convertView.findViewById(R.id.image_1);
			itemListView.act_image_2 = (ImageView) convertView.findViewById(R.id.image_2);
			itemListView.textView = (TextView) convertView.findViewById(R.id.title);
			itemListView.button = (Button) convertView.findViewById(R.id.enter_btn);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}
		
		String bigurl = "";
		if(data.get(position).getBannerBig() != null){
			bigurl = data.get(position).getBannerBig().trim();
		}

		if(bigurl.equals("") || (bigurl.indexOf("http://") == -1 && bigurl.indexOf("https://") == -1)){
			itemListView.act_image_1.setImageResource(R.drawable.advertisement);
		}
		else{
			mImageLoader.loadImage_act_1(bigurl,this,itemListView);
		}
		
		String url = "";
		if(data.get(position).getIcon() != null){
			url = data.get(position).getIcon().trim();
		}
		
		if(url.equals("") || (url.indexOf("http://") == -1 && url.indexOf("https://") == -1))
			itemListView.act_image_2.setImageResource(R.drawable.default_image_5);
		else
			mImageLoader.loadImage_act_2(url,this,itemListView);
		
		if(data.get(position).getTitle() != null){
			String title = data.get(position).getTitle().trim();
			itemListView.textView.setText(title);
		} else {
			itemListView.textView.setText("");
		}
		
		// The listener is set on every bind, so a recycled row always acts on its current position
		// and not on the one it was first built for.
		itemListView.button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String promotionInfoId = "";
				if(data != null && data.get(position) != null && data.get(position).getPromotionInfoId() != null){
					promotionInfoId = data.get(position).getPromotionInfoId().trim();
				}
				
				// Rows without an id do nothing on click.
				if (!TextUtils.isEmpty(promotionInfoId)) {
					All_Activities_Info_Activity.promotionInfoId = promotionInfoId;
					Message msg = new Message();
					msg.what = InterfaceMark.All_ACTIVITIES_INFO;
					S.mainHandler.handleMessage(msg);
				}
			}
		});
		return convertView;
	}
}
