/*
 * Feeds the R.array.awards_tip strings, loaded once in the constructor, into a list, one inflated
 * lottery_awards_tip_item row per string with its content TextView set.
 */
package com.org.wal.Lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatix.tiexin.R;

/**
 * 奖项说明(Lottery_Draw_Activity的awards_tip)：每格一条，取自R.array.awards_tip。
 */
public class AwardsTipAdapter extends BaseAdapter {
	private String[] data;
	private LayoutInflater layoutInflater;

	public AwardsTipAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		data = context.getResources().getStringArray(R.array.awards_tip);
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is offered; a recycled row just gets new
		// text.
		if (convertView == null) {
			// Inflating without a parent means the inflater does not apply the row root's XML
			// layout parameters.
			convertView = layoutInflater.inflate(R.layout.lottery_awards_tip_item, null);
		}
		((TextView) convertView.findViewById(R.id.content)).setText(data[position]);
		return convertView;
	}
}
