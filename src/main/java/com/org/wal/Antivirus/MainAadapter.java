/*
 * Feeds AppEntry rows (icon, app name, package name) to a list view. setData swaps the backing
 * list without notifying the view, so the caller must call notifyDataSetChanged afterwards for the
 * change to show.
 */
package com.org.wal.Antivirus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberia.mobileguard.module.virus.AppEntry;
import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描进度列表：每个已扫描的应用一行（图标、应用名、包名）。
 */
class MainAadapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<AppEntry> data;
	/**
	 * Holder of the row being bound; it is reassigned on every getView, so its value matters only
	 * during that call.
	 */
	private ItemListView itemListView = null;

	public MainAadapter(Context context, List<AppEntry> data) {
		this.layoutInflater = LayoutInflater.from(context);
		setData(data);
	}

	public void setData(List<AppEntry> data) {
		// Null becomes an empty list, so getCount and getItem never see null.
		this.data = data == null ? new ArrayList<AppEntry>() : data;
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
			itemListView = new ItemListView();
			// Inflated without a parent, so layout params declared on the row's root view are not
			// applied.
			convertView = layoutInflater.inflate(R.layout.virus_scan_item, null);
			itemListView.imageView = (ImageView) convertView.findViewById(R.id.image);
			itemListView.title = (TextView) convertView.findViewById(R.id.title);
			itemListView.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		// Null entries and null fields show as empty text; both shown strings are trimmed.
		AppEntry entry = data.get(position);
		String appname = "";
		String packageName = "";
		if (entry != null) {
			if (entry.appname != null) {
				appname = entry.appname.trim();
			}
			if (entry.packageName != null) {
				packageName = entry.packageName.trim();
			}
		}
		itemListView.title.setText(appname);
		itemListView.content.setText(packageName);
		// Rows without a drawable get the system default app icon, so a recycled row never keeps
		// another app's icon.
		if (entry != null && entry.softDrawable != null) {
			itemListView.imageView.setImageDrawable(entry.softDrawable);
		} else {
			itemListView.imageView.setImageResource(android.R.drawable.sym_def_app_icon);
		}
		return convertView;
	}

}
