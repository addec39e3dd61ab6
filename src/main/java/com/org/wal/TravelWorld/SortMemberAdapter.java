/*
 * Lists countries already ordered by PinyinComparator. A row's section is the first character of
 * its sort letters. getView shows a letter header only on the first row of each section.
 * updateListView swaps in a filtered list and refreshes.
 */
package com.org.wal.TravelWorld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.RoamingCountry;

import java.util.List;

/**
 * 地区列表(已按首字母排序)：每组首字母的第一行上方显示该字母。
 */
public class SortMemberAdapter extends BaseAdapter implements SectionIndexer {

	private List<RoamingCountry> list;
	private final LayoutInflater inflater;

	public SortMemberAdapter(Context context, List<RoamingCountry> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/** 换成筛选后的列表 */
	public void updateListView(List<RoamingCountry> list) {
		// The given list itself is kept, not copied.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so both header branches below always set visibility.
			convertView = inflater.inflate(R.layout.sort_member_item, null);
		}
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		RoamingCountry country = list.get(position);
		// Example: rows A, A, B. Row 2's section 'B' is first found at 2, so the header shows. Row
		// 1's 'A' is first found at 0, so it is hidden. Each call scans from the top.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(country.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		title.setText(country.getCountryName());
		return convertView;
	}

	/** 该行首字母的字符值，如'A'为65、'#'为35 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/** 首字母为section的第一行，没有则为-1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Sort letters are uppercased before the character is compared with section.
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public Object[] getSections() {
		return null;
	}
}
