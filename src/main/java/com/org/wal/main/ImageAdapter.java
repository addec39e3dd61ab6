/*
 * Shows one image cell per entry in the first drawable-id array, and draws the cell at the
 * selected position with the matching id from the second array instead. SetFocus stores that
 * position and getView reads it on every call. Recycled cells are reused through a holder object
 * kept in the view's tag.
 */
package com.org.wal.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblatix.tiexin.R;

class ImageAdapter extends BaseAdapter {
	private int[] picIds1,picIds2;
	private Context mContext;
	private ItemView itemView = null;
	private LayoutInflater layoutInflater;
	/**
	 * Starts at 0, so the first cell uses its picIds2 image until SetFocus moves the selection.
	 */
	private int selectedPosition;
	public ImageAdapter(Context context, int[] ids1, int[] ids2) {
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		picIds1 = ids1;
		picIds2 = ids2;
	}

	@Override
	public int getCount() {
		// Only the first array is counted, so picIds2 must be at least as long for the selected
		// index to resolve.
		return picIds1.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void SetFocus(int position)
    {
		selectedPosition = position;
    }
	class ItemView {  
        ImageView image;  
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			itemView = new ItemView();
			convertView = layoutInflater.inflate(R.layout.simple_menu_item_1, null);
			itemView.image = (ImageView)convertView.findViewById(R.id.image) ;
			convertView.setTag(itemView);
		}else{
			itemView = (ItemView)convertView.getTag();
		}
		if (selectedPosition == position) {
			itemView.image.setBackgroundResource(picIds2[position]);
		} else {
		   itemView.image.setBackgroundResource(picIds1[position]);
		}
		
		return convertView;
	}

}
