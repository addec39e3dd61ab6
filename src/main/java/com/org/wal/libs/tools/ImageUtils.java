/*
 * Static image helpers for Android screens, with no fields and no shared state between methods.
 * setLoadImage puts an image into an ImageView: a bitmap from S.getImage, else a request through
 * the given ImageLoader, else a default drawable when the URL is empty or not HTTP. CaptureScreen
 * takes the activity's decor view drawing cache and crops off the status bar strip. It then writes
 * the result as one fixed-name PNG file, on external storage when mounted or in the app's files
 * directory otherwise. zoomImg rescales a bitmap to an exact size, and getImage maps a rank of 1
 * to 4 plus a one-character score to a drawable resource id.
 */
package com.org.wal.libs.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.config.SystemConfig;
import com.org.wal.libs.network.volley.toolbox.ImageLoader;
import com.org.wal.main.S;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Every method is static and independent of the others, so no call order is needed.
 */
public class ImageUtils {
	/**
	 * 设置 网络图片
	 * 
	 * @param mImageLoader
	 * @param thumbUrl
	 * @param iv
	 * @param DEFAULT_LOGO_ID
	 */
	public static void setLoadImage(ImageLoader mImageLoader,
			String thumbUrl, ImageView iv, int DEFAULT_LOGO_ID) {
		// 网络图片
		if (!TextUtils.isEmpty(thumbUrl) && HttpUtils.isHttpUrl(thumbUrl)) {
			// 已经缓存过
			Bitmap bitmap = S.getImage(thumbUrl);
			// A non-null result from S.getImage is set straight on the view, and no request goes
			// to mImageLoader.
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			} else { // 默认设置成 默认图标
				// DEFAULT_LOGO_ID is passed for both resource arguments of the listener, and
				// mImageLoader.get then starts the load of thumbUrl with it.
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv,
						thumbUrl, DEFAULT_LOGO_ID, DEFAULT_LOGO_ID);
				// 加载图片
				mImageLoader.get(thumbUrl, listener);
			}
			if (bitmap != null && bitmap.isRecycled()) {
			}
		} else {
			// Null, empty or non-HTTP URLs show DEFAULT_LOGO_ID at once and never touch
			// mImageLoader.
			iv.setImageResource(DEFAULT_LOGO_ID);
		}
	}

	/**
	 * 保存当前的 画面
	 */
	public static void CaptureScreen(Activity activity) {
		// A null activity makes the whole method a no-op.
		if (null != activity) {
			View decorview = null;

			WindowManager windowManager = activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			// These are the full display size in pixels. The crop below needs the drawing cache
			// bitmap to be at least w wide and h tall, or Bitmap.createBitmap throws
			// IllegalArgumentException.
			int w = display.getWidth();
			int h = display.getHeight();
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

			decorview = activity.getWindow().getDecorView();
			// The drawing cache must be enabled before getDrawingCache so the decor view renders
			// into a bitmap that can be read.
			decorview.setDrawingCacheEnabled(true);
			Bitmap bmp = decorview.getDrawingCache();

			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			// The top of the visible display frame is the height in pixels of the strip above the
			// app window, which the crop removes.
			int statusBarHeight = frame.top;

			// This crops rows from statusBarHeight down to h. For example, with w=1080, h=1920 and
			// statusBarHeight=72, the result is 1080 x 1848.
			bmp = Bitmap.createBitmap(bmp, 0, statusBarHeight, w,
					h - statusBarHeight);
			// The cache is dropped only after the crop has read from bmp, and it is disabled again
			// so later draws of the view do not keep a cache.
			decorview.destroyDrawingCache();
			decorview.setDrawingCacheEnabled(false);
			
			// 判断sdcard是否存在
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			// The external branch writes download_cache/Screen_Image.png under the storage root.
			// The else branch writes Screen_Image.png in the app's own files directory.
			if (sdCardExist) {
				String _path = Environment.getExternalStorageDirectory()
						.toString();
				try {
					// The file name is fixed, so every capture overwrites the previous one at this
					// path.
					File picDir = new File(
							_path + "/download_cache/Screen_Image.png");
					// createNewFile does not create the download_cache directory, so it is
					// created here first when missing.
					if (!picDir.exists()){
						picDir.getParentFile().mkdirs();
						// createNewFile runs only when the file is missing. An existing file is
						// truncated by FileOutputStream instead.
						picDir.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(picDir);
					if (fos != null) {
						// PNG is lossless, so the quality value 100 has no effect on the output.
						bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
					}
				} catch (Exception e) {
					// Any failure, from creating the directory through compress, is only printed.
					// The method returns normally, so the caller cannot tell that no file was
					// saved.
					e.printStackTrace();
				}
			} else {
				// 保存到内存
				File filesDir = activity.getFilesDir();
				// This path is built from getFilesDir, which needs no external storage permission.
				String filespath = filesDir.getAbsolutePath().toString()
						+ "/Screen_Image.png";
				
				//相关判断
				SystemConfig.PermissionDenied(filespath);
				
				File file = new File(filespath);
				// Like the external branch, each capture replaces the last one.
				try {
					FileOutputStream fos = new FileOutputStream(file);
					if (fos != null) {
						bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
					}
				} catch (Exception e) {
					// As in the external branch, errors are printed and swallowed.
					e.printStackTrace();
				}
			}
		}

	}

	/***
	 * 重新调整图片的大小
	 * */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// A null input gives a null result, so callers must check the return value.
		if (bm == null)
			return null;
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// The two scale factors are computed on their own, so aspect ratio is not kept. For
		// example, 200x100 to 100x100 gives scaleWidth 0.5 and scaleHeight 1.0, a squeezed 100x100
		// result.
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// Scaling is applied to an identity matrix, and createBitmap then uses it with filtering
		// on (true) for smoother scaled pixels.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		// The source bm is not recycled here, so the caller still owns it and must release it if
		// needed.
		return newbm;
	}
	
	/**
	 * 竞技比赛 根据 段位和比分选择 星级图标
	 * @param rank 段位
	 * @param num 比分
	 */
	public static int getImage(int rank,String num)
	  {
		  // "/" and " " are checked before the rank, so they give sprit or blank for any rank. num
		  // must be non-null, or this line throws NullPointerException.
		  if(num.equalsIgnoreCase("/"))
		  {
			  return R.drawable.sprit;
		  }else if(num.equalsIgnoreCase(" "))
		  {
			  return R.drawable.blank;
		  }
		  // Each case tests digits 0-9 with equals and letters a-z with equalsIgnoreCase, so "A"
		  // and "a" give the same id. The cases have no break, so an unmatched num runs into the
		  // next case's tests.
		  switch(rank)
		  {
		  case 1:
			  if(num.equals("0"))
				  return R.drawable.silver_0;
			  else if(num.equals("1"))
				  return R.drawable.silver_1;
			  else if(num.equals("2"))
				  return R.drawable.silver_2;
			  else if(num.equals("3"))
				  return R.drawable.silver_3;
			  else if(num.equals("4"))
				  return R.drawable.silver_4;
			  else if(num.equals("5"))
				  return R.drawable.silver_5;
			  else if(num.equals("6"))
				  return R.drawable.silver_6;
			  else if(num.equals("7"))
				  return R.drawable.silver_7;
			  else if(num.equals("8"))
				  return R.drawable.silver_8;
			  else if(num.equals("9"))
				  return R.drawable.silver_9;
			  else if(num.equalsIgnoreCase("a"))
				  return R.drawable.silver_a;
			  else if(num.equalsIgnoreCase("b"))
				  return R.drawable.silver_b;
			  else if(num.equalsIgnoreCase("c"))
				  return R.drawable.silver_c
						  ;
			  else if(num.equalsIgnoreCase("d"))
				  return R.drawable.silver_d;
			  else if(num.equalsIgnoreCase("e"))
				  return R.drawable.silver_e;
			  else if(num.equalsIgnoreCase("f"))
				  return R.drawable.silver_f;
			  else if(num.equalsIgnoreCase("g"))
				  return R.drawable.silver_g;
			  else if(num.equalsIgnoreCase("h"))
				  return R.drawable.silver_h;
			  else if(num.equalsIgnoreCase("i"))
				  return R.drawable.silver_i;
			  else if(num.equalsIgnoreCase("j"))
				  return R.drawable.silver_j;
			  else if(num.equalsIgnoreCase("k"))
				  return R.drawable.silver_k;
			  else if(num.equalsIgnoreCase("l"))
				  return R.drawable.silver_l;
			  else if(num.equalsIgnoreCase("m"))
				  return R.drawable.silver_m;
			  else if(num.equalsIgnoreCase("n"))
				  return R.drawable.silver_n;
			  else if(num.equalsIgnoreCase("o"))
				  return R.drawable.silver_o;
			  else if(num.equalsIgnoreCase("p"))
				  return R.drawable.silver_p;
			  else if(num.equalsIgnoreCase("q"))
				  return R.drawable.silver_q;
			  else if(num.equalsIgnoreCase("r"))
				  return R.drawable.silver_r;
			  else if(num.equalsIgnoreCase("s"))
				  return R.drawable.silver_s;
			  else if(num.equalsIgnoreCase("t"))
				  return R.drawable.silver_t;
			  else if(num.equalsIgnoreCase("u"))
				  return R.drawable.silver_u;
			  else if(num.equalsIgnoreCase("v"))
				  return R.drawable.silver_v;
			  else if(num.equalsIgnoreCase("w"))
				  return R.drawable.silver_w;
			  else if(num.equalsIgnoreCase("x"))
				  return R.drawable.silver_x;
			  else if(num.equalsIgnoreCase("y"))
				  return R.drawable.silver_y;
			  else if(num.equalsIgnoreCase("z"))
				  return R.drawable.silver_z;
			  
		  // Rank 1 also reaches this case when num matched nothing above. The tests use the same
		  // strings, so nothing here matches either.
		  case 2:
			  if(num.equals("0"))
				  return R.drawable.gold_0;
			  else if(num.equals("1"))
				  return R.drawable.gold_1;
			  else if(num.equals("2"))
				  return R.drawable.gold_2;
			  else if(num.equals("3"))
				  return R.drawable.gold_3;
			  else if(num.equals("4"))
				  return R.drawable.gold_4;
			  else if(num.equals("5"))
				  return R.drawable.gold_5;
			  else if(num.equals("6"))
				  return R.drawable.gold_6;
			  else if(num.equals("7"))
				  return R.drawable.gold_7;
			  else if(num.equals("8"))
				  return R.drawable.gold_8;
			  else if(num.equals("9"))
				  return R.drawable.gold_9;
			  else if(num.equalsIgnoreCase("a"))
				  return R.drawable.gold_a;
			  else if(num.equalsIgnoreCase("b"))
				  return R.drawable.gold_b;
			  else if(num.equalsIgnoreCase("c"))
				  return R.drawable.gold_c
						  ;
			  else if(num.equalsIgnoreCase("d"))
				  return R.drawable.gold_d;
			  else if(num.equalsIgnoreCase("e"))
				  return R.drawable.gold_e;
			  else if(num.equalsIgnoreCase("f"))
				  return R.drawable.gold_f;
			  else if(num.equalsIgnoreCase("g"))
				  return R.drawable.gold_g;
			  else if(num.equalsIgnoreCase("h"))
				  return R.drawable.gold_h;
			  else if(num.equalsIgnoreCase("i"))
				  return R.drawable.gold_i;
			  else if(num.equalsIgnoreCase("j"))
				  return R.drawable.gold_j;
			  else if(num.equalsIgnoreCase("k"))
				  return R.drawable.gold_k;
			  else if(num.equalsIgnoreCase("l"))
				  return R.drawable.gold_l;
			  else if(num.equalsIgnoreCase("m"))
				  return R.drawable.gold_m;
			  else if(num.equalsIgnoreCase("n"))
				  return R.drawable.gold_n;
			  else if(num.equalsIgnoreCase("o"))
				  return R.drawable.gold_o;
			  else if(num.equalsIgnoreCase("p"))
				  return R.drawable.gold_p;
			  else if(num.equalsIgnoreCase("q"))
				  return R.drawable.gold_q;
			  else if(num.equalsIgnoreCase("r"))
				  return R.drawable.gold_r;
			  else if(num.equalsIgnoreCase("s"))
				  return R.drawable.gold_s;
			  else if(num.equalsIgnoreCase("t"))
				  return R.drawable.gold_t;
			  else if(num.equalsIgnoreCase("u"))
				  return R.drawable.gold_u;
			  else if(num.equalsIgnoreCase("v"))
				  return R.drawable.gold_v;
			  else if(num.equalsIgnoreCase("w"))
				  return R.drawable.gold_w;
			  else if(num.equalsIgnoreCase("x"))
				  return R.drawable.gold_x;
			  else if(num.equalsIgnoreCase("y"))
				  return R.drawable.gold_y;
			  else if(num.equalsIgnoreCase("z"))
				  return R.drawable.gold_z;
		  // Ranks 1 and 2 with an unmatched num also arrive here and fall through again.
		  case 3:
			  if(num.equals("0"))
				  return R.drawable.diamond_0;
			  else if(num.equals("1"))
				  return R.drawable.diamond_1;
			  else if(num.equals("2"))
				  return R.drawable.diamond_2;
			  else if(num.equals("3"))
				  return R.drawable.diamond_3;
			  else if(num.equals("4"))
				  return R.drawable.diamond_4;
			  else if(num.equals("5"))
				  return R.drawable.diamond_5;
			  else if(num.equals("6"))
				  return R.drawable.diamond_6;
			  else if(num.equals("7"))
				  return R.drawable.diamond_7;
			  else if(num.equals("8"))
				  return R.drawable.diamond_8;
			  else if(num.equals("9"))
				  return R.drawable.diamond_9;
			  else if(num.equalsIgnoreCase("a"))
				  return R.drawable.diamond_a;
			  else if(num.equalsIgnoreCase("b"))
				  return R.drawable.diamond_b;
			  else if(num.equalsIgnoreCase("c"))
				  return R.drawable.diamond_c
						  ;
			  else if(num.equalsIgnoreCase("d"))
				  return R.drawable.diamond_d;
			  else if(num.equalsIgnoreCase("e"))
				  return R.drawable.diamond_e;
			  else if(num.equalsIgnoreCase("f"))
				  return R.drawable.diamond_f;
			  else if(num.equalsIgnoreCase("g"))
				  return R.drawable.diamond_g;
			  else if(num.equalsIgnoreCase("h"))
				  return R.drawable.diamond_h;
			  else if(num.equalsIgnoreCase("i"))
				  return R.drawable.diamond_i;
			  else if(num.equalsIgnoreCase("j"))
				  return R.drawable.diamond_j;
			  else if(num.equalsIgnoreCase("k"))
				  return R.drawable.diamond_k;
			  else if(num.equalsIgnoreCase("l"))
				  return R.drawable.diamond_l;
			  else if(num.equalsIgnoreCase("m"))
				  return R.drawable.diamond_m;
			  else if(num.equalsIgnoreCase("n"))
				  return R.drawable.diamond_n;
			  else if(num.equalsIgnoreCase("o"))
				  return R.drawable.diamond_o;
			  else if(num.equalsIgnoreCase("p"))
				  return R.drawable.diamond_p;
			  else if(num.equalsIgnoreCase("q"))
				  return R.drawable.diamond_q;
			  else if(num.equalsIgnoreCase("r"))
				  return R.drawable.diamond_r;
			  else if(num.equalsIgnoreCase("s"))
				  return R.drawable.diamond_s;
			  else if(num.equalsIgnoreCase("t"))
				  return R.drawable.diamond_t;
			  else if(num.equalsIgnoreCase("u"))
				  return R.drawable.diamond_u;
			  else if(num.equalsIgnoreCase("v"))
				  return R.drawable.diamond_v;
			  else if(num.equalsIgnoreCase("w"))
				  return R.drawable.diamond_w;
			  else if(num.equalsIgnoreCase("x"))
				  return R.drawable.diamond_x;
			  else if(num.equalsIgnoreCase("y"))
				  return R.drawable.diamond_y;
			  else if(num.equalsIgnoreCase("z"))
				  return R.drawable.diamond_z;
		  // The last case. A num that is not matched here leaves the switch and reaches return 0.
		  case 4:
			  if(num.equals("0"))
				  return R.drawable.extreme_0;
			  else if(num.equals("1"))
				  return R.drawable.extreme_1;
			  else if(num.equals("2"))
				  return R.drawable.extreme_2;
			  else if(num.equals("3"))
				  return R.drawable.extreme_3;
			  else if(num.equals("4"))
				  return R.drawable.extreme_4;
			  else if(num.equals("5"))
				  return R.drawable.extreme_5;
			  else if(num.equals("6"))
				  return R.drawable.extreme_6;
			  else if(num.equals("7"))
				  return R.drawable.extreme_7;
			  else if(num.equals("8"))
				  return R.drawable.extreme_8;
			  else if(num.equals("9"))
				  return R.drawable.extreme_9;
			  else if(num.equalsIgnoreCase("a"))
				  return R.drawable.extreme_a;
			  else if(num.equalsIgnoreCase("b"))
				  return R.drawable.extreme_b;
			  else if(num.equalsIgnoreCase("c"))
				  return R.drawable.extreme_c
						  ;
			  else if(num.equalsIgnoreCase("d"))
				  return R.drawable.extreme_d;
			  else if(num.equalsIgnoreCase("e"))
				  return R.drawable.extreme_e;
			  else if(num.equalsIgnoreCase("f"))
				  return R.drawable.extreme_f;
			  else if(num.equalsIgnoreCase("g"))
				  return R.drawable.extreme_g;
			  else if(num.equalsIgnoreCase("h"))
				  return R.drawable.extreme_h;
			  else if(num.equalsIgnoreCase("i"))
				  return R.drawable.extreme_i;
			  else if(num.equalsIgnoreCase("j"))
				  return R.drawable.extreme_j;
			  else if(num.equalsIgnoreCase("k"))
				  return R.drawable.extreme_k;
			  else if(num.equalsIgnoreCase("l"))
				  return R.drawable.extreme_l;
			  else if(num.equalsIgnoreCase("m"))
				  return R.drawable.extreme_m;
			  else if(num.equalsIgnoreCase("n"))
				  return R.drawable.extreme_n;
			  else if(num.equalsIgnoreCase("o"))
				  return R.drawable.extreme_o;
			  else if(num.equalsIgnoreCase("p"))
				  return R.drawable.extreme_p;
			  else if(num.equalsIgnoreCase("q"))
				  return R.drawable.extreme_q;
			  else if(num.equalsIgnoreCase("r"))
				  return R.drawable.extreme_r;
			  else if(num.equalsIgnoreCase("s"))
				  return R.drawable.extreme_s;
			  else if(num.equalsIgnoreCase("t"))
				  return R.drawable.extreme_t;
			  else if(num.equalsIgnoreCase("u"))
				  return R.drawable.extreme_u;
			  else if(num.equalsIgnoreCase("v"))
				  return R.drawable.extreme_v;
			  else if(num.equalsIgnoreCase("w"))
				  return R.drawable.extreme_w;
			  else if(num.equalsIgnoreCase("x"))
				  return R.drawable.extreme_x;
			  else if(num.equalsIgnoreCase("y"))
				  return R.drawable.extreme_y;
			  else if(num.equalsIgnoreCase("z"))
				  return R.drawable.extreme_z;
		  }
		// A rank outside 1..4 or an unknown num such as "10" or "#" gives 0, which is never a
		// valid resource id, so callers can test for it.
		return 0;
	  }
}
