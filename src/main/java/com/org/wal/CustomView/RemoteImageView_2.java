/*
 * Image view that loads a picture from a URL, checking the shared in-memory bitmap cache, then the
 * local image file store, then the network. Each hit posts the bitmap to UIHandler, which sets it.
 * Downloads run in DownloadTask, which fills both stores and calls setImageUrl again when nothing
 * was cached, so a repeated URL counts as a failure.
 */
package com.org.wal.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.org.wal.libs.cache.DataCache;
import com.org.wal.libs.tools.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

/*
 * 描述:自定義加載圖片的
 * */
public class RemoteImageView_2 extends ImageView{
	
	private static final int  MAX_FAIL_TIME = 5;//最大重連接圖片
	private static final int  MSG_UI_SHOW_IMAGE = 0x201;
	private int mFails=0;
	private String mUrl;
	
	public RemoteImageView_2(Context context){
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}
	
	public RemoteImageView_2(Context context, AttributeSet attrs){
		super(context,attrs);
		setScaleType(ScaleType.FIT_XY);
		
	}

	
	/*
	 *func:setDefaultImage...
	 *param: {int redId}
	 *retu: void
	 *
	 */
	public void setDefaultImage(int redId){
		this.setImageResource(redId);
	}

	/*
	 *func:setImageUrl...
	 *param: {String url}
	 *retu: void
	 *
	 */
	public void setImageUrl(String url){
		
		// A call with the current URL counts as a retry, and a new URL restarts the count. A first
		// call sets mFails to 0 and four retries raise it to 4, all still loading; the fifth retry
		// makes it 5 and nothing more is attempted.
		if(this.mUrl!=null&&  mUrl.equals(url)){
			mFails++;
		}else{
			mFails=0;
			mUrl=url;
		}
		

		if(mFails<MAX_FAIL_TIME){
			mUrl=url;
			// Successful cache and file lookups show the image as a side effect; only a miss in
			// both starts a download.
			if(!isCached(mUrl)){
				if(isSDCard(mUrl)){
					return;
				}else{
					//如果沒有緩存，也沒有在本地sdcard,則從網路下載
					startDownload(mUrl);
				}
				
			}
		}
	}
	
	
	/*
	 *func: isSDCard...
	 *
	 */
	private boolean isSDCard(String url){
		// The bitmap travels with the message, so the handler shows the image read here.
		Bitmap bmp = FileUtils.ReadImage(url);
		if(bmp!=null){
			UIHandler.obtainMessage(MSG_UI_SHOW_IMAGE, bmp).sendToTarget();
			return true;
		}
		return false;
	}

	
	
	/*
	 *func:isCached...
	 *param: {String url}
	 *retu: boolean
	 *
	 */
	public boolean isCached(String url){
		// The shared map is read under its own lock because download tasks write to it from
		// background threads.
		HashMap<String, Bitmap> imgCache = DataCache.getInstance().Cache_Image();
		Bitmap cached;
		synchronized(imgCache){
			cached = imgCache.get(url);
		}
		if(cached!=null){
			UIHandler.obtainMessage(MSG_UI_SHOW_IMAGE, cached).sendToTarget();
			return true;
		}
		return false;
	}

	
	/*
	 *func:startDownload...
	 *param: {String url}
	 *retu: void
	 *
	 */
	private void startDownload(String url){
		
		try{
			DownloadTask task = new DownloadTask();
			task.execute(url);
		}catch(RejectedExecutionException e){
			// If the task cannot be queued, the view keeps whatever image it already shows.
			e.fillInStackTrace();
		}
	}
	
	/*
	 *func: reDownload...
	 *param: {String url}
	 *retu: void
	 *
	 */
	private void reDownload(String url){
		setImageUrl(url);
	}

	class DownloadTask extends AsyncTask<String,Void,String>{
		private  String imageUrl;
		
		@Override
		protected String doInBackground(String... params) {
			
			 imageUrl = params[0];
			// The lookups are repeated because another task may have stored the image since
			// setImageUrl checked.
			if(isCached(imageUrl)){
				return imageUrl;
			}else if(isSDCard(imageUrl)){
				return imageUrl;
			}else{
			
			
			InputStream is =null;
			try{
				URL url  = new URL(imageUrl);
				is = url.openStream();
				Bitmap bmp = BitmapFactory.decodeStream(is);
				if(bmp!=null){
					HashMap<String, Bitmap> mapCache = DataCache.getInstance().Cache_Image();
					synchronized(mapCache){
						mapCache.put(imageUrl, bmp);
					}
					// Writing the file as well lets isSDCard find the image later.
					FileUtils.SaveImage(bmp,imageUrl );					
				}else{
					// An undecodable response is retried by onPostExecute, which finds no cached image.
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(is!=null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
				return imageUrl;
			}
		}
		@Override
		protected void onPostExecute(String  result) {
			// The view may have received a different URL while this task ran; a stale result is
			// dropped so it cannot replace the newer image.
			if(!result.equals(mUrl)){
				return;
			}
			HashMap<String, Bitmap> mapCache = DataCache.getInstance().Cache_Image();
			Bitmap cached;
			synchronized(mapCache){
				cached = mapCache.get(result);
			}
			
			if(cached!=null){
				UIHandler.obtainMessage(MSG_UI_SHOW_IMAGE, cached).sendToTarget();
			}else{
				// The retry goes through setImageUrl with the same URL, which increments mFails.
				reDownload(imageUrl);
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Created on the thread that builds the view, so setImageBitmap runs there even when the
	 * lookup happened in doInBackground.
	 */
	private Handler UIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_UI_SHOW_IMAGE:
				RemoteImageView_2.this.setImageBitmap((Bitmap) msg.obj);
				break;
				default:
					 break;
		}
			
	}
		
		
	};
}
