/*
 * Binds Activities entries to rows of simple_menu_item_2, each with an icon, a title, content
 * limited to two lines, a popular marker and an enter button. getView reuses rows through the
 * ItemListView holder in the row tag. It passes http(s) icon URLs to com.org.wal.ImageLoader
 * together with the adapter and the holder, and shows default_image for anything else. Each button
 * press clears S.act_Detail, stores the row position in S.act_position, and calls
 * S.mainHandler.handleMessage with what 22200.
 */
package com.org.wal.Home;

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
import com.org.wal.Class.Activities;
import com.org.wal.ImageLoader;
import com.org.wal.ItemListView;
import com.org.wal.S;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView Adapter
 * 
 */
class MyAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ImageLoader mImageLoader;
	private ItemListView itemListView = null;
	private String url = "";

	private List<Activities> data;

	public MyAdapter(Context context, List<Activities> data) {
		layoutInflater = LayoutInflater.from(context);

		// A null list becomes an empty one so getCount returns 0.
		if (data == null) {
			data = new ArrayList<Activities>();
		}
		mImageLoader = new ImageLoader();// HTTP
		this.data = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.simple_menu_item_2,
					null);
			itemListView.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			itemListView.view=(View) convertView.findViewById(R.id.re_img);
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

		url = "";
		if (data.get(position).getIcon() != null) {
			url = data.get(position).getIcon().trim();
		}
		if (url.equals("") == false && (url.indexOf("http://") != -1 || url.indexOf("https://") != -1)) {
			mImageLoader.loadImage(url, this, itemListView);
		} else {
			itemListView.imageView.setImageResource(R.drawable.default_image);
		}

		if (data.get(position).getTitle() != null) {
			String name = data.get(position).getTitle().trim();
			itemListView.textView.setText(name);
		} else {
			itemListView.textView.setText("");
		}

		if (data.get(position).getContent() != null) {
			String content = data.get(position).getContent().trim();
			itemListView.content.setText(content);
			// Two lines with an END ellipsis, so longer content is cut and ends in an ellipsis.
			itemListView.content.setLines(2);
			itemListView.content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}

		String Flag = "";
		if (data.get(position).getPopularFlag() != null) {
			Flag = data.get(position).getPopularFlag().trim();
		}
		// The re_img marker shows only when the trimmed popular flag is exactly "1"; null or any
		// other value hides it.
		if (Flag.equals("1")) {
			itemListView.view.setVisibility(View.VISIBLE);
		}else {
			itemListView.view.setVisibility(View.GONE);
		}
		// The listener is set again on every bind so its captured position matches the item now in
		// this row.
		itemListView.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				S.act_Detail=null;
				S.act_position=position;
				Message msg = new Message();
				msg.what = 22200;
				// handleMessage is invoked directly on the calling thread rather than sent, so the
				// main handler runs synchronously inside the click.
				S.mainHandler.handleMessage(msg);
			}
		});
		return convertView;
	}

}
