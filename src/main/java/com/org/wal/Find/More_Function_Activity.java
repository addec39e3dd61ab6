/*
 * Shows a grid of extra function modules under a title bar that lives in the S.Wal_Butler host
 * view. The module list is kept in the static moreFuncList, so it is shared by every instance of
 * this screen. If the list already has more than one entry, onCreate builds the grid at once.
 * Otherwise a loading dialog is shown and a worker thread fetches the list, runs the token check,
 * and sends message 2. Handling message 2 falls back to cached or bundled XML when the fetch gave
 * nothing, then builds the grid. Tapping a cell stores its share data in S.sharecontent and opens
 * the module only when its enable flag is "1".
 */
package com.org.wal.Find;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleListFind;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.cache.MenuManager;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.libs.network.volley.RequestQueue;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;
import com.org.wal.libs.tools.ImageUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 更多页面
 */
public class More_Function_Activity extends WalButlerBaseActivity implements
		OnItemClickListener {  
	
	/**
	 * Assigned only in onStart; getModuleDatas passes it to MenuManager.load.
	 */
	private Context mContext = null;
	/**
	 * A list of exactly one entry counts as "not loaded" for initFunctionData, which fetches
	 * again. getModuleDatas keeps such a list because it only reparses when the list is null or
	 * empty, so showFunctionMenu then draws nothing.
	 */
	public static List<ModuleList> moreFuncList = null;
	/**
	 * The loading dialog is closed for every message. Only what == 2 is sent in this class; 0 and
	 * 1 just show toasts.
	 */
	private Handler UIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			//关闭加载窗口
			closeLoading();
			switch(msg.what){
			case 0:
				Toast.makeText(More_Function_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(More_Function_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				// The worker thread has already written the fetched result into moreFuncList.
				// getModuleDatas replaces it only when that result is null or empty.
				moreFuncList = getModuleDatas();
				showFunctionMenu();
				break;
			}
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_function);
        initTitleBar();
        initFunctionData();
        // "2710" is the same id passed to the service call and to ModuleControl.
        ModuleAccessLogSubmit("2710");
    }

    @Override
	protected void onStart() {
		super.onStart();
		// Set on every start so that shared code refers to the activity now in front.
		S.context = this;
		mContext = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press calls BackModule; repeats of a held key are
		// consumed without doing anything.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			//点击返回键，返回主页
			BackModule();
		}
		// The back key is reported as handled, so the main screen does not go back a second time.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	/**
	 * 初始化title布局
	 */
	private void initTitleBar(){
		// All title views are looked up in S.Wal_Butler, not in this activity's own layout.
		// S.Wal_Butler must be set and must contain these ids before onCreate runs.
		ImageView image = (ImageView)S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//点击返回键，返回主页
				BackModule();
			}
		});		
		
		TextView title = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		title.setTextSize(18);
		title.setText(getString(R.string.More_Function));
		title.setCompoundDrawables(null, null, null, null);
		
		// This screen has no refresh action, so the shared right button is hidden and disabled.
		Button refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	private void initFunctionData(){
		
		if(moreFuncList != null && moreFuncList.size() > 1){
			showFunctionMenu();
		}else{
			//信息加载中
			showLoading();
			// Each time the cached list is too short, a new thread is started. Its result reaches
			// the UI only through UIHandler.
			new Thread(runnable_Module).start();
		}
	}

	private void showFunctionMenu() {
		// The same size check is repeated here because the handler path calls this method
		// directly.
		if(moreFuncList != null && moreFuncList.size() > 1){
			GridView menuGridView = (GridView) findViewById(R.id.menuGridView);
			//屏蔽按下的颜色
			menuGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			//居中显示
			menuGridView.setGravity(Gravity.CENTER);
			//不获取焦点
            menuGridView.setFocusable(false); 	
            //监听GriView的点击事件   
			menuGridView.setOnItemClickListener(this);
			// A new adapter is built on each call, and its constructor creates a new Volley
			// request queue.
			MoreMenuAdapter adapter = new MoreMenuAdapter(More_Function_Activity.this, moreFuncList);
			menuGridView.setAdapter(adapter);
		}
	}
	
	/**
	 * 获得模块列表
	 * @return 模块列表
	 */
	private List<ModuleList> getModuleDatas(){
		// Tries the text from MenuManager first and reads the bundled asset only when that text is
		// empty.
		if(moreFuncList == null || moreFuncList.size() == 0){
			try{
				String strInput = MenuManager.getInstance().load(mContext, "FindMenu.xml");
				if(TextUtils.isEmpty(strInput)){
					InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("FindMenu.xml"));
					BufferedReader bufReader = new BufferedReader(inputReader);
					try{
						String line="";
						while((line = bufReader.readLine()) != null){
							// strInput is empty on the first pass, so the first line is assigned
							// and later lines are joined with "\n". For example, lines "a" and "b"
							// give "a\nb", with no trailing newline.
							if(!StringUtils.isEmpty(strInput)){
								strInput = strInput+"\n"+line;
							}else{
								strInput = line;
							}
						}
					}finally{
						// Closing in finally releases the asset stream even when readLine throws.
						bufReader.close();
					}
				}
				
				SaxDoc_ModuleListFind saxdoc = new SaxDoc_ModuleListFind();
				SAXParser mSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader mXMLReader = mSAXParser.getXMLReader();
				mXMLReader.setContentHandler(saxdoc);
				// getBytes uses the platform default charset to turn the text back into bytes for
				// the SAX parser.
				mXMLReader.parse(new InputSource(new ByteArrayInputStream(
						strInput.getBytes())));
				moreFuncList = saxdoc.getResult();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return moreFuncList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Falls back to "0" when the item has no module id.
		String moduleId = "0";
		if(moreFuncList != null && moreFuncList.get(position) != null){
			ModuleList moduleFind = moreFuncList.get(position);
			if(moduleFind.getModuleId() != null){
				moduleId = moduleFind.getModuleId().trim(); 
			} 

			String ModuleType = "";
			if(moduleFind.getModuleType() != null){
				ModuleType = moduleFind.getModuleType().trim(); 
			}  
			
			String ModuleName = "";
			if(moduleFind.getDisplayText() != null){
				ModuleName = moduleFind.getDisplayText().trim(); 
			}  
			
			String ModuleDesc = "";
			if(moduleFind.getModuleDesc() != null){
				ModuleDesc = moduleFind.getModuleDesc().trim(); 
			}   
			String EnableFlag = "";
			if(moduleFind.getEnableFlag() != null){
				EnableFlag = moduleFind.getEnableFlag().trim(); 
			}
			
			String link = moduleFind.getShareUrl();//url链接
			String content = moduleFind.getShareContent();//分享出去的文字
			String imgUrl = moduleFind.getShareIcon();//分享的图标
			String title = moduleFind.getShareTitle();//标题
			//存储分享的数据。方便外部调用
			S.sharecontent = new shareContent(title, content, link, imgUrl); 
			
			// EnableFlag is never null here. Only the exact trimmed value "1" opens the module;
			// any other value, including "", does nothing.
			if(EnableFlag != null && EnableFlag.equals("1")){
				//模块跳转EnableFlag
				new ModuleControl(More_Function_Activity.this, "2710")
				.ModuleJump(ModuleType, moduleId, ModuleDesc, ModuleName, "");
			}
		}
	}
	
	/**
	 * Each cell gets its icon through a Volley ImageLoader backed by a BitmapCache. A gray overlay
	 * is shown on cells whose module is not enabled.
	 */
	class MoreMenuAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;
		private List<ModuleList> data = null;
		private RequestQueue mQueue;
		private ImageLoader mImageLoader;
		private Bitmap bitmap;
		/**
		 * A single field is reused as scratch for each getView call. The per-view holder itself
		 * lives in the convertView tag.
		 */
		private ItemListView itemListView = null;

		public MoreMenuAdapter(Context context,List<ModuleList> data) {
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
            mQueue = Volley.newRequestQueue(context);
			mImageLoader = new ImageLoader(mQueue, new BitmapCache());
			this.data = data == null ? new ArrayList<ModuleList>() : data;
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
			return position;  
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) { 
			// A newly inflated cell has its child views looked up once and cached in the tag.
			// Recycled cells read them back from the tag.
			if (convertView == null) { 
				itemListView = new ItemListView();
				convertView = layoutInflater.inflate(R.layout.func_menu_item, null); 
				itemListView.layout = (RelativeLayout)convertView.findViewById(R.id.Layout);
				itemListView.fun_image = (ImageView)convertView.findViewById(R.id.image);
				itemListView.imageView3 = (ImageView)convertView.findViewById(R.id.image_respire);
				itemListView.imageView2 = (ImageView)convertView.findViewById(R.id.image_gray);
				itemListView.textView = (TextView)convertView.findViewById(R.id.text); 
				itemListView.content = (TextView)convertView.findViewById(R.id.hint);
				convertView.setTag(itemListView);
			}  else{
				itemListView = (ItemListView)convertView.getTag();
			}	
			
			String url = "";
			if(data.get(position).getDisplayIcon() != null){
				url = data.get(position).getDisplayIcon().trim();
			}  

			// An empty url is passed when the item has no icon, together with default_image_5 as
			// the placeholder.
			ImageUtils.setLoadImage(mImageLoader, url, itemListView.fun_image, R.drawable.default_image_5);
			
			if(data.get(position).getDisplayText() != null){
				String name = data.get(position).getDisplayText().trim();  
				itemListView.textView.setText(name); 
			}else{
				itemListView.textView.setText("");
			}
			
			String EnableFlag = "";
			if(data.get(position).getEnableFlag() != null){
				EnableFlag = data.get(position).getEnableFlag().trim(); 
			} 
			// The overlay is visible for any flag other than "1", which matches the rule
			// onItemClick uses for opening a module.
			if(EnableFlag != null && EnableFlag.equals("1")){
				itemListView.imageView2.setVisibility(View.GONE);
			}else{
				itemListView.imageView2.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}   
	
	private Runnable runnable_Module = new Runnable(){
		@Override
		public void run() { 
			// Runs on the worker thread and stores the service result, even a null one, straight
			// into the shared static list.
			moreFuncList = Service_Home_New.ClientModuleDisplaySecondNew(More_Function_Activity.this, getPhoneNum(), getVersionCode(), "2710");
			// The token check is sent before the UI message 2.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			// Message 2 comes last, so the handler rebuilds the grid only after the list has been
			// fetched.
			UIHandler.sendEmptyMessage(2);
		}
	};
}
