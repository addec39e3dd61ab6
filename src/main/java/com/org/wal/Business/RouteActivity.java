/*
 * Shows one business hall's details and its promotions on two panels that share the screen,
 * switched by the info and list buttons. Details come from S.businessHallDetail, else from the
 * DataCache map keyed by S.businessHallId, else from a worker thread running runnable_detail;
 * promotions are fetched by runnable_Promotion_List on each press of the list button. Each worker
 * stores its result in a field of this activity and then posts a message whose what code (1 for
 * details, 2 for promotions) tells handler what to refresh on the main thread. Route and promotion
 * screens get their inputs through static fields or intent extras set just before they start.
 */
package com.org.wal.Business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.entity.BusinessHallDetail;
import com.org.wal.libs.entity.BusinessHallPromotionList;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 营业厅信息
 */
public class RouteActivity extends WalButlerBaseActivity {

	private LinearLayout menu;
	private RelativeLayout business_info;
	private RelativeLayout business_hot;
	private Button info,list;
	
	/**
	 * Panels switch by swapping these two params: minP gives a panel zero height and maxP lets it
	 * fill its parent. Both panels share the same two objects.
	 */
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,0);
	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);

	// 营业厅基础信息
	private RelativeLayout rel_line_up;			// 排队
	private View line1;							// 排队下面的那条线
	private TextView text_line_up,text_route_offices,text_route_addr,
	text_route_tele,text_route_serviceContent,
	text_route_salePhonetype,text_route_saleContent;
	private Button btn_busRoute,btn_carRoute,btn_line_up;
	/**
	 * Set only by runnable_detail on the worker thread. When it is non-null, handler copies it
	 * into S.businessHallDetail and the cache.
	 */
	private BusinessHallDetail businessHallDetail;
	
	// 营业厅活动
	private GridView act_grid;
	private ActivityListAdapter adapter;// 营业厅活动适配器
	/**
	 * Written by the promotion worker thread and read by handler, SetAdapter and the grid click
	 * listener; it stays null until the first fetch returns.
	 */
	private List<BusinessHallPromotionList> businessPromotion_List = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.route);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		
		initTitleBar();
		initMenu();
		initBusinessInfo();
		initBusinessHot();

		// 营业厅基本信息
		HashMap<String, BusinessHallDetail> businessHallDetail_Cache = DataCache
				.getInstance().Cache_BusinessHallDetail();
		// The cache is consulted only when S holds no detail yet. A missing map or a cache miss
		// leaves it null, which falls through to the network fetch below.
		if (S.businessHallDetail == null
				&& businessHallDetail_Cache != null
				&& businessHallDetail_Cache.get(S.businessHallId) != null) {
			S.businessHallDetail = businessHallDetail_Cache
					.get(S.businessHallId);
		}

		// showLoading is paired with the closeLoading call at the start of handler, which the
		// worker's message always reaches.
		if (S.businessHallDetail == null) {
			showLoading();
			new Thread(runnable_detail).start();
		} else {
			showContent();
		}
		// This is logged in addition to the 1802 code that initMenu submits, so creating the
		// screen logs two codes.
		ModuleAccessLogSubmit("1806");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) calls goBack, so holding the key does not
		// repeat it. False is returned for every key, back included, so no key is reported as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();//返回
		}
		return false;
	}

	/* 初始化topbar */
	private void initTitleBar() {
		
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button left = (Button) findViewById(R.id.btn_left);
		left.setVisibility(View.VISIBLE);
		left.setEnabled(true);
		left.setBackgroundResource(R.drawable.back);
		left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	goBack();
            }
        });
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.HALL_INFO_TITLE));
		
		Button right = (Button) findViewById(R.id.btn_right);
		right.setVisibility(View.GONE);
		right.setEnabled(true);
	}
	
	private void goBack(){
		// S.mapcenter is set before finishing on both exits: the title bar button and the back
		// key.
		S.mapcenter = 2;
		finish();
	}
	
	/**
     * 初始化菜单
     */
	private void initMenu(){
		menu = (LinearLayout) findViewById(R.id.menu_id);
		business_info = (RelativeLayout) findViewById(R.id.business_info);
		business_hot = (RelativeLayout) findViewById(R.id.business_hot);
		info = (Button) findViewById(R.id.info);
		list = (Button) findViewById(R.id.list);
		
		// The initial state mirrors the info button's click: the details panel fills the area and
		// the promotions panel is collapsed to zero height.
		menu.setBackgroundResource(R.drawable.menu_5);
		business_info.setLayoutParams(maxP);
		business_hot.setLayoutParams(minP);
		info.setTextColor(0xFF2A2A2A);
		list.setTextColor(0xFFB4B4B4);
		
		info.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	menu.setBackgroundResource(R.drawable.menu_5);
	        		business_info.setLayoutParams(maxP);
	        		business_hot.setLayoutParams(minP);
	        		info.setTextColor(0xFF2A2A2A);
	        		list.setTextColor(0xFFB4B4B4);
	        		// Returning to details refetches only if nothing has been loaded; a detail
	        		// already held is neither redrawn nor refreshed.
	        		if (S.businessHallDetail == null) {
	        			showLoading();
	        			new Thread(runnable_detail).start();
	        		}
	        		ModuleAccessLogSubmit("1802");
	            }
	        });
		list.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	menu.setBackgroundResource(R.drawable.menu_4);
        		business_info.setLayoutParams(minP);
        		business_hot.setLayoutParams(maxP);
        		info.setTextColor(0xFFB4B4B4);
        		list.setTextColor(0xFF2A2A2A);
        		// Unlike the info tab, every press starts a new promotion fetch, even when a list
        		// is already shown.
        		showLoading();
    			new Thread(runnable_Promotion_List).start();
        		ModuleAccessLogSubmit("1803");
            }
        });
		ModuleAccessLogSubmit("1802");
	}
	
	/**
     * 初始化营业厅基础信息
     */
	private void initBusinessInfo(){
		rel_line_up = (RelativeLayout) findViewById(R.id.rel_line_up);
		line1 = findViewById(R.id.line1);
		text_line_up = (TextView) findViewById(R.id.text_line_up);
		text_route_offices = (TextView) findViewById(R.id.text_route_offices);
		text_route_addr = (TextView) findViewById(R.id.text_route_addr);
		text_route_tele = (TextView) findViewById(R.id.text_route_tele);
		text_route_serviceContent = (TextView) findViewById(R.id.text_route_serviceContent);
		text_route_salePhonetype = (TextView) findViewById(R.id.text_route_salePhonetype);
		text_route_saleContent = (TextView) findViewById(R.id.text_route_saleContent);
		btn_busRoute = (Button) findViewById(R.id.btn_busRoute);
		btn_carRoute = (Button) findViewById(R.id.btn_carRoute);
		btn_line_up = (Button) findViewById(R.id.btn_line_up);
		
		btn_line_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteActivity.this, Queuing_Dialog_Activity.class);
				startActivity(intent);
			}
		});
		
		//公交路线
		btn_busRoute.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without both coordinates the press does nothing. The bus route screen receives
				// the destination through S.latitude_busi and S.longitude_busi rather than intent
				// extras, so these are set before startActivity.
				if (S.businessHallDetail != null && S.businessHallDetail.getLatitudeValue() != null && S.businessHallDetail.getLongitudeValue() != null) {
					Intent intent = new Intent();
		    		intent.setClass(RouteActivity.this, BusRouteActivity.class);
					S.latitude_busi = S.businessHallDetail.getLatitudeValue();
					S.longitude_busi = S.businessHallDetail.getLongitudeValue();
		    		startActivity(intent);
				}
			}
		});
		
		//驾车路线
        btn_carRoute.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		if (S.businessHallDetail != null && S.businessHallDetail.getLatitudeValue() != null && S.businessHallDetail.getLongitudeValue() != null) {
        			// The start point is the S location pair turned into strings with
        			// String.valueOf, and the end point is the hall's coordinate strings.
        			// S.busType is set to 1 before the planner opens.
        			S.busType = 1;
        			Intent intent = new Intent();
						intent.setClass(RouteActivity.this, RoutePlanActivity.class);
					Bundle bundle = new Bundle();
		    			bundle.putString("startlatitude", String.valueOf(S.latitude_loc));
		    			bundle.putString("startlongitude", String.valueOf(S.longitude_loc));
		    			bundle.putString("endlatitude", S.businessHallDetail.getLatitudeValue());
		    			bundle.putString("endlongitude", S.businessHallDetail.getLongitudeValue());
					intent.putExtras(bundle);	//路线规划
					
					startActivity(intent);
        		}
            }
        });
	}
	
	/**
     * 初始化营业厅活动
     */
	private void initBusinessHot(){
		act_grid = (GridView) findViewById(R.id.act_grid);
		act_grid.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		act_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				    long id) {
				String hallPromotionId = "";
				// If the list, the item or its id is null, the promotion screen still opens, with
				// an empty id. The id is passed through the static
				// Business_Info_Activity.hallPromotionId, not the intent.
				if (businessPromotion_List != null && businessPromotion_List.get(position)!= null && businessPromotion_List.get(position).getHallPromotionId() != null) {
					hallPromotionId = businessPromotion_List.get(position).getHallPromotionId().trim();
				}
				
				Business_Info_Activity.hallPromotionId = hallPromotionId;
    			Intent intent = new Intent(RouteActivity.this,Business_Info_Activity.class);
    			startActivity(intent);
			}
		});
	}
	
	/**
	 * 展示营业厅基础信息
	 */
	private void showContent(){
		if (S.businessHallDetail != null) {
			// 营业厅名称
			String offices = "";
			if (S.businessHallDetail.getHallName() != null) {
				offices = S.businessHallDetail.getHallName().trim();
			}
			// Each field below follows the same rule: a null or whitespace-only value trims to
			// empty and shows a fallback. The name falls back to 未知营业厅, and the other fields show
			// 暂无 after their label.
			if (offices != null && !offices.equals("")) {
				text_route_offices.setText(offices);
			}else {
				text_route_offices.setText("未知营业厅");
			}
			// 详细地址
			String addr = "";
			if (S.businessHallDetail.getHallAddress() != null) {
				addr = S.businessHallDetail.getHallAddress().trim();
			}
			if (addr != null && !addr.equals("")) {
				text_route_addr.setText("详细地址 ："+addr);
			}else {
				text_route_addr.setText("详细地址 ："+"暂无");
			}
			// 联系电话
			String tele = "";
			if (S.businessHallDetail.getHallTel() != null) {
				tele = S.businessHallDetail.getHallTel().trim();
			}
			if (tele != null && !tele.equals("")) {
				text_route_tele.setText("联系电话 ："+tele);
			}else {
				text_route_tele.setText("联系电话 ："+"暂无");
			}
			//受理范围
			String ServiceContent = "";
			if (S.businessHallDetail.getServiceContent() != null) {
				ServiceContent = S.businessHallDetail.getServiceContent().trim();
			}
			if (ServiceContent != null && !ServiceContent.equals("")) {
				text_route_serviceContent.setText("受理范围 ："+ServiceContent);
			}else {
				text_route_serviceContent.setText("受理范围 ："+"暂无");
			}
			//销售类别
			String SalePhonetype = "";
			if (S.businessHallDetail.getSalePhonetype() != null) {
				SalePhonetype = S.businessHallDetail.getSalePhonetype().trim();
			}
			if (SalePhonetype != null && !SalePhonetype.equals("")) {
				text_route_salePhonetype.setText("销售类型 ："+SalePhonetype);
			}else {
				text_route_salePhonetype.setText("销售类型 ："+"暂无");
			}
			//销售信息
			String SaleContent = "";
			if (S.businessHallDetail.getSaleContent() != null) {
				SaleContent = S.businessHallDetail.getSaleContent().trim();
			}
			if (SaleContent != null && !SaleContent.equals("")) {
				text_route_saleContent.setText("销售信息 ："+SaleContent);
			}else {
				text_route_saleContent.setText("销售信息 ："+"暂无");
			}
			
			//判断营业厅是否有排队机
			String hallcode = "";
			if (S.businessHallDetail.getHallCode() != null) {
				hallcode = S.businessHallDetail.getHallCode().trim();
			}
			// The queue row and its divider are shown only when the hall has a non-blank code;
			// otherwise both are hidden.
			if (hallcode != null && !hallcode.equals("")) {
				rel_line_up.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
			}else {
				rel_line_up.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
			}
			
			String HallWaitNo = "";
			if (S.businessHallDetail != null && S.businessHallDetail.getHallWaitNo() != null) {
				HallWaitNo = S.businessHallDetail.getHallWaitNo().trim();
			}
			if (HallWaitNo != null && !HallWaitNo.equals("")) {
				text_line_up.setText("排队人数 ："+HallWaitNo+"人");
			}else {
				// A missing wait count shows as zero; for example, null or "  " gives 排队人数 ：0人.
				text_line_up.setText("排队人数 ："+"0人");
			}
			
		}else {
			// This branch runs when the fetch returned null. Placeholders fill every text field;
			// the dialog's 刷新 button restarts runnable_detail with the loading indicator, and 取消
			// leaves the placeholders in place.
			text_route_offices.setText("无");
			text_route_offices.invalidate();
			text_route_addr.setText("详细地址：无");
			text_route_tele.setText("联系电话：无");
			text_route_serviceContent.setText("受理范围：无");
			text_route_salePhonetype.setText("销售类型：无");
			text_route_saleContent.setText("销售信息：无");
			new AlertDialog.Builder(this).setTitle("错误提示")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setMessage("营业厅数据获取失败！")
			.setPositiveButton("刷新", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showLoading();
					new Thread(runnable_detail).start();
				}
			})
			.setNegativeButton("取消", null).show();
		}
	}
	// 线程运行
	private Runnable runnable_detail = new Runnable() {
		public void run() {
			// This runs off the main thread, so it only stores the result in the field; views are
			// updated later by handler when message 1 arrives.
			businessHallDetail = Service_Business_New.BusinessHallDetail(RouteActivity.this,getPhoneNum(),S.businessHallId);
			
			// The token check message is sent before the result message.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			Message m = new Message();
			m.what = 1;    // 营业厅详情
			handler.sendMessage(m);
		}
	};
	
	//营业厅活动
	private Runnable runnable_Promotion_List = new Runnable() {
		public void run() {
			// Same pattern as runnable_detail: store the list, send the token check message, then
			// post message 2 so handler builds the grid on the main thread.
			businessPromotion_List = Service_Business_New.BusinessHallPromotionList(RouteActivity.this,getPhoneNum(),S.businessHallId);
			
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			Message m = new Message();
			m.what = 2;    // 营业厅活动
			handler.sendMessage(m);
		}
	};
		
	private Handler handler = new Handler() {
    	public void handleMessage(Message msg) 
    	{
    		// Every message closes the loading indicator first, whatever its code.
    		closeLoading();	
    		switch (msg.what){
			case 0:
				Toast.makeText(RouteActivity.this, R.string.Data_Exception,Toast.LENGTH_LONG).show();
				break;
			case 1: 
				// A null result leaves S and the cache untouched, so showContent then shows the
				// error dialog. A non-null result is stored in S and in the cache under
				// S.businessHallId, so later openings skip the fetch.
				if(RouteActivity.this.businessHallDetail != null){
					S.businessHallDetail = RouteActivity.this.businessHallDetail;
					HashMap<String, BusinessHallDetail> businessHallDetail_Cache = DataCache.getInstance().Cache_BusinessHallDetail();//营业厅基本信息
					if (businessHallDetail_Cache != null) {
						businessHallDetail_Cache.put(S.businessHallId, RouteActivity.this.businessHallDetail);
					}
				}
				showContent();
				break;
			case 2:
				// A null list shows the parse error toast. An empty list goes to SetAdapter, which
				// shows its own no-promotions toast.
				if(businessPromotion_List == null){
					Toast.makeText(RouteActivity.this, R.string.Data_SAXParser,Toast.LENGTH_LONG).show();
				}
				else{
					SetAdapter();
				}
				break;
			case 3:
				// This case refreshes only the wait count, reading it from S.businessHallSearch
				// rather than the detail, with the same zero fallback as showContent.
				String HallWaitNo = "";
				if (S.businessHallSearch != null && S.businessHallSearch.getHallWaitNo() != null) {
					HallWaitNo = S.businessHallSearch.getHallWaitNo().trim();
				}
				if (HallWaitNo != null && !HallWaitNo.equals("")) {
					text_line_up.setText("排队人数 ："+HallWaitNo+"人");
				}else {
					text_line_up.setText("排队人数 ："+"0人");
				}
				break;
			}
    	}
    };
    //营业厅活动列表
    private void SetAdapter() {
		// An empty list only shows a toast and leaves the grid's current adapter in place.
		if (businessPromotion_List != null && businessPromotion_List.size() != 0) {
			// A refetch brings a new list object, so the adapter is rebuilt around the current list.
			adapter = new ActivityListAdapter(RouteActivity.this, businessPromotion_List);
			act_grid.setAdapter(adapter);
		} else {
			Toast.makeText(RouteActivity.this, "当前营业厅没有活动", Toast.LENGTH_LONG).show();
		}
	}
    
}
