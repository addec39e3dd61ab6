/*
 * Binds a list of ColaCodeHistory records to list rows, one row per record in list order. The
 * constructor replaces a null list with an empty one, so getCount returns zero instead of failing.
 * getView inflates a row only when none is recycled, caches its five TextViews in an ItemListView
 * tag, and reuses them for later rows. Each text is trimmed and falls back to an empty string when
 * the record or the field is null. The operation flag then picks the status line and decides
 * whether the hint shows.
 */
package com.org.wal.Prizes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.ColaCodeHistory;

import java.util.ArrayList;
import java.util.List;

class PrizeHistoryAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Holds the holder of the row bound last; getView overwrites it on every call, so its value
	 * only matters within one call.
	 */
	private ItemListView itemListView;
	public Context context;
	private List<ColaCodeHistory> data;

	/**
	 * The given list is kept by reference, so later changes the caller makes to it are seen by
	 * getCount and getView.
	 */
	public PrizeHistoryAdapter(Context context, List<ColaCodeHistory> results) {
		this.layoutInflater = LayoutInflater.from(context);
		this.itemListView = new ItemListView();
		if (results == null)
			results = new ArrayList<ColaCodeHistory>();
		this.context = context;
		this.data = results;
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
		// The position doubles as the id, so an id follows the row's place in the list, not the
		// record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows already carry their holder as a tag, so findViewById runs once per
		// inflated row rather than once per bind.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = this.layoutInflater.inflate(R.layout.prize_menu_item_1, null);
			itemListView.content = (TextView) convertView.findViewById(R.id.content);
			itemListView.code = (TextView) convertView.findViewById(R.id.code);
			itemListView.time = (TextView) convertView.findViewById(R.id.time);
			itemListView.type = (TextView) convertView.findViewById(R.id.type);
			itemListView.hint = (TextView) convertView.findViewById(R.id.hint);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}

		// Each field below follows the same pattern: the empty default stays when the record or
		// field is null, otherwise the trimmed value is used, so a code of " AB12 " shows as AB12
		// after its label.
		String codePrizeName = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getCodePrizeName() != null)
			codePrizeName = data.get(position).getCodePrizeName().trim();
		String prizeName = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getPrizeName() != null)
			prizeName = data.get(position).getPrizeName().trim();
		itemListView.content.setText("你兑换的是“" + codePrizeName + "”中的：" + prizeName);
		String codeContent = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getCodeContent() != null)
			codeContent = data.get(position).getCodeContent().trim();
		itemListView.code.setText("你的获奖兑换码：" + codeContent);
		String exchangeTime = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getExchangeTime() != null)
			exchangeTime = data.get(position).getExchangeTime().trim();
		itemListView.time.setText("兑奖日期：" + exchangeTime);
		String operationFlag = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getOperationFlag() != null)
			operationFlag = data.get(position).getOperationFlag().trim();
		String operationInfo = "";
		if (data != null && data.get(position) != null
				&& data.get(position).getOperationInfo() != null)
			operationInfo = data.get(position).getOperationInfo().trim();
		// The flag is matched case-insensitively. W and D show the same in-progress label, and
		// only F shows the hint, in red, with operationInfo. Any other flag, including an empty
		// one, clears type and hides the hint.
		if (operationFlag.equalsIgnoreCase("N")) {
			itemListView.type.setText("办理状态：已开通");
			itemListView.hint.setVisibility(View.GONE);
		}
		else if (operationFlag.equalsIgnoreCase("W")) {
			itemListView.type.setText("办理状态：开通中");
			itemListView.hint.setVisibility(View.GONE);
		}
		else if (operationFlag.equalsIgnoreCase("D")) {
			itemListView.type.setText("办理状态：开通中");
			itemListView.hint.setVisibility(View.GONE);
		}
		else if (operationFlag.equalsIgnoreCase("F")) {
			itemListView.type.setText("办理状态：开通异常");
			itemListView.hint.setVisibility(View.VISIBLE);
			itemListView.hint.setTextColor(Color.RED);
			itemListView.hint.setText(operationInfo);
		}
		else {
			// Clearing the text matters because a recycled row would otherwise keep the status of
			// the record it showed before.
			itemListView.type.setText("");
			itemListView.hint.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * View holder stored as the row's tag; its fields are filled once when the row is inflated.
	 */
	class ItemListView {
		public TextView content;
		public TextView code;
		public TextView time;
		public TextView type;
		public TextView hint;
	}
}
