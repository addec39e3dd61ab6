/*
 * Builds tariff rows from TariffInfomation entries using a single layout, tariff_item_2, with
 * country or region, charge and type columns. A new row is inflated once and its views cached in a
 * ViewHolder tag, which recycled rows reuse; each field is then shown trimmed, or as an empty
 * string when null.
 */
package com.org.wal.TravelWorld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.TariffInfomation;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费标准查询Adapter 
 */
class TariffInfomationAdapter extends BaseAdapter {
	private List<TariffInfomation> list;
	private LayoutInflater inflater;

	public TariffInfomationAdapter(Context context, List<TariffInfomation> dataList) {
   		// A null list becomes an empty one so getCount returns 0; otherwise the given list is kept
   		// by reference.
   		this.list = (dataList==null) ? new ArrayList<TariffInfomation>() : dataList ;
   		inflater = LayoutInflater.from(context);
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
		ViewHolder viewHolder;
		String countryOrRegin ="";
	    String tariffCharges ="";
	    String tariffType ="";

		
	
		
		// Every row uses the same layout, so a recycled view's tag is always a holder of this
		// class.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tariff_item_2, null);
			viewHolder.countryOrRegin = (TextView)convertView.findViewById(R.id.countryOrRegin); 
			viewHolder.tariffCharges = (TextView)convertView.findViewById(R.id.tariffCharges); 
			viewHolder.tariffType = (TextView)convertView.findViewById(R.id.tariffType); 
	
			convertView.setTag(viewHolder);
		} else {
			viewHolder  = (ViewHolder) convertView.getTag();
		}
		
		// The locals start empty per call, so a null field blanks the text view; "  Asia " is
		// shown as "Asia".
		if(list.get(position).getCountryOrRegin()!=null){
			countryOrRegin = list.get(position).getCountryOrRegin().trim();
		}
		viewHolder.countryOrRegin.setText(countryOrRegin);
		
		if(list.get(position).getTariffCharges()!=null){
			tariffCharges = list.get(position).getTariffCharges().trim();
		}
		viewHolder.tariffCharges.setText(tariffCharges);
		
		if(list.get(position).getTariffType()!=null){
			tariffType = list.get(position).getTariffType().trim();
		}
		viewHolder.tariffType.setText(tariffType);

		return convertView;
	}
	
	/**
	 * Holds the three text views looked up once per inflated row.
	 */
	public static class ViewHolder {
		public TextView countryOrRegin;
		public TextView tariffCharges;
		public TextView tariffType;
	}
}
