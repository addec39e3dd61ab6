/*
 * Adapts a list of VasList entries to a grid with sticky section headers. Each cell shows the
 * entry's icon, loaded through a Volley ImageLoader backed by a BitmapCache, plus its trimmed name
 * and two fixed resource strings. Each header shows the entry's type name, and getHeaderId
 * supplies the section key. Cell and header views are recycled through holder objects kept in the
 * view tags.
 */
package com.org.wal.Service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.Service.Adapter.StickyGridHeadersSimpleAdapter;
import com.org.wal.libs.entity.VasList;
import com.org.wal.libs.network.volley.RequestQueue;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;
import com.org.wal.libs.tools.ImageUtils;

import java.util.List;

public class Hot extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	/**
	 * Held by reference, not copied; every position indexes this list directly for items, header
	 * text and header ids, so its order decides the layout.
	 */
	private List<VasList> hasHeaderIdList;
	
	private LayoutInflater mInflater;
	private Context context;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	private Bitmap bitmap;
	public Hot(Context context, List<VasList> hasHeaderIdList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.hasHeaderIdList = hasHeaderIdList;
		
		// One request queue and one bitmap cache exist per adapter instance, and every cell's
		// image load goes through the shared mImageLoader.
		mQueue = Volley.newRequestQueue(context);
		mImageLoader=new ImageLoader(mQueue, new BitmapCache());
	}

	@Override
	public int getCount() {
		return hasHeaderIdList.size();
	}

	@Override
	public Object getItem(int position) {
		return hasHeaderIdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mViewHolder;
		// A null convertView means nothing can be recycled, so the cell is inflated and its child
		// lookups are cached in a ViewHolder stored as the tag; recycled cells reuse that tag and
		// skip findViewById.
		if (convertView == null) {
			mViewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.grid_item, parent, false);
			mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.service_image_1);
			mViewHolder.service_name_1 = (TextView) convertView.findViewById(R.id.service_name_1);
			mViewHolder.service_type_1 = (TextView) convertView.findViewById(R.id.service_type_1);
			mViewHolder.service_type_2 = (TextView) convertView.findViewById(R.id.service_type_2);
			convertView.setTag(mViewHolder);

		} else {

			mViewHolder = (ViewHolder) convertView.getTag();

		}

		// Starts as an empty string so a null icon still reaches setLoadImage as a non-null URL,
		// with default_image_5 given as the fallback drawable.
		String url = "";

		if (hasHeaderIdList.get(position).getIcon() != null)
			url = hasHeaderIdList.get(position).getIcon().trim();
		ImageUtils.setLoadImage(mImageLoader, url,
				mViewHolder.mImageView, R.drawable.default_image_5);
		if (hasHeaderIdList.get(position).getVasName() != null) {
			String name = hasHeaderIdList.get(position).getVasName().trim();
			mViewHolder.service_name_1.setText(name);
		} else {
			// A recycled cell would otherwise keep the previous entry's name.
			mViewHolder.service_name_1.setText("");
		}
		// Both secondary lines come from fixed resources, so every cell shows the same text here.
		mViewHolder.service_type_1.setText(context.getResources().getString(R.string.UNICOM_SERVICE_DESCRIBE));
		mViewHolder.service_type_2.setText(context.getResources().getString(R.string.UNICOM_SERVICE_PRICE));
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder mHeaderHolder;
		if (convertView == null) {
			mHeaderHolder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.service_header, parent,
					false);
			mHeaderHolder.mTextView = (TextView) convertView
					.findViewById(R.id.title);
			convertView.setTag(mHeaderHolder);
		} else {
			mHeaderHolder = (HeaderViewHolder) convertView.getTag();
		}
		// The header is bound from the entry at the given position.
		mHeaderHolder.mTextView.setText(hasHeaderIdList.get(position).getVasTypeName());

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The entry's type becomes the header id; the sticky-header grid uses this id as the
		// section key, so entries with equal types belong to one section.
		return Long.valueOf(hasHeaderIdList.get(position).getType());
	}


	public static class HeaderViewHolder {
		public TextView mTextView;
	}

	public static class ViewHolder {
		public ImageView mImageView;
		public TextView service_name_1;
		public TextView service_type_1;
		public TextView service_type_2;
	}

}
