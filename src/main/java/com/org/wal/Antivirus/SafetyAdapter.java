/*
 * Feeds a ListView with one row per security-check record. Each row shows the title, time,
 * category and level, each built from a label resource plus the record's trimmed field. getView
 * inflates the row layout only when no recycled view is offered, and caches its child views in an
 * ItemListView stored as the view's tag, so later calls only rebind text, colour and icon. The
 * level value picks between a danger style and a warning style.
 */
package com.org.wal.Antivirus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.UserSecurityDataList;

import java.util.ArrayList;
import java.util.List;

class SafetyAdapter extends BaseAdapter
{
	private List<UserSecurityDataList> data = null;
	private Context context = null;
	private LayoutInflater layoutInflater = null;
	/**
	 * Scratch holder for the row currently being bound; it is reassigned on every getView call, so
	 * it carries nothing from one row to the next.
	 */
	private ItemListView itemListView = null;
	
	public SafetyAdapter(Context context, List<UserSecurityDataList> data)
	{
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 and getItem is never asked for a
		// row instead of throwing.
		this.data = (data == null)? new ArrayList<UserSecurityDataList>() : data;
	}
	
	public int getCount()
	{
		return data.size();
	}

	public Object getItem(int position)
	{
		return data.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			itemListView = new ItemListView();
			
			// The view is inflated only when ListView has nothing to recycle; setting the holder
			// as tag lets the else branch recover the child views when this view comes back as
			// convertView.
			convertView = layoutInflater.inflate(R.layout.virus_safety_item_1, null);
			itemListView.imageView = (ImageView)convertView.findViewById(R.id.image);
			itemListView.title = (TextView)convertView.findViewById(R.id.title);
			itemListView.time = (TextView)convertView.findViewById(R.id.time);
			itemListView.content = (TextView)convertView.findViewById(R.id.content);
			itemListView.result = (TextView)convertView.findViewById(R.id.result);
			convertView.setTag(itemListView);
		}
		else
		{
			itemListView = (ItemListView) convertView.getTag();
		}
		String title = "";
		// Each field falls back to an empty suffix when the record or the field is null; a malware
		// name of "  Trojan " shows as the label followed by "Trojan".
		if(data!=null&&data.get(position)!=null){
			if(data.get(position).getMalwarename()!=null){
				title = data.get(position).getMalwarename().trim();
			}
		}
		itemListView.title.setText(context.getResources().getString(R.string.virus_check_name)+title);
		String time = "";
		if(data!=null&&data.get(position)!=null){
			if(data.get(position).getLtime()!=null){
				time = data.get(position).getLtime().trim();
			}
		}
		itemListView.time.setText(context.getResources().getString(R.string.virus_check_time)+time);
		String Category = "";
		if(data!=null&&data.get(position)!=null){
			if(data.get(position).getCategory()!=null){
				Category = data.get(position).getCategory().trim();
			}
		}
		itemListView.content.setText(context.getResources().getString(R.string.virus_check_type)+Category);
		String Level = "";
		if(data!=null&&data.get(position)!=null){
			if(data.get(position).getLevel()!=null){
				Level = data.get(position).getLevel().trim();
			}
		}
		itemListView.result.setText(context.getResources().getString(R.string.virus_check_level)+Level);
		// Both branches set colour and background, so a recycled row never keeps the previous
		// row's style; only an exact match with the virus_check_hight string gets the danger
		// style, and any other level gets the warning style.
		if (Level.equals(context.getResources().getString(R.string.virus_check_hight))) {
			itemListView.result.setTextColor(0xffff4500);
			itemListView.imageView.setBackgroundResource(R.drawable.result_item_danger);
		}
		else
		{
			itemListView.result.setTextColor(0xff5e5f64);
			itemListView.imageView.setBackgroundResource(R.drawable.result_item_warn);
		}

		return convertView;
	}
}
