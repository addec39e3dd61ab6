package com.org.wal.Service.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Items are grouped by header id, so the header id returned for each item position decides which
 * section that item belongs to.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	/**
	 * @param position The position of the header
	 * @return the id of the section header
	 */
	public long getHeaderId(int position);

	/**
	 * @param position The position of the item.
	 * @param convertView The old view to reuse, if possible.
	 * @param parent The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

}
