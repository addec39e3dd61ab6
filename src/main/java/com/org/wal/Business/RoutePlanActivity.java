/*
 * Shows a driving or transit route between two points on a Baidu map. onCreate reads the start and
 * end coordinates from the intent extras, shows a progress dialog and calls routePlan. routePlan's
 * background thread posts message 1 (driving) or 2 (transit) to the main-thread handler, chosen by
 * S.busType. The handler builds the two plan nodes and starts the MKSearch query. The listener
 * registered in onCreate then draws the returned route as the map's only overlay and zooms to it,
 * while the lifecycle overrides pass pause, resume, save, restore and destroy on to the map view
 * and search object.
 */
package com.org.wal.Business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.oblatix.tiexin.R;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.MyApp;
import com.org.wal.main.S;

public class RoutePlanActivity extends Activity {

	private MapView mMapView = null;
	private MapController mMapController = null;
	MKMapViewListener mMapListener = null;
	String startlatitude, startlongitude, endlatitude, endlongitude;
	/**
	 * Starts at -2; a driving result sets it to -1 and a transit result to 0.
	 */
	int nodeIndex = -2; // 节点索引,供浏览节点时使用
	MKRoute route = null; // 保存驾车路线数据的变量，供浏览节点时使用
	TransitOverlay transitOverlay = null;
	RouteOverlay routeOverlay = null;
	boolean useDefaultIcon = false;
	// 搜索相关
	int searchType = -1; // 搜索类型，0代表驾车，1代表公交
	MKSearch mSearch = null;
	/**
	 * Index of the transit plan to draw. It is read from the extras only when S.busType is 2 and
	 * otherwise stays 0; the transit listener passes it to res.getPlan.
	 */
	int busposition;

	/**
	 * Shown only when the network check passes; closed by the handler when a search message
	 * arrives, or by deletedialog in onDestroy.
	 */
	private ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化地图Api，使用MyApp中的mBMapManager
		MyApp app = (MyApp) this.getApplication();
		// The map manager lives on the application object and is created and initialised at most
		// once, here before setContentView inflates the layout that holds the MapView.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new MyApp.MyGeneralListener());
		}
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
		// for the custom title bar to use the title_bar layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.routeplan);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);

		initTitleBar();
		mMapView = (MapView) findViewById(R.id.routemapView);
		mMapController = mMapView.getController();

		mMapController.enableClick(true);
		// This view lasts only until a route result arrives and zoomToSpan and animateTo replace
		// it; GeoPoint takes latitude and longitude as integer micro-degrees.
		mMapController.setZoom(16);
		// *设置地图中心点
		mMapController.setCenter(new GeoPoint(39141228, 117215843));
		// 搜索
		mSearch = new MKSearch();
		Intent intent = getIntent();
		// getExtras returns null when the intent carries no extras, so the caller must supply the
		// four coordinate strings (and busposition for transit) or getString throws.
		Bundle bundle = intent.getExtras();
		// 起始位置
		startlatitude = bundle.getString("startlatitude");
		startlongitude = bundle.getString("startlongitude");
		// 结束位置
		endlatitude = bundle.getString("endlatitude");
		endlongitude = bundle.getString("endlongitude");
		// When offline only a toast is shown: no dialog is opened and no search is started.
		if (HttpUtils.isNetworkAvailable(this) == false) {
			Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
		} else {
			dialog = ProgressDialog.show(this, "", "加载中", true, true);
			// routePlan runs before mSearch.init below and the order still holds, because the
			// search starts only when the handler processes the message on the main thread, which
			// cannot happen until onCreate has returned.
			routePlan();
		}

		// 公交路线时读取选中的方案序号
		if(S.busType==2) {
			busposition=bundle.getInt("busposition");
		}

        // Only the transit and driving callbacks act; the others are left empty.
        mSearch.init(app.mBMapManager, new MKSearchListener() {
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
				// 错误码4时不做提示
				if (error == 4) {
					return;
				}
				
				if (error != 0 || res == null) {
					Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					
					return;
				}
				searchType = 1;
				transitOverlay = new TransitOverlay(RoutePlanActivity.this, mMapView);
		          // busposition picks which returned plan is drawn, e.g. 2 draws the third plan.
		          transitOverlay.setData(res.getPlan(busposition));
		          // Clearing first keeps exactly one route overlay on the map, so a later result
		          // replaces an earlier one instead of stacking on it.
		          mMapView.getOverlays().clear();
		          mMapView.getOverlays().add(transitOverlay);
		          mMapView.refresh();
		          // zoomToSpan fits the overlay's latitude and longitude extent, then animateTo
		          // centres the map on the start point.
		          mMapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());
		          mMapView.getController().animateTo(res.getStart().pt);
		          nodeIndex = 0;
		          
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult res, int arg1, int arg2) {
			}
			
			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				// 错误码4时不做提示
				 if (error == 4){
					 return;
				 }
				 if (error != 0 || res == null) {
					 Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					 return;
				 }
				 searchType = 0;
				 routeOverlay = new RouteOverlay(RoutePlanActivity.this, mMapView);
		          // 此处仅展示一个方案
		          routeOverlay.setData(res.getPlan(0).getRoute(0));
		          mMapView.getOverlays().clear();
		          mMapView.getOverlays().add(routeOverlay);
		          mMapView.refresh();
		          mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
		          mMapView.getController().animateTo(res.getStart().pt);
		          // The same first route of the first plan that was drawn is also kept in route.
		          route = res.getPlan(0).getRoute(0);
		          nodeIndex = -1;
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}
		});
	}

	/**
	 * Both title-bar buttons only finish the activity; the right list button is shown only for
	 * transit (S.busType 2).
	 */
	private void initTitleBar() {
		// 左
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button left = (Button) findViewById(R.id.btn_left);
		left.setVisibility(View.VISIBLE);
		left.setEnabled(true);
		left.setBackgroundResource(R.drawable.back);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				RoutePlanActivity.this.finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.HALL_LINE_TITLE));

		// 右
		Button right = (Button) findViewById(R.id.btn_right);

		right.setBackgroundResource(R.drawable.business_list);
		if(S.busType==2) {
			right.setVisibility(View.VISIBLE);			
		}
		else {
			right.setVisibility(View.GONE);
		}
		right.setEnabled(true);
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				RoutePlanActivity.this.finish();
			}
		});

	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The map view and search object are released and any open dialog is cancelled before
		// super.onDestroy, so the dialog does not outlive the activity window.
		mMapView.destroy();
		mSearch.destory();
		deletedialog();
		super.onDestroy();
	}

	protected void deletedialog() {
		// Setting the field to null makes a second call do nothing.
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view writes its own state into the same bundle the activity saves, and reads it
		// back from there in onRestoreInstanceState.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Created in a field initialiser on the main thread, so its messages, and the search calls
	 * they trigger, run on the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog closes when a message arrives, that is when the search is sent, not when
			// its result comes back.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				// 起点
				MKPlanNode stNode = new MKPlanNode();

				// Each string is parsed and scaled to micro-degrees with truncation, e.g.
				// "1.2345678" gives 1234567; a null or non-numeric string throws here.
				stNode.pt = new GeoPoint((int) (Double.valueOf(startlatitude) * 1E6),
						(int) (Double.valueOf(startlongitude) * 1E6));
				// 终点
				MKPlanNode enNode = new MKPlanNode();
				enNode.pt = new GeoPoint((int) (Double.valueOf(endlatitude) * 1E6),
						(int) (Double.valueOf(endlongitude) * 1E6));
				// Driving policy 1 is set before every driving search, and the same city name is
				// given for both ends.
				mSearch.setDrivingPolicy(1);
				mSearch.drivingSearch("天津", stNode, "天津", enNode);
				break;
			case 2:
				// 起点
				MKPlanNode stNode1 = new MKPlanNode();
				stNode1.pt = new GeoPoint((int) (Double.valueOf(startlatitude) * 1E6),
						(int) (Double.valueOf(startlongitude) * 1E6));
				// 终点
				MKPlanNode enNode1 = new MKPlanNode();
				enNode1.pt = new GeoPoint((int) (Double.valueOf(endlatitude) * 1E6),
						(int) (Double.valueOf(endlongitude) * 1E6));

				// A transit search takes one city for both ends; the listener then draws plan
				// busposition from the result.
				mSearch.transitSearch("天津", stNode1, enNode1);
				break;
			default:

				break;
			}

		}

	};

	/**
	 * 根据路线类型向handler发送驾车(1)或公交(2)搜索消息
	 */
	private void routePlan() {
		// The thread only posts a message, so all search work runs on the main thread; if
		// S.busType is neither 1 nor 2, nothing is posted and the dialog stays open until it is
		// cancelled or onDestroy runs.
		new Thread() {
			public void run() {
				if(S.busType==1) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
                else if(S.busType==2) {
                	Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
                }
			};
		}.start();
	}

}
