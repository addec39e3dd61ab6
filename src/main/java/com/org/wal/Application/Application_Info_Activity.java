/*
 * Shows the details of one application picked from a shared list, then downloads and opens its
 * package. On create it takes the detail from S.app_Cache by S.app_position, or fetches it on a
 * worker thread that reports through handler with codes 1 to 3. Code 2 stores the result in
 * S.app_Detail and the cache, then calls initContent, which fills the views, finds the icon, and
 * wires the download button. The download thread streams the file to external or internal storage
 * and reports through mHandler, whose finish code calls installApk.
 */
package com.org.wal.Application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.cache.ImageLoader;
import com.org.wal.libs.config.SystemConfig;
import com.org.wal.libs.entity.AppDownloadDetail;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.org.wal.libs.module.InterfaceMark;

public class Application_Info_Activity extends WalButlerBaseActivity{
	
	/**
	 * Written by the detail worker thread and copied into S.app_Detail on the UI thread by handler
	 * code 2.
	 */
	private AppDownloadDetail app_Detail;
	private ImageView app_image;
	private ImageView app_star;
	private TextView app_name;
	private TextView app_ram;
	private TextView app_content;
	private Button app_download;
	/**
	 * Icon URL set in initContent and read by runnable_Image; it stays empty when the detail has
	 * no icon.
	 */
	private String path="";
	/**
	 * Shared between runnable_Image, which fills it off the UI thread, and handler code 4, which
	 * displays it.
	 */
	private Bitmap bitmap=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.app_info);
		initTitleBar();	
		// The cache key is the position as text, so position 3 looks up "3". On a miss
		// S.app_Detail keeps its earlier value, and a non-null leftover is shown without a fetch.
		if (S.app_Cache!=null && S.app_Cache.get(S.app_position+"")!=null){
		   S.app_Detail=S.app_Cache.get(S.app_position+"");
		}
		if (S.app_Detail==null){
			// The progress dialog is closed by handler, which dismisses it at the start of every
			// message it receives.
			showProgressDialog();
			new Thread(runnable).start();
		}else{
			initContent();
		}
	}
	@Override
	protected void onResume() {
		// Points the shared S.context at this activity each time it returns to the foreground.
		S.context=this;
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		deletedialog();
	}
	protected void deletedialog(){
		if(mDownloadDialog!=null){
			mDownloadDialog.cancel();
			mDownloadDialog=null;
	    }
	}
	/*重写返回键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press calls goBack. Every back event, repeats included, returns true as
		// handled, and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	private void initTitleBar(){	
		// These title-bar widgets belong to the host activity S.Wal_Butler, not to this activity's
		// own layout.
		ImageView image=(ImageView)S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back=(Button)S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				goBack();
			}			
		});
		TextView title=(TextView)S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.APPS_INFO_TITLE));
		Button refresh=(Button)S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	private void goBack(){
		S.type_app_hot=1;
		// handleMessage is called directly, so the screen switch runs at once on the calling
		// thread instead of being queued.
		Message msg=new Message();
		msg.what = InterfaceMark.APPLICATION_HOME;
		S.mainHandler.handleMessage(msg);
	}
	/**
	 * Runs off the UI thread. It reads the product id of the selected list entry, requests its
	 * detail, and reports through handler.
	 */
	private  Runnable runnable=new Runnable(){
		@Override
		public void run() {
			String productId="";
			if (S.list_AppDowload!=null && S.list_AppDowload.get(S.app_position)!=null && 
					S.list_AppDowload.get(S.app_position).getProductId()!=null){
				productId=S.list_AppDowload.get(S.app_position).getProductId().trim()	;
			}
			// An empty or missing product id sends code 3 without making any request.
			if (!productId.equals("")){
			    app_Detail=Service_Application_New.AppDetail(Application_Info_Activity.this,getPhoneNum(),productId);
			    // The token check message is sent after every detail request, before the result is
			    // examined.
			    sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
			    // S.Exception alone picks code 1 or code 2, so a null detail without an exception
			    // still goes out as code 2.
			    if (S.Exception){
			    	Message msg=new Message();
			    	msg.what=1;
			    	handler.sendMessage(msg);
		    	}else{
				    Message msg=new Message();
				    msg.what=2;
				    handler.sendMessage(msg);  
		    	}
			}else{
				Message msg=new Message();
				msg.what=3;
				handler.sendMessage(msg);				
			}
		}
	};
	/*显示内容*/
	private void initContent(){
		app_image=(ImageView)findViewById(R.id.app_image);
		app_star=(ImageView)findViewById(R.id.app_star);
		app_name=(TextView)findViewById(R.id.app_name);
		app_ram=(TextView)findViewById(R.id.app_ram);
		app_content=(TextView)findViewById(R.id.app_content);
		app_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		app_download=(Button)findViewById(R.id.app_download);
		// With no detail, placeholder text and images are shown, and the download button only
		// shows an error toast.
		if (S.app_Detail==null){
			app_image.setImageResource(R.drawable.default_image_3);
			app_star.setImageResource(R.drawable.star_0);
			app_name.setText("应用名称");
			app_ram.setText("0.00MB");
			app_content.setText("");
			app_download.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Toast.makeText(Application_Info_Activity.this, "下载地址错误！", Toast.LENGTH_LONG).show();
				}
		    });
		}else{
			if (S.app_Detail.getIcon()!=null)path=S.app_Detail.getIcon().trim();
			ImageLoader imageLoader=new ImageLoader();
			// The icon is looked up in the ImageLoader cache, then through S.getImage, and only
			// then over the network.
			bitmap=imageLoader.getBitmapFromCache(path);
			if (bitmap==null){
				bitmap=S.getImage(path);
				if (bitmap==null){
					app_image.setImageResource(R.drawable.default_image_3);				
					// The default image stays up until runnable_Image reports through handler code
					// 4.
					new Thread(runnable_Image).start();
				}else{
					app_image.setImageBitmap(bitmap);
				}
			}else{
				app_image.setImageBitmap(bitmap);
			}
			String tariff="";
			if (S.app_Detail.getTariff()!=null) tariff=S.app_Detail.getTariff().trim();
			float n;
			// The first character is dropped before parsing, so a tariff whose remaining text is
			// 3.5 gives n = 3.5. A tariff of length 0 or 1 gives n = 0.
			if (tariff.length()>1){
			    n=StringUtils.parseFloat(tariff.substring(1, tariff.length()));
			}else{
				n=0;
			}
			// Each whole-number band picks one image: n <= 0 gives star_0, (0,1] gives star_1, and
			// so on up to (3,4] giving star_4. Above 4 gives star_5, so 3.5 shows star_4.
			if (n<=0){
				app_star.setImageResource(R.drawable.star_0);
			}else{
				if (n<=1){
					app_star.setImageResource(R.drawable.star_1);
		    	}else{
		    		if (n<=2){
		    			app_star.setImageResource(R.drawable.star_2);
		    		}else{
		    			if (n<=3){
		    				app_star.setImageResource(R.drawable.star_3);
		    			}else{
		    				if (n<=4){
		    					app_star.setImageResource(R.drawable.star_4);
		    				}else{
		    					app_star.setImageResource(R.drawable.star_5);
		    				}
		    			}
		    		}
		    	}
			}
			/*显示应用名称*/
			String name="";
			if (S.app_Detail.getProductName()!=null) name=S.app_Detail.getProductName().trim();
			app_name.setText(name);
			/*显示体积*/
			String num="";
			if (S.app_Detail.getFileSize()!=null) num=S.app_Detail.getFileSize().trim();
			app_ram.setText(num);
			/*显示内容*/
			String content="";
			if (S.app_Detail.getIntroduction()!=null) content=S.app_Detail.getIntroduction().trim();
			app_content.setText(content);
			/*事件*/
			app_download.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					showDownloadDialog();
				}
			});
		}
		
	}
	private Runnable runnable_Image=new Runnable(){
		@Override
		public void run() {
			HttpURLConnection conn=null;
			try{
				// An empty path makes the URL constructor throw MalformedURLException, which the
				// catch below absorbs.
				URL url=new URL(path);			
				conn=(HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(6000);
				conn.connect();
				if (conn.getResponseCode()==200){
					bitmap=BitmapFactory.decodeStream(conn.getInputStream());
					// The decoded bitmap is written through S.saveFile only when external storage
					// is mounted. It is still displayed either way.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					    S.saveFile(bitmap,path);
					}
				}
			}catch(Exception e){
				e.printStackTrace();				
			}finally{
				if (conn!=null) conn.disconnect();
			}		
			// Code 4 is sent on every outcome, including exceptions and non-200 responses; then
			// bitmap stays null and the default image is shown.
			Message msg=new Message();
			msg.what=4;
			handler.sendMessage(msg);				
		}
	};
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch, so every code, including the image code 4, closes any open
			// progress dialog.
			dismissProgressDialog();
			switch (msg.what) {
			// Code 0 comes only from the download thread, when the phone number is empty.
			case 0:
				Toast.makeText(Application_Info_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(Application_Info_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				// A null result is still stored and cached; after the toast, initContent shows
				// placeholders.
				S.app_Detail=app_Detail;
				if (S.app_Cache!=null) S.app_Cache.put(S.app_position+"", app_Detail);
				if ( S.app_Detail==null){
					Toast.makeText(Application_Info_Activity.this, R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				}
				initContent();
				break;
			case 3:
				Toast.makeText(Application_Info_Activity.this,"请求参数错误", Toast.LENGTH_LONG).show();
				break;
			case 4:
				if (bitmap!=null){
					app_image.setImageBitmap(bitmap);
				}else{
					app_image.setImageResource(R.drawable.default_image_3);					
				}
				break;
			default:
				break;
			}
		}
	};
	private Dialog mDownloadDialog;
	/*下载*/
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
    private ProgressBar mProgress;
    private int progress=0;
    /**
     * Set by the dialog's cancel button on the UI thread and read by the download loop after each
     * write.
     */
    private boolean cancelUpdate = false;
    /**
     * The external download directory, ending in a slash. installApk may replace it with the
     * internal files directory.
     */
    private String mSavePath=Environment.getExternalStorageDirectory().toString()+"/download_apk/";
    private String fileName="Download_App.apk";
    private void showDownloadDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("正在下载");
        // The dialog cannot be dismissed by back or an outside tap, so the negative button is the
        // only way to close it.
        builder.setCancelable(false);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar)v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setNegativeButton(R.string.Cancel_download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelUpdate = true;
            }
        });
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        // Reset before the thread starts, so a cancel from an earlier download does not stop this
        // one.
        cancelUpdate = false;
        downloadApk();
    }
    /**
     * Handles progress updates (1), finish (2, which installs), a missing download URL (3) and a
     * download failure (4).
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch(msg.what) {
                case DOWNLOAD:
                	mProgress.setProgress(progress);   
                    break;
                case DOWNLOAD_FINISH:
                    installApk();
                    break;
                case 3:
                	Toast.makeText(Application_Info_Activity.this, "下载地址不存在！", Toast.LENGTH_SHORT).show();
    			    break;
                case 4:
                	Toast.makeText(Application_Info_Activity.this, "文件下载出错！", Toast.LENGTH_SHORT).show();
    			    break;
                default:
                    break;
            }
        }
    };
    private void downloadApk(){
        new downloadApkThread().start();
    }
    private class downloadApkThread extends Thread{
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            FileOutputStream outStream = null;
            try{
            	String productId="";
        		// S.app_Detail is non-null here, because the download button is wired only when a
        		// detail exists.
        		if (S.app_Detail.getProductId()!=null )productId=S.app_Detail.getProductId().trim();
        		if (!productId.equals("")){
        		    String phoneNumPara=getPhoneNum();
        		    // An empty phone number sends code 0 to handler and returns, skipping the
        		    // dialog dismissal at the end of run.
        		    if (phoneNumPara==null || phoneNumPara.trim().equals("")){
        		    	Message msg=new Message();
    					msg.what=0;
    					handler.sendMessage(msg);		
		    	        return;
        		    }else{
        		         S.fileUrl=Service_Application_New.AppDownLoadUrl(Application_Info_Activity.this,phoneNumPara,productId);
        		         sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
        		         // The download URL is fetched on every run and kept in S.fileUrl; an
        		         // empty result sends mHandler code 3.
        		         if (S.fileUrl==null || S.fileUrl.equals("")){
        		        	 mHandler.sendEmptyMessage(3);	 
        		        	 return;
        		         }
        	             URL url = new URL(S.fileUrl);
        	             conn = (HttpURLConnection) url.openConnection();
        	             conn.setConnectTimeout(6000);
        	             conn.connect();
        	             // getContentLength returns -1 when the server gives no length, and then
        	             // progress is never updated.
        	             int length = conn.getContentLength();
        	             is = conn.getInputStream();
        	             // Without mounted external storage, the file goes to the app's private
        	             // files through openFileOutput, the same directory installApk falls back
        	             // to.
        	             if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && S.fileUrl!=null){
                   
        	                 File file = new File(mSavePath);
        	                 if(!file.exists()){
        	                     file.mkdirs();
        	                 }
                            
                            String fileUrl=S.fileUrl;
                            
                            if (fileUrl!=null){
                               fileUrl.split("/");
                            }
        	             
        	                 File apkFile = new File(mSavePath + fileName);
        	                 fos = new FileOutputStream(apkFile);
        	                 int count = 0;
        	                 byte[] buf = new byte[1024];
        	                 while(true){
        	                     int numread = is.read(buf);
        	                     count += numread;
        	                     if(length>0){   
        	                         // The percentage is computed in float and then truncated,
        	                         // e.g. 512 bytes of 2048 gives 25.
        	                         progress = (int) (((float) count / length) * 100);
        	                     }  
        	                     mHandler.sendEmptyMessage(DOWNLOAD);
        	                     // End of stream sends DOWNLOAD_FINISH, and mHandler answers by
        	                     // calling installApk.
        	                     if(numread <= 0){    
        	                         mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        	                         break;
        	                     }
        	                     fos.write(buf, 0, numread);
        	                     // Cancel is checked only after a chunk is written. Breaking here
        	                     // skips DOWNLOAD_FINISH, so nothing is installed.
        	                     if(cancelUpdate){
        	                         break;
        	                     }
        	                 }
        	                 fos.close();
        	                 is.close();
        	             }else{
        	                  outStream = openFileOutput(fileName, MODE_WORLD_READABLE);
        	                  int count = 0;
        	                  byte[] buf = new byte[1024];
        	                  while(true){
        	                      int numread = is.read(buf);
        	                      count += numread;
        	                      if(length>0){   
        	                         progress = (int) (((float) count / length) * 100);
        	                      }   
        	                      mHandler.sendEmptyMessage(DOWNLOAD);
        	                      if(numread <= 0){    
        	                          mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        	                          break;
        	                      }
        	                      outStream.write(buf, 0, numread);
        	                      if(cancelUpdate){
        	                         break;
        	                      }
        	                   }
        	                   outStream.close();
        	                   is.close();
        	             }
        		    }
        		}else{
				    Message msg=new Message();
				    msg.what=3;
				    handler.sendMessage(msg);	
        		}
             }catch (Exception e){
		         mHandler.sendEmptyMessage(4);	
                 e.printStackTrace();
             }finally{
                 try{ if (fos!=null) fos.close(); }catch (Exception ex){}
                 try{ if (outStream!=null) outStream.close(); }catch (Exception ex){}
                 try{ if (is!=null) is.close(); }catch (Exception ex){}
                 if (conn!=null) conn.disconnect();
             }
             // Reached only when the try block did not return early; the cancel button already
             // dismissed the dialog itself.
             if (mDownloadDialog!=null) mDownloadDialog.dismiss();
        }
    };
    private void installApk(){
    	// Uses the same storage test as the download thread to pick the directory the file was
    	// written to.
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    	    File apkfile = new File(mSavePath, fileName);         
            if (!apkfile.exists()){   
                return;  
            }            
            Intent intent = new Intent();
            // NEW_TASK is added only in this branch, before the package installer is opened on the
            // downloaded file.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");         
            startActivity(intent);
    	}else{
    		File file= getFilesDir();
    		// Replaces mSavePath with the internal files directory (no trailing slash), and the
    		// change persists for later calls.
    		mSavePath=file.getAbsolutePath().toString();
    		// The full file path is passed to SystemConfig.PermissionDenied before the existence
    		// check.
    		SystemConfig.PermissionDenied(mSavePath+"/"+fileName);
            File apkfile = new File(mSavePath, fileName);         
            if (!apkfile.exists()){   
                return;  
            }              
            Intent intent = new Intent(Intent.ACTION_VIEW);                      
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");   
            startActivity(intent); 
    	}
    }
}
