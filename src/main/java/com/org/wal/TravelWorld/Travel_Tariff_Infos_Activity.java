/*
 * Shows a tariff table for the tariff kind and area chosen elsewhere and held in the shared fields
 * of S. onCreate shows a progress dialog and starts runnable_TariffList on a worker thread. That
 * thread uses S.TARIFF_TYPE_1, S.TARIFF_TYPE_2 and S.TARIFF_AREA to pick a Service_Travel query,
 * stores the list and the reminders in fields, and posts a result code to handler. On the UI
 * thread, handler dismisses the dialog, swaps in the matching table header, binds the matching
 * adapter, sizes the ListView to its rows and fills the reminder text. The title bar's back button
 * and the hardware back key navigate by sending fixed codes to S.mainHandler.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.KindlyReminder;
import com.org.wal.libs.entity.PreparidTariff;
import com.org.wal.libs.entity.TariffInfomation;
import com.org.wal.libs.entity.TariffInfos;
import com.org.wal.main.S;

import java.util.List;

public class Travel_Tariff_Infos_Activity extends Activity {
	private String moduleId;                         //模块ID

	private LinearLayout table_title = null;         //资费信息表表题
	private ListView listView = null;                // 资费列表视图
	private TextView text_hint = null;			     //温馨提示
	/**
	 * The list fields are written by the worker thread and read by handler only after the message
	 * it posts. Only the list matching the chosen query is filled, so the others stay null.
	 */
	private List<PreparidTariff> preparidTariffList = null;             //预付费用信息
	private PreparidTariffAdapter preparidTariffAdapter = null;           //适配器
	private List<TariffInfos> tariffList = null;                        //资费信息列表
	private TariffAdapter tariffAdapter = null;                        //适配器
	private List<TariffInfomation> tariffInfomationList = null;         //资费信息列表
	private TariffInfomationAdapter tariffInfomationAdapter = null;      //适配器
	private List<KindlyReminder> kindlyReminder = null;  //温馨提示
	
	/**
	 * Shown in onCreate and dismissed by handler for every message code, including unknown ones.
	 */
	private ProgressDialog dialog = null;                       //进度条对话框


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// 绑定Layout资源
		setContentView(R.layout.tariff_infos);
		initTitleBar();
		
		table_title = (LinearLayout) findViewById(R.id.table_title);
		// Fixed orange background for the header strip that handler later fills with a per-query
		// header layout.
		table_title.setBackgroundColor(Color.rgb(255, 100, 10));
		listView = (ListView) findViewById(R.id.listView);
		text_hint = (TextView) findViewById(R.id.text_hint);
		
		// The last two arguments make the dialog indeterminate and cancelable, so the user can
		// close it while the worker thread keeps running.
		dialog = ProgressDialog.show(Travel_Tariff_Infos_Activity.this, "", "正在加载...", true, true);
		// The service queries run off the UI thread, and their results reach the views only
		// through handler.
		new Thread(runnable_TariffList).start();
	}
	
	@Override
	protected void onResume() 
	{
		// Resets S.context to this activity on each resume, so code that reads S.context gets the
		// screen now in front.
		S.context = Travel_Tariff_Infos_Activity.this;
		
		super.onResume();
	}
	
	private void initTitleBar()
	{
		// The title and its buttons are looked up on S.Wal_Butler, not on this activity's own
		// layout.
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("资费详情");

		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{   
				// Tariff type 0 with area >= 0 sends 29320, and type 0 with a negative area sends
				// 29300. Type 1 sends 29500, and any other type sends nothing. handleMessage is
				// called directly, so it runs during this click instead of being queued.
				if(S.TARIFF_TYPE_1 == 0)
				{
					if(S.TARIFF_AREA >= 0)
					{
						Message msg = new Message();
						msg.what = 29320;
						S.mainHandler.handleMessage(msg);		
					}else
					{
						Message msg = new Message();
						msg.what = 29300;
						S.mainHandler.handleMessage(msg);	
					}
				}else if(S.TARIFF_TYPE_1 == 1)
				{
					Message msg = new Message();
					msg.what = 29500;
					S.mainHandler.handleMessage(msg);
				}		
			}
		});
		
		// This screen has no refresh action, so the shared right-hand button is hidden and
		// disabled.
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	
	
	/**
	 * Result codes: 1 is an error toast. 2 is prepaid for a fixed area and 3 is postpaid for a
	 * fixed area. 4 is prepaid for another area and 5 is postpaid for another area. 6 is
	 * long-distance. A table is rebuilt only when its list is non-null, but updataHint runs in
	 * every data case.
	 */
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(dialog != null)
			dialog.dismiss();
			switch(msg.what)
			{
			case 1:
				Toast.makeText(Travel_Tariff_Infos_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();;
				break;
			case 2:
				if(preparidTariffList != null)
				{
					LinearLayout lay = (LinearLayout) getLayoutInflater().inflate( R.layout.tariff_item_1, null);
					// Clears any header from an earlier message before adding the new one, so
					// headers never stack.
					table_title.removeAllViews();
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					table_title.addView(lay,param);
					updataListView();
				}
				
				updataHint();
				break;
			case 3:
				//不同模块的资费信息表现不太一样，一定要区分开来
				if(tariffList != null)
				{
					LinearLayout lay = (LinearLayout) getLayoutInflater().inflate( R.layout.tariff_item_3, null);
					table_title.removeAllViews();
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					table_title.addView(lay,param);
					updataListView2();
				}
				
				updataHint();
				break;
			case 4:
				// Same flow as code 3, but with the tariff_item_5 header and data from the
				// area-name query.
				if(tariffList != null)
				{
					LinearLayout lay = (LinearLayout) getLayoutInflater().inflate( R.layout.tariff_item_5, null);
					table_title.removeAllViews();
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					table_title.addView(lay,param);
					updataListView2();
				}
				
				updataHint();
				break;
			case 5:
				if(tariffList != null)
				{
					LinearLayout lay = (LinearLayout) getLayoutInflater().inflate( R.layout.tariff_item_7, null);
					table_title.removeAllViews();
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					table_title.addView(lay,param);
					updataListView2();
				}
				
				updataHint();
				break;
			case 6:
				// The long-distance query fills tariffInfomationList, so this case binds the third
				// adapter through updataListView3.
				if(tariffInfomationList != null)
				{
					LinearLayout lay = (LinearLayout) getLayoutInflater().inflate( R.layout.tariff_item_0, null);
					table_title.removeAllViews();
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					table_title.addView(lay,param);
					updataListView3();
				}
				
				updataHint();
				break;
			default:
				break;
			}
		}
	};
	
	
	private Runnable runnable_TariffList = new Runnable()
	{   
		public void run()
		{   
			// Example: type 0, type2 1 and area -2 call AfterPaymentkTariffList and post code 3.
			// Areas -3, -2 and -1 each have their own query, and any other area falls to default,
			// which searches by S.AREA_NAME.
			switch(S.TARIFF_TYPE_1)
			{
				case 0:
					// 预付费与后付费资费信息
					switch(S.TARIFF_TYPE_2)
					{
					case 0:
						//0.预存话费详情信息
						switch(S.TARIFF_AREA)
						{
						case -3:
							preparidTariffList = Service_Travel.PreparidMTariffList("100","0");
							kindlyReminder = Service_Travel.KindlyReminderSearch("预付费查询");
							// S.Exception is read only after both service calls. Its value at that
							// point picks error code 1 over the data code.
							if(S.Exception)
							{
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
							break;
						case -2:
							preparidTariffList = Service_Travel.PreparidKTariffList("100","0");
							kindlyReminder = Service_Travel.KindlyReminderSearch("预付费查询");
							if(S.Exception)
							{
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
							break;
						case -1:
							preparidTariffList = Service_Travel.PreparidHTariffList("100","0");
							kindlyReminder = Service_Travel.KindlyReminderSearch("预付费查询");
							if(S.Exception)
							{
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}
							break;
						default:
							// This query fills tariffList, not preparidTariffList. Code 4
							// therefore uses TariffAdapter even though the tariff is prepaid.
							tariffList = Service_Travel.PreparidOtherTariffSearch("100","0",S.AREA_NAME);
							kindlyReminder = Service_Travel.KindlyReminderSearch("预付费查询");
							if(S.Exception)
							{
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 4;
								handler.sendMessage(msg);
							}
							break;
						}
						break;
					case 1:
						//1.后付费详情信息
						switch(S.TARIFF_AREA)
						{
						case -3:
							tariffList = Service_Travel.AfterPaymentMTariffList("100","0");
							kindlyReminder = Service_Travel.KindlyReminderSearch("后付费查询");
							if(S.Exception)
							{
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 3;
								handler.sendMessage(msg);
							}
							break;
						case -2:
							tariffList = Service_Travel.AfterPaymentkTariffList("100","0");
							kindlyReminder = Service_Travel.KindlyReminderSearch("后付费查询");
							if(S.Exception)
							{
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 3;
								handler.sendMessage(msg);
							}
							break;
						case -1:
							tariffList = Service_Travel.AfterPaymentHTariffList("100","0");
							kindlyReminder = Service_Travel.KindlyReminderSearch("后付费查询");
							if(S.Exception)
							{
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 3;
								handler.sendMessage(msg);
							}
							break;
						default:
							tariffList = Service_Travel.AfterPaymentOtherTariffSearch("100","0",S.AREA_NAME);
							kindlyReminder = Service_Travel.KindlyReminderSearch("后付费查询");
							if(S.Exception)
							{
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 5;
								handler.sendMessage(msg);
							}
							break;
						}
						break;
					default:
						break;
					}
					break;
				
					
				case 1:
					//1.长途资费信息
					tariffInfomationList = Service_Travel.TariffInfomationSearch("100","0",S.AREA_NAME);
					kindlyReminder = Service_Travel.KindlyReminderSearch("长途资费查询");
					if(S.Exception)
					{
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}else
					{
						Message msg = new Message();
						msg.what = 6;
						handler.sendMessage(msg);
					}
					break;
				// Any other tariff type posts no message, so the progress dialog stays open until
				// the user cancels it.
				default:
					break;
			}
		}
	};
	
	
	private Runnable runnable_Log = new Runnable()
	{   
		public void run()
		{
			
		}
	};
	
	
	/**
	 * Each of the three updataListView methods builds a fresh adapter over the current list. It
	 * then resizes the ListView so that all rows show at full height.
	 */
	private void updataListView()
	{  
		preparidTariffAdapter = new PreparidTariffAdapter(this, preparidTariffList);
		listView.setAdapter(preparidTariffAdapter);		
		setListViewHeightBasedOnChildren(listView);
	}
	
	private void updataListView2()
	{  
		tariffAdapter = new TariffAdapter(this, tariffList);
		listView.setAdapter(tariffAdapter);		
		setListViewHeightBasedOnChildren(listView);
	}
	
	private void updataListView3()
	{  
		tariffInfomationAdapter = new TariffInfomationAdapter(this, tariffInfomationList);
		listView.setAdapter(tariffInfomationAdapter);		
		setListViewHeightBasedOnChildren(listView);
	}
	
	
	/**
	 * 动态设置ListView的高度
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) 
	{   
		// Adds up the measured height of every row, plus the dividers between rows, and writes the
		// sum into the ListView's layout height.
		ListAdapter listAdapter = listView.getAdapter();
		
		if (listAdapter == null) 
		{
			return;
		}

		int totalHeight = 0;
		
		int len = listAdapter.getCount();
		
		for (int i = 0; i < len; i++) 
		{   
			// Each row is created without a recycled view, so every item is inflated once just to
			// be measured.
			View listItem = listAdapter.getView(i, null, listView);
			// S.width and S.height are passed directly as the width and height measure specs.
			listItem.measure(S.width, S.height);
			totalHeight += listItem.getMeasuredHeight();
			System.out.println(listItem.getMeasuredHeight());
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px, because only the
		// gaps between rows carry a divider.
		params.height = totalHeight + listView.getDividerHeight()* (listAdapter.getCount() - 1);// listView.getDividerHeight()获取子项间分隔符占用的高度
		listView.setLayoutParams(params);
	}
	
	
	private void updataHint()
	{
		if(kindlyReminder != null)
		{
			// Each non-blank reminder is trimmed and added on a new line, so the text starts with
			// a newline. A null or blank reminder is skipped, keeping the lines gathered before it.
			String text =""; 
			for(int i = 0 ;i<kindlyReminder.size();i++)
			{
				String str =""; 
				if(kindlyReminder.get(i).getReminderConnent()!=null)
				str = kindlyReminder.get(i).getReminderConnent().trim();
				if(!str.equals(""))
				text += "\n" + str;
				else
				continue;
			}
			// The text keeps the newline added before the first reminder, so the hint starts with
			// an empty line.
			text_hint.setText(text);
			text_hint.setLines(text_hint.getLineCount());
		}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first key-down of a back press (repeat count 0) sends 29000 to S.mainHandler.
		// Every key returns false, which reports the event as not handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{	
			Message msg = new Message();
			msg.what = 29000;
			S.mainHandler.handleMessage(msg);
		}
		return false; 
	}
}
