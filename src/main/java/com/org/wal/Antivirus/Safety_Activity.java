/*
 * Shows the security-check results for the user's phone number. onCreate either posts an immediate
 * network-error message, or shows a progress dialog and starts a worker thread. That thread fills
 * userSecurityCheck through Service_Antivirus_New and posts a code to the handler. The handler
 * runs on the main thread, dismisses the dialog, and then either toasts an error or switches
 * between the empty-state layout and the result list. userSecurityCheck is shared by the two
 * threads, and the worker writes it before sending the message.
 */
package com.org.wal.Antivirus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.UserSecurityCheck;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

public class Safety_Activity extends WalButlerBaseActivity
{
	private UserSecurityCheck userSecurityCheck = null;
	private ListView safety_List = null;
	private SafetyAdapter adapter = null;
	private RelativeLayout safety_layout = null;
	private ProgressDialog dialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.virus_safety);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		initTitleBar();
		
		safety_layout = (RelativeLayout)findViewById(R.id.safety_layout);
		// Starts with the list visible and the empty-state layout hidden; the handler sets the
		// final state once a result code arrives.
		safety_layout.setVisibility(View.GONE);
		safety_List = (ListView)findViewById(R.id.safety_List);
		safety_List.setVisibility(View.VISIBLE);
		
		if (HttpUtils.isNetworkAvailable(this) == false)
		{
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
		else
		{
			// The trailing arguments make the dialog indeterminate and cancelable, so the user can
			// dismiss it while the worker thread keeps running.
			dialog = ProgressDialog.show(Safety_Activity.this, "", getString(R.string.vrius_safety_loading), true, true);
			new Thread(runnable).start();
		}
	}

	private void initTitleBar()
	{
		// Left Header
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// Middle Title
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getString(R.string.virus_check_title));
		
		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	/**
	 * Back without auto-repeat closes the activity; returning false still passes every key on to
	 * the framework.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0))
		{
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels a progress dialog that is still showing, so it is not left attached to the
		// destroyed activity's window.
		deletedialog();
	}
	
	protected void deletedialog()
	{
		if (dialog != null)
		{
			dialog.cancel();
			dialog = null;
		}
	}

	private Dialog loadingDialog = null;

	/**
	 * Created on the main thread, so handleMessage runs there even though messages come from the
	 * worker. The codes are 0 for a phone-number error, 1 for a data exception, 2 for a network
	 * failure and 3 for a result that is ready. The dialog is dismissed first for every code.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (dialog != null)
			{
				dialog.dismiss();
			}
			switch (msg.what)
			{
			case 0:
				Toast.makeText(Safety_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(Safety_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(Safety_Activity.this, R.string.Network_Connect_Exception, Toast.LENGTH_LONG).show();
				break;
			case 3:
				// A null check result, a null list and an empty list all count as no data and show
				// the empty-state layout.
				if(userSecurityCheck==null
						||userSecurityCheck.getDataList()==null
						||userSecurityCheck.getDataList().size()==0){
					safety_layout.setVisibility(View.VISIBLE);
					safety_List.setVisibility(View.GONE);
				}else{
					safety_layout.setVisibility(View.GONE);
					safety_List.setVisibility(View.VISIBLE);
					showContent();
				}
				break;
			}
		}
	};

	private Runnable runnable = new Runnable()
	{
		public void run()
		{
			userSecurityCheck = Service_Antivirus_New.UserSecurityCheck(Safety_Activity.this,getPhoneNum());			
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0,null);
			// S.Exception is read after the request returns; when it is set, code 1 is sent and
			// the result is not shown, even if it is non-null.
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
		};
	};
	private void showContent()
	{
		// Once the header and adapter exist, later calls only ask the adapter to redraw.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}else{
			LayoutInflater li = LayoutInflater.from(Safety_Activity.this);
			View v = li.inflate(R.layout.virus_safety_item_2, null);
			TextView safety_hint = (TextView)v.findViewById(R.id.safety_hint);
			String CheckMsg ="";
			if(userSecurityCheck.getCheckMsg()!=null){
				CheckMsg = userSecurityCheck.getCheckMsg().trim();
			}
			// A missing or blank server message, judged after trimming, falls back to the default
			// hint string.
			if(CheckMsg.equals(""))
			{
				safety_hint.setText(getString(R.string.vrius_safety_hint));
			}
			else
			{
				safety_hint.setText(CheckMsg);
			}
			// The header is added before setAdapter, as older ListView versions require.
			safety_List.addHeaderView(v);
			adapter = new SafetyAdapter(Safety_Activity.this,userSecurityCheck.getDataList());
			safety_List.setAdapter(adapter);
		}
		

	}

}
