/*
 * Two-level memory cache for bitmaps keyed by URL, backed by images stored through S and by HTTP
 * downloads. The hard cache holds at most 100 bitmaps in access order and moves evicted entries
 * into a soft-reference map. Both levels are wiped 10 seconds after the last load call. Each
 * loadImage variant fills one image view of an ItemListView holder. It checks memory first, then
 * S.getImage. Most variants then show a placeholder and start an ImageLoadTask, which downloads
 * the image into the cache and tells the adapter to redraw.
 */
package com.org.wal.libs.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.oblatix.tiexin.R;
import com.org.wal.main.S;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
	
	/**
	 * When the 101st entry is inserted, the least recently used one moves to the soft cache.
	 */
	private static final int MAX_CAPACITY = 100;
	/**
	 * 10,000 ms with no load call before both caches are emptied.
	 */
	private static final long DELAY_BEFORE_PURGE = 10 * 1000;
	
	private ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftCache;
	private HashMap<String, Bitmap> mHardCache;
	private Handler mPurgeHandler;
	private Runnable mClearCache;
	
	public ImageLoader() {
	     mSoftCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(50);
         // accessOrder true makes get reorder entries too, so eviction removes the entry accessed
         // least recently, not the one inserted first.
         mHardCache = new LinkedHashMap<String, Bitmap>(50, 0.75f, true) {
             private static final long serialVersionUID = 1L;

             @Override
             protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                 // Example: putting a 101st bitmap gives size 101 > 100. The eldest entry is
                 // wrapped in a SoftReference and then removed from the hard map.
                 if (size() > MAX_CAPACITY) {
                     // Entries push-out of hard reference cache are transferred to soft reference cache
                     mSoftCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest
                                     .getValue()));
                     return true;
                 } else
                     return false;
             }
         };
         mClearCache = new Runnable() {
            public void run() {
                clear();
            }
         };
         // Handler() binds to the Looper of the constructing thread. The loader must therefore be
         // created on a thread that has one, such as the main thread, and the purge runs there.
         mPurgeHandler = new Handler();
	}
	
	private void clear() {
        // The hard map is a plain LinkedHashMap that the background task also writes through
        // addImage2Cache, so every access locks it. The soft map is concurrent and needs no lock.
        synchronized (mHardCache) {
            mHardCache.clear();
        }
        mSoftCache.clear();
	}
	
	private void resetPurgeTimer() {
		// Removing before posting keeps a single pending purge. Each load call pushes the purge
		// back by 10 seconds.
		mPurgeHandler.removeCallbacks(mClearCache);
		mPurgeHandler.postDelayed(mClearCache, DELAY_BEFORE_PURGE);
	}
	
	/**
	 * Returns null when neither level holds the URL. A soft-cache hit is returned without being
	 * copied back into the hard cache.
	 */
	public Bitmap getBitmapFromCache(String url) {
             // First try the hard reference cache
             synchronized (mHardCache) {
                 final Bitmap bitmap = mHardCache.get(url);
                 if (bitmap != null) { 
                     // Bitmap found in hard cache
                     // Move element to first position, so that it is removed last
                     mHardCache.remove(url);
                     mHardCache.put(url, bitmap);
                     return bitmap;
                 }
             }

             // Then try the soft reference cache
             SoftReference<Bitmap> bitmapReference = mSoftCache.get(url);
             if (bitmapReference != null) {
                 final Bitmap bitmap = bitmapReference.get();
                 if (bitmap != null) {
                     // Bitmap found in soft cache
                     return bitmap;
                 } else {
                     // Soft reference has been Garbage Collected
                     mSoftCache.remove(url);
                 }
             }
         return null;
	}
	
	public void addImage2Cache(String url, Bitmap bitmap) {
	         // Only the hard cache is filled, and a null URL or bitmap is ignored. A put may push
	         // the eldest entry into the soft cache.
	         if (bitmap != null && url != null) {
	                 synchronized (mHardCache) {
	                     mHardCache.put(url, bitmap);
	                 }
	         }
	}
	
	public void loadImage(String url,BaseAdapter adapter,ItemListView holder){
		// A missing view returns before the purge timer is reset.
		if(holder.imageView == null){
			return;
		}
		resetPurgeTimer();
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap == null){
			bitmap = S.getImage(url);
			if(bitmap == null){
				// The placeholder is chosen by the adapter's class name. AppAdapter gets
				// default_image_2; both other branches use default_image_5.
				if(adapter.getClass().getName().equals("com.org.wal.Application.AppAdapter")){
					holder.imageView.setImageResource(R.drawable.default_image_2);
				}else if(adapter.getClass().getName().equals("com.org.wal.Find.FindMenuAdapter") || adapter.getClass().getName().equals("com.org.wal.Home.FunMenuAdapter")){
					holder.imageView.setImageResource(R.drawable.default_image_5);
				}else{
					holder.imageView.setImageResource(R.drawable.default_image_5);
				}
				// The task does not set the view itself. It fills the cache and triggers
				// notifyDataSetChanged, and the adapter's next call to this method finds the
				// bitmap in memory.
				ImageLoadTask imageLoadTask = new ImageLoadTask();
				try{
					imageLoadTask.execute(url, adapter, holder);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				holder.imageView.setImageBitmap(bitmap);
				if(bitmap != null){
					// An image read from storage is put in the hard cache so the next call skips
					// the storage read.
					addImage2Cache(url, bitmap);
				}
			}
		}else{
			holder.imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Same flow as loadImage for fun_image, with default_image_5 as the only placeholder.
	 */
	public void loadImage_Fun(String url,BaseAdapter adapter,ItemListView holder){
		if(holder.fun_image == null){
			return;
		}
		resetPurgeTimer();
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap == null){
			bitmap = S.getImage(url);
			if(bitmap == null){
				holder.fun_image.setImageResource(R.drawable.default_image_5);
				ImageLoadTask imageLoadTask = new ImageLoadTask();
				try{
					imageLoadTask.execute(url, adapter, holder);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				holder.fun_image.setImageBitmap(bitmap);
				if(bitmap != null){
					addImage2Cache(url, bitmap);
				}
			}
		}else{
			holder.fun_image.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Same flow for service_image_1.
	 */
	public void loadImage_Service_1(String url,BaseAdapter adapter,ItemListView holder){
		if(holder.service_image_1 == null){
			return;
		}
		resetPurgeTimer();
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap == null){
			bitmap = S.getImage(url);
			if(bitmap == null){
				holder.service_image_1.setImageResource(R.drawable.default_image_5);
				ImageLoadTask imageLoadTask = new ImageLoadTask();
				try{
					imageLoadTask.execute(url, adapter, holder);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				holder.service_image_1.setImageBitmap(bitmap);
				if(bitmap != null){
					addImage2Cache(url, bitmap);
				}
			}
		}else{
			holder.service_image_1.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Same flow for service_image_2.
	 */
	public void loadImage_Service_2(String url,BaseAdapter adapter,ItemListView holder){
		if(holder.service_image_2 == null){
			return;
		}
		resetPurgeTimer();
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap == null){
			bitmap = S.getImage(url);
			if(bitmap == null){
				holder.service_image_2.setImageResource(R.drawable.default_image_5);
				ImageLoadTask imageLoadTask = new ImageLoadTask();
				try{
					imageLoadTask.execute(url, adapter, holder);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				holder.service_image_2.setImageBitmap(bitmap);
				if(bitmap != null){
					addImage2Cache(url, bitmap);
				}
			}
		}else{
			holder.service_image_2.setImageBitmap(bitmap);
		}
	}
	/**
	 * Unlike the other variants, this one does not null-check the view and never starts a
	 * download. A missing image shows the advertisement drawable until a later call finds the
	 * bitmap in cache or storage.
	 */
	public void loadImage_act_1(String url,BaseAdapter adapter,ItemListView holder){
		resetPurgeTimer();
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap == null){
			bitmap = S.getImage(url);
			if(bitmap == null){
				holder.act_image_1.setImageResource(R.drawable.advertisement);
			}else{
				holder.act_image_1.setImageBitmap(bitmap);
				if(bitmap != null){
					addImage2Cache(url, bitmap);
				}
			}
		}else{
			holder.act_image_1.setImageBitmap(bitmap);
		}
	}
	/**
	 * Same as loadImage_act_1, but for act_image_2, with default_image_5 as the placeholder.
	 */
	public void loadImage_act_2(String url,BaseAdapter adapter,ItemListView holder){
		resetPurgeTimer();
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap == null){
			bitmap = S.getImage(url);
			if(bitmap == null){
				holder.act_image_2.setImageResource(R.drawable.default_image_5);
			}else{
				holder.act_image_2.setImageBitmap(bitmap);
				if(bitmap != null){
					addImage2Cache(url, bitmap);
				}
			}
		}else{
			holder.act_image_2.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Decodes in two passes over the network. The first pass reads only the dimensions, and the
	 * second decodes pixels with a sample size, so large images are shrunk toward the screen size
	 * held in S.
	 */
	public Bitmap loadImageSize(String path){
		Bitmap bitmap = getBitmapFromCache(path);
		if(bitmap == null){
			bitmap = S.getImage(path);
			if(bitmap == null){
				HttpURLConnection conn = null;
				try {
					URL url = new URL(path);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(6000);
					conn.connect();
					// Any non-200 response leaves bitmap null, and nothing is cached or saved.
					if(conn.getResponseCode() == 200){
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(conn.getInputStream(),null,opts);
						int imageWidth = opts.outWidth;
						int imageHeight = opts.outHeight;
						if(imageHeight > S.height || imageWidth > S.width){
							// Integer division picks the larger ratio. A 1440x2560 image on a
							// 720x1280 screen gives 2 and 2, so inSampleSize is 2 and about
							// 720x1280 is decoded. A 1000x1000 image on that screen gives 1 and 0,
							// so scale is 1 and no reduction happens.
							int widthScale = imageWidth / S.width;
							int heightScale = imageHeight / S.height;
							int scale = 0;
							if(widthScale > heightScale){
								scale = widthScale;
							}else{
								scale = heightScale;
							}
							opts.inJustDecodeBounds = false;
							opts.inSampleSize = scale;
							// The bounds pass consumed the first stream, so a fresh connection is
							// opened for the pixel pass.
							conn.disconnect();
							conn = (HttpURLConnection) url.openConnection();
							conn.setRequestMethod("GET");
							conn.setConnectTimeout(6000);
							conn.connect();
							bitmap = BitmapFactory.decodeStream(conn.getInputStream(),null,opts);
							if (bitmap != null) {
								addImage2Cache(path, bitmap);
							}
							if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && 
									bitmap != null && S.getImage(path) == null){
								// The image is saved only when external storage is mounted and S
								// does not already hold it.
								S.saveFile(bitmap, path);
							}
						}else{
							// Images that already fit are fetched at full size by
							// loadImageFromInternet, on a new connection. The current connection
							// is closed in finally.
							bitmap = loadImageFromInternet(path);
						}
					}
				} catch (Exception e) {
					// Any failure is logged, and the method returns whatever bitmap holds, null if
					// nothing was decoded.
					e.printStackTrace();
				}finally{
					if(conn != null)
						conn.disconnect();
				}
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Single-pass version with the same lookup order: memory, then S storage, then a full-size
	 * HTTP download that is cached and, when possible, saved.
	 */
	public Bitmap loadImageFromInternet(String path) {
		Bitmap bitmap = getBitmapFromCache(path);
		if(bitmap == null){
			bitmap = S.getImage(path);
			if(bitmap == null){
				HttpURLConnection conn = null;
				try {
					URL url = new URL(path);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(6000);
					conn.connect();
					if(conn.getResponseCode() == 200){
						bitmap = BitmapFactory.decodeStream(conn.getInputStream());
						if (bitmap != null) {
							addImage2Cache(path, bitmap);
						}
						if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && 
								bitmap != null && S.getImage(path) == null){
							S.saveFile(bitmap, path);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(conn != null)
						conn.disconnect();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Parameters must be passed as (String url, BaseAdapter adapter, ItemListView holder) in that
	 * order, or the casts in doInBackground fail.
	 */
	class ImageLoadTask extends AsyncTask<Object, Void, Bitmap>{
		BaseAdapter adapter;
		String url;
		ItemListView holder;
		@Override
		protected Bitmap doInBackground(Object... params) {
			url = (String) params[0];
			adapter = (BaseAdapter) params[1];
			holder = (ItemListView) params[2];
			// Runs on a background thread, so network and decoding stay off the UI thread. The
			// cache write inside is guarded by the hard-cache lock.
			return loadImageSize(url);
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			// Only a successful load redraws the list. A failed download therefore does not make
			// the adapter immediately start another download for the same URL.
			if(result != null){
				adapter.notifyDataSetChanged();
			}
		}
		
	}
}
