/*
 * Lists a user's lottery history, one row per LotteryUserHistory record. Each row has a sentence
 * built from the policy and prize names, a time line, an optional type label and an optional red
 * hint. The constructor turns a null list into an empty one. getView reuses recycled rows through
 * an ItemListView holder kept in the view's tag, and it sets the visibility of the type and hint
 * views on every bind, because a recycled row keeps whatever state it had before.
 */
package com.org.wal.Lottery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.Class.LotteryUserHistory;

import java.util.ArrayList;
import java.util.List;

class HistoryVerticalAdapter extends BaseAdapter {

	private List<LotteryUserHistory> data;
	private LayoutInflater layoutInflater;
	private Context context;
	private ItemListView itemListView;

	public HistoryVerticalAdapter(Context context,  List<LotteryUserHistory> data) {
		layoutInflater = LayoutInflater.from(context);
		// Overwritten on every getView call, so the field only ever holds the holder of the row
		// bound last.
		itemListView=new ItemListView();
		// Only the parameter is replaced, so a null list ends up as an empty list and getCount
		// returns 0.
		if(data == null){
			data = new ArrayList<LotteryUserHistory>();
		}			
		this.context = context;
		this.data = data;
	}
	
	public int getCount() {
		return data.size();	
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no recycled view; the holder saves repeating the
		// four findViewById lookups.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.lottery_menu_item_2,null);
			itemListView.content=(TextView)convertView.findViewById(R.id.content);
			itemListView.time=(TextView)convertView.findViewById(R.id.time);
			itemListView.type=(TextView)convertView.findViewById(R.id.type);
			itemListView.hint=(TextView)convertView.findViewById(R.id.hint);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}
		
		String title="";
		// Each field falls back to an empty string when the record or its value is null, and is
		// trimmed.
		if(data!=null&&data.get(position)!=null&&data.get(position).getLotteryPolicyName()!=null){
			title=data.get(position).getLotteryPolicyName().trim();
		}
		String name="";
		if(data!=null&&data.get(position)!=null&&data.get(position).getPrizeName()!=null){
			name=data.get(position).getPrizeName().trim();
		}
		
		String content=context.getResources().getString(R.string.LOTTORY_RECORD_HINT_1)+title+context.getResources().getString(R.string.LOTTORY_RECORD_HINT_2)+name;
		
		// The line count grows by one for each 20 characters: a 45-character sentence gives 45/20
		// = 2, so 3 lines, and a 19-character one gives 1 line.
		int line=content.length()/20;
		itemListView.content.setLines(line+1);	
		itemListView.content.setText(content);
		
		String time="";
		if(data!=null&&data.get(position)!=null&&data.get(position).getLotteryTime()!=null){
			time=data.get(position).getLotteryTime().trim();
		}
		itemListView.time.setText(context.getResources().getString(R.string.LOTTORY_RECORD_TIME)+time);
		
		String PrizeType="";
		if(data!=null&&data.get(position)!=null&&data.get(position).getPrizeType()!=null){
			PrizeType=data.get(position).getPrizeType().trim();
		}
		// The label appears only when the trimmed prize type is exactly "VAS". The flag is then
		// matched ignoring case: N gives TYPE_1, W and D both give TYPE_2, F gives TYPE_3, and any
		// other flag hides the label.
		if(PrizeType!=null&&PrizeType.trim().equals("VAS")){
			String type="";
			if(data!=null&&data.get(position)!=null&&data.get(position).getOperationFlag()!=null){
				type=data.get(position).getOperationFlag().trim();
			}
			// 复用的行可能之前被隐藏
			itemListView.type.setVisibility(View.VISIBLE);
			if(type.equalsIgnoreCase("N")){
				itemListView.type.setText(context.getResources().getString(R.string.LOTTORY_RECORD_TYPE_1));
			}else if(type.equalsIgnoreCase("W")){
				itemListView.type.setText(context.getResources().getString(R.string.LOTTORY_RECORD_TYPE_2));
			}else if(type.equalsIgnoreCase("D")){
				itemListView.type.setText(context.getResources().getString(R.string.LOTTORY_RECORD_TYPE_2));
			}else if(type.equalsIgnoreCase("F")){
				itemListView.type.setText(context.getResources().getString(R.string.LOTTORY_RECORD_TYPE_3));
			}else {
				itemListView.type.setVisibility(View.GONE);
			}
		}else {
			itemListView.type.setVisibility(View.GONE);
		}
		
		
		String info="";
		if(data!=null&&data.get(position)!=null&&data.get(position).getOperationInfo()!=null){
			info=data.get(position).getOperationInfo().trim();
		}
		
		// The hint is shown, in red, only when the trimmed operation info is not blank.
		if(info!=null&&!info.trim().equals("")){
			itemListView.hint.setVisibility(View.VISIBLE);
			itemListView.hint.setTextColor(Color.RED);
			itemListView.hint.setText(context.getResources().getString(R.string.LOTTORY_RECORD_HINT_3)+info);	
		}else {
			itemListView.hint.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Row holder caching the four text views of one inflated row.
	 */
	class ItemListView{
		public TextView content;
		public TextView time;
		public TextView type;
		public TextView hint;
	}
	
}
