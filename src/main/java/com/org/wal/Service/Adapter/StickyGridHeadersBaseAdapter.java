package com.org.wal.Service.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Sections are described explicitly: a count of sections, the item count of each, and one header
 * view for each section index.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

	/**
	 * @param section the section
	 * @return the number of items in the section
	 */
	public int getCountForHeader(int section);

	/**
	 * @return the total number of sections
	 */
	public int getNumHeaders();

	/**
	 * @param position the section 
	 * @param convertView The old view to reuse, if possible.
	 * @param parent The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

}
