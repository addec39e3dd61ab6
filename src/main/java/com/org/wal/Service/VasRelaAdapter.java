/*
 * Adapts a list of related services to a grid in which each row shows two of them side by side.
 * Row p shows items 2p and 2p+1, and hides the second slot when 2p+1 is past the end. Views are
 * reused through an ItemListView holder stored as the row's tag. Each slot's button makes its item
 * the current service in S.vasId, clears S.vasDetail and S.vasRelaList, then opens it in a way
 * chosen by the class of S.context.
 */
package com.org.wal.Service;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.Class.VasRelaList;
import com.org.wal.ImageLoader;
import com.org.wal.ItemListView;
import com.org.wal.S;
import com.org.wal.Wal_ButlerActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**适配器**/

public class VasRelaAdapter extends BaseAdapter {
	
	/**
	 * Used for resources and, when the host is Service_Info2_Activity, to finish and restart it.
	 */
	private Activity avtivty;
	/**商品**/
	private List<VasRelaList> data;
	
	private LayoutInflater layoutInflater;
	
	private ImageLoader mImageLoader;
	
	private ItemListView itemListView=null;
	
	private String url1="";
	private String url2="";
	private BigDecimal number;

	
	public VasRelaAdapter(Activity activity,List<VasRelaList> data)
	{
		avtivty=activity;
		layoutInflater = LayoutInflater.from(activity); 
		mImageLoader = new ImageLoader();
		// A null list becomes an empty list, so the size checks below always have a list to test.
		this.data = data == null ? new ArrayList<VasRelaList>() : data;
		
	}
	
	/**每行显示两个业务**/
	@Override
	public int getCount() {
		// Rows are half the item count, rounded half up: 5 items give 2.5, so 3 rows; 4 items give
		// 2; 0 items give 0. The value passes through a string to build the BigDecimal.
		number = new BigDecimal((data.size())/2.00+"").setScale(0, BigDecimal.ROUND_HALF_UP);
		return number.intValue();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
			
		// A new row is inflated and its views looked up once, then kept in the tag; recycled rows
		// reuse that holder.
		if (convertView==null)
		{
			itemListView=new ItemListView();
			convertView = layoutInflater.inflate(R.layout.list_item, null); 
			
			itemListView.RelativeLayout_1=(RelativeLayout)convertView.findViewById(R.id.RelativeLayout_1);
			itemListView.RelativeLayout_2=(RelativeLayout)convertView.findViewById(R.id.RelativeLayout_2);

			itemListView.service_image_1=(ImageView)convertView.findViewById(R.id.service_image_1);
			itemListView.service_image_2=(ImageView)convertView.findViewById(R.id.service_image_2);
		
			itemListView.service_name_1=(TextView)convertView.findViewById(R.id.service_name_1);
			itemListView.service_name_2=(TextView)convertView.findViewById(R.id.service_name_2);
				
			itemListView.service_type_1=(TextView)convertView.findViewById(R.id.service_type_1);
			itemListView.service_type_2=(TextView)convertView.findViewById(R.id.service_type_2);		
			itemListView.service_type_3=(TextView)convertView.findViewById(R.id.service_type_3);
			itemListView.service_type_4=(TextView)convertView.findViewById(R.id.service_type_4);	
				
			itemListView.service_1=(Button)convertView.findViewById(R.id.service_1);
			itemListView.service_2=(Button)convertView.findViewById(R.id.service_2);
				
			convertView.setTag(itemListView);
			
		}else
		{
			itemListView = (ItemListView)convertView.getTag();
		}
			
		// url1 is reset on every call because the field otherwise still holds the previous row's
		// value.
		url1="";
		if (position*2<data.size()&&data.get(position*2).getIcon()!=null)
		{
			url1=data.get(position*2).getIcon().trim();
		}

		if (!url1.equals("")&&url1.indexOf("http://")!=-1)
		{
			mImageLoader.loadImage_Service_1(url1, this, itemListView);
		}else
		{
			itemListView.service_image_1.setImageResource(R.drawable.default_image_5);
						
		}
			
		
		url2="";
		if((position*2+1)<data.size()&&data.get(position*2+1).getIcon()!=null)
		{
			url2=data.get(position*2+1).getIcon().trim();
		}
			
		
		if (!url2.equals("")&&url2.indexOf("http://")!=-1)
		{
			mImageLoader.loadImage_Service_2(url2, this, itemListView);
		}else
		{
			itemListView.service_image_2.setImageResource(R.drawable.default_image_5);
		}

			
		// The name is cleared first so a recycled row does not keep the old text when the item has
		// no name.
		itemListView.service_name_1.setText("");
		if ((position*2)<data.size()&&data.get(position*2).getVasName()!=null)
		{
			String name=data.get(position*2).getVasName().trim();
			itemListView.service_name_1.setText(name);
		}
			
		// With an odd count the last row has no second item; for example, with 5 items, row 2
		// shows only item 4.
		if ((position*2+1)>=data.size())
		{
			itemListView.RelativeLayout_2.setVisibility(View.GONE);
		}else
		{
			itemListView.RelativeLayout_2.setVisibility(View.VISIBLE);
			itemListView.service_name_2.setText("");
			if (data.get(position*2+1).getVasName()!=null)
			{
				String name=data.get(position*2+1).getVasName().trim();
				itemListView.service_name_2.setText(name);
			}		
		}
						
			
		itemListView.service_type_1.setText(avtivty.getResources().getString(R.string.UNICOM_SERVICE_DESCRIBE));
		itemListView.service_type_2.setText(avtivty.getResources().getString(R.string.UNICOM_SERVICE_PRICE));
		itemListView.service_type_3.setText(avtivty.getResources().getString(R.string.UNICOM_SERVICE_DESCRIBE));
		itemListView.service_type_4.setText(avtivty.getResources().getString(R.string.UNICOM_SERVICE_PRICE));
			
			
		itemListView.service_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The item's id replaces S.vasId only when present. If S.vasId is then null or
				// empty, the click does nothing.
				if (data!=null&&data.get(position*2)!=null&&data.get(position*2).getVasId()!=null)
				{
					S.vasId=data.get(position*2).getVasId().trim();
				}
					
					
				if (S.vasId==null||S.vasId.equals(""))
				{
					return;
				}
				
				//重置详情参数
				S.vasDetail=null;
				S.vasRelaList=null;
				
				// The two other info screens get SERVICE_INFO set and a message that S.mainHandler
				// handles synchronously, since handleMessage is called directly rather than
				// queued. A Service_Info2_Activity host is finished and started again with an
				// intent for its own class, and its onCreate rereads S.vasId.
				if (S.context.getClass()==Service_Info_Activity.class)
				{
					Wal_ButlerActivity.SERVICE_INFO="1";
					Message msg=new Message();
					msg.what=15200;
					S.mainHandler.handleMessage(msg);
				}else if(S.context.getClass()==Service_Info1_Activity.class)
				{
					Wal_ButlerActivity.SERVICE_INFO="0";
					Message msg=new Message();
					msg.what=15100;
					S.mainHandler.handleMessage(msg);
				}else if(S.context.getClass()==Service_Info2_Activity.class)
				{
					avtivty.finish();
					Intent intent =new Intent(); 
					intent.setClass(avtivty,avtivty.getClass());
					avtivty.startActivity(intent);
				}
			}
		});
	
			
		itemListView.service_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mirrors the first button for item 2p+1, whose slot is shown only when that item
				// exists.
				if (data!=null&&data.get(position*2+1)!=null&&data.get(position*2+1).getVasId()!=null)
				{
					S.vasId=data.get(position*2+1).getVasId().trim();
				}
					
				if (S.vasId==null||S.vasId.equals(""))
				{
					return;
				}
				
				//重置详情参数
				S.vasDetail=null;
				S.vasRelaList=null;
				
				if (S.context.getClass()==Service_Info_Activity.class)
				{
					Wal_ButlerActivity.SERVICE_INFO="1";
					Message msg=new Message();
					msg.what=15200;
					S.mainHandler.handleMessage(msg);
				}else if(S.context.getClass()==Service_Info1_Activity.class)
				{
					Wal_ButlerActivity.SERVICE_INFO="0";
					Message msg=new Message();
					msg.what=15100;
					S.mainHandler.handleMessage(msg);
				}else if(S.context.getClass()==Service_Info2_Activity.class)
				{
					avtivty.finish();
					Intent intent =new Intent(); 
					intent.setClass(avtivty,avtivty.getClass());
					avtivty.startActivity(intent);
				}
			}
		});
			
		return convertView;
	}
}
