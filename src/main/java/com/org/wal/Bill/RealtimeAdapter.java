/*
 * Feeds an ExpandableListView from a list of level-1 account rows, each holding its level-2 rows
 * in its child list. Group rows show the name, the amount with its unit, and an arrow for the
 * expansion state; child rows show the name after "--" and the amount with its unit. Both row
 * kinds reuse recycled views through a tag that holds their text views. Every group needs a
 * non-null child list, because the child count and child lookup read it directly.
 */
package com.org.wal.Bill;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.UserAccountList;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消费详情ListView方法
 */
public class RealtimeAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Group rows in display order; the positions the list passes in index straight into it.
     */
    private List<UserAccountList> group;
    /**
     * Arrow drawables: right for a collapsed group, down for an expanded one, and the null arrow
     * for a group without children.
     */
    private Drawable image_right, image_null, image_down;
    /**
     * Holder of the row being bound in the current call; every getChildView and getGroupView call
     * replaces it, and it is only read within that call.
     */
    private ItemListView itemListView;


    /**
     * RealtimeAdapter类初始化（构造方法初始化数据）
     *
     * @param context
     * @param group    列组
     */
    public RealtimeAdapter(Context context, List<UserAccountList> group) {
        this.context = context;
        // A null list is replaced with an empty one, so the adapter reports zero groups.
        if (group == null) {
            group = new ArrayList<UserAccountList>();
            UserAccountList group1 = new UserAccountList();
            List<UserAccountList> child = new ArrayList<UserAccountList>();
            group1.setChildList(child);
        }
        this.group = group;
        this.inflater = LayoutInflater.from(context);
        // Bounds are set once here because setCompoundDrawables uses the drawable's bounds and
        // does not size it.
        image_right = context.getResources().getDrawable(R.drawable.arrow_right);
        image_right.setBounds(0, 0, image_right.getMinimumWidth(), image_right.getMinimumHeight());
        image_down = context.getResources().getDrawable(R.drawable.arrow_down);
        image_down.setBounds(0, 0, image_down.getMinimumWidth(), image_down.getMinimumHeight());
        image_null = context.getResources().getDrawable(R.drawable.arrow_null);
        image_null.setBounds(0, 0, image_null.getMinimumWidth(), image_null.getMinimumHeight());
    }

    public Object getChild(int groupPosition, int childPosition) {
        return group.get(groupPosition).getChildList().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException for a group whose child list is null; showHistoryList gives
        // every level-1 row a list before building this adapter.
        return group.get(groupPosition).getChildList().size();
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 设置列表列
        if (convertView == null) {
            // A row is inflated only when there is no recycled view, and its holder is stored as
            // the tag so reuse skips findViewById.
            itemListView = new ItemListView();
            convertView = inflater.inflate(R.layout.bill_menu_item_2, null);
            itemListView.title = (TextView) convertView.findViewById(R.id.title);
            itemListView.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(itemListView);
        } else {
            itemListView = (ItemListView) convertView.getTag();
        }
        // 设置实际名称
        String Name = "";
        // The name falls back to an empty string when any link in the chain is null, so a missing
        // value shows as blank text.
        if (group != null && group.get(groupPosition) != null && group.get(groupPosition).getChildList() != null
                && group.get(groupPosition).getChildList().get(childPosition) != null
                && group.get(groupPosition).getChildList().get(childPosition).getAccountName() != null) {
            Name = group.get(groupPosition).getChildList().get(childPosition).getAccountName().trim();
        }
        itemListView.title.setText("--" + Name);
        // 设置金额
        String Money = "";
        if (group != null && group.get(groupPosition) != null && group.get(groupPosition).getChildList() != null
                && group.get(groupPosition).getChildList().get(childPosition) != null
                && group.get(groupPosition).getChildList().get(childPosition).getAccountMoney() != null) {
            Money = group.get(groupPosition).getChildList().get(childPosition).getAccountMoney().trim();
        }

        String Unit = "";
        if (group != null && group.get(groupPosition) != null && group.get(groupPosition).getChildList() != null
                && group.get(groupPosition).getChildList().get(childPosition) != null
                && group.get(groupPosition).getChildList().get(childPosition).getAccountUnit() != null) {
            Unit = group.get(groupPosition).getChildList().get(childPosition).getAccountUnit().trim();
        }
        // Amount and unit are trimmed and joined without a space, e.g. " 30 " and "GB" show as
        // "30GB".
        itemListView.price.setText(Money + Unit);
        return convertView;
    }

    /***
     * 获取当前节点
     */
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    /***
     * 总行数
     */
    public int getGroupCount() {
        return group.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /***
     * 获取分组视图
     * @param groupPosition 节点
     * @param isExpanded 当前行是否展开
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 设置列表列
        if (convertView == null) {
            itemListView = new ItemListView();
            convertView = inflater.inflate(R.layout.bill_menu_item_1, null);
            itemListView.title = (TextView) convertView.findViewById(R.id.title);
            itemListView.price = (TextView) convertView.findViewById(R.id.price);
            // Group rows also record the line_wide view, which child rows do not have.
            itemListView.view = convertView.findViewById(R.id.line_wide);
            convertView.setTag(itemListView);
        } else {
            itemListView = (ItemListView) convertView.getTag();
        }
        // 设置实际名称
        String Name = "";
        if (group != null && group.get(groupPosition) != null && group.get(groupPosition).getAccountName() != null) {
            Name = group.get(groupPosition).getAccountName().trim();
        }
        itemListView.title.setText(Name);
        // 设置金额
        String Money = "";
        if (group != null && group.get(groupPosition) != null && group.get(groupPosition).getAccountMoney() != null) {
            Money = group.get(groupPosition).getAccountMoney().trim();
        }
        // 设置单位
        String Unit = "";
        if (group != null && group.get(groupPosition) != null && group.get(groupPosition).getAccountUnit() != null) {
            Unit = group.get(groupPosition).getAccountUnit().trim();
        }
        itemListView.price.setText(Money + Unit);// 设置金额和单位
        // 设置箭头类型
        if (group != null && group.get(groupPosition) != null && (group.get(groupPosition).getChildList() == null || group.get(groupPosition).getChildList().size() == 0)) {
            itemListView.price.setCompoundDrawables(null, null, image_null, null);
        } else if (!isExpanded) {
            itemListView.price.setCompoundDrawables(null, null, image_right, null);
        } else {
            itemListView.price.setCompoundDrawables(null, null, image_down, null);
        }
        if (groupPosition == 1 || groupPosition == 3 || groupPosition == 4) {
            itemListView.view.setVisibility(View.GONE);
        } else {
            itemListView.view.setVisibility(View.GONE);
        }
        return convertView;
    }

    public boolean hasStableIds() {
        // Ids are positions, so they do not follow a row when the data changes.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets child rows be selected and receive clicks.
        return true;
    }
}
