/*
 * Builds the rows of a tariff list from TariffInfos entries, choosing one of three row layouts
 * from the shared S.TARIFF_TYPE_2 and S.TARIFF_AREA values. getView inflates the chosen layout
 * only for a new row and stores a ViewHolder as the row's tag; recycled rows reuse that holder.
 * Each text field is then filled from the entry, with a null value shown as an empty string and
 * any other value trimmed. Because the layout is picked per call from shared state, both S values
 * must stay unchanged while a list uses this adapter, or a recycled row from another layout would
 * come back with the wrong holder.
 */
package com.org.wal.TravelWorld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.TariffInfos;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费标准查询Adapter 
 */
class TariffAdapter extends BaseAdapter {
	private List<TariffInfos> list;
	private LayoutInflater inflater;

	public TariffAdapter(Context context, List<TariffInfos> dataList) {
   		// A null list is replaced by an empty one, so the list shows zero rows; a non-null list is
   		// kept by reference, not copied.
   		this.list = (dataList==null) ? new ArrayList<TariffInfos>() : dataList ;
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
		
	    // These locals start empty on every call, so a null field shows blank text instead of a
	    // value left over from another row.
	    String roamingArea ="";
	    String networkName ="";
        String callRoaming ="";
        String callChina ="";
        String callHkmOther ="";
        String roamingClalls ="";
        String sendChineseSms ="";
        String sendOtherSms ="";

		
 		// S.TARIFF_TYPE_2 selects the row layout: 0 uses tariff_item_6, 1 defers to S.TARIFF_AREA.
 		switch(S.TARIFF_TYPE_2){
		
		case 0:
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// tariff_item_6 is the only layout that binds callHkmOther and it has no
				// networkName view.
				convertView = inflater.inflate(R.layout.tariff_item_6, null);
				
				// The roamingArea holder slot is bound to the roamingCountry id in this layout and
				// in tariff_item_8, but to the roamingArea id in tariff_item_4.
				viewHolder.roamingArea = (TextView)convertView.findViewById(R.id.roamingCountry);
				viewHolder.callRoaming = (TextView)convertView.findViewById(R.id.callRoaming);
				viewHolder.callChina = (TextView)convertView.findViewById(R.id.callChina);

				viewHolder.callHkmOther = (TextView)convertView.findViewById(R.id.callHkmOther); 

			
				viewHolder.roamingClalls = (TextView)convertView.findViewById(R.id.roamingClalls);
				viewHolder.sendChineseSms = (TextView)convertView.findViewById(R.id.sendChineseSms);
				viewHolder.sendOtherSms = (TextView)convertView.findViewById(R.id.sendOtherSms);
				
			
				
				convertView.setTag(viewHolder);
			} else {
				// Reusing the tag assumes the recycled row was inflated by this same branch.
				viewHolder  = (ViewHolder) convertView.getTag();
			}
			
			// Example: a roaming area of "  Japan " is shown as "Japan", while null is shown as
			// "".
			if(list.get(position).getRoamingArea()!=null){//漫游国家
				roamingArea = list.get(position).getRoamingArea().trim();
			}
			viewHolder.roamingArea.setText(roamingArea);
			
			if(list.get(position).getCallRoaming()!=null){//漫游打国内电话
				callRoaming = list.get(position).getCallRoaming().trim();
			}
			viewHolder.callRoaming.setText(callRoaming);
			
			if(list.get(position).getCallChina()!=null){//接当地及其他国家的电话
				callChina = list.get(position).getCallChina().trim();
			}
			viewHolder.callChina.setText(callChina);
			
			if(list.get(position).getCallHkmOther()!=null){//接国内及香港或澳门的电话
				callHkmOther = list.get(position).getCallHkmOther().trim();
			}
		    viewHolder.callHkmOther.setText(callHkmOther);
		
			
			
			if(list.get(position).getRoamingClalls()!=null){//向当地拨打电话
				roamingClalls = list.get(position).getRoamingClalls().trim();
			}
			viewHolder.roamingClalls.setText(roamingClalls);
			
			if(list.get(position).getSendChineseSms()!=null){//发送中国短信
				sendChineseSms = list.get(position).getSendChineseSms().trim();
			}
			viewHolder.sendChineseSms.setText(sendChineseSms);
			
			if(list.get(position).getSendOtherSms()!=null){//发送其他国家短信
				sendOtherSms = list.get(position).getSendOtherSms().trim();
			}
			viewHolder.sendOtherSms.setText(sendOtherSms);
			
			

			
		break;
			
		case 1://国内在漫游范围的不需要显示网络名称
			// Within type 1, the area value decides whether a network name column is shown.
			switch(S.TARIFF_AREA){
			
			// Areas -3, -2 and -1 share tariff_item_4, which has neither networkName nor
			// callHkmOther.
			case -3:
			case -2:
			case -1:
				if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.tariff_item_4, null);
				
				viewHolder.roamingArea = (TextView)convertView.findViewById(R.id.roamingArea); 
				viewHolder.callRoaming = (TextView)convertView.findViewById(R.id.callRoaming); 
				viewHolder.callChina = (TextView)convertView.findViewById(R.id.callChina); 
				viewHolder.roamingClalls = (TextView)convertView.findViewById(R.id.roamingClalls); 
				viewHolder.sendChineseSms = (TextView)convertView.findViewById(R.id.sendChineseSms); 
				viewHolder.sendOtherSms = (TextView)convertView.findViewById(R.id.sendOtherSms); 
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder  = (ViewHolder) convertView.getTag();
			}
				
			if(list.get(position).getRoamingArea()!=null){//漫游方式
				roamingArea = list.get(position).getRoamingArea().trim();
			}
			viewHolder.roamingArea.setText(roamingArea);
			
			if(list.get(position).getCallRoaming()!=null){//漫游打国内电话
				callRoaming = list.get(position).getCallRoaming().trim();
			}
			viewHolder.callRoaming.setText(callRoaming);
			
			if(list.get(position).getCallChina()!=null){//接当地及其他国家的电话
				callChina = list.get(position).getCallChina().trim();
			}
			viewHolder.callChina.setText(callChina);
			
		
			
			if(list.get(position).getRoamingClalls()!=null){//向当地拨打电话
				roamingClalls = list.get(position).getRoamingClalls().trim();
			}
			viewHolder.roamingClalls.setText(roamingClalls);
			
			if(list.get(position).getSendChineseSms()!=null){//发送中国短信
				sendChineseSms = list.get(position).getSendChineseSms().trim();
			}
			viewHolder.sendChineseSms.setText(sendChineseSms);
			
			if(list.get(position).getSendOtherSms()!=null){//发送其他国家短信
				sendOtherSms = list.get(position).getSendOtherSms().trim();
			}
			viewHolder.sendOtherSms.setText(sendOtherSms);
				
			break;
				
			// Any other area value uses tariff_item_8, the only layout that binds networkName.
			default:
				
	
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.tariff_item_8, null);
					viewHolder.roamingArea = (TextView)convertView.findViewById(R.id.roamingCountry); 
					viewHolder.networkName = (TextView)convertView.findViewById(R.id.networkName); 
					viewHolder.callRoaming = (TextView)convertView.findViewById(R.id.callRoaming); 
					viewHolder.callChina = (TextView)convertView.findViewById(R.id.callChina); 
					viewHolder.roamingClalls = (TextView)convertView.findViewById(R.id.roamingClalls); 
					viewHolder.sendChineseSms = (TextView)convertView.findViewById(R.id.sendChineseSms); 
					viewHolder.sendOtherSms = (TextView)convertView.findViewById(R.id.sendOtherSms); 

				
					convertView.setTag(viewHolder);
				} else {
					viewHolder  = (ViewHolder) convertView.getTag();
				}
			
	
				// networkName is set only in this branch because only tariff_item_8 binds that
				// view.
				if(list.get(position).getNetworkName()!=null){//网络名称
					networkName = list.get(position).getNetworkName().trim();
				}
				viewHolder.networkName.setText(networkName);
				
				if(list.get(position).getRoamingArea()!=null){//漫游方式
					roamingArea = list.get(position).getRoamingArea().trim();
				}
	            viewHolder.roamingArea.setText(roamingArea);
	            
	            if(list.get(position).getCallRoaming()!=null){//漫游打国内电话
					callRoaming = list.get(position).getCallRoaming().trim();
				}
				viewHolder.callRoaming.setText(callRoaming);
				
			
				if(list.get(position).getCallChina()!=null){//接当地及其他国家的电话
					callChina = list.get(position).getCallChina().trim();
				}
				viewHolder.callChina.setText(callChina);
				
				
				if(list.get(position).getRoamingClalls()!=null){//向当地拨打电话
					roamingClalls = list.get(position).getRoamingClalls().trim();
				}
				viewHolder.roamingClalls.setText(roamingClalls);
				
				if(list.get(position).getSendChineseSms()!=null){//发送中国短信
					sendChineseSms = list.get(position).getSendChineseSms().trim();
				}
				viewHolder.sendChineseSms.setText(sendChineseSms);
				
				if(list.get(position).getSendOtherSms()!=null){//发送其他国家短信
					sendOtherSms = list.get(position).getSendOtherSms().trim();
				}
				viewHolder.sendOtherSms.setText(sendOtherSms);
				
				break;
				
			
			}
			break;
		}
       
  		
		return convertView;
	}
	
	/**
	 * Not every slot is filled for every layout: networkName only for tariff_item_8 and
	 * callHkmOther only for tariff_item_6, so the other slots stay null in rows from other
	 * layouts.
	 */
	public static class ViewHolder {
		
		public TextView roamingArea;//漫游地区
		public TextView networkName;//漫游网络名称
		public TextView callRoaming;//漫游打国内电话
		public TextView callChina;//接中国大陆及其他国家和地区
		public TextView callHkmOther;//接国内及香港、澳门

		public TextView roamingClalls;//向当地拨打电话
		public TextView sendChineseSms;//发送中国短信
		public TextView sendOtherSms;//发送其他国家短信
		
		
	}
}
