/*
 * Shows a grid of modules and opens the one the user taps. The list lives in the static
 * moduleListFind, shared by all instances, so onStart redraws from it directly when it holds more
 * than one entry. Otherwise a progress dialog appears and runnable_Module fetches the list on a
 * worker thread, then posts message 2. On the main thread the handler dismisses the dialog, falls
 * back to the bundled FindMenu.xml asset when the list is null or empty, and binds a
 * FindMenuAdapter to the grid.
 */
package com.org.wal.Find;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ModuleListFind;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.libs.network.volley.RequestQueue;
import com.org.wal.libs.network.volley.toolbox.BitmapCache;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.libs.network.volley.toolbox.Volley;
import com.org.wal.libs.tools.ImageUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.org.wal.libs.module.InterfaceMark;

public class Find_Activity extends WalButlerBaseActivity
{

	private GridView menuGridView;
	private FindMenuAdapter adapter;
	public static List<ModuleList> moduleListFind = null;
	private ProgressDialog dialog = null;
	/**
	 * Every message first dismisses any showing progress dialog. Message 0 shows
	 * User_PhoneNum_Error as a long toast, and message 2 completes loading; other codes only
	 * dismiss the dialog.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			switch (msg.what)
			{
			case 0:
				Toast.makeText(Find_Activity.this,
						R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 2:
				if (moduleListFind == null || moduleListFind.size() == 0){
					try{
						// Inside this block the local name handler means the SAX content handler,
						// not the message handler field.
						SaxDoc_ModuleListFind handler = new SaxDoc_ModuleListFind();  
						SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance(); 
						SAXParser mSAXParser = mSAXParserFactory.newSAXParser();  
						XMLReader mXMLReader = mSAXParser.getXMLReader(); 
						mXMLReader.setContentHandler(handler);  	
						// The asset reader is closed in finally, so a parse failure does not leave
						// it open. Any exception is only printed, leaving moduleListFind as it
						// was, and showFunctionMenu then returns without binding if the list is
						// still empty.
						InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("FindMenu.xml"));
						try {
							mXMLReader.parse(new InputSource(inputReader));
						} finally {
							inputReader.close();
						}
						moduleListFind= handler.getResult();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				showFunctionMenu();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find);
		initTitleBar();
		initFunctionView();
		ModuleAccessLogSubmit("2700");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume()
	{
		// S.context is pointed at this activity each time it comes to the foreground.
		S.context = this;
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// A list of exactly one entry counts as not loaded here and triggers a fresh fetch, while
		// showFunctionMenu accepts any non-empty list.
		if (moduleListFind != null && moduleListFind.size() > 1)
			showFunctionMenu();
		else
		{
			// The dialog is indeterminate and cancelable. Cancelling it does not stop the worker
			// thread, whose message still arrives and fills the grid.
			dialog = ProgressDialog.show(Find_Activity.this, "",
					getString(R.string.LOADING_MENU), true, true);
			new Thread(runnable_Module).start();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity if it is destroyed while
		// loading.
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Back_home();
		}
		return false;
	}

	private Runnable runnable_Module = new Runnable()
	{
		@Override
		public void run()
		{
			// This runs off the main thread, so the result is written to the static field
			// directly. The grid is touched only after message 2 reaches the handler.
			moduleListFind = Service_Home_New.ClientModuleDisplaySecond(
					Find_Activity.this, getPhoneNum(), getVersionCode(), "2700");
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	};

	private void initTitleBar()
	{
		// Title bar views are looked up through S.Wal_Butler rather than this activity's own
		// layout, and the right-hand button is hidden and disabled.
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Back_home();
			}
		});
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setTextSize(18);
		title.setText(this.getResources().getString(R.string.MENU_FIND));
		title.setCompoundDrawables(null, null, null, null);
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	private void Back_home()
	{
		// The message goes straight to S.mainHandler.handleMessage, so it runs synchronously on
		// the calling thread instead of being queued.
		Message msg = new Message();
		msg.what = InterfaceMark.APP_HOME;
		S.mainHandler.handleMessage(msg);
	}

	private void initFunctionView()
	{
		menuGridView = (GridView) findViewById(R.id.menuGridView);
		// A transparent selector hides the pressed highlight on grid cells.
		menuGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		menuGridView.setGravity(Gravity.CENTER);
		menuGridView.setVerticalSpacing(10);
		menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Missing fields fall back to "0" for the id and "" for the rest, and all are
				// trimmed before use.
				String moduleId = "0";
				if (moduleListFind != null && moduleListFind.get(position) != null)
				{
					ModuleList moduleFind = moduleListFind.get(position);
					if (moduleFind.getModuleId() != null)
						moduleId = moduleFind.getModuleId().trim();

					String ModuleType = "";
					if (moduleFind.getModuleType() != null)
						ModuleType = moduleFind.getModuleType().trim();

					String ModuleName = "";
					if (moduleFind.getDisplayText() != null)
						ModuleName = moduleFind.getDisplayText().trim();

					String ModuleDesc = "";
					if (moduleFind.getModuleDesc() != null)
						ModuleDesc = moduleFind.getModuleDesc().trim();

					String EnableFlag = "";
					if (moduleFind.getEnableFlag() != null)
						EnableFlag = moduleFind.getEnableFlag().trim();
					String link = moduleFind.getShareUrl();
					String content = moduleFind.getShareContent();
					String imgUrl = moduleFind.getShareIcon();
					String title = moduleFind.getShareTitle();
					// The share details are stored in S.sharecontent for every tapped entry, a
					// disabled one included, before the enable check.
					S.sharecontent = new shareContent(title, content, link,
							imgUrl);
					// Only an enable flag of exactly "1" after trimming opens the module through
					// ModuleControl with code "2700". Any other value leaves the tap with no
					// effect beyond the share details.
					if (EnableFlag != null && EnableFlag.equals("1"))
						new ModuleControl(Find_Activity.this, "2700")
								.ModuleJump(ModuleType, moduleId, ModuleDesc,
										ModuleName, "");
				}
			}
		});
	}

	private void showFunctionMenu()
	{
		// Binding is skipped when there is nothing to show, so the grid keeps whatever adapter it
		// had.
		if (moduleListFind == null || moduleListFind.size() == 0)
			return;
		adapter = new FindMenuAdapter(this, moduleListFind);
		menuGridView.setAdapter(adapter);
	}

	/**
	 * Feeds ModuleList entries to the grid and loads each icon through a Volley ImageLoader backed
	 * by a BitmapCache. A null list becomes an empty one, so getCount never sees null.
	 */
	class FindMenuAdapter extends BaseAdapter
	{
		private LayoutInflater layoutInflater;
		private RequestQueue mQueue;
		private ImageLoader mImageLoader;
		private Bitmap bitmap;
		private List<ModuleList> data;
		private ItemListView itemListView = null;
		private Context context;

		public FindMenuAdapter(Context context, List<ModuleList> data)
		{
			layoutInflater = LayoutInflater.from(context);
			this.context = context;
			// Each adapter builds its own request queue, so every showFunctionMenu call starts a
			// new queue and cache.
			mQueue = Volley.newRequestQueue(context);
			mImageLoader = new ImageLoader(mQueue, new BitmapCache());
			this.data = data == null ? new ArrayList<ModuleList>() : data;
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public Object getItem(int position)
		{
			return data.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			String name = "";
			String EnableFlag = "";
			String url = "";
			// A new cell is inflated once and its child views are stored in an ItemListView tag.
			// Recycled cells reuse that holder instead of searching again.
			if (convertView == null)
			{
				itemListView = new ItemListView();
				convertView = layoutInflater.inflate(R.layout.func_menu_item, null);
				itemListView.layout = (RelativeLayout) convertView.findViewById(R.id.Layout);
				itemListView.fun_image = (ImageView) convertView.findViewById(R.id.image);
				itemListView.imageView3 = (ImageView) convertView.findViewById(R.id.image_respire);
				itemListView.imageView2 = (ImageView) convertView.findViewById(R.id.image_gray);
				itemListView.textView = (TextView) convertView.findViewById(R.id.text);
				itemListView.content = (TextView) convertView.findViewById(R.id.hint);
				convertView.setTag(itemListView);
			}
			else
			{
				itemListView = (ItemListView) convertView.getTag();
			}

			// An item without an icon shows the placeholder.
			if (data.get(position).getDisplayIcon() != null)
				url = data.get(position).getDisplayIcon().trim();
			// Cells are recycled, so the image, text and gray overlay are all set on every call,
			// and nothing from a previous position remains.
			ImageUtils.setLoadImage(mImageLoader, url, itemListView.fun_image,
					R.drawable.default_image_5);

			if (data.get(position).getDisplayText() != null)
			{
				name = data.get(position).getDisplayText().trim();
			}
			itemListView.textView.setText(name);

			if (data.get(position).getEnableFlag() != null)
				EnableFlag = data.get(position).getEnableFlag().trim();
			// image_gray stays visible for any entry whose flag is not "1", which are the entries
			// a tap will not open.
			if (EnableFlag != null && EnableFlag.equals("1"))
				itemListView.imageView2.setVisibility(View.GONE);
			else
				itemListView.imageView2.setVisibility(View.VISIBLE);

			return convertView;
		}
	}
}
