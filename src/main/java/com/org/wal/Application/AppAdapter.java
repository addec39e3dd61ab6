/*
 * Supplies grid cells for a list of AppDownload entries: each cell shows an icon loaded from a
 * remote URL and the product name cut to five characters, and keeps its child views in an
 * ItemListView tag for reuse. The icon and the detail button of a cell both record that cell's
 * position and call S.mainHandler.handleMessage directly, so the request runs synchronously inside
 * the click.
 */
package com.org.wal.Application;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.CustomView.RemoteImageView_1;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.AppDownload;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

/**
 * Grid adapter for AppDownload rows. Tapping a row's icon or its detail button sets S.app_position
 * to that row and sends message APPLICATION_INFO to S.mainHandler.
 */
class AppAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private List<AppDownload> data;

	private ItemListView itemListView = null;

	private String url="";

	public AppAdapter(Context context, List<AppDownload> data) {

		layoutInflater = LayoutInflater.from(context);

		// A null list becomes an empty one, so getCount and getView can use data without null
		// checks.
		this.data = (data == null) ? new ArrayList<AppDownload>() : data;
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
		// The position doubles as the id, so ids follow list order rather than the entries
		// themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new cell is inflated and its three child views are looked up once and stored as the
		// tag. A recycled cell gets them back from the tag, so the code below rewrites the text,
		// the image and both listeners on every bind.
		if (convertView == null) {

			 itemListView = new ItemListView();

			convertView = layoutInflater.inflate(
					R.layout.simple_menu_item_3, null);

			itemListView.remoteImageView = (RemoteImageView_1) convertView
					.findViewById(R.id.image);

			itemListView.textView = (TextView) convertView
					.findViewById(R.id.tv_name);
			
			itemListView.button = (Button) convertView
					.findViewById(R.id.detail);
			
			convertView.setTag(itemListView);
		} else {
			itemListView =  (ItemListView) convertView.getTag();
		}
		
		if (data.get(position).getProductName() != null) {
			String appName=data.get(position).getProductName().trim();
			
			// Names longer than five characters are cut: "Calculator" becomes "Calcu..", while
			// "Maps" is shown unchanged.
			if(appName.length()>5)
			appName=appName.substring(0,5)+"..";
			
			itemListView.textView.setText(appName);
		} else {
			itemListView.textView.setText("");
		}

		url = "";
		if (data.get(position).getIcon() != null)
			url = data.get(position).getIcon().trim();

		// The placeholder is set first, replacing any icon left by the row this cell showed
		// before.
		itemListView.remoteImageView
				.setImageResource(R.drawable.default_image_2);
		
		if (!url.equals("") && url.indexOf("http://")!=-1) {
			itemListView.remoteImageView.setImageUrl(url);
		} else {
			itemListView.remoteImageView
					.setImageResource(R.drawable.default_image_2);
		}
		
		// Each bind sets new listeners that capture this call's position, so a recycled cell
		// reports its current row and not the one it was created for.
		itemListView.remoteImageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				S.app_Detail = null;
				S.app_position = position;
				Message msg = new Message();
				msg.what = InterfaceMark.APPLICATION_INFO;
				S.mainHandler.handleMessage(msg);
			}
		});
		
		itemListView.button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				S.app_Detail = null;
				S.app_position = position;
				Message msg = new Message();
				msg.what = InterfaceMark.APPLICATION_INFO;
				S.mainHandler.handleMessage(msg);
			}
		});

		return convertView;
	}

	class ViewHolder {
		RemoteImageView_1 imageView;
	}

}
