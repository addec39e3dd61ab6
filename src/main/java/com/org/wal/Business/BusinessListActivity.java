/*
 * Shows the halls held in the shared S.businessHall_List as a list with a total-count label, plus
 * a three-step distance SeekBar. Releasing the bar stores the chosen radius in S.distance_loc and
 * in preferences, empties the current rows and starts runnable_list on a new thread. That thread
 * replaces S.businessHall_List with the result from Service_Business_New and posts message 0, and
 * handler turns it into a fresh count and adapter on the UI thread. Row taps and each row's map
 * link copy the selected hall's id or coordinates into static fields of S before starting the next
 * screen.
 */
package com.org.wal.Business;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.BusinessHallList;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BusinessListActivity extends WalButlerBaseActivity {
	private ListView lv_businesslist;
	private BusinessListAdapter adapter;
	private TextView text_businessnum;
	private SeekBar mSeekBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.businesslist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		initTitleBar();
		text_businessnum = (TextView)findViewById(R.id.text_businessnum);
		// The count label reads the shared list as it stands when this screen opens; a null list
		// is shown as zero instead of failing.
		if(S.businessHall_List != null) {
			text_businessnum.setText("共"+S.businessHall_List.size()+"条");
		} else {
			text_businessnum.setText("共0条");
		}
		mSeekBar = (SeekBar)findViewById(R.id.sb_businesslist);
		String location = S.getBusinesslocation(this);
		// The saved radius maps onto the same bar positions the release handler snaps to: "500" to
		// 0, "2000" to 33, "5000" to 100. Any other non-empty stored value is rewritten to "500".
		// An empty or missing value puts the bar at 0.
		if(location != null && !location.equals("")) {
			if(location.equals("500")) {
				mSeekBar.setProgress(0);
			} else if(location.equals("2000")) {
				mSeekBar.setProgress(33);
			} else if(location.equals("5000")) {
				mSeekBar.setProgress(100);
			} else {
				S.setBusinesslocation("500", this);
			}
		} else {
			mSeekBar.setProgress(0);
		}
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// S.isBusinessFresh is set both here and in onProgressChanged, so any movement of
				// the bar marks the shared hall data as changed.
				S.isBusinessFresh = true;
				// snap to one of the three distance steps
				int seekProgress = mSeekBar.getProgress();
				// Progress is split at 17 and 67. For example, a release at 50 falls in the middle
				// range, is moved to 33 and requests halls within "2000". A release at 16 goes to
				// 0 and "500", and 67 or more goes to 100 and "5000".
				if(seekProgress < 17) {
					mSeekBar.setProgress(0);
					S.distance_loc = "500";
					S.setBusinesslocation("500", BusinessListActivity.this);
				} else if(seekProgress >= 17 && seekProgress < 67) {
					mSeekBar.setProgress(33);
					S.distance_loc = "2000";
					S.setBusinesslocation("2000", BusinessListActivity.this);
				} else {
					mSeekBar.setProgress(100);
					S.distance_loc = "5000";
					S.setBusinesslocation("5000", BusinessListActivity.this);
				}
				// The adapter wraps this same list object, so clearing it and notifying blanks the
				// rows while the new request runs; handler closes the loading indicator when
				// message 0 arrives.
				if(S.businessHall_List != null) {
					S.businessHall_List.clear();
					adapter.notifyDataSetChanged();
				}
				showLoading();
				// The network call runs on a new thread started for each release, keeping it off
				// the UI thread.
				new Thread(runnable_list).start();
				ModuleAccessLogSubmit("1805");
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				S.isBusinessFresh = true;
			}
		});
		lv_businesslist = (ListView)findViewById(R.id.lv_businesslist);
		// The adapter keeps a reference to the shared list rather than a copy, which is why
		// clearing S.businessHall_List in the release handler also empties the visible rows.
		adapter = new BusinessListAdapter(S.businessHall_List);
		lv_businesslist.setAdapter(adapter);
		lv_businesslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					S.businessHallDetail = null;
					Intent intent = new Intent(BusinessListActivity.this,RouteActivity.class);
					// Position indexes S.businessHall_List directly, which lines up with the
					// adapter rows because the adapter wraps that same object whenever it is
					// non-null. The trimmed id is stored in S, and S.businessHallDetail is cleared
					// before RouteActivity starts.
					S.businessHallId = S.businessHall_List.get(position).getBusinessHallId().trim();
					startActivity(intent);
			}
		});
		//流量统计
		ModuleAccessLogSubmit("1809");
	}
	
	/**
	 * Runs on the UI thread after runnable_list finishes, and 0 is the only code it handles. It
	 * builds a new adapter instead of notifying the old one, because runnable_list assigned a
	 * different list object to S.businessHall_List. A null result shows a count of 0 and an empty
	 * adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeLoading();
			switch(msg.what) {
			case 0:
				if(S.businessHall_List != null) {
					text_businessnum.setText("共"+S.businessHall_List.size()+"条");
					adapter = new BusinessListAdapter(S.businessHall_List);
					lv_businesslist.setAdapter(adapter);
				} else {
					text_businessnum.setText("共0条");
					adapter = new BusinessListAdapter(new ArrayList<BusinessHallList>());
					lv_businesslist.setAdapter(adapter);
				}
				break;
			}
		}
	};
	
	private Runnable runnable_list = new Runnable() {
		
		@Override
		public void run() {
			// Coordinates and radius from S are passed as strings. The returned list, which may be
			// null, replaces the shared one before message 0 is sent, so handler sees the new
			// value.
			S.businessHall_List = Service_Business_New.BusinessHallList(BusinessListActivity.this, getPhoneNum(), "", S.longitude_loc + "", S.latitude_loc + "", S.distance_loc);
			// The token check is queued before the UI update message.
			sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			Message m = new Message();
			m.what = 0;
			handler.sendMessage(m);
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Shows the back button, which finishes this screen, sets the title, and hides both the left
	 * image and the right button.
	 */
	private void initTitleBar() {
		ImageView image = (ImageView) findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button btn_back = (Button) findViewById(R.id.btn_left);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setEnabled(true);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView text = (TextView) findViewById(R.id.title_text);
		text.setText("营业厅列表");
		Button btn_refresh = (Button) findViewById(R.id.btn_right);
		btn_refresh.setVisibility(View.GONE);
		btn_refresh.setEnabled(true);
	}
	
	/**
	 * Each row's map link gets its own instance carrying that row's position.
	 */
	class BtnOnClickListener implements View.OnClickListener {
		private int position;
		public BtnOnClickListener(int p) {
			this.position = p;
		}
		@Override
		public void onClick(View v) {
			// Coordinates are read from S.businessHall_List at the stored position at tap time.
			// The map screen receives mapcenter 1 and the selected index through S, and this
			// screen finishes.
			S.latitude_busi = S.businessHall_List.get(position).getLatitudeValue();
			S.longitude_busi = S.businessHall_List.get(position).getLongitudeValue();
			S.mapcenter = 1;
			S.select_index = position;
			Intent intent = new Intent(BusinessListActivity.this, Business_Activity.class);
			startActivity(intent);
			finish();
		}
	}
	
	class BusinessListAdapter extends BaseAdapter {
		private List<BusinessHallList> list;
		private LayoutInflater inflater;
		
		public BusinessListAdapter(List<BusinessHallList> list) {
			inflater = LayoutInflater.from(BusinessListActivity.this);
			// A null list becomes an empty one, so getCount and getItem never dereference null.
			this.list = (list == null) ? new ArrayList<BusinessHallList>() :list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list.hashCode();
		}
		
		private void setBackgroundDrawable(View view, int resID) {
			view.setBackgroundDrawable(getResources().getDrawable(resID));
		}

		/**
		 * Uses the ViewHolder pattern: views are inflated and looked up only when convertView is
		 * null, otherwise the holder is taken from the tag. Recycled rows keep their old text and
		 * visibility, so every field is set again on each call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.businesslist_item, null);
				holder.tv_businessname = (TextView)convertView.findViewById(R.id.tv_businessname);
				holder.text_address = (TextView)convertView.findViewById(R.id.text_address);
				holder.tv_businesstele = (TextView)convertView.findViewById(R.id.tv_businesstele);
				holder.tv_businessmap = (TextView)convertView.findViewById(R.id.tv_businessmap);
				holder.tv_appointment = (TextView)convertView.findViewById(R.id.tv_appointment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// Each text field is trimmed when present. A null or blank value shows placeholder
			// text in place of the hall name, address or phone.
			String name = "";
			if(list.get(position).getHallName() != null) {
				name = list.get(position).getHallName().trim();
			}
			if(name == null || name.equals("")) {
				holder.tv_businessname.setText("未知营业厅");
			} else {
				holder.tv_businessname.setText(name);
			}
			String Address = "";
			if(list.get(position).getHallAddress() != null) {
				Address = list.get(position).getHallAddress().trim();
			}
			if(Address == null || Address.equals("")) {
				holder.text_address.setText("地址 : 暂无");
			} else {
				holder.text_address.setText("地址 : "+ Address);
			}
			String tele = "";
			if(list.get(position).getHallTel() != null) {
				tele = list.get(position).getHallTel().trim();
			}
			if(tele == null || tele.equals("")) {
				holder.tv_businesstele.setText("电话 : 暂无");
			} else {
				holder.tv_businesstele.setText("电话: "+ tele);
			}
			String appointment = "";
			if(list.get(position).getHallCode() != null) {
				appointment = list.get(position).getHallCode().trim();
			}
			// The appointment marker is visible only when the hall code is non-empty after
			// trimming. Both branches set visibility so recycled rows do not keep the previous
			// row's state.
			if(appointment == null || appointment.equals("")) {
				holder.tv_appointment.setVisibility(View.GONE);
			} else {
				holder.tv_appointment.setVisibility(View.VISIBLE);
			}
			holder.tv_businessmap.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// The listener is replaced on every bind, so a recycled row's map link uses its
			// current position rather than the position it was first created for.
			holder.tv_businessmap.setOnClickListener(new BtnOnClickListener(position));
			return convertView;
		}
		
		public final class ViewHolder {
			public TextView tv_businessname;
			public TextView text_address;
			public TextView tv_businesstele;
			public TextView tv_businessmap;
			public TextView tv_appointment;
		}
	}
}
