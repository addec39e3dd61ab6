/*
 * Adapts a list of Item key/value pairs to rows of two text views, one row per item.
 */
package com.google.zxing.client.android.result;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片解析结果：每行一个字段名和它的值。
 */
public class MyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Item> list;

	public MyAdapter(Activity activity, List<Item> list) {
		this.inflater = LayoutInflater.from(activity);
		// A null list becomes an empty one so getCount never throws. A given list is kept by
		// reference, so its changes show after notifyDataSetChanged.
		this.list = list == null ? new ArrayList<Item>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows carry their two TextViews in the tag, so findViewById runs once per row
		// view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.result_item, parent, false);
			holder = new ViewHolder();
			holder.key = (TextView) convertView.findViewById(R.id.title);
			holder.value = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Null items, keys or values show as empty text; only the value is trimmed.
		Item item = list.get(position);
		String key = "";
		String value = "";
		if (item != null) {
			if (item.getKey() != null) {
				key = item.getKey();
			}
			if (item.getValue() != null) {
				value = item.getValue().trim();
			}
		}
		holder.key.setText(key);
		holder.value.setText(value);
		return convertView;
	}

	static class ViewHolder {
		TextView key;
		TextView value;
	}
}
