/*
 * Binds a list of ModuleList entries to list rows: each row shows an icon, a label and a grey
 * overlay image. getView inflates func_menu_item_1 only when no recycled view is passed in, and
 * keeps the looked-up child views in an ItemListView stored as the view's tag. The icon comes from
 * one of three places: the default drawable, a bitmap already returned by S.getImage, or a request
 * to the Volley ImageLoader this adapter builds for itself. The fields itemListView, url and
 * bitmap are overwritten on every getView call and carry nothing from one row to the next.
 */
package com.org.wal.Find;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.Class.ModuleList;
import com.org.wal.ItemListView;
import com.org.wal.S;
import com.org.wal.volley.RequestQueue;
import com.org.wal.volley.toolbox.BitmapCache;
import com.org.wal.volley.toolbox.ImageLoader;
import com.org.wal.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

class FindMenuAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context = null;
	private ItemListView itemListView = null;
	private String url = "";// 应用图标URL
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	private List<ModuleList> data = null;
	private Bitmap bitmap = null;

	/**
	 * Each adapter builds its own request queue and ImageLoader backed by a BitmapCache. A null
	 * list is replaced by an empty one, so getCount returns 0 instead of failing.
	 */
	public FindMenuAdapter(Context context, List<ModuleList> data) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;

		mQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());

		// 传入的List为null时，使用一个新的空list
		if (data == null)
			this.data = new ArrayList<ModuleList>();
		else
			this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The id is the position itself, so an id changes whenever items are inserted or removed
	 * before that row.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled convertView already holds its ItemListView tag, so the findViewById lookups
		// run once per inflated row and not once per bind.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.func_menu_item_1,
					null);
			itemListView.layout = (RelativeLayout) convertView
					.findViewById(R.id.Layout);
			itemListView.fun_image = (ImageView) convertView
					.findViewById(R.id.image);
			itemListView.imageView3 = (ImageView) convertView
					.findViewById(R.id.image_respire);
			itemListView.imageView2 = (ImageView) convertView
					.findViewById(R.id.image_gray);
			itemListView.textView = (TextView) convertView
					.findViewById(R.id.text);
			itemListView.content = (TextView) convertView
					.findViewById(R.id.hint);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		// Reset on every call so that a row with a null icon gets the default image rather than
		// the previous row's address.
		url = "";
		if (data.get(position).getDisplayIcon() != null) {
			url = data.get(position).getDisplayIcon().trim();// 显示图片的地址 
		}
		
		if (url.equals("") || (url.indexOf("http://") == -1 && url.indexOf("https://") == -1)) {
			itemListView.fun_image.setImageResource(R.drawable.default_image_5);// 找不到图片的时候，显示默认的图片
		} else {
			// 从内存缓存中取得显示图片
			bitmap = S.getImage(url);
			// 如果内存中没有，则通过网络加载
			if (bitmap != null) {
				itemListView.fun_image.setImageBitmap(bitmap);
			} else {
				// The listener shows default_image_5 both while the request is pending and if it
				// fails.
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(
						itemListView.fun_image, url,
						R.drawable.default_image_5, R.drawable.default_image_5);
				mImageLoader.get(url, listener);
			}
		}

		if (data.get(position).getDisplayText() != null) {
			String name = data.get(position).getDisplayText().trim();// 名字
			itemListView.textView.setText(name);
		} else {
			itemListView.textView.setText("");
		}

		// The overlay is hidden only when the trimmed flag is exactly "1". For example, " 1 "
		// trims to "1" and hides it, while a null flag, "" or "0" leaves the overlay visible.
		String EnableFlag = "";
		if (data.get(position).getEnableFlag() != null) {
			EnableFlag = data.get(position).getEnableFlag().trim();// 此model是否启用
		}

		if (EnableFlag != null && EnableFlag.equals("1")) {
			itemListView.imageView2.setVisibility(View.GONE);
		} else {
			itemListView.imageView2.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
