/*
 * Builds a home-screen grid of module entry buttons from a list of ModuleList records and forwards
 * taps to a listener supplied by the caller. The two-argument constructor inflates the layout into
 * this view and keeps its grid in function_view, which showModuleFunc later fills. initModuleDatas
 * instead inflates a fresh copy, fills that copy's own grid and replaces every child with it.
 * FunMenuAdapter binds each record's icon, label, hint, looping animation and gray overlay, and
 * setListViewHeightBasedOnChildren fixes the grid's height from its measured rows.
 * setOnItemClickListener must be called before the first tap.
 */
package com.org.wal.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.network.volley.RequestQueue;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;
import com.org.wal.libs.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 首页模块功能入口View
 */
public class HomeModuleListFuncView extends LinearLayout {
	
	private static final String TAG = "HomeModuleListFuncView";
	/**
	 * Set only by the two-argument constructor; initModuleDatas builds a separate grid and leaves
	 * this field pointing at the first one.
	 */
	private FuncGridView function_view;                              //网格视图--功能列表
	/**
	 * Starts null and is called by MyItemClickListener without a check, so it must be set before
	 * any entry is tapped.
	 */
	private OnItemClickListener onItemClickListener = null;         //监听器--点击
	
	/**
	 * Inflates nothing, so function_view stays null with this constructor; only the two-argument
	 * constructor builds the layout.
	 */
	public HomeModuleListFuncView(Context context) {
		super(context);
	}
	
	public HomeModuleListFuncView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initModuleFunc();
	}
	
	///////模块功能入口///////
	
	public void initModuleDatas(List<ModuleList> datas) {
		// Replaces the current content with a newly built grid; a null or empty list still
		// produces the inflated layout, just with no adapter.
		DebugLog.i(TAG, "initModuleDatas...");
		createView(datas);
	}
	
	private void createView(List<ModuleList> datas) {
		View view = createChild(datas);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 8 dp top margin becomes pixels through the screen density, e.g. 8 × 2.0 = 16 px.
		lp.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
		if(view != null) {
			// Removing first drops the layout the constructor inflated, so the view holds one grid
			// at a time.
			removeAllViews();
			addView(view, lp);
		}
	}
	
	private View createChild(List<ModuleList> datas) {
		View view = null;
		view = View.inflate(getContext(), R.layout.activity_home_function_module, null);
		// The grid is configured only for a non-empty list; otherwise it has no adapter and no
		// click listener.
		if(datas != null && datas.size() > 0) initModuleFunc(view, datas);
		return view;
	}
	
	private void initModuleFunc(View view, List<ModuleList> datas) {
		DebugLog.i(TAG, "initModuleFunc...");
		// This local grid belongs to the new layout and is not stored in the function_view field,
		// so showModuleFunc keeps targeting the constructor's grid.
		FuncGridView function_view = (FuncGridView)view.findViewById(R.id.function_view);
		
		/*
		 * 忽略ListView获得焦点
		 */
		function_view.setFocusable(false);
		
		/*
		 * 使列表项是透明效果
		 */
		function_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		function_view.setGravity(Gravity.CENTER);
		function_view.setOnItemClickListener(new MyItemClickListener());
		
		//////
		if(datas != null) {
			function_view.setAdapter(new FunMenuAdapter(getContext(), datas));
			// Height is fixed only after the adapter is set, because the measurement reads the
			// items through it.
			HomeModuleListFuncView.setListViewHeightBasedOnChildren(function_view);
		}
	}
	
	private void initModuleFunc() {
		DebugLog.i(TAG, "initModuleFunc...");
		// Attaches the inflated layout directly to this view, so findViewById below searches this
		// view's own children.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_home_function_module, this, true);
		function_view = (FuncGridView)findViewById(R.id.function_view);
		
		/*
		 * 忽略ListView获得焦点
		 */
		function_view.setFocusable(false);
		
		/*
		 * 使列表项是透明效果
		 */
		function_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		function_view.setGravity(Gravity.CENTER);
		function_view.setOnItemClickListener(new MyItemClickListener());
	}
    ///////模块功能入口///////
	
	public void showModuleFunc(List<ModuleList> datas) {
		// A null or empty list keeps the current adapter; the grid's height is not recalculated
		// here.
		if(datas != null && datas.size() > 0) {
			function_view.setAdapter(new FunMenuAdapter(getContext(), datas));
		}
	}
	
	/*
	 * 该方法是解决在scrollView中ListView只显示一个item的问题(用于GridView)
	 */
	@SuppressLint("NewApi")
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		if(listView == null) return;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) return;
		int totalHeight = 0;
		int rows = 0;
		// Rows are the item count divided by four, rounded up, so four columns are assumed; for
		// example 10 items leave remainder 2 and give 3 rows.
		int remainder = listAdapter.getCount()%4;
		if(remainder!=0){
			rows = listAdapter.getCount()/4+1;
		}
		else{
			rows = listAdapter.getCount()/4;
		}
		// One item stands in for each row: positions 0 to rows − 1 are measured, so with 10 items
		// the heights of items 0, 1 and 2 are summed.
		for (int i = 0; i < rows; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified size specs, so each item reports its natural height
			// with no limit from the grid.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Spacing is added only between rows: 3 rows of 60 px with 10 px spacing give 180 + 2 × 10
		// = 200 px.
		params.height = totalHeight + (listView.getVerticalSpacing() * (rows - 1));
		listView.setLayoutParams(params);
    }
	
	//模块功能Item按钮适配器
	class FunMenuAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater layoutInflater;
		private List<ModuleList> data;
		private ItemListView itemListView = null;
		private ImageLoader mImageLoader;
		private RequestQueue mQueue;
		private Bitmap bitmap;
		private ImageRespire imageRespire = null;
		private Animation myAnimation;
		
	    public FunMenuAdapter(Context context, List<ModuleList> data) {
	    	this.context = context;
	    	this.layoutInflater = LayoutInflater.from(context);
	    	// Each adapter instance creates its own request queue and ImageLoader for the row
	    	// icons.
	    	mQueue  = Volley.newRequestQueue(context);
	        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
	        if(imageRespire == null){
	        	imageRespire = new ImageRespire(context);
	        }
	        if(myAnimation == null){
	        	myAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_lx2);
            }else{
                myAnimation.reset();
                myAnimation.startNow();
            }
			// A null list becomes an empty one, so getCount returns 0 and no row is built.
			this.data = data == null ? new ArrayList<ModuleList>() : data;
	    }
	  //模块功能列表长度
	    @Override
	    public int getCount() {
	        return data.size();
	    }
	     //获取模块功能列表中相应位置的对象
	    @Override
	    public Object getItem(int position) {
	        return data.get(position);
	    }
	     //获取模块功能列表中相应位置的Id
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	     //绘制模块功能列表中每一项的显示，从而决定了模块功能列表最终的视图效果。
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Rows are recycled: a new row inflates its views and stores their holder as the tag,
	        // while a reused row reads the holder back. Because of this, every visibility below is
	        // set on each call to clear state left by the previous item.
	        if (convertView == null) {
	        	itemListView = new ItemListView();
	            convertView = layoutInflater.inflate(R.layout.func_menu_item, null);
	            itemListView.layout = (RelativeLayout) convertView.findViewById(R.id.Layout);
	            itemListView.fun_image = (ImageView) convertView.findViewById(R.id.image);
	            itemListView.imageView3 = (ImageView) convertView.findViewById(R.id.image_respire);
	            itemListView.imageView2 = (ImageView) convertView.findViewById(R.id.image_gray);
	            itemListView.textView = (TextView) convertView.findViewById(R.id.text);
	            itemListView.content = (TextView) convertView.findViewById(R.id.hint);
	            convertView.setTag(itemListView);
	        }else {
	        	itemListView = (ItemListView) convertView.getTag();
	        }
  
	        //模块功能文本
	        String url = "";
	        // A missing icon address becomes an empty string, passed on together with the default
	        // drawable.
	        if (data.get(position).getDisplayIcon() != null){
	    		url=data.get(position).getDisplayIcon().trim();
	        }
			ImageUtils.setLoadImage(mImageLoader,url, itemListView.fun_image, R.drawable.default_image_5);
			// With null text the label is cleared.
			if (data.get(position).getDisplayText() != null){
				String name=data.get(position).getDisplayText().trim();
				itemListView.textView.setText(name);
	        }else{
	        	itemListView.textView.setText("");
	        }
			////////////
			String EnableFlag = "";
			if (data.get(position).getEnableFlag() != null){
				EnableFlag=data.get(position).getEnableFlag().trim();
		    }
			// Only an EnableFlag of exactly 1 enables the item; any other value shows the gray
			// overlay and hides the hint and breathing image.
			if(EnableFlag!=null && EnableFlag.equals("1")){
				String ScriptType = "";
				if (data.get(position).getScriptType() != null){
					ScriptType = data.get(position).getScriptType().trim();
				}
				String ScriptContent = "";
				if (data.get(position).getScriptContent() != null){
					ScriptContent = data.get(position).getScriptContent().trim();
				}
				// The hint is shown only when the trimmed script type is exactly SCRIPT, and its
				// text is the trimmed script content.
				if(ScriptType!=null && ScriptType.equals("SCRIPT")){
   	        		itemListView.content.setVisibility(View.VISIBLE);
   	        		itemListView.content.setText(ScriptContent);
	        	}
	        	else{
	        		itemListView.content.setVisibility(View.GONE);
	        	}
				String RespireType = "";
				if (data.get(position).getRespireType() != null){
					RespireType=data.get(position).getRespireType().trim();
				}
				if(RespireType!=null && RespireType.equals("RESPIRE")){
					if(myAnimation != null){
		            	myAnimation = null;
		            }
		            final ImageView respireView = itemListView.imageView3;
		            // A new animation is loaded for each breathing row and replaces the shared
		            // field, so each such row runs its own instance.
		            myAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_lx2);
    	        	myAnimation.setAnimationListener(new Animation.AnimationListener() {  
	   	                 @Override
				         public void onAnimationStart(Animation animation) {
	   	                     //一开始的状态，可以为空。
	   	                 }  
	   	                 @Override
	   	                 public void onAnimationRepeat(Animation animation) {
	   	                     //重复执行
	   	                 }  
	   	                 @Override
	   	                 public void onAnimationEnd(Animation animation) {
	   	                     // Restarting on end makes the animation loop on the image this row
	   	                     // held when it was bound; respireView is final so the anonymous
	   	                     // listener can capture it.
	   	                     respireView.startAnimation(animation);
	   	                 }  
    	        	});  
    	        	itemListView.imageView3.startAnimation(myAnimation);
    	        	itemListView.imageView3.setVisibility(View.VISIBLE);
		        }
		        else{
		        	// Clearing the animation stops a loop left on a recycled row that earlier had
		        	// RESPIRE.
		        	itemListView.imageView3.setAnimation(null);
		        	itemListView.imageView3.setVisibility(View.GONE);
				}
				itemListView.imageView2.setVisibility(View.GONE);
			}
			else{
				// Disabled rows also reset the hint and breathing image, so a recycled enabled row
				// does not leave them visible.
				itemListView.content.setVisibility(View.GONE);
				itemListView.imageView3.setAnimation(null);
				itemListView.imageView3.setVisibility(View.GONE);
				itemListView.imageView2.setVisibility(View.VISIBLE);
			}
	        return convertView;
	    }

	}
	
	////////////////////////Listener///////////////////////
	
	private class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The adapter's item id is dropped; only the grid, the tapped view and its position
			// are passed on.
			onItemClickListener.onItemClick(adapterView, view, position);
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	//声明接口-模块功能条目点击监听事件
	public interface OnItemClickListener {
		/**
		 * Position indexes the list that was given to the grid's current adapter.
		 */
		public void onItemClick(AdapterView<?> adapterView, View view, int position);
	}
}
