/*
 * List adapter contract that adds a header view, a header count and an item count per header.
 */
package com.org.wal.Service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter{

    View getHeaderView(int position, View convertView, ViewGroup parent);

    int getNumHeaders();

    int getCountForHeader(int header);


}
