/*
 * Binds a list of order results to a grid or list, showing only the icon of each entry. Entries
 * are capped at the first two. Each icon is fetched through a Volley image loader that this
 * adapter builds for itself, with a default image passed in for entries that have no usable URL.
 * Row views are reused through a holder kept in each view's tag.
 */
package com.org.wal.Service.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.OrderResultInfos;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;
import com.org.wal.libs.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class VasAlsoSubsAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ImageLoader mImageLoader;
	/**
	 * Points at the holder of whichever row getView last bound; it is replaced on every call.
	 */
	private ItemListView itemListView = null;
	private List<OrderResultInfos> data;

	public VasAlsoSubsAdapter(Activity avtivty, List<OrderResultInfos> data) {
		layoutInflater = LayoutInflater.from(avtivty);
		mImageLoader = new ImageLoader(Volley.newRequestQueue(avtivty),
				new BitmapCache());
		// A null list becomes an empty one, so the other methods can index data without a null
		// check.
		this.data = data == null ? new ArrayList<OrderResultInfos>() : data;
	}

	@Override
	public int getCount() {
		int number = 0;
		if (data != null) {
			// At most two entries are shown: a list of 5 gives 2, a list of 1 gives 1, an empty
			// list gives 0.
			if (data.size() > 2) {
				number = 2;
			} else {
				number = data.size();
			}
		}
		return number;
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
		// Only fresh views are inflated and have their image view looked up; recycled views get
		// their holder back from the tag set here.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.list_item, null);
			itemListView.service_image_1 = (ImageView) convertView
					.findViewById(R.id.service_image_1);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		String IconRec = "";
		// A null icon field is passed on as an empty string rather than null, along with the
		// default image.
		if (data != null && data.get(position).getIconRec() != null)
			IconRec = data.get(position).getIconRec().trim();
		ImageUtils.setLoadImage(mImageLoader, IconRec,
				itemListView.service_image_1, R.drawable.default_image_5);
		return convertView;
	}

}
