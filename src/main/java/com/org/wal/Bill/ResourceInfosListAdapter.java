/*
 * Adapter for an ExpandableListView of usage resources. Each group row shows a total name, its
 * remaining amount and an arrow, and each child row shows one detail item with a usage bar and
 * optional extra lines. Rows inflate once and keep their widgets in an ItemListView holder stored
 * as the view tag, which later calls reuse.
 */
package com.org.wal.Bill;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.ResourceInfoList;
import com.org.wal.libs.entity.resourceDetailList;
import com.org.wal.libs.tools.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ResourceInfosListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<ResourceInfoList> group;
	/**
	 * One holder field is shared by group and child rows. Each getGroupView or getChildView call
	 * sets it before use.
	 */
	private ItemListView itemListView;
	private LayoutInflater inflater;
	/**
	 * Arrow icons get their bounds once in the constructor, because setCompoundDrawables draws
	 * only drawables that already have bounds.
	 */
	private Drawable image_right, image_down, image_null;

	public ResourceInfosListAdapter(Context context,  List<ResourceInfoList> group) {
		this.context = context;
		// A null list becomes an empty list, so getGroupCount returns 0 rather than throwing.
		if(group == null){
			group = new ArrayList<ResourceInfoList>();
			ResourceInfoList allBill = new ResourceInfoList();
			List<resourceDetailList> BillItem = new ArrayList<resourceDetailList>();
			allBill.setResourceDetailList(BillItem);
		}
		this.group = group;
		this.inflater = LayoutInflater.from(context);
		
		image_right = context.getResources().getDrawable(R.drawable.arrow_right);
		image_right.setBounds(0, 0, image_right.getMinimumWidth(),image_right.getMinimumHeight());

		image_down = context.getResources().getDrawable(R.drawable.arrow_down);
		image_down.setBounds(0, 0, image_down.getMinimumWidth(),image_down.getMinimumHeight());

		image_null =context.getResources().getDrawable(R.drawable.arrow_null);
		image_null.setBounds(0, 0, image_null.getMinimumWidth(),image_null.getMinimumHeight());
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Requires a non-null detail list for the group. getChildrenCount returns 0 when it is
		// null, so no child is requested then.
		return group.get(groupPosition).getResourceDetailList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<resourceDetailList> details = group.get(groupPosition).getResourceDetailList();
		return details == null ? 0 : details.size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row inflates its layout and caches its widgets, while a recycled row takes them
		// back from the tag.
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = inflater.inflate(R.layout.bill_menu_item_4, null);
			itemListView.name = (TextView) convertView.findViewById(R.id.name);
			itemListView.percent = (TextView) convertView.findViewById(R.id.percent);
			itemListView.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			itemListView.can = (TextView) convertView.findViewById(R.id.can);
			itemListView.used = (TextView) convertView.findViewById(R.id.used);
			itemListView.firsthand = (TextView) convertView.findViewById(R.id.firsthand);
			itemListView.startTime = (TextView) convertView.findViewById(R.id.startTime);
			itemListView.endTime = (TextView) convertView.findViewById(R.id.endTime);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}
		
		// If the detail entry is missing, the recycled row keeps the text it showed before.
		if(group != null && group.get(groupPosition) != null && group.get(groupPosition).getResourceDetailList() != null && group.get(groupPosition).getResourceDetailList().get(childPosition) != null) {
			String Name = "";
			if(group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailName() != null){
				Name = group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailName().trim();
			}
			itemListView.name.setText(Name);
			
			String Unit = "";
			if(group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailUnit() != null){
				Unit = group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailUnit().trim();
			}
			
			String Original = "";//套餐
			if(group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailOriginal() != null){
				Original = group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailOriginal().trim();
			}
			String Use = "";//已用
			if(group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailUse() != null){
				Use =  group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailUse().trim();
			}
			String Remain = "";//剩余
			if(group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailRemain() != null){
				Remain =  group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailRemain().trim();
			}
			
			//使用百分比
			DecimalFormat df2 = new DecimalFormat("###.0");
			int progress = 0;
			String percent = "0";
			// An empty package or used value leaves progress 0 and percent "0".
			if((!StringUtils.isEmpty(Original)) && (!StringUtils.isEmpty(Use))){
				double original = StringUtils.parseDouble(Original);
				double use = StringUtils.parseDouble(Use);
				// A package of zero or less is skipped, which avoids dividing by zero.
				if (original > 0) {
					double num = 100 * (use) / (original);
					// Progress is the fraction truncated to an int and is not capped. Used 300 of
					// 200 gives 150, while the text is clamped to "100".
					progress = (int) num;
					percent = df2.format(num);
					if (num <= 0) {
						percent = "0";
					} else if (num >= 100) {
						percent = "100";
					} else if (num < 1 && num >= 0) {
						percent = "0" + percent;
					}
				}
			}
			itemListView.can.setText(context.getString(R.string.PACKAGE_CANUSE) + Remain + Unit);
			itemListView.used.setText(context.getString(R.string.PACKAGE_USED) + Use + "/" + Original + Unit);
			
			itemListView.percent.setText(percent + "%");
			// At 100 percent or more the bar turns red. Both branches set a drawable, because a
			// recycled row may hold the other one.
			if(progress >= 100) {
				itemListView.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red));
			}else{
				itemListView.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_my));
			}
			itemListView.progressBar.setProgress(progress);
			
			String Money = "";
			if(group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailMoney() != null){
				Money = group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailMoney().trim();
			}
			// Extra lines are shown only when they have text. Each is set back to GONE otherwise,
			// because a recycled row may still be showing an earlier item's line.
			if(Money != null && !Money.equals("")){
				itemListView.firsthand.setVisibility(View.VISIBLE);
				itemListView.firsthand.setText(context.getResources().getString(R.string.BILL_firsthand) + Money);
			}else{
				itemListView.firsthand.setVisibility(View.GONE);
			}
			
			String Receive = "";
			if(group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailReceive() != null){
				Receive = group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailReceive().trim();
			}
			if(Receive != null && !Receive.equals("")){
				itemListView.startTime.setVisibility(View.VISIBLE);
				itemListView.startTime.setText(context.getResources().getString(R.string.BILL_startTime) + Receive);
			}else{
				itemListView.startTime.setVisibility(View.GONE);
			}
			
			String Invalid = "";
			if(group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailInvalid() != null){
				Invalid = group.get(groupPosition).getResourceDetailList().get(childPosition).getResourceDetailInvalid().trim();
			}
			if(Invalid != null && !Invalid.equals("")){
				itemListView.endTime.setVisibility(View.VISIBLE);
				itemListView.endTime.setText(context.getResources().getString(R.string.BILL_endTime) + Invalid);
			}else{
				itemListView.endTime.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemListView = new ItemListView();
			convertView = inflater.inflate(R.layout.bill_menu_item_3, null);
			itemListView.arrow = (TextView) convertView.findViewById(R.id.arrow);
			itemListView.title = (TextView) convertView.findViewById(R.id.title);
			itemListView.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(itemListView);
		} else {
			itemListView = (ItemListView) convertView.getTag();
		}
		
		String Name = "";
		if(group != null && group.get(groupPosition) != null && group.get(groupPosition).getResourceTotalName() != null){
			Name = group.get(groupPosition).getResourceTotalName().trim();
		}
		itemListView.title.setText(Name);
		
		// A group with no details gets the empty arrow and does not show an expand state.
		// Otherwise the arrow points right when collapsed and down when expanded.
		if (group != null && group.get(groupPosition) != null && (group.get(groupPosition).getResourceDetailList() == null || group.get(groupPosition).getResourceDetailList().size() == 0)) {
			itemListView.arrow.setCompoundDrawables(image_null, null, null,null);
		} else if (!isExpanded) {
			itemListView.arrow.setCompoundDrawables(image_right, null, null,null);
		} else {
			itemListView.arrow.setCompoundDrawables(image_down, null, null,null);
		}
		
		String Remain = "";//剩余量
		if(group != null && group.get(groupPosition) != null && group.get(groupPosition).getResourceTotalRemain() != null){
			Remain = group.get(groupPosition).getResourceTotalRemain().trim();
		}
		
		String Unit = "";
		if(group != null && group.get(groupPosition) != null && group.get(groupPosition).getResourceTotalUnit() != null){
			Unit = group.get(groupPosition).getResourceTotalUnit().trim();
		}
		
		// The label text is fixed here rather than read from string resources.
		itemListView.price.setText("剩余："+Remain + Unit);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected.
		return true;
	}

}
