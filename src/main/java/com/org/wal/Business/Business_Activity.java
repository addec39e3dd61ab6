/*
 * Shows a Baidu map with the device's position and a marker for each hall returned by
 * Service_Business_New, plus a search bar, a range dialog and a button that opens RouteActivity.
 * State is shared through static fields on S: the hall list, the selected index, the selected hall
 * id, the search range and the last fix. Background Runnables on plain threads fill these fields
 * and post messages 0 to 3 to the handler, which redraws markers or popups on the main thread. The
 * usual order is: onCreate sets flag, onStart starts the location client, the first fix loads the
 * list, message 0 draws markers, a marker tap opens a popup and fetches details, and message 3
 * refreshes the popup with wait figures.
 */
package com.org.wal.Business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.entity.BusinessHallDetail;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.MyApp;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Business_Activity extends WalButlerBaseActivity {

	private BusinessHallDetail businessHallDetail;
	/**
	 * Range choices for the dialog; the row index chosen there maps to these strings, which go
	 * into S.distance_loc and then into the list query as the distance argument.
	 */
	private String[] limits_business = { "500", "2000", "5000"};
	/**
	 * Last row picked in the range dialog; copied to S.dialogSelectId on a pick and restored from
	 * it on cancel.
	 */
	private int singleSelectedId;

	/*Baidu Map*/
	private LocationData locData = null;
	/**
	 * Registered with mLocClient in initMapView; each fix it receives updates both the map overlay
	 * and S.latitude_loc/S.longitude_loc.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private locationOverlay myLocationOverlay = null;
	/**
	 * Null until the first createPaopao; each call to createPaopao replaces it with a new overlay.
	 */
	private PopupOverlay pop = null;
	private PopupClickListener popListener;
	private TextView tv_businessHallName = null;
	private TextView tv_businessHallAddress = null;
	private TextView tv_businessHallWait = null;
	/**
	 * Popup layout, inflated again on each createPaopao and rendered to a bitmap for the popup.
	 */
	private View viewCache = null;
	private OverlayItem item;
	private LocationClient mLocClient = null;
	/**
	 * Looked up in onCreate and used without null checks in onResume, onPause and the save/restore
	 * callbacks, so the layout must contain R.id.bmapView.
	 */
	private WalMapView mMapView = null;
	private MapController mMapController = null;
	/**
	 * True from onCreate until the first location fix starts the nearby-hall load; initMapView
	 * clears it when the map opens on a hall chosen in the list screen.
	 */
	private boolean flag = false;
	private Button btn_limits = null;
	private Button btn_route = null;
	private Button btn_location = null;
	private Button btn_area = null;
	/**
	 * Tracks whether the search bar is shown; each press of btn_area flips it.
	 */
	private boolean isBtnArea = false;
	
	private RelativeLayout rel_search = null;
	private Button btn_search = null;
	private EditText edit_search = null;
	
	boolean isRequest = false;// 是否手动触发请求定位
	boolean isFirstLoc = true;// 是否首次定位
	boolean isReLimit = true;// 新开的地图未点选营业厅,路线用列表的第一个
	
	/**
	 * Scratch point, overwritten for each hall in the initOverlay loop.
	 */
	private GeoPoint p;
	private NavItemOverlay itemOverlay = null;
	/**
	 * Snapshot of the marker items, rebuilt on each initOverlay.
	 */
	private ArrayList<OverlayItem> mItems = null;
	
	/**
	 * Created as a field of the activity, so it is bound to the main thread's looper and its
	 * messages run on the UI thread even when sent from the worker Runnables.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Runs for every message, including message 2, which is posted without a matching
			// showLoading.
			closeLoading();

			switch (msg.what) {
			// Message 0 draws the markers of S.businessHall_List after a nearby-list reload, or of the
			// list screen's list when the map opens on a hall chosen there (S.select_index indexes
			// that list): any open popup is hidden, and the chosen hall gets its popup now that its
			// marker is there.
			case 0:
				if (S.businessHall_List!=null) {
					initOverlay();
					if(pop != null)
						pop.hidePop();
					if(S.mapcenter==1)
						handler.sendEmptyMessage(2);
				}
				break;
				
			// Message 1 is a search result: as on a reload the popup is hidden and the selection goes
			// back to the first hall; an empty list only shows a toast, otherwise the map moves to
			// the first result.
			case 1:
				if (S.businessHall_List!=null) {
					initOverlay();
					if(pop != null)
						pop.hidePop();
					S.select_index = 0;
					
					if (S.businessHall_List.size() == 0) {
						Toast.makeText(Business_Activity.this, "没有查到相关结果", Toast.LENGTH_SHORT).show();
					} else {
						 
						if (mMapController != null) {
							// Converts decimal degrees to the integer microdegrees GeoPoint takes;
							// for example, latitude "39.141228" times 1e6 gives 39141228.
							GeoPoint p = new GeoPoint(
									(int) ((Double.valueOf(S.businessHall_List.get(0).getLatitudeValue()) * 1e6)),
									(int) ((Double.valueOf(S.businessHall_List.get(0).getLongitudeValue()) * 1e6)));
							mMapController.animateTo(p);
						}	
					}
				}
				break;
			// Centres on S.latitude_busi/S.longitude_busi, then opens the selected hall's popup
			// through onTap, which also starts the detail fetch for it.
			case 2:
				
				if (mMapController != null) {
					GeoPoint p = new GeoPoint(
							(int) ((Double.valueOf(S.latitude_busi) * 1e6)),
							(int) ((Double.valueOf(S.longitude_busi) * 1e6)));
					mMapController.animateTo(p);
				}
				
				// Reset once the popup is shown, so that a later onStart does not jump to the same
				// hall again.
				if(itemOverlay != null){
					S.mapcenter = 0;
					itemOverlay.onTap(S.select_index);
				}
				
				break;
			// Result of runnable_detail: a non-null detail becomes S.businessHallDetail and
			// replaces the cache entry under S.businessHallId; a null result clears
			// S.businessHallDetail, so showDetail then leaves the popup as it is.
			case 3:
				if(businessHallDetail != null){
					
					 S.businessHallDetail = businessHallDetail;
					 
					 HashMap<String,BusinessHallDetail> businessHallDetail_Cache = DataCache.getInstance().Cache_BusinessHallDetail();
					 if(businessHallDetail_Cache!=null){
						 if(businessHallDetail_Cache.get(S.businessHallId)!=null)
							 businessHallDetail_Cache.remove(S.businessHallId);
						 businessHallDetail_Cache.put(S.businessHallId, businessHallDetail);
					 }
				}
				
				if(businessHallDetail == null)
					S.businessHallDetail = null;
				showDetail();
				
				break;
			default:
				break;
			}

		}

	};
	
	/**
	 * Started by NavItemOverlay.onTap on a worker thread; it reads S.businessHallId when it runs,
	 * so onTap sets that id before starting the thread.
	 */
	private Runnable runnable_detail = new Runnable() {
		@Override
		public void run() {
			 businessHallDetail = Service_Business_New.BusinessHallDetail_Fast(Business_Activity.this, getPhoneNum(),S.businessHallId);
			 // After the service call, a token check is posted through the base class before the
			 // result message is sent.
			 sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			 Message m = new Message();
			 m.what = 3;
			 handler.sendMessage(m);
		}
	};
	
	/**
	 * Queries halls around the last fix (S.longitude_loc, S.latitude_loc) within S.distance_loc,
	 * with an empty keyword, and writes the result straight into S.businessHall_List from the
	 * worker thread.
	 */
	private Runnable runnable_list = new Runnable() {
		@Override
		public void run() {
			// Locks on this Runnable object itself, so it only serialises threads started on
			// runnable_list, not the search thread, which also writes S.businessHall_List.
			synchronized (this) {
				
				S.businessHall_List = Service_Business_New.BusinessHallList(
						Business_Activity.this, getPhoneNum(),
						"", S.longitude_loc + "",S.latitude_loc + "", S.distance_loc);
				
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				handler.sendEmptyMessage(0);
				
				// Logs access to the module each time the list loads.
				ModuleAccessLogSubmit("1801");
				
			}
		}
	};
	
	/**
	 * Searches by the typed keyword, passing empty position and distance strings; message 1 then
	 * draws the results and moves the map to the first one.
	 */
	private Runnable runnable_search = new Runnable() {
		@Override
		public void run() {
			synchronized (this) {
				S.businessHall_List = Service_Business_New.BusinessHallList(
						Business_Activity.this, getPhoneNum(),
						edit_search.getText().toString(), "","", "");
				sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
				handler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * Collects position and cell data for Service_Home.SubmitPosition; each value stays "-1" when
	 * S.ads or S.gsmCell is null.
	 */
	private Runnable runnable_submit = new Runnable() {
		@Override
		public void run() {
			synchronized (this) {
				String longitude = "-1";
				String latitude = "-1";
				String laccell = "-1";
				String cellid = "-1";
				String dbm = "-1";
				String ecio = "-1";
				
				if(S.ads!=null){
					S.ads.getAddress();
					longitude = S.ads.getLng();
					latitude = S.ads.getLat();
				}
				if(S.gsmCell!=null){
					laccell=String.valueOf(S.gsmCell.getLac());
					cellid=String.valueOf(S.gsmCell.getCid());
					dbm=S.gsmCell.getRscp() + "dBm";
					ecio=S.gsmCell.getEcio() + "db";
				}
				
			    Service_Home.SubmitPosition("", longitude, latitude, laccell, cellid);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager lives on the application object, so it is created and initialised once
		// and reused; this happens before setContentView inflates the layout holding the map view.
		MyApp app = (MyApp) this.getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init(new MyApp.MyGeneralListener());
		}
		
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
		// for the custom title bar to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		
		//----初始化屏幕密度----
		PhoneConfig.getDisplayMetrics(Business_Activity.this);
				
		initTitleBar();
		initSearchBar();
		// Restores the saved range; a null or empty value falls back to "500", which is also
		// saved, so simpleDialog later finds one of the three known values.
		String distance_loc = S.getBusinesslocation(this);
		if(distance_loc!=null && !distance_loc.equals(""))
			S.distance_loc = distance_loc;
		else{
			S.distance_loc = "500";
			S.setBusinesslocation("500", this);
		}
		
		initMenuBar();
		
		mMapView = (WalMapView) findViewById(R.id.bmapView);
		// Makes the first location fix after creation start one nearby-hall load.
		flag = true;
		
		ModuleAccessLogSubmit("1800");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Runs on every start, so each return to the screen rebuilds the controller settings
			// and the location client and re-adds the location overlay that onStop removed; any
			// exception is only printed.
			initMapView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		// Set elsewhere to ask for a reload on return; it is cleared right after the thread starts
		// so the load runs once. As after the range dialog, the route button then uses the first hall.
		if(S.isBusinessFresh){
			isReLimit = true;
			showLoading();
			new Thread(runnable_list).start();
			S.isBusinessFresh = false;
		}
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The location client exists only after initMapView has run, so it may still be null here.
		if (mLocClient != null)
			mLocClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Paired with the add in initMapView, so each stop/start cycle leaves a single location
		// overlay on the map.
		if(mMapView!=null && myLocationOverlay!=null)
			mMapView.getOverlays().remove(myLocationOverlay);
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		((ImageView) this.findViewById(R.id.image_left))
				.setVisibility(View.GONE);

		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setEnabled(true);
		btnLeft.setBackgroundResource(R.drawable.back);
		btnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 返回
				 */
				Business_Activity.this.finish();
			}
		});

		TextView title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getResources().getString(R.string.HALL_DISTRIBUTION_TITLE));
		title_text.setCompoundDrawables(null, null, null, null);
		
		Button btnright = (Button) findViewById(R.id.btn_right);
		btnright.setBackgroundResource(R.drawable.business_list);
		btnright.setVisibility(View.VISIBLE);
		btnright.setEnabled(true);
		btnright.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent(Business_Activity.this, BusinessListActivity.class);
				startActivity(intent);

			}
		});

	}
	/**
	 * 初始化地图
	 */
	private void initMapView() {
		
		// Every start resets the zoom to level 14 and hides the built-in zoom controls.
		mMapController = mMapView.getController();
		mMapController.setZoom(14);
		mMapController.enableClick(true);
		mMapView.setBuiltInZoomControls(false);
		
		// --跳转到营业厅详情
		if(S.mapcenter==1){
			 isFirstLoc = false;// 首次定位不移开所选营业厅
			 flag = false;// 首次定位不重载列表页的营业厅列表
			 S.isBusinessFresh = false;// 列表页已按新范围加载,onResume不再重载
			 Message msg = new Message();
			 msg.what = 0;
			 handler.sendMessage(msg);
		 }
		// --不改变地图中心
		else if(S.mapcenter==2){
		}
		else{		
			// Fixed default centre in microdegrees, that is 39.141228 and 117.215843 degrees.
			GeoPoint p = new GeoPoint(39141228, 117215843);
			mMapController.setCenter(p);
		}

		// Stops the client from a previous start before replacing it, so only one client delivers
		// fixes to myListener.
		if (mLocClient != null)
			mLocClient.stop();
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(10);
		mLocClient.setLocOption(option);

		mLocClient.start();
		
		// A new overlay on each start, bound to the new locData that the listener fills on each
		// fix.
		myLocationOverlay = new locationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mMapView.refresh();

	}
	/**
	 * 初始化搜索栏
	 */
	private void initSearchBar() {
		
		rel_search = (RelativeLayout) this.findViewById(R.id.rel_search);
		btn_search = (Button) this.findViewById(R.id.btn_search);
		edit_search = (EditText) this.findViewById(R.id.edit_search);
		
		btn_search.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Input that is blank after trimming only shows a toast; no search thread is
				// started.
				if("".equals(edit_search.getText().toString().trim()))
					Toast.makeText(Business_Activity.this, "请输入查询内容!", Toast.LENGTH_SHORT).show();
				else{
					showLoading();
					new Thread(runnable_search).start();
					
					ModuleAccessLogSubmit("1808");
				}
				
			}});
		
	}
	/**
	 * 初始化菜单栏
	 */
	private void initMenuBar() {
		
		btn_limits = (Button) this.findViewById(R.id.btn_limits);
		btn_route = (Button) this.findViewById(R.id.btn_route);
		btn_location = (Button) this.findViewById(R.id.btn_location);
		btn_area = (Button) this.findViewById(R.id.btn_area);
		
		btn_limits.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				simpleDialog();
			}});
		
		btn_route.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Routing needs at least one hall; with a null or empty list only a toast is
				// shown.
				if(S.businessHall_List!=null && S.businessHall_List.size()!=0){
					S.businessHallDetail = null;
					// After a range change S.select_index still refers to the previous list and
					// may be out of range for the new one, so the selection goes back to the first hall.
					if(isReLimit){
						S.select_index = 0;
						S.businessHallId=S.businessHall_List.get(0).getBusinessHallId().trim();
						isReLimit = false;
					}
					else
						S.businessHallId=S.businessHall_List.get(S.select_index).getBusinessHallId().trim();
					
					if(pop != null)
						pop.hidePop();
					
					Intent intent = new Intent(Business_Activity.this, RouteActivity.class);
					startActivity(intent);
				}
				else{
					Toast.makeText(Business_Activity.this, "没有营业厅数据,不能进行路线查询",Toast.LENGTH_SHORT).show();
				}

			}});
		
		// Forces the next fix to move the map to the device's position.
		btn_location.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				requestLocClick();
				ModuleAccessLogSubmit("1807");
			}});
		
		isBtnArea = false;
		rel_search.setVisibility(View.GONE);
		btn_area.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(!isBtnArea){
					rel_search.setVisibility(View.VISIBLE);
					isBtnArea = true;
				}
				else if(isBtnArea){
					rel_search.setVisibility(View.GONE);
					isBtnArea = false;
				}

			}});
		
	}
	
	/**
	 * 手动触发一次定位请求
	 */
	public void requestLocClick() {
		// The listener clears isRequest after it animates to the fix. mLocClient is created in
		// initMapView during onStart, before any click can arrive.
		isRequest = true;
		mLocClient.requestLocation();
	}
	/**
	 * 创建泡泡
	 */
	public void createPaopao() {
		
		// Needs a non-null S.businessHall_List and an S.select_index within it, since the popup
		// position and text are read from that entry.
		viewCache = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		tv_businessHallName = (TextView) viewCache.findViewById(R.id.tv_businessHallName);
		tv_businessHallAddress = (TextView) viewCache.findViewById(R.id.tv_businessHallAddress);
		tv_businessHallWait = (TextView) viewCache.findViewById(R.id.tv_businessHallWait);
		
		popListener = new PopupClickListener() {
			
			@Override
			public void onClickedPopup(int index) {

				// A popup tap routes to the selected hall; clearing S.businessHallDetail first
				// means no detail from an earlier hall is left in place.
				Intent intent = new Intent(Business_Activity.this, RouteActivity.class);
				S.businessHallDetail = null;
				S.businessHallId=S.businessHall_List.get(S.select_index).getBusinessHallId().trim();
				startActivity(intent);
				pop.hidePop();
			}
		};
		pop = new PopupOverlay(mMapView, popListener);
		// Also hands the popup to WalMapView through its static pop field.
		WalMapView.pop = pop;

		showHallContent();
		
		// The popup offset grows with S.height: 1920 or more gives 120, 800 up to 1919 gives 80,
		// and anything lower gives 40; for example, a height of 1080 uses 80.
		if(S.height >= 1920)
			pop.showPopup(BMapUtil.getBitmapFromView(viewCache),
					new GeoPoint((int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLatitudeValue()) * 1e6),
							(int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLongitudeValue()) * 1e6)),
					120);
		else if(S.height >= 1280)
				pop.showPopup(BMapUtil.getBitmapFromView(viewCache),
					new GeoPoint((int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLatitudeValue()) * 1e6),
							(int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLongitudeValue()) * 1e6)),
					80);
		else if(S.height >= 800)
				pop.showPopup(BMapUtil.getBitmapFromView(viewCache),
					new GeoPoint((int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLatitudeValue()) * 1e6),
							(int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLongitudeValue()) * 1e6)),
					80);
		else if(S.height >= 480)
				pop.showPopup(BMapUtil.getBitmapFromView(viewCache),
					new GeoPoint((int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLatitudeValue()) * 1e6),
							(int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLongitudeValue()) * 1e6)),
					40);
		else
				pop.showPopup(BMapUtil.getBitmapFromView(viewCache),
					new GeoPoint((int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLatitudeValue()) * 1e6),
							(int) (StringUtils.parseDouble(S.businessHall_List.get(S.select_index).getLongitudeValue()) * 1e6)),
					40);
		
		
	}
	/**
	 * 显示营业厅基础信息
	 */
	private void showHallContent() {
		
		// Fetches the views again from the current viewCache, since createPaopao inflates a new
		// one each time.
		tv_businessHallName = (TextView) viewCache.findViewById(R.id.tv_businessHallName);
		tv_businessHallAddress = (TextView) viewCache.findViewById(R.id.tv_businessHallAddress);
		tv_businessHallWait = (TextView) viewCache.findViewById(R.id.tv_businessHallWait);
		
		// The null check covers the entry, not the index; get throws IndexOutOfBoundsException if
		// S.select_index is outside the list.
		if(S.businessHall_List!=null && S.businessHall_List.get(S.select_index)!=null){
			
			String businessHallName="";
			if(S.businessHall_List.get(S.select_index).getHallName()!=null)
				businessHallName=S.businessHall_List.get(S.select_index).getHallName().trim();//营业厅名称
			
			// A missing or blank name shows a placeholder instead of an empty line.
			if(businessHallName==null || businessHallName.equals(""))
				tv_businessHallName.setText("未知营业厅");
			else
				tv_businessHallName.setText(businessHallName);
			
			String businessHallAddress="";
			if(S.businessHall_List.get(S.select_index).getHallAddress()!=null)
				businessHallAddress=S.businessHall_List.get(S.select_index).getHallAddress().trim();//营业地址
			
			if(businessHallAddress==null || businessHallAddress.equals(""))
				tv_businessHallAddress.setText("地址:未知");
			else
				tv_businessHallAddress.setText("地址:"+businessHallAddress);
			
			String HallCode = "";
			if(S.businessHall_List.get(S.select_index)!=null && S.businessHall_List.get(S.select_index).getHallCode()!=null)
				HallCode=S.businessHall_List.get(S.select_index).getHallCode().trim();
			
			String HallWaitNo = "";
			if(S.businessHall_List.get(S.select_index)!=null && S.businessHall_List.get(S.select_index).getHallWaitNo()!=null)
				HallWaitNo=S.businessHall_List.get(S.select_index).getHallWaitNo().trim();
			
			String HallWaitTime = "";
			if(S.businessHall_List.get(S.select_index)!=null && S.businessHall_List.get(S.select_index).getHallWaitTime()!=null)
				HallWaitTime=S.businessHall_List.get(S.select_index).getHallWaitTime().trim();
			
			// The wait line is shown only when the hall has a code and at least one of the queue
			// count or wait time is non-empty; for example, code "A1", count "3" and time "" give
			// "排队人数:3人,平均等待时间:".
			if(HallCode==null || HallCode.equals("")){
				tv_businessHallWait.setVisibility(View.GONE);
			}
			else{
				if((HallWaitNo==null || HallWaitNo.equals("")) && (HallWaitTime==null || HallWaitTime.equals(""))){
					tv_businessHallWait.setVisibility(View.GONE);
				}
				else{
					tv_businessHallWait.setVisibility(View.VISIBLE);
					tv_businessHallWait.setText("排队人数:"+HallWaitNo+"人,"+"平均等待时间:"+HallWaitTime);
				}
			}
		}		
	}
	
	/** 
	 * 显示营业厅详细信息
	 * */
	private void showDetail() {

		// Uses the detail posted by message 3; it reads tv_businessHallWait and pop, which the
		// createPaopao call in onTap set up before the detail thread was started.
		if(S.businessHallDetail != null){
			
			String HallCode="";
			if(S.businessHallDetail.getHallCode()!=null)
				HallCode=S.businessHallDetail.getHallCode().trim();
			
			String HallWaitNo="";
			if(S.businessHallDetail.getHallWaitNo()!=null)
				HallWaitNo=S.businessHallDetail.getHallWaitNo().trim();
			
			String HallWaitTime="";
			if(S.businessHallDetail.getHallWaitTime()!=null)
				HallWaitTime=S.businessHallDetail.getHallWaitTime().trim();
			
			if(HallCode==null || HallCode.equals("")){
				tv_businessHallWait.setVisibility(View.GONE);
			}
			else{
				if((HallWaitNo==null || HallWaitNo.equals("")) && (HallWaitTime==null || HallWaitTime.equals(""))){
					tv_businessHallWait.setVisibility(View.GONE);
				}
				else{
					// Copies the fresh wait figures into the list entry so that the popup rebuilt
					// by createPaopao, which reads the list through showHallContent, shows them.
					if(S.businessHall_List!=null && S.businessHall_List.get(S.select_index)!=null){
						S.businessHall_List.get(S.select_index).setHallWaitNo(HallWaitNo);
						S.businessHall_List.get(S.select_index).setHallWaitTime(HallWaitTime);
					}
					 pop.hidePop();
					 createPaopao();
				}
			}
		}
	}
	/**
	 * 初始化图层
	 */
	public void initOverlay() {
		
		// Removes the old marker overlay and builds a new one from S.businessHall_List. Marker i
		// is hall i, which onTap relies on to use the tap index as S.select_index. Any exception
		// is printed, and the map keeps whatever overlays were left.
		try{
		
		mMapView.getOverlays().remove(itemOverlay);
		if(itemOverlay!=null)
			itemOverlay.removeAll();
		 // 准备要添加的覆盖物数据 
		itemOverlay = new NavItemOverlay(getResources().getDrawable(R.drawable.businesslocation_line_start), mMapView);
		
		 for (int i = 0;i<S.businessHall_List.size();i++) 
		 { 
			// Coordinates are parsed with StringUtils.parseDouble and scaled by 1e6 to
			// microdegrees.
			p = new GeoPoint((int) (StringUtils.parseDouble(S.businessHall_List.get(i).getLatitudeValue()) * 1e6), (int) (StringUtils.parseDouble(S.businessHall_List.get(i).getLongitudeValue()) * 1e6));
			item = new OverlayItem(p, "营业厅", ""); 
			item.setMarker(getResources().getDrawable(R.drawable.businesslocation_line_start)); 
			itemOverlay.addItem(item); 
		 } 
		 
		 mItems = new ArrayList<OverlayItem>();
		 mItems.addAll(itemOverlay.getAllItem());
		 
		 mMapView.getOverlays().add(itemOverlay); 
		 mMapView.refresh(); 
	 
		}catch(Exception e){
			e.printStackTrace();
		}
		 
	}
	
	//初始化List分级的Dialog
		private void simpleDialog(){
			
			// Ticks the row that matches the saved range; an unknown value is saved back as "500",
			// and row 0 stays ticked.
			String location = S.getBusinesslocation(this);
			int checkedItem = 0;
			if(location.equals("500"))
				checkedItem = 0;
			else if(location.equals("2000"))
				checkedItem =1;
			else if(location.equals("5000"))
				checkedItem =2;
			else
				S.setBusinesslocation("500", this);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("设置范围");
			
			/* Set Single List */
			builder.setSingleChoiceItems(limits_business,checkedItem,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {

							// which is the row index, 0 to 2, matching limits_business.
							singleSelectedId = which;
							
							if(which == 0){
								S.distance_loc = "500";
								S.setBusinesslocation("500", Business_Activity.this);
							}
							else if(which == 1){
								S.distance_loc = "2000";
								S.setBusinesslocation("2000", Business_Activity.this);
							}
							else if(which == 2){
								S.distance_loc = "5000";
								S.setBusinesslocation("5000", Business_Activity.this);
							}
							
							S.dialogSelectId = singleSelectedId;
							// Marks that the list is being reloaded, so the route button uses the
							// first hall of the new list until a hall is picked.
							isReLimit = true;
							// The dialog closes on the first pick, and the list reload for the new
							// range starts right away.
							dialogInterface.dismiss();
							
							showLoading();
							new Thread(runnable_list).start();
							
							ModuleAccessLogSubmit("1805");
							
						}});

			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {

							// Cancelling only restores the previous row; the range and the list
							// stay as they were.
							singleSelectedId = S.dialogSelectId;
						}
					});
			builder.create().show();
	  }
	
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// A null fix is ignored and changes nothing.
			if (location == null)
				return;
			
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			S.latitude_loc = location.getLatitude();
			S.longitude_loc = location.getLongitude();
			
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			//定位器
			myLocationOverlay.setData(locData);
			mMapView.refresh();
			
			// The map follows the fix only on the first fix or after the location button;
			// isFirstLoc is cleared after any fix, so later fixes only move the marker.
			if (isRequest || isFirstLoc) {
				Log.d("LocationOverlay", "receive location, animate to it");
				// Degrees become microdegrees, for example 39.141228 becomes 39141228.
				mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),(int) (locData.longitude * 1e6)));
				isRequest = false;
			}
			isFirstLoc = false;
			
			// flag is set in onCreate, so the first fix after creation triggers exactly one
			// nearby-hall load (none when the map opened on a hall of the list screen); later
			// loads come from the range dialog or S.isBusinessFresh.
			if(flag){
				showLoading();
				new Thread(runnable_list).start();
				flag = false;
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Location overlay whose dispatchTap override returns true and does nothing else.
	 */
	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			
			super(mapView);
		}

		@Override
	    protected boolean dispatchTap() { 
	        return true;     
	    } 
	}
	
	/**
	 * Marker overlay: a tap on a marker selects that hall and opens its popup, and a tap elsewhere
	 * hides the popup.
	 */
	class NavItemOverlay extends ItemizedOverlay<OverlayItem> {

		public NavItemOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}
		
		 @Override 
		 protected boolean onTap(int index) { 
		
			 // The order matters: createPaopao reads S.select_index, and runnable_detail reads
			 // S.businessHallId, so both are set before those calls.
			 S.select_index = index;
			 // A tapped hall overrides the reset after a range change, so the route button now
			 // uses this hall.
			 isReLimit = false;
			 createPaopao();	 
			 												//--当前营业厅ID存在
			 if(S.businessHall_List!=null && S.businessHall_List.get(S.select_index)!=null && S.businessHall_List.get(S.select_index).getBusinessHallId()!=null)
				 S.businessHallId=S.businessHall_List.get(S.select_index).getBusinessHallId().trim();
			 
			 //----获取营业厅详情----
			 new Thread(runnable_detail).start();
			 
			 return true; 
		 } 

		 /**
		  * A tap on the map at a point hides any open popup and returns false, so the tap is not
		  * consumed.
		  */
		 public boolean onTap(GeoPoint pt, MapView mMapView)
		 {
			if (pop != null) {
				pop.hidePop();
			}
			
			return false;
		 }

	}
}
