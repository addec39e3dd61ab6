package com.org.wal.Home;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.Class.Activities;
import com.org.wal.ImageLoader;
import com.org.wal.ItemListView;
import com.org.wal.S;

import java.util.ArrayList;
import java.util.List;

/**进行首页页面的listview 的适配*/
class AllAdapter extends BaseAdapter
{
    private LayoutInflater layoutInflater;
    private ImageLoader    mImageLoader;
    private List<Activities> data = null;
    /**
     * Overwritten on every getView call, so it refers only to the row being bound at that moment;
     * ImageLoader receives it directly.
     */
    private ItemListView  itemListView = null;
    
    public AllAdapter(Context context, List<Activities> data) 
    {
    	layoutInflater = LayoutInflater.from(context);	
    	mImageLoader = new ImageLoader();	
    	// A null list becomes an empty one, so getCount returns 0 instead of throwing.
    	this.data = data == null ? new ArrayList<Activities>() : data;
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
		// The position serves as the id, so ids are not stable if the list changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{		
		// A new holder is built only for a fresh view; recycled views carry theirs in the tag,
		// which avoids repeated findViewById calls.
		if (convertView == null)
		{
			itemListView = new ItemListView();
			convertView = layoutInflater.inflate(R.layout.act_menu_item_1, null);
			itemListView.act_image_1 = (ImageView)convertView.findViewById(R.id.image_1);
			itemListView.act_image_2 = (ImageView)convertView.findViewById(R.id.image_2);
			itemListView.textView = (TextView)convertView.findViewById(R.id.title);
			itemListView.button = (Button)convertView.findViewById(R.id.enter_btn);
			convertView.setTag(itemListView);
		}
		else
		{
			itemListView = (ItemListView)convertView.getTag();
		}
		
		String bigurl = "";
		if (data.get(position).getBannerBig() != null)
		{
			bigurl = data.get(position).getBannerBig().trim();
		}
		// Non-URLs fall back to the drawable, e.g. "img/a.png" contains neither scheme and shows
		// the advertisement image.
		if (bigurl.equals("") || (bigurl.indexOf("http://") == -1 && bigurl.indexOf("https://") == -1))
		{
			itemListView.act_image_1.setImageResource(R.drawable.advertisement);
		}
		else
		{
			mImageLoader.loadImage_act_1(bigurl, AllAdapter.this, itemListView);
		}
		
		String url = "";
		if (data.get(position).getIcon() != null)
		{
			url = data.get(position).getIcon().trim();
		}
		if (url.equals("") || (url.indexOf("http://") == -1 && url.indexOf("https://") == -1))
		{
			itemListView.act_image_2.setImageResource(R.drawable.default_image);
		}
		else
		{
			mImageLoader.loadImage_act_2(url, AllAdapter.this, itemListView);
		}
		
		if (data.get(position).getTitle() != null)
		{
			String title = data.get(position).getTitle().trim();
			itemListView.textView.setText(title);
		}
		else
		{
			itemListView.textView.setText("");
		}
		
		// The listener is replaced on each bind so that a recycled row captures its current
		// position, not the old one.
		itemListView.button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Clearing S.act_Detail makes the detail page consult its cache or the network
				// instead of showing the previous item.
				S.act_Detail = null;
				S.act_position = position;
				Message msg = new Message();
				msg.what = 23200;
				S.mainHandler.handleMessage(msg);
			}
		});
		
		return convertView;
	}
}
