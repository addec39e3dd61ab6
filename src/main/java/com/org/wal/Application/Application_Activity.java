/*
 * Hosts two tabbed grids, hot recommendations and downloadable apps, whose data is kept in the
 * shared lists S.list_HotRecommend and S.list_AppDowload. A tab click resizes the two panels, then
 * either rebinds the grid from the shared list or starts a background fetch behind a progress
 * dialog; creation does the same, but only for the app tab. Each fetch Runnable stores its batch
 * in a field and sends a code to the handler, which appends the batch to the shared list, moves
 * the offset and binds or refreshes the adapter. Item clicks store the selected position in S and
 * call S.mainHandler.handleMessage directly.
 */
package com.org.wal.Application;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.AppDownload;
import com.org.wal.libs.entity.HotRecommend;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.ArrayList;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

public class Application_Activity extends WalButlerBaseActivity {

	private static final String HOT_NUM = "10";

	private static final String APP_NUM = "18";

	private GridView hot_grid, app_grid;

	private RelativeLayout content_hot, content_down;

	private LinearLayout menu;

	private Button hot, down;

	/**
	 * Height 0 collapses the inactive tab's panel, and maxP lets the active
	 * one fill the parent.
	 */
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, 0);

	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	private HotAdapter hotAdapter;
	
	private List<HotRecommend> list_Hot = null;
	
	/**
	 * After each batch this holds the number of items in S.list_HotRecommend; the scroll listener
	 * starts another fetch only while it is below hotMaxCount.
	 */
	private int hot_offset = 0;
	
	private int hotMaxCount = 0;
	
	/**
	 * Holds the last fetch started by scrolling, so a second one is not started while it is alive;
	 * fetches started by a tab click are not tracked here.
	 */
	private Thread hotThread = null;
	
	private AppAdapter appAdapter;
	
	private List<AppDownload> list_App = null;
	
	/**
	 * After each batch this holds the number of items in S.list_AppDowload; the scroll listener
	 * fetches more only while it is below appMaxCount.
	 */
	private int app_offset = 0;
	
	private int appMaxCount = 0;
	
	private Thread appThread = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.application);

		initTitleBar();

		menu = (LinearLayout) findViewById(R.id.menu_id);
		menu.setVisibility(View.GONE);

		content_hot = (RelativeLayout) findViewById(R.id.content_hot);
		content_down = (RelativeLayout) findViewById(R.id.content_down);

		hot = (Button) findViewById(R.id.hot);
		hot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The menu background is swapped, the hot panel gets full height and the download
				// panel is collapsed.
				menu.setBackgroundResource(R.drawable.menu_5);
				content_hot.setLayoutParams(maxP);
				content_down.setLayoutParams(minP);
			
				// A list that already has entries is rebound without a fetch; only a missing or
				// empty list starts a network load.
				if(S.list_HotRecommend != null && S.list_HotRecommend.size()>0)
					HotSetAdapter();
				else{
					showProgressDialog();
					new Thread(runnable_Hot).start();
				}
				
				// Each entry point submits its own module-access code: 900 on creation, 901 for
				// the hot tab and 902 for the download tab.
				ModuleAccessLogSubmit("901");
			}
		});

		down = (Button) findViewById(R.id.down);
		down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menu.setBackgroundResource(R.drawable.menu_4);
				content_hot.setLayoutParams(minP);
				content_down.setLayoutParams(maxP);

				if(S.list_AppDowload != null && S.list_AppDowload.size()>0)
					appSetAdapter();
				else{
					showProgressDialog();
					new Thread(runnable_App).start();
				}
				
				ModuleAccessLogSubmit("902");
			}
		});

		hot_grid = (GridView) findViewById(R.id.hot_grid);

		hot_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		hot_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The detail field is cleared and the position set before the handler runs,
				// because handleMessage is called directly rather than queued.
				S.hot_Detail = null;
				S.hot_position = position;
				Message msg = new Message();
				msg.what = InterfaceMark.HOTRECOMMEND_INFO;
				S.mainHandler.handleMessage(msg);
			}

		});
		
		hot_grid.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// True when the last adapter item is on screen: with first 12, visible 6 and total
				// 18, 12 + 6 = 18 and a fetch may start. An empty grid also passes, since 0 + 0 =
				// 0.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					
					// A new thread starts only when no earlier scroll-started fetch is still
					// running and the offset is below the max count.
					if(hotThread==null || !hotThread.isAlive()){
						
						if (hot_offset < hotMaxCount) {
							hotThread = new Thread(runnable_Hot);
							hotThread.start();
						}
					}
				}
				
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				
			}});

		app_grid = (GridView) findViewById(R.id.app_grid);

		app_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		app_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				S.app_Detail = null;
				S.app_position = position;
				Message msg = new Message();
				msg.what = InterfaceMark.APPLICATION_INFO;
				S.mainHandler.handleMessage(msg);
			}

		});
		
		app_grid.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					
					if(appThread==null || !appThread.isAlive()){
						
						 if (app_offset < appMaxCount) {
							 appThread = new Thread(runnable_App);
							 appThread.start();
						}
					}
				}
				
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				
			}});

		// Creation opens on the app tab: the shared app list is reused if it has entries,
		// otherwise it is fetched.
		if(S.list_AppDowload != null && S.list_AppDowload.size()!=0)
			appSetAdapter();
		else{
			showProgressDialog();
			new Thread(runnable_App).start();
		}
		
		ModuleAccessLogSubmit("900");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so S.context always points at whichever screen resumed last.
		S.context = this;
	}

	// 返回键响应事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat from holding the key. The back key is consumed,
		// so the main screen does not go back a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			BackModule();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Reconfigures the title bar held by S.Wal_Butler: hides the left image and the refresh
	 * button, shows an enabled back button wired to BackModule, and sets the title text without
	 * drawables.
	 */
	private void initTitleBar() {
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BackModule();
			}
		});

		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(R.string.APPLICATION_TITLE);
		title.setCompoundDrawables(null, null, null, null);


		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	/**
	 * The adapter is created once and holds S.list_HotRecommend itself. Later batches are appended
	 * to that same list, so notifyDataSetChanged is enough to show them; an empty list shows a
	 * toast instead.
	 */
	private void HotSetAdapter() {
		if(S.list_HotRecommend == null || S.list_HotRecommend.size()==0){
			Toast.makeText(this, "当前没有任何推荐！", Toast.LENGTH_LONG).show();
		}else{
			
			if(hotAdapter != null)
				hotAdapter.notifyDataSetChanged();
			else{
				hotAdapter = new HotAdapter(this, S.list_HotRecommend);
				hot_grid.setAdapter(hotAdapter);
			}
		}
		
	}

	private void appSetAdapter() {
		
		if(S.list_AppDowload == null || S.list_AppDowload.size()==0){
			Toast.makeText(this, "当前没有任何应用！", Toast.LENGTH_LONG).show();
		}	
		else{
			
			if(appAdapter != null)
				appAdapter.notifyDataSetChanged();
			else{
				appAdapter = new AppAdapter(this, S.list_AppDowload);
				app_grid.setAdapter(appAdapter);
			}
		}
		
	}

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper; the fetch
	 * threads use it to return to the UI. The progress dialog is dismissed for every code,
	 * including unknown ones.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			
			switch (msg.what) {
			// Code 1 is sent when S.Exception is set after a fetch.
			case 1:
				Toast.makeText(Application_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				// A null batch is reported as a parse error. Otherwise it is appended, then
				// emptied and dropped, and the offset becomes the new total: 10 items plus a batch
				// of 8 gives hot_offset 18.
				if(list_Hot==null) 
					Toast.makeText(Application_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				else{
					
					if(S.list_HotRecommend==null){
						S.list_HotRecommend = new ArrayList<HotRecommend>();
					}
						
					S.list_HotRecommend.addAll(list_Hot);
					if(!list_Hot.isEmpty()) list_Hot.clear();
					list_Hot=null;
					hot_offset = S.list_HotRecommend.size();
					HotSetAdapter();
				}
				break;
			case 3:
				if(list_App==null) 
					Toast.makeText(Application_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				else{
					
					if(S.list_AppDowload==null){
						S.list_AppDowload = new ArrayList<AppDownload>();
					}
						
					S.list_AppDowload.addAll(list_App);
					if(!list_App.isEmpty()) list_App.clear();
					list_App=null;
					app_offset = S.list_AppDowload.size();
					appSetAdapter();
				}
				break;

			default:
				break;
			}
			
		}
	};
	
	/**
	 * Runs on a worker thread and writes list_Hot, which the handler reads once the message
	 * arrives. It sends code 1 or 2 depending on S.Exception after the call.
	 */
	private Runnable runnable_Hot = new Runnable(){

		@Override
		public void run() {
			
			list_Hot = Service_Application_New.HotList(Application_Activity.this, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK,0,0,null);
			
			if(S.Exception){
		
				Message msg = new Message();
				msg.what=1;
				handler.sendMessage(msg);
			}else{
			
				Message msg = new Message();
				msg.what=2;
				handler.sendMessage(msg);
			}
		}
		
	};
	
	private Runnable runnable_App = new Runnable(){
		
		@Override
		public void run() {
			// Any batch left from an earlier run is emptied before the field is replaced.
			if(list_App!=null && !list_App.isEmpty()) list_App.clear();
			list_App = Service_Application_New.AppList(Application_Activity.this, getPhoneNum());
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK,0,0,null);
			
			if(S.Exception){
				
				Message msg = new Message();
				msg.what=1;
				handler.sendMessage(msg);
			}else{
				
				Message msg = new Message();
				msg.what=3;
				handler.sendMessage(msg);
			}
		}
	};
}
