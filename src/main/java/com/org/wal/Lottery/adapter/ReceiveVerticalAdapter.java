/*
 * Binds LotteryUserPrize entries to lottery_receive_item rows that show the trimmed prize name and
 * a receive button, with the row's icon hidden. Rows are recycled through an ItemListView holder
 * kept in the view tag. A button click passes the row position, with a null first argument, to the
 * listener set through setOnAdapterClickListener. When no listener is set, the click does nothing.
 */
package com.org.wal.Lottery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.Interface.OnAdapterClickListener;
import com.org.wal.libs.entity.LotteryUserPrize;

import java.util.ArrayList;
import java.util.List;

public class ReceiveVerticalAdapter extends BaseAdapter {
	private List<LotteryUserPrize> data;
	private Activity context;
	private LayoutInflater layoutInflater;
	private ItemListView itemListView;
	private OnAdapterClickListener onAdapterClickListener;
	
	

	public ReceiveVerticalAdapter(Activity context, List<LotteryUserPrize> data) {
		this.context = context;

		layoutInflater = LayoutInflater.from(this.context);
		itemListView = new ItemListView();

		// A null list becomes an empty one, so getCount returns 0 and getView is never asked for a
		// row.
		if (data == null)
			data = new ArrayList<LotteryUserPrize>();

		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when entries change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.lottery_receive_item, null);

			itemListView.content = (TextView) convertView.findViewById(R.id.content);
			itemListView.button = (Button) convertView.findViewById(R.id.enter_btn);
			itemListView.lottery = (ImageView) convertView.findViewById(R.id.icon_lottery);
			

			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		String content = "";
		if(data != null && data.get(position) != null && data.get(position).getPrizeName() != null)
			content = data.get(position).getPrizeName().trim();
		
		
		// one extra line for every 18 characters
		int lines = content.length() / 18;
		// For example, a 40-character prize name gives 40 / 18 = 2, so the view is set to 3 lines.
		itemListView.content.setLines(lines + 1);
		itemListView.content.setText(content);
		

		// Hidden on every bind, so the icon never shows in this list.
		itemListView.lottery.setVisibility(View.GONE);
		
		// The label and background are set on each bind. The enabled state and text color are
		// never touched here, so they keep whatever the layout gives them.
		itemListView.button.setText(context.getString(R.string.LOTTORY_BOTTON_RECEIVE));
		itemListView.button.setBackgroundResource(R.drawable.btn_background1);

		itemListView.button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Unlike DrawVerticalAdapter, a missing listener is tolerated here.
				if(onAdapterClickListener != null)
					onAdapterClickListener.onAdapterClick(null, view, position);

			}
		});

		return convertView;
	}

	
	public void setOnAdapterClickListener(
			OnAdapterClickListener onAdapterClickListener) {
		this.onAdapterClickListener = onAdapterClickListener;
	}

	
	
	class ItemListView {

		public TextView content;
		public Button button;
		public ImageView lottery;

	}
	
	
}
