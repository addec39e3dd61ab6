/*
 * Adapter that turns a list of Activities into simple_menu_item_2 rows, each with an icon, a
 * title, two-line content, a popular marker and an enter button. A null list is replaced by an
 * empty one, so getCount returns 0. getView reuses a recycled row's ItemListView holder from its
 * tag. It loads http or https icons through ImageLoader and shows the default picture for anything
 * else. The enter button passes the row's trimmed promotion id to Activities_Info_Activity through
 * a static field and asks S.mainHandler for ACTIVITIES_INFO.
 */
package com.org.wal.Campaign;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.Activities;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

class MyAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	/**
	 * Holder of the row currently being bound; it is reassigned on each getView call, so it only
	 * describes the last row built.
	 */
	private ItemListView itemListView = null;
	private String	url = "";
	private List<Activities> data;
    private ImageLoader mImageLoader; 
    public MyAdapter(Context context, List<Activities> data) {  
        layoutInflater = LayoutInflater.from(context);
        mImageLoader = new ImageLoader();
        this.data = data == null ? new ArrayList<Activities>() : data;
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
        // The position serves as the id.
        return position;  
    }  
  
    @Override  
    public View getView(final int position, View convertView, ViewGroup parent) {  
        // A new row is inflated and its subviews are found once, then kept in the view's tag;
        // recycled rows take them back from the tag instead of searching again.
        if(convertView == null){
        	 itemListView = new ItemListView();
	         convertView = layoutInflater.inflate(R.layout.simple_menu_item_2, null);
	         itemListView.imageView = (ImageView)convertView.findViewById(R.id.image);
	         itemListView.view = convertView.findViewById(R.id.re_img);
	         itemListView.textView = (TextView)convertView.findViewById(R.id.title);
	         itemListView.content = (TextView)convertView.findViewById(R.id.content);
	         itemListView.button = (Button)convertView.findViewById(R.id.enter_btn);
	         convertView.setTag(itemListView);
        }else{
    	    itemListView = (ItemListView)convertView.getTag();
        }
        // A row without an icon must not reuse the previous row's address
        url = "";
        if(data.get(position).getIcon() != null){url = data.get(position).getIcon().trim();}
	    if(url.equals("") || (url.indexOf("http://") == -1 && url.indexOf("https://") == -1)){
	    	itemListView.imageView.setImageResource(R.drawable.default_image_5);
	    }else{
	    	// The loader is given the adapter and this row's holder, so the picture lands in the
	    	// views being bound now.
	    	mImageLoader.loadImage(url, this, itemListView);  
	    }
        // Content is set only when non-null. A recycled row with null content keeps the text of the
        // row shown before.
        if(data.get(position).getTitle() != null){
        	String title = data.get(position).getTitle().trim();
        	itemListView.textView.setText(title);
        }else{
        	itemListView.textView.setText("");
        }
        if(data.get(position).getContent() != null){
        	String content = data.get(position).getContent().trim();
        	itemListView.content.setText(content);
        	itemListView.content.setLines(2);
        	itemListView.content.setEllipsize(TextUtils.TruncateAt.END);
        }
        String Flag = "";
        if(data.get(position).getPopularFlag() != null){Flag =data.get(position).getPopularFlag().trim();}
        // Only a flag of exactly '1' after trimming shows the marker; null, empty or other values
        // hide it with GONE, which also clears a marker left by a recycled row.
        if(Flag.equals("1")){
        	itemListView.view.setVisibility(View.VISIBLE);
        }else{
        	itemListView.view.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled button acts for its current position.
        itemListView.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String promotionInfoId = "";
				// Null data, a null item or a null id leaves the id empty, and an empty id makes
				// the click do nothing.
				if(data != null && data.get(position) != null && data.get(position).getPromotionInfoId() != null){promotionInfoId = data.get(position).getPromotionInfoId().trim();}
				if(!TextUtils.isEmpty(promotionInfoId)){
					// Sets the id on Activities_Info_Activity before posting ACTIVITIES_INFO.
					Activities_Info_Activity.promotionInfoId = promotionInfoId;
					Message msg = new Message();  
		            msg.what = InterfaceMark.ACTIVITIES_INFO;
				 	// handleMessage is called directly, so the screen switch runs during the click
				 	// itself.
				 	S.mainHandler.handleMessage(msg);
				} 
			}
			
        });
        return convertView;  
    }  
      

    
}
