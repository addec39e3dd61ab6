/*
 * List adapter contract that maps each position to a header id and supplies that header's view.
 */
package com.org.wal.Service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);

}
