/*
 * Shows a home-screen summary of plan usage: an update-time line, a flow-rule button, a refresh
 * button and a list whose rows each pair a name, a progress bar and a remaining amount. The
 * constructors inflate the layout into this view, and showWgUITotal refreshes it in place.
 * initUIDatas instead replaces the children with a freshly inflated copy and re-points the fields
 * at it. wgDataListAdapter turns each wgDataList's numeric strings into a percentage and a
 * remaining-amount text, and setListViewHeightBasedOnChildren expands the list to its full height.
 * Button and row clicks go to the OnUIClickListener, which must be set first.
 */
package com.org.wal.CustomView;

import com.org.wal.Home.SpringProgressView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.Interface.OnUIClickListener;
import com.org.wal.libs.entity.wgDataList;
import com.org.wal.libs.entity.wgUITotal;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.tools.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomePackageUsageView extends LinearLayout implements View.OnClickListener {    //套餐数据使用情况--View
	
	private static final String TAG = "HomePackageUsageView";
	private LinearLayout layout_wgUITotal = null;  //数据使用详情---布局
	private ListView listView_package = null;      //套餐使用情况---列表
	private Button icon_flowRule = null;           //流量规则说明---布局
	private Button icon_refresh = null;            //刷新---布局
	private TextView tv_update = null;             //更新---布局
	//点击事件监听接口
    private OnUIClickListener onUIClickListener = null;   //监听器--点击
	
	public HomePackageUsageView(Context context) {
		super(context);
		initWgUITotal();
	}
	
	/**
	 * Both constructors inflate the layout and set the fields that showWgUITotal uses.
	 */
	public HomePackageUsageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWgUITotal();
	}
	
	///////套餐数据使用情况///////
	
	public void initUIDatas(wgUITotal wgUITotal) {
		// Keeps the current content when the total is null or has no data rows, because
		// createChild then returns null and createView skips the swap.
		DebugLog.i(TAG, "initUIDatas...");
		createView(wgUITotal);
	}
	
	private void createView(wgUITotal wgUITotal) {
		View view = createChild(wgUITotal);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Converts 8 dp to pixels, e.g. 24 px at density 3.0.
		lp.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
		if(view != null) {
			removeAllViews();
			addView(view, lp);
		}
	}
	
	private View createChild(wgUITotal wgUITotal) {
		View view = null;
		// Builds a view only for a non-null total with at least one data row; otherwise it returns
		// null.
		if(wgUITotal != null && wgUITotal.getDataList() != null && wgUITotal.getDataList().size() > 0) {
			view = View.inflate(getContext(), R.layout.activity_home_package_usage, null);
			initWgUITotal(view, wgUITotal);  //用于将传递过来的对象解析出来
		}
		return view;
	}
	
	/**
	 * These assignments point the fields at the view built here, so showWgUITotal updates it.
	 */
	private void initWgUITotal(View view, wgUITotal wgUITotal) {
		DebugLog.i(TAG, "initWgUITotal...");
		layout_wgUITotal = (LinearLayout)view.findViewById(R.id.layout_wgUITotal);
		icon_flowRule = (Button)view.findViewById(R.id.icon_flowRule);
		icon_flowRule.setOnClickListener(this);
		tv_update = (TextView)view.findViewById(R.id.tv_update);
		icon_refresh = (Button)view.findViewById(R.id.icon_refresh);
		icon_refresh.setOnClickListener(this);
		/////
		if(wgUITotal == null) {
			layout_wgUITotal.setVisibility(View.GONE);
		} else {
			layout_wgUITotal.setVisibility(View.VISIBLE);
			tv_update.setVisibility(View.VISIBLE);
			icon_refresh.setVisibility(View.VISIBLE);
			String time = "";
			if(wgUITotal != null && !TextUtils.isEmpty(wgUITotal.getUpdateTime()))
				time = wgUITotal.getUpdateTime().trim();
			// Unlike showWgUITotal, a time of "0" is shown as it is here; only an empty time
			// selects the exception message.
			if(!TextUtils.isEmpty(time)) {
				tv_update.setText(getContext().getString(R.string.UpdateTime) + time);
			} else {
				tv_update.setText(getContext().getString((R.string.WgUITotal_Exception)));
			}
			//
			String flowRule = "";
			if(wgUITotal != null && !TextUtils.isEmpty(wgUITotal.getFlowRule()))
				flowRule = wgUITotal.getFlowRule().trim();
			// The flow-rule button is visible only when the trimmed rule text is non-empty.
			if(!TextUtils.isEmpty(flowRule)) {
				icon_flowRule.setVisibility(View.VISIBLE);
			} else {
				icon_flowRule.setVisibility(View.GONE);
			}
			//
			listView_package = (ListView)view.findViewById(R.id.listView_package);
	        listView_package.setOnItemClickListener(new MyItemClickListener());
	        
			if(wgUITotal.getDataList() != null) {
				listView_package.setAdapter(new wgDataListAdapter(getContext(), wgUITotal.getDataList()));
				// Height is set after the adapter so that every row can be measured through it.
				setListViewHeightBasedOnChildren(listView_package);
			}
		}
	}
	
	private void initWgUITotal() {
		DebugLog.i(TAG, "initWgUITotal...");
		// Inflates into this view, so the lookups below find views inside this layout.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_home_package_usage, this, true);
		layout_wgUITotal = (LinearLayout)findViewById(R.id.layout_wgUITotal);
		listView_package = (ListView)findViewById(R.id.listView_package);
        listView_package.setOnItemClickListener(new MyItemClickListener());
        icon_flowRule = (Button)findViewById(R.id.icon_flowRule);
        icon_flowRule.setOnClickListener(this);
		tv_update = (TextView)findViewById(R.id.tv_update);
		icon_refresh = (Button)findViewById(R.id.icon_refresh);
		icon_refresh.setOnClickListener(this);
	}
	///////套餐数据使用情况///////
	
	///////套餐数据使用情况--Adapter///////
	
	public void showWgUITotal(wgUITotal wgUITotal) {
		// A null total hides the data layout and changes nothing else.
		if(wgUITotal == null) {
			layout_wgUITotal.setVisibility(View.GONE);
		} else {
			layout_wgUITotal.setVisibility(View.VISIBLE);
			tv_update.setVisibility(View.VISIBLE);
			icon_refresh.setVisibility(View.VISIBLE);
			String time = "";
			if(wgUITotal != null && !TextUtils.isEmpty(wgUITotal.getUpdateTime()))
				time = wgUITotal.getUpdateTime().trim();
			if(TextUtils.isEmpty(time)) {
				tv_update.setText(getContext().getString((R.string.WgUITotal_Exception)));
			} else {
				// A time of exactly "0" clears the update line, any other non-empty time is
				// prefixed with the update-time label, and an empty time shows the exception
				// message.
				if(!"0".equals(time)) {
					tv_update.setText(getContext().getString(R.string.UpdateTime) + time);
				} else {
					tv_update.setText("");
				}
			}
			//
			String flowRule = "";
			if(wgUITotal != null && !TextUtils.isEmpty(wgUITotal.getFlowRule()))
				flowRule = wgUITotal.getFlowRule().trim();
			if(!TextUtils.isEmpty(flowRule)) {
				icon_flowRule.setVisibility(View.VISIBLE);
			} else {
				icon_flowRule.setVisibility(View.GONE);
			}
			if(wgUITotal.getDataList() != null) {
				// A new adapter is built on each call, and the height is then recomputed for the
				// new rows.
				listView_package.setAdapter(new wgDataListAdapter(getContext(), wgUITotal.getDataList()));
				setListViewHeightBasedOnChildren(listView_package);
			}
		}
	}
	
	//套餐目使用使用情况--适配器
	class wgDataListAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater layoutInflater;
	    private ItemListView itemListView;
	    private List<wgDataList> data;

	    public wgDataListAdapter(Context context, List<wgDataList> data) {
	    	this.layoutInflater = LayoutInflater.from(context);
	    	this.itemListView = new ItemListView();
	    	this.context = context;
			// A null list becomes an empty one, so the list shows no rows.
			this.data = data == null ? new ArrayList<wgDataList>() : data;
	    }
	    //套餐使用数据列表长度
	    @Override
	    public int getCount() {
	        return data.size();
	    }
	     //获取套餐使用数据列表中的数据
	    @Override
	    public Object getItem(int position) {
	        return data.get(position);
	    }
	     //获取套餐使用数据列表中相应位置的Id
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	     //绘制选项数据列表列表中每一项的显示，从而决定了套餐使用数据列表列表最终的视图效果。
	    @Override
	    public View getView(int position, View convertView, ViewGroup viewGroup) {
	        // Reused rows have every text and the progress value reset below, so no value from an
	        // earlier row remains.
	        if (convertView == null) {
	        	itemListView = new ItemListView();
	            convertView = layoutInflater.inflate(R.layout.package_usage_item, null);
	            itemListView.text_name = (TextView) convertView.findViewById(R.id.text_name);
	            itemListView.text_parent = (TextView) convertView.findViewById(R.id.text_parent);
	            itemListView.progress = (SpringProgressView)convertView.findViewById(R.id.progress);
	            convertView.setTag(itemListView);
	        }else {
	        	itemListView = (ItemListView) convertView.getTag();
	        }
            String Discntname = "";
	        // Each field is read only when the list and the item are non-null; missing values stay
	        // an empty string or 0.0.
	        if (data!=null && data.get(position)!=null && data.get(position).getDiscntname()!=null){
	        	Discntname =(data.get(position).getDiscntname().trim());
	        }
			itemListView.text_name.setText(Discntname);
	        //
	        double total = 0.0;
	        double use = 0.0;
	        double canuse = 0.0;
	        if (data!=null && data.get(position)!=null && data.get(position).getDiscnttotal()!=null){
	        	String Discnttotal = (data.get(position).getDiscnttotal().trim());
	        	if(!TextUtils.isEmpty(Discnttotal)) {
	        		total = StringUtils.parseDouble(Discnttotal);
				}
	        }
	        if (data!=null && data.get(position)!=null && data.get(position).getUsevalue()!=null){
	        	String Usevalue = (data.get(position).getUsevalue().trim());
	        	if(!TextUtils.isEmpty(Usevalue)) {
	        		use = StringUtils.parseDouble(Usevalue);
				}
	        }
	        //
	        if (data!=null && data.get(position)!=null && data.get(position).getCanusevalue()!=null){
	        	String Canusevalue = (data.get(position).getCanusevalue().trim());
	        	if(!TextUtils.isEmpty(Canusevalue)) {
	        		canuse = StringUtils.parseDouble(Canusevalue);
				}
	        }
	        //
	        String unit = "";
	        if (data!=null && data.get(position)!=null && data.get(position).getUnitDesc()!=null){
	        	unit = (data.get(position).getUnitDesc().trim());
	        }
			// The bar always spans 0 to 100, so the current count set below is a percentage.
			itemListView.progress.setMaxCount(100.0f);
			double progressp = 0.0;
			// A total of zero or less leaves the bar at 0; otherwise used over total is clamped to
			// 0–100, e.g. total 500 and use 123 give 24.6.
			if(total > 0.0) {
				progressp = 100.0 * use / total;
				if(progressp >= 100.0) {
					progressp = 100.0;
				} else if(progressp < 0.0) {
					progressp = 0.0;
				}
			}
			BigDecimal bp = new BigDecimal(progressp);
			// Rounds half up to a whole percent, so 24.6 and 24.5 both become 25; the scaled
			// value's text is then parsed as a float.
			bp = bp.setScale(0, BigDecimal.ROUND_HALF_UP);
			DecimalFormat df = null;
			itemListView.progress.setCurrentCount(Float.parseFloat(bp.toString()));
			//
			if("流量".equals(Discntname)) {
				String sx = getFlowCanUse(canuse, unit);
				itemListView.text_parent.setText(context.getString(R.string.Surplus) + sx);
			} else {
				df = new DecimalFormat("###");
				itemListView.text_parent.setText(context.getString(R.string.Surplus) + (df.format(canuse) + unit));
			}
			//
	        return convertView;
	    }
	    
	    ////计算流量剩余值
	    private String getFlowCanUse(double canuse, String unit) {
	    	// The default text is the raw double plus the unit, e.g. 1024.0 and KB give
	    	// "1024.0KB", because the value must exceed 1024 to convert.
	    	String sx = canuse + unit;
	    	if("KB".equals(unit) || "M".equals(unit)) {
	    		// Converts one step only: 2048 KB becomes "2.00M" and 1536 M becomes "1.50G", but
	    		// 3,000,000 KB stops at "2929.69M"; other units are never converted.
	    		if(canuse > 1024) {
	    			canuse = canuse / 1024.0;
	    			if("KB".equals(unit)) {
	    				unit = "M";
	    			} else if("M".equals(unit)) {
	    				unit = "G";
	    			}
	    			DecimalFormat df = null;
	    			// Two decimals are always kept; the value here is above 1, so the integer part
	    			// is never empty.
	    			df = new DecimalFormat("###.00");
	    			sx = df.format(canuse) + unit;
	    		}
	    	}
	    	return sx;
	    }

	    /**
	     * Holds a row's views so that a recycled row skips the findViewById lookups.
	     */
	    class ItemListView{
	    	TextView text_name;
	    	TextView text_parent;
	    	SpringProgressView progress;
	    }
	}
	
	/*
	 * 该方法是解决在scrollView中ListView只显示一个item的问题
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if(listView == null) return;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) return;
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Sums every row's natural height plus one divider between each pair of rows, e.g. three
		// 50 px rows with 1 px dividers give 152 px; Math.max keeps an empty list at height 0.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	@Override
	public void onClick(View v) {
		// Only the flow-rule and refresh buttons are handled, and both call the listener without a
		// null check, so setOnUIClickListener must come first.
		switch(v.getId()) {
			case R.id.icon_flowRule: {
				onUIClickListener.onQuestionClick(v);
			} break;
			case R.id.icon_refresh: {
				onUIClickListener.onRefreshClick(v);
			} break;
		}
	}
	
	////////////////////////Listener///////////////////////
	
	private class MyItemClickListener implements AdapterView.OnItemClickListener {	
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Forwards the tap without the row id; position indexes the data list of the current
			// adapter.
			onUIClickListener.onUIClick(adapterView, view, position);
		}
	}
	
	public void setOnUIClickListener(OnUIClickListener onUIClickListener) {
		this.onUIClickListener = onUIClickListener;
	}
}
