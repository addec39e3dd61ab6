/*
 * Shows the detail page of the promotion chosen by S.act_position. onCreate first looks in
 * S.Act_Cache, keyed by the position as a string. If nothing is found there or in S.act_Detail, it
 * starts runnable on a background thread, and runnable reports back to handler with code 1, 2 or
 * 3; case 2 caches the result and calls initContent. initContent fills the image, title, text and
 * link button from S.act_Detail. If the icon is in no local cache, initContent starts
 * runnable_Image, which downloads it and posts code 4 so that the image is set on the UI thread.
 * Both back routes reset S.type and hand message 10000 to S.mainHandler.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Class.ActivitiesDetail;
import com.org.wal.Class.shareContent;
import com.org.wal.ImageLoader;
import com.org.wal.S;

import java.net.HttpURLConnection;
import java.net.URL;

/**活动详情页面的显示处理*/
public class Activities_Info_Activity extends Activity
{	
    private ImageView image;
    private TextView  title;
    private TextView  content;
    private Button    button;
    
    /**
     * Trimmed icon URL, set in initContent before runnable_Image starts, because that worker
     * thread reads it to build the request.
     */
    private String  path = "";
	/**
	 * Written by runnable_Image on the worker thread and read by handler case 4 on the UI thread;
	 * it stays null when the download or decode fails, so case 4 falls back to the default image.
	 */
	private Bitmap  bitmap = null;
	
	/**
	 * Receives the network result in runnable; handler case 2 publishes it to S.act_Detail even
	 * when it is null.
	 */
	private ActivitiesDetail act_Detail;
	/**
	 * Created only when a fetch starts and S.isAdd is true, so it may be null; handler dismisses
	 * it on every message.
	 */
	private ProgressDialog   dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info); 
        
        /*标题栏信息获取*/
        initTitleBar();
          
		// The key is the list position as text, e.g. position 3 uses "3"; a hit replaces
		// S.act_Detail, so no request is made.
		if (S.Act_Cache != null && S.Act_Cache.get(""+S.act_position) != null)		  //缓存中已有该活动的详情
        {					
			S.act_Detail = (ActivitiesDetail)S.Act_Cache.get(""+S.act_position);
		}		
		// AllAdapter clears S.act_Detail before opening this page, so a cache miss leads here;
		// initContent then runs later from handler case 2 instead of directly.
		if (S.act_Detail == null)
		{
			if (Activities_Info_Activity.this != null && S.isAdd) 
	        {
				dialog = ProgressDialog.show(Activities_Info_Activity.this, "", "加载数据...", true, true);
			}
			new Thread(runnable).start();
		}                                                                             //进行网络请求活动页面详情数据  
		else                                                                          //这种情况下，就是实际表示进行就进行页面的显示的操作
		{
			// A detail is already available, so the page is filled at once with no dialog or
			// thread.
			initContent();
		}	
	}
	
	@Override
	protected void onResume() 
	{
		// S.context is repointed at this activity each time it comes to the front.
		S.context = Activities_Info_Activity.this;
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Repeats from a held key are ignored, so goBack runs once per press.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
		{
			goBack();
		}
		return false;
	}
	
	/*标题栏界面显示*/
	private void initTitleBar()
	{
		// Title bar views are looked up through S.Wal_Butler rather than through this activity's
		// own findViewById.
		ImageView image_left = (ImageView)S.Wal_Butler.findViewById(R.id.image_left);
    	image_left.setVisibility(View.GONE);
    	
    	Button btn_left = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
    	btn_left.setBackgroundResource(R.drawable.back);
    	btn_left.setVisibility(View.VISIBLE);
    	btn_left.setEnabled(true);
    	btn_left.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				goBack();
			}
		});
    	
    	TextView title_text = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
        title_text.setText("活动详情");
        
        // This page offers no right-hand action, so the shared right button is hidden and
        // disabled.
        Button btn_right = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);
        btn_right.setEnabled(false);
	}
	
	/*当点击标题栏返回按键时，按钮事件的处理*/
	private void goBack()
	{			
		// handleMessage is invoked directly rather than sent, so message 10000 is processed
		// synchronously on the calling thread with S.type already 0.
		S.type = 0;
		Message msg = new Message();
	    msg.what = 10000;
	    S.mainHandler.handleMessage(msg);
	}
	
	/*activities详情界面显示*/
	private void initContent()                 
	{
        image   = (ImageView)findViewById(R.id.act_image);
        title   = (TextView)findViewById(R.id.act_title);
        content = (TextView)findViewById(R.id.act_content);
        // Lets long activity text scroll inside the TextView itself.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        button  = (Button)findViewById(R.id.act_access);  
        
        // Reached from handler case 2 when the fetch produced no detail; the page shows
        // placeholders and the button is removed.
        if (S.act_Detail == null)
		{
        	image.setImageResource(R.drawable.default_image);
        	title.setText("活动名称");
        	content.setText("");
        	button.setVisibility(View.GONE);
        	button.setEnabled(false);
        	button.setOnClickListener(new View.OnClickListener() 
        	{
				@Override
				public void onClick(View v) 
				{
					Toast.makeText(Activities_Info_Activity.this, "无效的链接地址！", Toast.LENGTH_LONG).show();
				}
			});
		}
        else
        {
        	if (S.act_Detail.getIcon() != null)
    		{
    			path = S.act_Detail.getIcon().trim();
    		}
        	
        	ImageLoader imageLoader = new ImageLoader();			
		    // Lookup order is the ImageLoader cache, then S.getImage, then a network download on a
		    // new thread while the default image is shown.
		    bitmap = imageLoader.getBitmapFromCache(path);
		
		    if (bitmap == null)
		    {			
			    bitmap = S.getImage(path);
			
			    if (bitmap == null)
			    {
				    image.setImageResource(R.drawable.default_image);
				    new Thread(runnable_Image).start();                   //启动新的线程来请求图片显示
			    }
			    else
			    {
				    image.setImageBitmap(bitmap);
			    }
		    }
		    else
		    {
			    image.setImageBitmap(bitmap);
		    }
        		
			String title_text = "";
			if (S.act_Detail.getTitle() != null) 
			{
				title_text = S.act_Detail.getTitle().trim();
				// S.WebTITLE is updated only when a title exists; otherwise it keeps its previous
				// value.
				S.WebTITLE = title_text;
			}
			title.setText(title_text);
		
			String content_text = "";
			if (S.act_Detail.getContent() != null) 
			{
				content_text = S.act_Detail.getContent().trim();
			}
		    content.setText(content_text);
		    
		    // S.WebURL is always overwritten, with an empty string when there is no link, so the
		    // check below sees this activity's link.
		    if (S.act_Detail.getLinkUrl1() != null) 
		    {
			    S.WebURL = S.act_Detail.getLinkUrl1().trim();
		    }
		    else
		    {
			    S.WebURL = "";
		    }
		    
		    if ((S.WebURL.indexOf("http://") == -1 && S.WebURL.indexOf("https://") == -1) || S.WebURL.equals("http://") || S.WebURL.equals("https://"))
		    {
			    button.setEnabled(false);
			    button.setVisibility(View.INVISIBLE);
		    }
		    else
		    {
			    button.setEnabled(true);
			    button.setVisibility(View.VISIBLE);
		    }
		    button.setOnClickListener(new View.OnClickListener()
		    {
			    @Override
			    public void onClick(View v) 
			    {
				    // S.WebURL is a static field, so it is tested again with its value at the
				    // moment of the click.
				    if ((S.WebURL.indexOf("http://") == -1 && S.WebURL.indexOf("https://") == -1) || S.WebURL.equals("http://") || S.WebURL.equals("https://"))
				    {
					    Toast.makeText(Activities_Info_Activity.this,"无效的链接地址！",Toast.LENGTH_LONG).show();
				    }
				    else
				    {
					    String link     = S.act_Detail.getShareUrl();
					    String content  = S.act_Detail.getShareContent();
					    String imgUrl   = S.act_Detail.getShareIcon();
					    String title    = S.act_Detail.getShareTitle();	
					    // Sharing uses the separate share fields, not the title and text shown;
					    // All_Act_WebView_Activity's share button later reads S.sharecontent.
					    S.sharecontent = new shareContent(title,content,link,imgUrl);
					
					    Message msg = new Message();
					    msg.what = 22300;
					    S.mainHandler.handleMessage(msg);
				    }
			    }
		    });
		}
	}
	
	/*进行handler处理消息界面UI的显示更新以及进度框的关闭*/
	/*网络请求的数据,写入 缓存中*/
	private Handler handler = new android.os.Handler()
	{
		public void handleMessage(Message msg) 
		{
			// Every result closes the progress dialog first, whichever thread sent the message.
			if (dialog != null)
			{
				dialog.dismiss();
			}
			
			switch (msg.what)
			{							
				case 1:
					Toast.makeText(Activities_Info_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
					break;
				
				case 2:
					// Published before initContent because initContent reads only S.act_Detail.
					S.act_Detail = act_Detail;
					if (S.Act_Cache != null) 
					{
						S.Act_Cache.put(""+S.act_position, act_Detail);
					}
					if (S.act_Detail == null)
					{
						Toast.makeText(Activities_Info_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
					}
					// Runs even for a null result, which takes initContent's placeholder branch.
					initContent();                                     /********页面的显示及详情数据的显示**********/
					break;
					
				case 3:
					Toast.makeText(Activities_Info_Activity.this, "请求参数错误", Toast.LENGTH_LONG).show();
					break;
					
				case 4:	
					if (dialog != null)
					{
						dialog.dismiss();
					}
					// Case 4 arrives after both success and failure of the download; a null bitmap
					// means failure.
					if (bitmap != null)                                /***加载并显示页面的图片信息**/
					{
						image.setImageBitmap(bitmap);
					}
					else
					{
						image.setImageResource(R.drawable.default_image);
					}
					break;
					
				default:
					break;
			}
		}
	};
	
	/*开启新的线程请求活动详情数据*/
	private Runnable runnable = new Runnable()
	{
		@Override
		public void run() 
		{
			String promotionInfoId = "";
			// The promotion id comes from S.list_Activities at S.act_position; a null list, item
			// or id leaves it empty and leads to message 3.
			if (S.list_Activities != null && S.list_Activities.get(S.act_position) != null && S.list_Activities.get(S.act_position).getPromotionInfoId() != null)
			{
				promotionInfoId = S.list_Activities.get(S.act_position).getPromotionInfoId().trim();
			}
			if (!promotionInfoId.equals(""))                         //这里promotionid 是从activties 定位到的
			{                                              
				/*参数的正确，开始请求网络数据*/
				act_Detail = Service_Home.ActDetail(promotionInfoId);
										
				// S.Exception is read after Service_Home.ActDetail returns; when it is set, code 1
				// only reports the error and act_Detail is not published.
				if (S.Exception)                                     //网络异常,网络请求不成功
				{
					Message msg = new Message();	
				    msg.what = 1;
				    handler.sendMessage(msg);
				}
				else		                                         //网络请求的数据完成，更新数据显示处理更新前页面的更新
				{
					/*将数据进行显示*/
					Message msg = new Message();	
				    msg.what = 2;
				    handler.sendMessage(msg);
				}					
			}
			else                                                    /*参数出错,无法再次进行重新请求,无法传递 id 给 后台请求处理 更新页面的显示*/
			{
				Message msg = new Message();	
			    msg.what = 3;
			    handler.sendMessage(msg);				
			}			
		}		
	};

	/*当网络下图片成功的 话 进行界面显示的 更新 ，当网络请求不成功的话进行 页面界面显示的处理，进行显示默认的 指定图片*/
	private Runnable runnable_Image = new Runnable()
	{									
		@Override
		public void run() 
		{
			HttpURLConnection conn = null;
			try 
			{
				URL url = new URL(path);
			    conn = (HttpURLConnection) url.openConnection();  
		        conn.setRequestMethod("GET");
		        // Connection attempts give up after 6000 ms and throw, which the catch below
		        // absorbs.
		        conn.setConnectTimeout(6 * 1000);
		        conn.connect();
		       			        
			    // Only HTTP 200 is decoded; any other status or exception leaves bitmap null, as
			    // it was when initContent started this thread.
			    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			    {
			    	bitmap = BitmapFactory.decodeStream(conn.getInputStream());
			    	
		    		// A copy is saved only while external storage is mounted.
		    		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						S.saveFile(bitmap, path);
					}			        		
		    	}			
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (conn != null)
				{
					conn.disconnect();
				}
			}
			
			/**加载并显示图片**/
			Message msg = new Message();	
		    // Sent on every path so that the handler always settles the image on the UI thread.
		    msg.what = 4;
		    handler.sendMessage(msg);
		}				
	};
}
