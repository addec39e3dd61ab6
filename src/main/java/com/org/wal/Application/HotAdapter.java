package com.org.wal.Application;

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
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.cache.ItemListView;
import com.org.wal.libs.entity.HotRecommend;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

class HotAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private List<HotRecommend> data;
	private ImageLoader mImageLoader;
	private ItemListView itemListView=null;
	private String url="";
	
	public HotAdapter( Context context,List<HotRecommend> data  ) {
		layoutInflater=LayoutInflater.from(context);
		mImageLoader=new ImageLoader();
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		if (data==null){
			data= new ArrayList<HotRecommend>();
		}
		this.data = data;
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
	public View  getView(final int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and stores its view holder as the tag, while a recycled
		// row reads the holder back.
		if (convertView==null )	{
			itemListView=new ItemListView();
			convertView=layoutInflater.inflate(R.layout.simple_menu_item_2, null);
		    itemListView.imageView=(ImageView) convertView.findViewById(R.id.image);
			itemListView.textView=(TextView) convertView.findViewById(R.id.title);
			itemListView.content=(TextView) convertView.findViewById(R.id.content);
			itemListView.button=(Button) convertView.findViewById(R.id.enter_btn);
			convertView.setTag(itemListView);
		}else{
			itemListView =(ItemListView) convertView.getTag();
		}
		if (data.get(position).getTitle()!=null ){
			String name=data.get(position).getTitle().trim();
			itemListView.textView.setText( name);
		}else{
			itemListView.textView.setText("");
		}
		if (data.get(position).getContent()!=null ){
			String content=data.get(position).getContent().trim();
			itemListView.content.setText(content);
			itemListView.content.setLines(2);
		}
		url="";
		if (data.get(position).getIcon()!=null ){
			url=data.get(position).getIcon().trim();
		}
		if (!url.equals("")  && url.indexOf("http://")!=-1 ){
		    mImageLoader.loadImage(url,this,itemListView);
		}else{
			itemListView.imageView.setImageResource(R.drawable.default_image_5);	
		}
		itemListView.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   	// Clears any stored detail and records the position before handing the message
			   	// synchronously to S.mainHandler.
			   	S.hot_Detail=null;
			   	S.hot_position=position;
				Message msg=new Message();
				msg.what = InterfaceMark.HOTRECOMMEND_INFO;
				S.mainHandler.handleMessage(msg);
			}
	    });
		return convertView;
	}
}
