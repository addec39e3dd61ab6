/*
 * Adapts a list of MenuInfo entries so that each cell is just an ImageView showing the entry's
 * imgsrc resource.
 */
package com.org.wal.Home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.org.wal.libs.entity.MenuInfo;

import java.util.List;

/**
 * 分享菜单(旧首页), 每项一个图标
 */
public class ShareMenuAdapter extends BaseAdapter {
	private Context context;
	private List<MenuInfo> list;

	public ShareMenuAdapter(Context context, List<MenuInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return list == null ? 0 : list.size();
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
		// A recycled view is reused only when it is already an ImageView; otherwise a fresh one is
		// made.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		image.setImageResource(list.get(position).imgsrc);
		return image;
	}
}
