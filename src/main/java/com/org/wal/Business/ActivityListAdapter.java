package com.org.wal.Business;

import android.content.Context;
import android.content.Intent;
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
import com.org.wal.libs.entity.BusinessHallPromotionList;

import java.util.ArrayList;
import java.util.List;

class ActivityListAdapter extends BaseAdapter {

	// 填充数据的list
	private List<BusinessHallPromotionList> data;
	// 上下文
	private Context mContext;
	private LayoutInflater layoutInflater;
	private ItemListView itemListView = null;
	private ImageLoader mImageLoader;
	private String url ="";

	/**
	 * 初始化Adapter传入填充的数据列表及上下文
	 * 
	 * @param context
	 * @param data
	 */
	public ActivityListAdapter(Context context,
			List<BusinessHallPromotionList> data) {
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader();
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.data = data == null ? new ArrayList<BusinessHallPromotionList>()
				: data;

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
		// The row position doubles as the id, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflation and view lookup happen only when no recycled row is passed in; a recycled row
		// brings its holder back through its tag.
		if (convertView == null) {
			itemListView = new ItemListView();
			// 加载列表项布局
			convertView = layoutInflater
					.inflate(R.layout.simple_menu_item_2, null);
			itemListView.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			itemListView.textView = (TextView) convertView
					.findViewById(R.id.title);
			itemListView.content = (TextView) convertView
					.findViewById(R.id.content);
			itemListView.button = (Button) convertView
					.findViewById(R.id.enter_btn);
			convertView.setTag(itemListView);

		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		// 更新数据
		if (data.get(position).getTitle() != null) {
			String name = data.get(position).getTitle().trim();
			itemListView.textView.setText(name);
		} else {
			itemListView.textView.setText("");
		}

		if (data.get(position).getContent() != null) {
			String content = data.get(position).getContent().trim();
			itemListView.content.setText(content);
			itemListView.content.setLines(2);

		} else {
			itemListView.content.setText("");
		}

		// The shared url field is reset on every bind so one row's icon address cannot carry over
		// to the next row.
		url = "";
		if (data.get(position).getIcon() != null) {
			url = data.get(position).getIcon().trim();
		}
		
		if(!url.equals("")&&url.indexOf("http://")!=-1){
			mImageLoader.loadImage(url, this, itemListView);
		}else{
			itemListView.imageView.setImageResource(R.drawable.default_image_5);
		}
		
		// A new listener is set on each bind so a recycled button opens the entry at its current
		// position.
		itemListView.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String hallPromotionId ="";
				
				if (null != data && null != data.get(position) && null != data.get(position).getHallPromotionId()
						){
					 hallPromotionId = data.get(position).getHallPromotionId().trim();
				}
				
				// The id, or "" when missing, goes through a static field rather than an Intent
				// extra, and it is set before the activity starts.
				Business_Info_Activity.hallPromotionId = hallPromotionId;
				Intent i = new Intent(mContext,Business_Info_Activity.class);
				mContext.startActivity(i);
			}
		});
		return convertView;
	}


	
}
