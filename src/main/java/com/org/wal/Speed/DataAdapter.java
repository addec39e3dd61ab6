/*
 * Binds a list of TestData records to list rows, each row showing a network-type icon and the
 * record's download, upload and time strings. getView inflates the row layout only when the list
 * offers no recycled view. It caches the row's four child views in an ItemListView stored as the
 * view's tag, and on reuse reads them back from that tag, so findViewById runs once per row view
 * rather than once per bind.
 */
package com.org.wal.Speed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;

import java.util.ArrayList;
import java.util.List;

class DataAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<TestData> data;
	/**
	 * Holder for the row currently being bound; each getView call overwrites it, so it is only
	 * meaningful inside that call.
	 */
	private ItemListView itemListView = null;

	public DataAdapter(Context pContext, List<TestData> pData) {
		layoutInflater = LayoutInflater.from(pContext);
		// A null list is replaced by an empty one so getCount returns 0 instead of failing; a
		// non-null list is kept as the backing list itself.
		if (pData == null)
			data = new ArrayList<TestData>();
		else
			data = pData;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// Ids are simply positions, so an id stays with a row slot rather than with a record if
		// the list is reordered.
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				itemListView = new ItemListView();
				// 获得view界面
				convertView = layoutInflater.inflate(
						R.layout.simple_menu_item_11, null);
				// 获得界面上的控件
				itemListView.image = (ImageView) convertView
						.findViewById(R.id.image);
				itemListView.download = (TextView) convertView
						.findViewById(R.id.download);
				itemListView.upload = (TextView) convertView
						.findViewById(R.id.upload);
				itemListView.time = (TextView) convertView
						.findViewById(R.id.time);
				convertView.setTag(itemListView);
			} else {
				itemListView = (ItemListView) convertView.getTag();

			}

			
			String strNettype = "";
			if (data.get(position).getNetType() != null) {
				strNettype = data.get(position).getNetType().trim();
			}
			// Only a trimmed value of exactly WIFI gets the wifi icon; null, empty or any other
			// string, including lowercase wifi, gets the other icon.
			if (strNettype.equals("WIFI")) {
				itemListView.image.setImageResource(R.drawable.wifi);
				
			} else {
				itemListView.image.setImageResource(R.drawable.g3_image_2);
			}

			if (data.get(position).getDownload() != null) {
				String strDownload = data.get(position).getDownload().trim();
				itemListView.download.setText(strDownload);
			} else {
				// Clearing the text is needed because a recycled row would otherwise keep the
				// value of the record it showed before.
				itemListView.download.setText("");
			}
			if (data.get(position).getUpload() != null) {
				String strUpload = data.get(position).getUpload().trim();
				itemListView.upload.setText(strUpload);
			} else {
				itemListView.upload.setText("");
			}

			if (data.get(position).getTime() != null) {
				String strTime = data.get(position).getTime().trim();
				itemListView.time.setText(strTime);
			} else {
				itemListView.time.setText("");
			}

		return convertView;
	}

	// 当前在listview的item中的控件对应的实体
	class ItemListView {
		ImageView image;
		TextView download;
		TextView upload;
		TextView time;
	}
}
