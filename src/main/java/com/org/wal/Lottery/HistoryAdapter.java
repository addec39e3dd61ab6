/*
 * Shows a user's lottery history, one row per LotteryUserHistory entry. Each row holds a sentence
 * naming the activity and the prize won, the draw date and a handling status. getView trims every
 * field, treating null as empty, and sizes the content view by its text length. It then maps the
 * operation flag to a status text, adding a red hint for failures. Rows are recycled through a
 * tagged holder, so every branch sets the hint's visibility again.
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
import com.org.wal.libs.entity.LotteryUserHistory;

import java.util.ArrayList;
import java.util.List;

/*
 * 抽奖历史记录适配器
 */
class HistoryAdapter extends BaseAdapter {
	
	private Context context;            
	private List<LotteryUserHistory> data;  
	private LayoutInflater layoutInflater;
	private ItemListView itemListView;

	/**
	 * A null list is replaced with an empty one, so the list shows no rows instead of failing.
	 */
	public HistoryAdapter(Context context, List<LotteryUserHistory> data) {
		this.layoutInflater = LayoutInflater.from(context);
		itemListView = new ItemListView();
		
		if (data == null) {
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
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and their four text views cached in a holder; recycled rows reuse
		// the tagged holder.
		if(convertView == null) {
			itemListView = new ItemListView();
			
			convertView = layoutInflater.inflate(R.layout.lottery_menu_item_2, null);
			
			itemListView.content = (TextView)convertView.findViewById(R.id.content);
			itemListView.time = (TextView)convertView.findViewById(R.id.time);
			itemListView.type = (TextView)convertView.findViewById(R.id.type);
			itemListView.hint = (TextView)convertView.findViewById(R.id.hint);
			
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView)convertView.getTag();
		}
		
		String lotteryPolicyName = "";
		if(data != null && data.get(position) != null && data.get(position).getLotteryPolicyName() != null) {
			lotteryPolicyName = data.get(position).getLotteryPolicyName().trim();
		}
		
		String prizeName = "";
		if(data != null && data.get(position) != null && data.get(position).getPrizeName() != null) {
			prizeName = data.get(position).getPrizeName().trim();
		}
		
		// This sentence sets the line count below. For example, a 45-character sentence gives
		// (45+19)/20 = 3 lines. The fixed wording keeps the count at one or more even when both
		// names are empty.
		String content_text = "你在“" + lotteryPolicyName + "”抽奖活动中获得：" + prizeName;
		// about 20 characters per line, rounded up
		itemListView.content.setLines((content_text.length() + 19) / 20);
		itemListView.content.setText(content_text);
		
		String lotteryTime = "";
		if(data != null && data.get(position) != null && data.get(position).getLotteryTime() != null) {
			lotteryTime = data.get(position).getLotteryTime().trim();
		}
		itemListView.time.setText("抽奖日期：" + lotteryTime);
		
		String operationFlag = "";
		if(data != null && data.get(position) != null && data.get(position).getOperationFlag() != null) {
			operationFlag = data.get(position).getOperationFlag().trim();
		}
		
		String operationInfo = "";
		if(data != null && data.get(position) != null && data.get(position).getOperationInfo() != null) {
			operationInfo = data.get(position).getOperationInfo().trim();
		}
		
		// Flags match regardless of case. N shows the activated status; W and D both show the
		// activating status; F shows an activation error; anything else, including empty, blanks
		// the status.
		if(operationFlag.equalsIgnoreCase("N")) {
			itemListView.type.setText("办理状态：已开通");
			itemListView.hint.setVisibility(View.GONE);
		} else if(operationFlag.equalsIgnoreCase("W")) {
			itemListView.type.setText("办理状态：开通中");
			itemListView.hint.setVisibility(View.GONE);
		} else if(operationFlag.equalsIgnoreCase("D")) {
			itemListView.type.setText("办理状态：开通中");
			itemListView.hint.setVisibility(View.GONE);
		} else if(operationFlag.equalsIgnoreCase("F")) {
			// The F case alone shows the hint, in red, holding the service's operation info. Every
			// other branch hides it so a recycled row does not keep an earlier error.
			itemListView.type.setText("办理状态：开通异常");
			itemListView.hint.setVisibility(View.VISIBLE);
			itemListView.hint.setTextColor(Color.RED);
			itemListView.hint.setText(operationInfo);
		} else {
			itemListView.type.setText("");
			itemListView.hint.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class ItemListView {
		public TextView content;
		public TextView time;
		public TextView type;
		public TextView hint;
	}
	
} // end HistoryAdapter
