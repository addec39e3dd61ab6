/*
 * Lays out services two per row: row n shows entries 2n and 2n+1 of the list, each with an icon, a
 * name, fixed description and price labels, and a button. Icons go through the library image
 * loader, which is handed this adapter and the row's holder. A button press stores the service id
 * in static fields on other classes and hands the SERVICE_INFO message straight to the main
 * handler. An odd-sized list leaves the last row with its second slot hidden.
 */
package com.org.wal.Service.Adapter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.Service.Service_Info_Activity;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.VasRelaList;
import com.org.wal.main.S;
import com.org.wal.main.Wal_ButlerActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

public class VasRelaAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ImageLoader mImageLoader;
	private Activity avtivty;
	private BigDecimal number;
	/**
	 * Points at the holder of whichever row getView last bound; it is replaced on every call.
	 */
	private ItemListView itemListView = null;
	private List<VasRelaList> data;
	/**
	 * These hold the icon URLs of the row being bound and are reset at the start of each slot, so
	 * a recycled row never keeps a URL from earlier.
	 */
	private String url1 = "", url2 = "";

	public VasRelaAdapter(Activity avtivty, List<VasRelaList> data) {
		this.avtivty = avtivty;
		layoutInflater = LayoutInflater.from(avtivty);
		mImageLoader = new ImageLoader();
		this.data = data == null ? new ArrayList<VasRelaList>() : data;
	}
	@Override
	public int getCount() {
		// Row count is half the list size rounded half up: 5 entries give 2.5, then 3 rows; 4 give
		// 2; 0 give 0.
		number = new BigDecimal(data.size() / 2.00 + "").setScale(0, BigDecimal.ROUND_HALF_UP);
		return number.intValue();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// One inflated view holds both slots; the lookups run only on inflation, and recycled
		// views get their holder back from the tag.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.list_item, null);
			itemListView.RelativeLayout_1 = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_1);
			itemListView.RelativeLayout_2 = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_2);
			itemListView.service_image_1 = (ImageView) convertView.findViewById(R.id.service_image_1);
			itemListView.service_image_2 = (ImageView) convertView.findViewById(R.id.service_image_2);
			itemListView.service_name_1 = (TextView) convertView.findViewById(R.id.service_name_1);
			itemListView.service_name_2 = (TextView) convertView.findViewById(R.id.service_name_2);
			itemListView.service_type_1 = (TextView) convertView.findViewById(R.id.service_type_1);
			itemListView.service_type_2 = (TextView) convertView.findViewById(R.id.service_type_2);
			itemListView.service_type_3 = (TextView) convertView.findViewById(R.id.service_type_3);
			itemListView.service_type_4 = (TextView) convertView.findViewById(R.id.service_type_4);
			itemListView.service_1 = (Button) convertView.findViewById(R.id.service_1);
			itemListView.service_2 = (Button) convertView.findViewById(R.id.service_2);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}
		url1 = "";
		// Row 1, for example, reads entries 2 and 3; the bound check keeps the second slot of the
		// last row of an odd list from reading past the end.
		if(position*2<data.size() && data.get(position*2).getIcon() !=null)
			url1 = data.get(position*2).getIcon().trim();
		if (!url1.equals("") && url1.indexOf("http://") !=-1)
			mImageLoader.loadImage_Service_1(url1,this,itemListView);
		else
			itemListView.service_image_1.setImageResource(R.drawable.default_image_5);
		url2 = "";
		if(position*2+1<data.size() && data.get(position*2+1).getIcon() !=null)
			url2 = data.get(position*2+1).getIcon().trim();
		if (!url2.equals("") && url2.indexOf("http://") !=-1)
			mImageLoader.loadImage_Service_2(url2,this,itemListView);
		else
			itemListView.service_image_2.setImageResource(R.drawable.default_image_5);
		if(position*2<data.size()&&data.get(position*2).getVasName() !=null){
			String name = data.get(position*2).getVasName().trim();
			itemListView.service_name_1.setText(name);
		}else{
			itemListView.service_name_1.setText("");
		}
		// The second slot is shown again whenever its entry exists, because a recycled view may
		// have been hidden while it was the short last row.
		if(position*2+1<data.size()){
			itemListView.RelativeLayout_2.setVisibility(View.VISIBLE);
			if(data.get(position*2+1).getVasName() !=null){
				String name = data.get(position*2+1).getVasName().trim();
				itemListView.service_name_2.setText(name);
			}else{
				itemListView.service_name_2.setText("");
			}
		}else{
			itemListView.RelativeLayout_2.setVisibility(View.GONE);
		}
		// These four labels are the same on every row and come from string resources.
		itemListView.service_type_1.setText(avtivty.getResources().getString(R.string.UNICOM_SERVICE_DESCRIBE));
		itemListView.service_type_2.setText(avtivty.getResources().getString(R.string.UNICOM_SERVICE_PRICE));
		itemListView.service_type_3.setText(avtivty.getResources().getString(R.string.UNICOM_SERVICE_DESCRIBE));
		itemListView.service_type_4.setText(avtivty.getResources().getString(R.string.UNICOM_SERVICE_PRICE));
		// The listener captures this row's position, so a recycled view gets a new listener on
		// each bind and stale positions are not kept.
		itemListView.service_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String vasId = "";
				if(data != null && data.get(position*2) != null && data.get(position*2).getVasId() !=null)
					vasId = data.get(position*2).getVasId().trim();
				// An empty or missing id does nothing. Otherwise the id is stored in static fields
				// and message SERVICE_INFO is handled.
				if(!TextUtils.isEmpty(vasId)){
					Service_Info_Activity.vasId=vasId;
					Wal_ButlerActivity.SERVICE_INFO="1";
					Message msg = new Message();
					msg.what = InterfaceMark.SERVICE_INFO;
					// Calling handleMessage directly runs the handler's code at once on the click
					// thread instead of queueing the message.
					S.mainHandler.handleMessage(msg);
				}
			}
		});
		itemListView.service_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String vasId = "";
				if(data != null && data.get(position*2+1) != null && data.get(position*2+1).getVasId() !=null)
					vasId = data.get(position*2+1).getVasId().trim();
				// Same flow as the first button, but it uses the odd entry, 2n+1, of the row.
				if(!TextUtils.isEmpty(vasId)){
					Service_Info_Activity.vasId=vasId;
					Wal_ButlerActivity.SERVICE_INFO="1";
					Message msg = new Message();
					msg.what = InterfaceMark.SERVICE_INFO;
					S.mainHandler.handleMessage(msg);
				}
			}
		});
		return convertView;
	}


}
