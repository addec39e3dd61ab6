/*
 * Lists infected apps with icon, app name and package name. Each row has an uninstall button that
 * opens the system uninstall screen for that package. Elements of the untyped list that are not
 * AppEntry show as blank rows with the button disabled.
 */
package com.org.wal.Antivirus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberia.mobileguard.module.virus.AppEntry;
import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 染毒应用列表：图标、应用名、包名，卸载按钮打开系统的卸载界面。
 */
class VirusAadapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Untyped list; each element is checked with instanceof when it is bound.
	 */
	private List data;
	private ItemListView itemListView = null;

	public VirusAadapter(Context context, List data) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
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
			convertView = layoutInflater.inflate(R.layout.virus_result_item, null);
			itemListView.imageView = (ImageView) convertView.findViewById(R.id.image);
			itemListView.title = (TextView) convertView.findViewById(R.id.title);
			itemListView.content = (TextView) convertView.findViewById(R.id.content);
			itemListView.button = (Button) convertView.findViewById(R.id.button);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		Object item = data.get(position);
		AppEntry entry = item instanceof AppEntry ? (AppEntry) item : null;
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
		if (entry != null && entry.softDrawable != null) {
			itemListView.imageView.setImageDrawable(entry.softDrawable);
		} else {
			itemListView.imageView.setImageResource(android.R.drawable.sym_def_app_icon);
		}

		final String uninstall = packageName;
		// An empty package name, which includes non-AppEntry elements, disables the button.
		itemListView.button.setEnabled(uninstall.length() > 0);
		// The listener is replaced on every bind, so a recycled row uninstalls the package it
		// currently shows.
		itemListView.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The package: URI names the app to remove, e.g. package:com.example.app.
				Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + uninstall));
				// NEW_TASK is required when the context used to start the activity is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
