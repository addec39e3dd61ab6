/*
 * Adapter that shows each PreparidTariff as a tariff_item_1 row with four text fields: roaming
 * area, other number, type and charge standard. A null list is replaced by an empty one, so
 * getCount returns 0 instead of failing. getView reuses recycled rows through a ViewHolder kept as
 * the view's tag, and trims each field, showing an empty string for null.
 */
package com.org.wal.TravelWorld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.PreparidTariff;

import java.util.ArrayList;
import java.util.List;

//**********************************************************************************************************************************************************
//适配器**************************************************************************************************************************************************
class PreparidTariffAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PreparidTariff> list;

	public PreparidTariffAdapter(Context context, List<PreparidTariff> list) {
		this.list = list == null ? new ArrayList<PreparidTariff>() : list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		// The row id is simply the position, so it follows the row's place in the list, not the
		// tariff itself.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only newly inflated rows look up their four TextViews; recycled rows take them back from
		// the tag set below, which avoids repeated findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.tariff_item_1, null);

			viewHolder.roamingArea = (TextView) convertView.findViewById(R.id.roamingArea);
			viewHolder.otherNumber = (TextView) convertView.findViewById(R.id.otherNumber);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.chargeStandard = (TextView) convertView.findViewById(R.id.chargeStandard);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String roamingArea = "";
		if (this.list.get(position).getRoamingArea() != null) {
			roamingArea = this.list.get(position).getRoamingArea().trim();
		}
		viewHolder.roamingArea.setText(roamingArea);

		String otherNumber = "";
		if (this.list.get(position).getOtherNumber() != null) {
			otherNumber = this.list.get(position).getOtherNumber().trim();
		}
		viewHolder.otherNumber.setText(otherNumber);

		String type = "";
		if (this.list.get(position).getType() != null) {
			type = this.list.get(position).getType().trim();
		}
		viewHolder.type.setText(type);

		String chargeStandard = "";
		if (this.list.get(position).getChargeStandard() != null) {
			chargeStandard = this.list.get(position).getChargeStandard().trim();
		}
		viewHolder.chargeStandard.setText(chargeStandard);

		return convertView;
	}

	/**
	 * Caches one row's four TextViews; being static, it holds no reference to the adapter.
	 */
	public static class ViewHolder {
		public TextView roamingArea;
		public TextView otherNumber;
		public TextView type;
		public TextView chargeStandard;
	}
}
