/*
 * Shows transit plans from the coordinates in S.latitude_loc/S.longitude_loc to a business hall
 * and lets the user expand one plan at a time. onCreate fills the hall name and address from the
 * shared static fields in S, falling back to DataCache, registers an MKSearch listener, then calls
 * busRoute(), which starts the transit search on a background thread. The listener turns each plan
 * into a map with "busname" and "busInfo" keys in busRoute_list and posts message 0 or 1 to the
 * handler. The handler dismisses the progress dialog and either binds BusRouteAdapter or shows a
 * toast. Tapping a row stores its position in S.busPosition, and the adapter expands only that
 * row.
 */
package com.org.wal.Business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.entity.BusinessHallDetail;
import com.org.wal.main.MyApp;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusRouteActivity extends Activity {
	/**
	 * Filled by the search listener and read by the adapter through this field; the adapter also
	 * holds a reference to this same list.
	 */
	private List<Map<String, Object>> busRoute_list = null;
	private ProgressDialog dialog = null;
	private TextView text_busroute_name;// 营业厅名称
	private TextView text_busroute_addr;// 营业厅地址
	private ListView lv_busroute;

	private String startlatitude;// 起始点纬度
	private String startlongitude;// 起始点的经度
	private String endlatitude;// 结束点的纬度
	private String endlongitude;// 结束点的经度

	private MKSearch mkSearch;
	private MyApp app = null;
	private BusRouteAdapter adapter;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * messages posted from the search callback run on the UI thread. Message 0 means plans are
	 * ready; 1 means an error or no result.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the switch, so the dialog closes whichever message arrives.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:// 根据请求到的公交线路数据信息加载全部的公交线路
				// Each success builds a fresh adapter around the same busRoute_list instance.
				adapter = new BusRouteAdapter(busRoute_list);
				lv_busroute.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(BusRouteActivity.this, "抱歉，未查询到公交线路",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApp) this.getApplication();
		// The map manager is created once and kept on the application, and it must exist before
		// mkSearch.init uses it below.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new MyApp.MyGeneralListener());
		}
		// Android requires requestWindowFeature to run before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.busroute);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		initTitleBar();
		// Resets the shared selection to -1, which matches no row, so every plan starts collapsed.
		S.busPosition = -1;// 每次进入改页面时，重置公共标识
			// The dialog can be cancelled with Back, but that does not stop the search already in
			// progress.
			dialog = ProgressDialog.show(BusRouteActivity.this, "", "加载中...", true,
						true);
		busRoute_list = new ArrayList<Map<String, Object>>();
		text_busroute_name = (TextView) findViewById(R.id.text_busroute_name);
		text_busroute_addr = (TextView) findViewById(R.id.text_busroute_addr);
		
		// 填充营业厅名称和地址信息
				if (S.businessHallDetail == null) {// 营业厅详细信息为空时，根据营业厅ID从缓存中获取
					HashMap<String, BusinessHallDetail> businessHallDetail_Cache = DataCache
							.getInstance().Cache_BusinessHallDetail();
					if (businessHallDetail_Cache != null
							&& businessHallDetail_Cache
									.get(S.businessHallId) != null) {
						S.businessHallDetail = businessHallDetail_Cache
								.get(S.businessHallId);
					}
				}
				// Names and addresses that are null or blank after trimming show placeholder text
				// instead.
				if(S.businessHallDetail != null){
					String name = "";
					if (S.businessHallDetail.getHallName() != null) {
						name = S.businessHallDetail.getHallName().trim();
					}
					if (name == null || name.equals("")) {
						text_busroute_name.setText("未知营业厅");
					}
					else {
						text_busroute_name.setText(name);
					}
					
					String addr = "";
					if (S.businessHallDetail.getHallAddress() != null) {
						addr = S.businessHallDetail.getHallAddress().trim();
					}
					if (addr == null || addr.equals("")) {
						text_busroute_addr.setText("详细地址：暂无");
					}
					else {
						text_busroute_addr.setText("详细地址："+addr);
					}
				}
				else{
					text_busroute_name.setText("未知营业厅");
					text_busroute_addr.setText("详细地址：暂无");
				}
		
		// 加载所有得到公交路线详细信息
		lv_busroute = (ListView) findViewById(R.id.lv_busroute);
		lv_busroute.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Recording the position and refreshing redraws every visible row, so the previously
		// expanded row collapses and the tapped one expands.
		lv_busroute.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 每次点击item时，重新记录当前选中的项
				S.busPosition = position;
				adapter.notifyDataSetChanged();
			}
		});

		// 获取当前位置信息和经纬度
		startlatitude = String.valueOf(S.latitude_loc);
		startlongitude = String.valueOf(S.longitude_loc);
		endlatitude = S.latitude_busi;
		endlongitude = S.longitude_busi;
		// 创建搜索对象
		mkSearch = new MKSearch();
		// 加载百度搜索监听器
		mkSearch.init(app.mBMapManager, new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				// Error code 4 takes neither branch, so no message is posted and the dialog stays
				// open.
				if (error == 4) {
				} else if (error == 0 && res != null) {
					// Each plan becomes one map whose "busInfo" text depends on how the plan's
					// segment count (getNumRoute) compares with its line count (getNumLines).
					for (int i = 0; i < res.getNumPlan(); i++) {// 该处为获取同一起点和同一终点之间不同换乘方案的总个数
						Map<String, Object> map = new HashMap<String, Object>();
						// 获取方案描述语句
						map.put("busname", res.getPlan(i).getContent());
						// 如果路段数等于线路数，则如下分别获取路线和换车信息
						if(res.getPlan(i).getNumRoute() == res.getPlan(i).getNumLines()){
							//查找每一段所属的路线和路线上的换乘信息
							for(int j=0;j<res.getPlan(i).getNumLines();j++){
								String info = res.getPlan(i).getRoute(j).getTip().trim()+";"+res.getPlan(i).getLine(j).getTip().trim();
								map.put("busInfo", map.containsKey("busInfo") ? map.get("busInfo") + "\n" + info : info);
							}
						}
						else if(res.getPlan(i).getNumLines() == 1){//如果总共只有一条公交车路线
							for(int j=0;j<res.getPlan(i).getNumLines();j++){
								String info = res.getPlan(i).getRoute(j).getTip().trim()+";"+res.getPlan(i).getLine(j).getTip().trim();
								String info_end = res.getPlan(i).getRoute(j+1).getTip().trim();
								String busInfo = info +";"+ info_end;
								map.put("busInfo", busInfo);
							}
						}
						else if(res.getPlan(i).getNumRoute() > res.getPlan(i).getNumLines()){
							String busInfo2 = "";
							for(int j=0;j<res.getPlan(i).getNumLines();j++){
								String info = res.getPlan(i).getRoute(j).getTip().trim()+";"+res.getPlan(i).getLine(j).getTip().trim();
								busInfo2 = busInfo2+info;
							}
							String info_end = res.getPlan(i).getRoute(res.getPlan(i).getNumLines()).getTip().trim();
							String busInfo = busInfo2+info_end;
							map.put("busInfo", busInfo);
						}
						else{
							String busInfo2 = "";
							for(int j=0;j<res.getPlan(i).getNumLines();j++){
								//查找每一段所属的路线和路线上的换乘信息
								String info = (j < res.getPlan(i).getNumRoute() ? res.getPlan(i).getRoute(j).getTip().trim()+";" : "")+res.getPlan(i).getLine(j).getTip().trim();
								String info_end = j+1 < res.getPlan(i).getNumRoute() ? res.getPlan(i).getRoute(j+1).getTip().trim() : "";
								busInfo2 = busInfo2+"\n"+info + ";" + info_end;
								
							}
							
							map.put("busInfo", busInfo2);
						}
						busRoute_list.add(map);
					}
					// Posted only after every plan has been added, so the handler binds the
					// complete list.
					Message m = new Message();
					m.what = 0;
					handler.sendMessage(m);
				} else {// 出错或没有结果时，执行如下
					Message m = new Message();
					m.what = 1;
					handler.sendMessage(m);
				}
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {

			}

		});
		
		// Called last, after the listener is registered, so the search result has somewhere to go.
		busRoute();
	}


	@Override
	protected void onDestroy() {
		// Releases the search object before the activity is torn down; the dialog is cancelled
		// afterwards.
		mkSearch.destory();
		super.onDestroy();
		deletedialog();
	}

	/**
	 * Setting the field to null makes the handler's dismiss check skip a later message.
	 */
	protected void deletedialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	/**
	 * Configures the shared title bar: the left button finishes the activity and the right button
	 * and left image are hidden.
	 */
	private void initTitleBar() {
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button left = (Button) findViewById(R.id.btn_left);
		left.setVisibility(View.VISIBLE);
		left.setEnabled(true);
		left.setBackgroundResource(R.drawable.back);
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BusRouteActivity.this.finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("公交路线");

		Button right = (Button) findViewById(R.id.btn_right);
		right.setVisibility(View.GONE);
		right.setEnabled(true);

	}

	// 加载该点到所有的公交路线信息
	private void busRoute() {
		// Runs the search off the main thread; results come back only through the listener
		// registered in onCreate.
		new Thread() {
			@Override
			public void run() {
				MKPlanNode start = new MKPlanNode();

				// GeoPoint takes integer microdegrees, so 39.12 becomes 39120000; the cast
				// truncates anything beyond six decimals.
				start.pt = new GeoPoint(
						(int) (Double.valueOf(startlatitude) * 1E6),
						(int) (Double.valueOf(startlongitude) * 1E6));

				MKPlanNode end = new MKPlanNode();
				end.pt = new GeoPoint((int) (Double.valueOf(endlatitude) * 1E6),
						(int) (Double.valueOf(endlongitude) * 1E6));

				mkSearch.transitSearch("天津", start, end);

			}
		}.start();
	}

	/**
	 * Each row shows a plan name; only the row at S.busPosition also shows its detail and a map
	 * link.
	 */
	class BusRouteAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private List<Map<String, Object>> list;

		public BusRouteAdapter(List<Map<String, Object>> list) {
			super();
			inflater = LayoutInflater.from(BusRouteActivity.this);
			// A null list is replaced with an empty one so getCount returns 0.
			this.list = list == null ? new ArrayList<Map<String, Object>>()
					: list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values; getView reads busRoute_list directly
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			// Views are inflated and looked up once, then reused through the tag on recycled rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.busroute_item_1, null);
				holder.rel_britem_busdetail = (RelativeLayout) convertView
						.findViewById(R.id.rel_britem_busdetail);
				holder.text_britem_busname = (TextView) convertView
						.findViewById(R.id.text_britem_busname);
				holder.text_britem_start = (TextView) convertView
						.findViewById(R.id.text_britem_start);
				holder.text_britem_busdetail = (TextView) convertView
						.findViewById(R.id.text_britem_busdetail);
				holder.text_britem_end = (TextView) convertView
						.findViewById(R.id.text_britem_end);
				holder.btn_britem_map = (TextView) convertView
						.findViewById(R.id.btn_britem_map);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 初始化布局中控件的状态
			if (position == S.busPosition) {
				holder.rel_britem_busdetail.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				holder.text_britem_busname.setText(busRoute_list.get(position)
						.get("busname").toString().trim());
					holder.text_britem_start.setText("起点 : 当前位置");
			
				holder.text_britem_busdetail.setText(busRoute_list
						.get(position).get("busInfo").toString().trim());
				// Lets the text take as many lines as it needs.
				holder.text_britem_busdetail.setMinLines(0);
				holder.text_britem_busdetail.setMaxLines(Integer.MAX_VALUE);
				holder.text_britem_end.setText("终点 : "+(S.businessHallDetail != null ? S.businessHallDetail.getHallName() : "未知营业厅"));
				holder.btn_britem_map.setText("查看地图");
				holder.btn_britem_map.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG);// 给按钮添加下滑线
				// The listener is set again on every bind because recycled holders may belong to
				// another position.
				holder.btn_britem_map
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// RoutePlanActivity receives S.busType 2 and the selected
								// position; end coordinates prefer the hall detail's values and
								// fall back to endlatitude and endlongitude.
								S.busType = 2;
								Intent intent = new Intent();
								intent.setClass(BusRouteActivity.this,
										RoutePlanActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("startlatitude",
										String.valueOf(S.latitude_loc));
								bundle.putString("startlongitude", String
										.valueOf(S.longitude_loc));
								bundle.putString("endlatitude",
										S.businessHallDetail != null ? S.businessHallDetail.getLatitudeValue() : endlatitude);
								bundle.putString("endlongitude",
										S.businessHallDetail != null ? S.businessHallDetail.getLongitudeValue() : endlongitude);
								bundle.putInt("busposition", S.busPosition);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
			} else {
				holder.rel_britem_busdetail.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, 0));
				holder.text_britem_busname.setText(busRoute_list.get(position)
						.get("busname").toString().trim());
				// Collapsed rows clear their detail text, so a recycled view keeps no text from a
				// previously expanded row.
				holder.text_britem_start.setText("");
				holder.text_britem_busdetail.setText("");
				holder.text_britem_end.setText("");
				holder.btn_britem_map.setText("");
			}
			// 设置条目的背景
			if (position == 0) {// 第一项
				if (position == getCount() - 1) {// 该数据信息个数为1
					setBackgroundDrawable(convertView,
							R.drawable.list_round_selector);
				} else {// 该数据信息个数大于1
					setBackgroundDrawable(convertView,
							R.drawable.list_top_selector);
				}
			} else if (position == getCount() - 1) {// 最后一项
				setBackgroundDrawable(convertView,
						R.drawable.list_bottom_selector);
			} else {
				setBackgroundDrawable(convertView,
						R.drawable.list_rect_selector);
			}
			return convertView;
		}

		/**
		 * Keeps the deprecated setBackgroundDrawable call in one suppressed place.
		 */
		@SuppressWarnings("deprecation")
		private void setBackgroundDrawable(View view, int resID) {
			view.setBackgroundDrawable(getResources().getDrawable(resID));
		}
	}

	/**
	 * Holds the row's views so getView avoids repeated findViewById lookups.
	 */
	public final class ViewHolder {
		public RelativeLayout rel_britem_busdetail;
		public TextView text_britem_busname;
		public TextView text_britem_start;
		public TextView text_britem_busdetail;
		public TextView text_britem_end;
		public TextView btn_britem_map;

	}
}
