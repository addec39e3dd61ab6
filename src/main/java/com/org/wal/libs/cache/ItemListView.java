/*
 * Plain holder of view references that list adapters fill in and reuse across rows. ImageLoader
 * reads its image fields and, except for act_image_1 and act_image_2, treats a null field as
 * nothing to load.
 */
package com.org.wal.libs.cache;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.org.wal.CustomView.RemoteImageView_1;

public class ItemListView {
	public ProgressBar progressBar;
	public View view;
	public TextView textView,arrow,service_type_1,service_type_2,service_type_3,service_type_4,service_name_1,service_name_2,
	startTime,endTime,firsthand,can,percent,price,name,used,time,title,result,tv_name1,tv_name2,content;
	/**
	 * act_image_1 and act_image_2 must be set before loadImage_act_1 or loadImage_act_2 is called,
	 * because those methods use them without a null check.
	 */
	public ImageView imageView,imageView2,imageView3,fun_image,service_image_1,service_image_2,act_image_1,act_image_2;
	public Button button,service_1,service_2;
	public RelativeLayout layout,RelativeLayout_1,RelativeLayout_2;
	public RemoteImageView_1 remoteImageView;
}
