/*
 * Adapter over the given menu list that fills each row with the item's image and title, reusing
 * recycled rows.
 */
package com.org.wal.WorldCup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.MenuInfo;

import java.util.List;

/**
 * 世界杯右上角订购菜单的项：图标与名称，隐藏的项不显示内容。
 */
class OrderMenuAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<MenuInfo> list;

	public OrderMenuAdapter(Context context, List<MenuInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is passed in.
			convertView = inflater.inflate(R.layout.func_menu_item, null);
		}
		MenuInfo info = list.get(position);
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(info.imgsrc);
		((TextView) convertView.findViewById(R.id.text)).setText(info.title);
		// INVISIBLE keeps a hidden item's space, so the other items keep their positions.
		// Visibility is set on every call because recycled rows carry their old state.
		convertView.setVisibility(info.ishide ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
