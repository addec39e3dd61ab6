/*
 * Shows a travel guide screen with three tabs, each backed by a list and a reminder text, and lets
 * the user switch tabs and open an item. Each tab's data lives in static fields on S; a tab first
 * checks whether its list and reminder list are already there. If either is missing, a background
 * thread fetches both through Service_Travel, then messages the handler, which fills the tab's
 * ListView and reminder TextView on the main thread. Picking an item stores its trimmed id in S
 * and passes message 29210 straight to S.mainHandler; back and the title button pass 29000 the
 * same way.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.BusinessGuide;
import com.org.wal.libs.entity.ExitReady;
import com.org.wal.libs.entity.QuestionInfo;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects S.Wal_Butler and S.mainHandler to be set before onCreate, since initTitleBar, onKeyDown
 * and the item clicks use them without null checks.
 */
public class Travel_Guide_Activity extends Activity{

	private LinearLayout menu = null;
	
	private Button ready = null;
	private Button guide = null;
	private Button problem = null;
	
	private RelativeLayout content_ready = null;
	private RelativeLayout content_guide = null;
	private RelativeLayout content_problem = null;
	
	private ListView lv_content_ready = null;
	private ExitReadyAdapter exitReadyAdapter = null;
	
	private ListView lv_content_guide = null;
	private BusinessGuideAdapter businessGuideAdapter = null;
	
	private ListView lv_content_problem = null;
	private QuestionInfoAdapter questionInfoAdapter = null;
	
	// Collapsed and expanded sizes for the three content panels
	private RelativeLayout.LayoutParams minP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
	private RelativeLayout.LayoutParams maxP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	
	/**
	 * Holds the most recent loading dialog; only the handler dismisses it.
	 */
	private ProgressDialog dialog = null;
	
	private TextView text_kindly_content_ready = null;
	private TextView text_kindly_content_guide = null;
	private TextView text_kindly_content_problem = null;
	
	private String moduleId = null;
	/**
	 * Built while the activity is constructed on the main thread, so its messages run there even
	 * though the fetch threads send them. Codes: 1 means fetch failed, and 2, 3 and 4 mean the
	 * ready, guide and problem data are in S.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Every message dismisses the dialog, including the cached path in onCreate, which
			// opened none; dismissing a dialog that is already gone has no effect.
			if(dialog != null)
			{
				dialog.dismiss();
			}
			switch(msg.what)
			{
				case 1:
					Toast.makeText(Travel_Guide_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
					break;
				case 2:
					// A null list leaves the previous adapter in place rather than clearing the
					// view.
					if(S.exitReadyList != null)
					{
						exitReadyAdapter = new ExitReadyAdapter(S.exitReadyList);
						lv_content_ready.setAdapter(exitReadyAdapter);
					}
					// Only the first reminder in the list is shown; the size check keeps get(0)
					// from throwing on an empty list.
					if(S.kindlyReminderList1 != null && S.kindlyReminderList1.size() != 0) 
					{
						text_kindly_content_ready.setText(S.kindlyReminderList1.get(0).getReminderConnent().trim());
						// Sets the view's line count to the value it reports for the new text, once laid out.
						text_kindly_content_ready.post(new Runnable() {
							public void run() {
								text_kindly_content_ready.setLines(text_kindly_content_ready.getLineCount());
							}
						});
					}
					break;
				case 3:
					if(S.businessGuideList != null)
					{
						businessGuideAdapter = new BusinessGuideAdapter(S.businessGuideList);
						lv_content_guide.setAdapter(businessGuideAdapter);
					}
					if(S.kindlyReminderList2 != null && S.kindlyReminderList2.size() != 0) 
					{
						text_kindly_content_guide.setText(S.kindlyReminderList2.get(0).getReminderConnent().trim());
						text_kindly_content_guide.setLines(text_kindly_content_guide.getLineCount());
					}
					break;
				case 4:
					if(S.questionInfoList != null)
					{
						questionInfoAdapter = new QuestionInfoAdapter(S.questionInfoList);
						lv_content_problem.setAdapter(questionInfoAdapter);
					}
					if(S.kindlyReminderList3 != null && S.kindlyReminderList3.size() != 0) 
					{
						text_kindly_content_problem.setText(S.kindlyReminderList3.get(0).getReminderConnent().trim());
						text_kindly_content_problem.setLines(text_kindly_content_problem.getLineCount());
					}
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Runs on a worker thread and makes both fetches one after the other before reporting. The
	 * result is judged only by S.Exception after the second call, so message 2 is sent only when
	 * that flag is false.
	 */
	private Runnable runnable_ExitReadyList = new Runnable()
	{
		public void run()
		{
			
			S.exitReadyList = Service_Travel.ExitReadyList();
			// The keyword string selects which reminder set comes back; the other two runnables
			// pass their own keywords and store into kindlyReminderList2 and kindlyReminderList3.
			S.kindlyReminderList1 = Service_Travel.KindlyReminderSearch("出境准备".trim());
			
			if(S.Exception)
			{
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
			else
			{
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Same pattern as runnable_ExitReadyList, but for the guide tab, reporting with code 3 on
	 * success.
	 */
	private Runnable runnable_BusinessGuideList = new Runnable()
	{
		public void run()
		{
			S.businessGuideList = Service_Travel.BusinessGuideList();
			S.kindlyReminderList2 = Service_Travel.KindlyReminderSearch("业务指南".trim());
			
			if(S.Exception)
			{
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
			else
			{
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Same pattern for the problem tab, reporting with code 4 on success.
	 */
	private Runnable runnable_QuestionInfoList = new Runnable()
	{
		public void run()
		{
			
			S.questionInfoList = Service_Travel.QuestionInfoList();
			S.kindlyReminderList3 = Service_Travel.KindlyReminderSearch("常见问题".trim());
			
			if(S.Exception)
			{
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
			else
			{
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Has an empty body and is never started in this class.
	 */
	private Runnable runnable_Log = new Runnable()
	{
		public void run()
		{
			
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_guide);
		
		
		initTitleBar();
		
		initMenu();
		
		// Refetches when either list is missing or the reminder list is empty. Otherwise the
		// cached data is shown by sending code 2, which the handler runs after onCreate returns.
		if(S.kindlyReminderList1 == null || S.kindlyReminderList1.size() == 0 || S.exitReadyList == null)
		{
			// Passing true for cancelable lets the user dismiss the dialog; the thread still runs
			// and its message still updates the views later.
			dialog = ProgressDialog.show(this, "", "正在加载...", true, true);
			new Thread(runnable_ExitReadyList).start();
		}
		else
		{
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
		
		// TRAVEL_TYPE records the open tab: 0 for ready, 1 for guide and 2 for problem, set by
		// each tab's click handler.
		S.TRAVEL_TYPE = 0;
	}

	@Override
	protected void onResume() {
		
		// Re-registered on every resume so S.context points at this activity whenever it is in
		// front.
		S.context = this;
		super.onResume();
	}
	
	/**
	 * Changes views found through S.Wal_Butler, not this activity's layout: it sets the title,
	 * shows and enables the left button, and hides and disables the right one.
	 */
	private void initTitleBar()
	{
		TextView title = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("出行指南");
		
		Button btn = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
		btn.setVisibility(View.VISIBLE);
		btn.setEnabled(true);
		btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				Message msg = new Message();
				msg.what = 29000;
				// Calls handleMessage directly, so the handling runs at once on the click's thread
				// rather than being queued.
				S.mainHandler.handleMessage(msg);
			}
		});
		
		btn = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		btn.setVisibility(View.GONE);
		btn.setEnabled(false);
	}
	
	/**
	 * Must run before any handler message is processed, because the handler uses the ListViews and
	 * TextViews looked up here.
	 */
	private void initMenu()
	{
		menu = (LinearLayout)findViewById(R.id.menu_id);
		menu.setBackgroundResource(R.drawable.menu_1);
		
		content_ready = (RelativeLayout)findViewById(R.id.content_ready);
		content_guide = (RelativeLayout)findViewById(R.id.content_guide);
		content_problem = (RelativeLayout)findViewById(R.id.content_problem);
		// Matches the starting state to the ready tab, the same state its click handler restores.
		content_ready.setLayoutParams(maxP);
		content_guide.setLayoutParams(minP);
		content_problem.setLayoutParams(minP);
		
		ready = (Button)findViewById(R.id.ready);
		ready.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				menu.setBackgroundResource(R.drawable.menu_1);
				content_ready.setLayoutParams(maxP);
				content_guide.setLayoutParams(minP);
				content_problem.setLayoutParams(minP);

				// Same cache test as onCreate; on a hit the views are filled at once instead of
				// through the handler.
				if(S.kindlyReminderList1 == null || S.kindlyReminderList1.size() == 0 || S.exitReadyList == null)
				{
					dialog = ProgressDialog.show(Travel_Guide_Activity.this, "", "正在加载...", true, true);
					new Thread(runnable_ExitReadyList).start();
				}
				else
				{
					exitReadyAdapter = new ExitReadyAdapter(S.exitReadyList);
					lv_content_ready.setAdapter(exitReadyAdapter);
					text_kindly_content_ready.setText(S.kindlyReminderList1.get(0).getReminderConnent().trim());
					// Sets the line count right after setText without the deferred post used in
					// handleMessage, so it uses whatever count the view reports at that moment.
					text_kindly_content_ready.setLines(text_kindly_content_ready.getLineCount());
				}
				S.TRAVEL_TYPE = 0;
			}
		});
		
		guide = (Button)findViewById(R.id.guide);
		guide.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				menu.setBackgroundResource(R.drawable.menu_2);
				content_ready.setLayoutParams(minP);
				content_guide.setLayoutParams(maxP);
				content_problem.setLayoutParams(minP);
				
				if(S.kindlyReminderList2 == null || S.kindlyReminderList2.size() == 0 || S.businessGuideList == null)
				{
					dialog = ProgressDialog.show(Travel_Guide_Activity.this, "", "正在加载...", true, true);
					new Thread(runnable_BusinessGuideList).start();
				}
				else
				{
					businessGuideAdapter = new BusinessGuideAdapter(S.businessGuideList);
					lv_content_guide.setAdapter(businessGuideAdapter);
					text_kindly_content_guide.setText(S.kindlyReminderList2.get(0).getReminderConnent().trim());
					text_kindly_content_guide.setLines(text_kindly_content_guide.getLineCount());
				}
				S.TRAVEL_TYPE = 1;
			}
		});
		
		problem = (Button)findViewById(R.id.problem);
		problem.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				menu.setBackgroundResource(R.drawable.menu_3);
				content_ready.setLayoutParams(minP);
				content_guide.setLayoutParams(minP);
				content_problem.setLayoutParams(maxP);
				
				if(S.kindlyReminderList3 == null || S.kindlyReminderList3.size() == 0 || S.questionInfoList == null)
				{
					dialog = ProgressDialog.show(Travel_Guide_Activity.this, "", "正在加载...", true, true);
					new Thread(runnable_QuestionInfoList).start();
				}
				else
				{
					questionInfoAdapter = new QuestionInfoAdapter(S.questionInfoList);
					lv_content_problem.setAdapter(questionInfoAdapter);
					text_kindly_content_problem.setText(S.kindlyReminderList3.get(0).getReminderConnent().trim());
					text_kindly_content_problem.setLines(text_kindly_content_problem.getLineCount());
				}
				S.TRAVEL_TYPE = 2;
			}
		});
		
		// The ListViews are looked up after the tab listeners are attached; that is fine because
		// those listeners only run on a later click.
		lv_content_ready = (ListView)findViewById(R.id.lv_content_ready);
		lv_content_guide = (ListView)findViewById(R.id.lv_content_guide);
		lv_content_problem = (ListView)findViewById(R.id.lv_content_problem);
		
		lv_content_ready.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the position against S.exitReadyList directly rather than the adapter's
				// list; both refer to the same list until a later fetch replaces the field.
				S.exitReadyId = S.exitReadyList.get(position).getExitReadyId().trim();
				System.out.println("S.exitReadyId = " + S.exitReadyId);
				
				Message msg = new Message();
				msg.what = 29210;
				S.mainHandler.handleMessage(msg);
			}
		});
		
		lv_content_guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guide items use the same message 29210 as ready items; only the id field written
				// to S differs.
				S.businessGuideId = S.businessGuideList.get(position).getBusinessGuideId().trim();
				System.out.println("S.businessGuideId = " + S.businessGuideId);
				
				Message msg = new Message();
				msg.what = 29210;
				S.mainHandler.handleMessage(msg);
			}
		});
		
		lv_content_problem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Problem items also send 29210, after storing S.questionInfoId.
				S.questionInfoId = S.questionInfoList.get(position).getQuestionInfoId().trim();
				System.out.println("S.questionInfoId = " + S.questionInfoId);
				
				Message msg = new Message();
				msg.what = 29210;
				S.mainHandler.handleMessage(msg);
			}
		});
		
		text_kindly_content_ready = (TextView)findViewById(R.id.text_kindly_content_ready);
		text_kindly_content_guide = (TextView)findViewById(R.id.text_kindly_content_guide);
		text_kindly_content_problem = (TextView)findViewById(R.id.text_kindly_content_problem);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		// The repeat-count check acts only on the first press, so holding back does not send 29000
		// again on each repeat.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{	
			Message msg = new Message();
			msg.what = 29000;
			S.mainHandler.handleMessage(msg);
		}
		// Returns false without calling super.onKeyDown, so Activity's own key handling is skipped
		// and the key is reported as not handled.
		return false;
	}
	
	/**
	 * Adapts a list of ExitReady items into rows of travel_guide_item; the guide and problem
	 * adapters below follow the same structure.
	 */
	class ExitReadyAdapter extends BaseAdapter
	{
		List<ExitReady> list;
		private LayoutInflater inflater;
		
		public ExitReadyAdapter(List<ExitReady> list)
		{
			// A null list becomes an empty one, so getCount returns 0 instead of throwing.
			this.list = list==null?new ArrayList<ExitReady>():list;
			inflater = LayoutInflater.from(Travel_Guide_Activity.this);
		}
		
		public int getCount() {
			return list.size();
		}

		
		public Object getItem(int position) {
			return list.get(position);
		}

		
		public long getItemId(int position) {
			// Uses the position as the id, which is why the item click listeners ignore the id
			// argument.
			return position;
		}

		
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder myHolder;
			// Inflates a new row only when no recycled view is given; a recycled row brings its
			// Holder through the tag, skipping the findViewById calls.
			if(convertView == null)
			{
				myHolder = new Holder();
				convertView = inflater.inflate(R.layout.travel_guide_item, null);
				myHolder.text_title = (TextView)convertView.findViewById(R.id.text_title);
				myHolder.img_title = (ImageView)convertView.findViewById(R.id.img_title);
				convertView.setTag(myHolder);
			}
			else
				myHolder = (Holder)convertView.getTag();
			
			// Numbers rows from 1: position 0 with title " Visa " shows "1:Visa", since the title
			// is trimmed.
			myHolder.text_title.setText((position+1) + ":" + list.get(position).getTitle().trim());
			
			return convertView;
		}
		
		/**
		 * Caches the row's child views so getView can reach them without looking them up again.
		 */
		class Holder
		{
			TextView text_title;			
			ImageView img_title;
		}
	}
	
	/**
	 * Same structure as ExitReadyAdapter, listing BusinessGuide titles.
	 */
	class BusinessGuideAdapter extends BaseAdapter
	{
		List<BusinessGuide> list;
		private LayoutInflater inflater;
		
		public BusinessGuideAdapter(List<BusinessGuide> list)
		{
			this.list = list==null?new ArrayList<BusinessGuide>():list;
			inflater = LayoutInflater.from(Travel_Guide_Activity.this);
		}
		
		public int getCount() {
			return list.size();
		}

		
		public Object getItem(int position) {
			return list.get(position);
		}

		
		public long getItemId(int position) {
			return position;
		}

		
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder myHolder;
			if(convertView == null)
			{
				myHolder = new Holder();
				convertView = inflater.inflate(R.layout.travel_guide_item, null);
				myHolder.text_title = (TextView)convertView.findViewById(R.id.text_title);
				myHolder.img_title = (ImageView)convertView.findViewById(R.id.img_title);
				convertView.setTag(myHolder);
			}
			else
				myHolder = (Holder)convertView.getTag();
			
			myHolder.text_title.setText((position+1) + ":" + list.get(position).getTitle().trim());
			
			return convertView;
		}
		
		class Holder
		{
			TextView text_title;			
			ImageView img_title;
		}
	}
	
	/**
	 * Same structure again, but each row shows the question's getAsk text instead of a title.
	 */
	class QuestionInfoAdapter extends BaseAdapter
	{
		List<QuestionInfo> list;
		private LayoutInflater inflater;
		
		public QuestionInfoAdapter(List<QuestionInfo> list)
		{
			this.list = list==null?new ArrayList<QuestionInfo>():list;
			inflater = LayoutInflater.from(Travel_Guide_Activity.this);
		}
		
		public int getCount() {
			return list.size();
		}

		
		public Object getItem(int position) {
			return list.get(position);
		}

		
		public long getItemId(int position) {
			return position;
		}

		
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder myHolder;
			if(convertView == null)
			{
				myHolder = new Holder();
				convertView = inflater.inflate(R.layout.travel_guide_item, null);
				myHolder.text_title = (TextView)convertView.findViewById(R.id.text_title);
				myHolder.img_title = (ImageView)convertView.findViewById(R.id.img_title);
				convertView.setTag(myHolder);
			}
			else
				myHolder = (Holder)convertView.getTag();
			
			// For position 2 with ask "How to apply?", the row reads "3:How to apply?".
			myHolder.text_title.setText((position+1) + ":" + list.get(position).getAsk().trim());
			
			return convertView;
		}
		
		class Holder
		{
			TextView text_title;			
			ImageView img_title;
		}
	}	
}
