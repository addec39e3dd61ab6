/*
 * Shows a full-screen advertising image at most a set number of times a day within its valid date
 * range. showDialog first parses the ad description cached by an earlier run and may show the ad
 * right away from it. It then starts a background request for fresh data. The handler receives the
 * reply on the thread that built the dialog, saves it as XML, and downloads the image in another
 * thread, so new data only takes effect on a later showDialog. The countdown text dismisses the ad
 * and reports it, and the image runs the ad's redirect and logs the click. Two small private files
 * hold the last display day and that day's count.
 */
package com.org.wal.libs.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.MessageBox.Service_Message_New;
import com.org.wal.Share.ShareLog;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_UserFullScreenInfo;
import com.org.wal.libs.cache.MenuManager;
import com.org.wal.libs.entity.FullScreenInfo;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * <p>
 * 标题:全局弹屏广告Dialog
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat", "HandlerLeak" }) public class AutomaticDialog extends Dialog
										   					   				  implements View.OnClickListener {
    // 全局弹屏Dialog相关
    private Dialog autoDialog;
    private TextView tv_second;
    private ImageView icon_dialog_bg;
    // 是否展现全局弹屏
    public static boolean isShow = false;
    // 获取Context
    private Activity context;
    //	获取全局弹屏返回值
	private FullScreenInfo fullScreenInfo;
	// 全局弹屏广告图
	private Bitmap bitmap_fullS = null;
	// 获取系统当前时间
	private String mDate;
	// 获取系统当前日期
	private String mdate;
	// 全局弹屏图片路径
	private String iconPic;
	// 获取全局弹屏展现频率
	private String popupTimeOfDay;
	// 获取全局弹屏广告id
	private String noticeInfoId;
	// 获取全局弹屏广告有效开始日期
	private String effectDate;
	// 获取全局弹屏广告有效结束日期
	private String expireDate;
	// 获取全局弹屏展现时长
	private String fullScreenDuration;
	// 获取全局弹屏广告存储路径
	private String fullScreenPic;
	// 获取默认屏幕宽度
    private WindowManager windowManager;
    
    private AutoCloseDialog mAutoCloseDialog;

	public AutomaticDialog(Activity context) {
		super(context);
		this.context = context;
		initView();
	}
	
    // This constructor leaves context null and builds no views, so showDialog and the click
    // handling need an instance made with the Activity constructor.
    public AutomaticDialog(Context context, int theme) {
		super(context, theme);
	}
    
	private void initView(){
		windowManager = context.getWindowManager();
		
		View mView = LayoutInflater.from(context).inflate(R.layout.activity_auto_dialog, null);   
        autoDialog = new Dialog(context, R.style.AutoDialog);
        autoDialog.setCancelable(false);
        autoDialog.setContentView(mView);
        
        tv_second = (TextView) mView.findViewById(R.id.tv_second);
		tv_second.setOnClickListener(this);
		icon_dialog_bg = (ImageView) mView.findViewById(R.id.icon_dialog_bg);
		icon_dialog_bg.setOnClickListener(this);
	}
	
	public void showDialog(){
		// 显示全局弹屏
		fullScreenInfo = getFullScreenInfoDatas();
		// With no cached XML, or XML that fails to parse, nothing is shown on this call; the
		// request below still runs.
		if(fullScreenInfo != null){
			setDate(fullScreenInfo);
		}
		// 请求全局弹屏相关信息
		new Thread(mFullScreenInfo_Runnable).start();
	}
	
	/**
	 * 获取全局弹屏是否展现全局弹屏
	 * 
	 */
	public static boolean isShow() {
		return isShow;
	}

	/**
	 * 是否展现全局弹屏
	 * 
	 */
	public static void setShow(boolean isShow) {
		AutomaticDialog.isShow = isShow;
	}
	
	/**
	 * 设置全局弹屏参数
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	private void setDate(FullScreenInfo fullScreenInfo){
		if(fullScreenInfo != null){
			// getSystemtime : 得到系统时间(年-月-日)
			DateFormat format = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
			// mDate is the full timestamp checked against the effective and expiry range, while
			// mdate, the day only, keys the daily counter.
			mDate = format.format(new Date());
			DateFormat fort = new SimpleDateFormat("yyy-MM-dd");
			mdate = fort.format(new Date());
			if(fullScreenInfo != null){
				// Null fields leave the values kept from an earlier call unchanged.
				if(fullScreenInfo.getPopupTimeOfDay() != null){
					popupTimeOfDay = fullScreenInfo.getPopupTimeOfDay().trim();
				}
				if(fullScreenInfo.getNoticeInfoId() != null){
					noticeInfoId = fullScreenInfo.getNoticeInfoId().trim();
				}
				if(fullScreenInfo.getEffectDate() != null){
					effectDate = fullScreenInfo.getEffectDate().trim();
				}
				if(fullScreenInfo.getExpireDate() != null){
					expireDate = fullScreenInfo.getExpireDate().trim();
				}
				if(fullScreenInfo.getFullScreenPic() != null){
					fullScreenPic = fullScreenInfo.getFullScreenPic().trim();
				}
				if(fullScreenInfo.getFullScreenDuration() != null){
					fullScreenDuration = fullScreenInfo.getFullScreenDuration().trim();
				}
				mShowDialog();
			}
		}
	}
	
	/**
	 * 展现全局弹屏
	 * 
	 */
	private void mShowDialog(){

		if(!(TextUtils.isEmpty(fullScreenPic))){
			// 获取到本地全局弹屏广告图
			bitmap_fullS = S.getImage(fullScreenPic);
		}
		
		if(bitmap_fullS != null){
			// dateToStamp returns "" when a value is missing or does not match "yyyy-MM-dd
			// HH:mm:ss", so a date with no time part blocks display through the emptiness check
			// below.
			String ts1 = dateToStamp(mDate);
			String ts2 = dateToStamp(effectDate);
			String ts3 = dateToStamp(expireDate);
			
			if(!(TextUtils.isEmpty(ts1))
			   &&!(TextUtils.isEmpty(ts2))
			   &&!(TextUtils.isEmpty(ts3))){
				
				// Stamps are millisecond strings compared as text, which orders them correctly
				// only while all three have the same number of digits.
				if((ts1.compareTo(ts2) >= 0)
				&& (ts1.compareTo(ts3) <= 0)){
					// These defaults apply when the server omits a value: a countdown of 6000 ms
					// and at most 3 displays a day.
					int sd = 6000;
					int sp = 3;
					
					if(fullScreenDuration != null
					   && !(fullScreenDuration.equals(""))){
						// For example, "5" gives (5+1)*1000 = 6000 ms, and "10" gives 11000 ms.
						sd = (StringUtils.parseInt(fullScreenDuration) + 1) * 1000;
					}
					
					if(popupTimeOfDay != null
					   && !(popupTimeOfDay.equals(""))){
						sp = StringUtils.parseInt(popupTimeOfDay);
					}
					
					if(!(TextUtils.isEmpty(mdate))){
						String date = readFile("date");
						// 不存在或者现在的时间与数据库中的时间不同
						if(TextUtils.isEmpty(date)
						   ||!(date.equals(mdate))){
							// A new day resets the counter to 1, and this display counts as that
							// first one.
							saveFile(mdate,"date");
							saveFile("1","frequency");
						}else{
							// 获取数据库中存储过的
							String num = readFile("frequency");
							int number = 0;
							if(!(TextUtils.isEmpty(num))){
								number = StringUtils.parseInt(num);
							}
							// 次数满足
							if(number < sp){
								// Example with sp = 3: the first display of the day stores "1".
								// The next two raise it to 2 and then 3. A fourth call reads 3,
								// which is not below 3, and returns without showing.
								number++;
								saveFile(Integer.toString(number),"frequency");
							}else{
								return;
							}
						}
						
						// Without a window manager nothing is displayed, but the daily count has
						// already been raised.
						if (windowManager != null) {
			    			icon_dialog_bg.setBackgroundDrawable(new BitmapDrawable(bitmap_fullS));
							mAutoCloseDialog = new AutoCloseDialog(autoDialog, tv_second, windowManager, sd);
							mAutoCloseDialog.show(100);
						}
						
						// The static flag is set even when windowManager was null and nothing was
						// displayed.
						setShow(true);
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_second:
			// dialog消失
			mAutoCloseDialog.dismiss(100);
			// 全局弹屏置灰
			new Thread(runnable_ScreenDown).start();
			
			break;
		
		case R.id.icon_dialog_bg:
			
			// Both values default to "", so a missing redirect type or url skips the module jump
			// below.
			String redirectUrlType = "",redirectUrl = "";
			if(fullScreenInfo != null){
				if(fullScreenInfo.getRedirectUrlType() != null){
					redirectUrlType = fullScreenInfo.getRedirectUrlType().trim();
				}
				if(fullScreenInfo.getRedirectUrl() != null){
					redirectUrl = fullScreenInfo.getRedirectUrl().trim();
				}
			}
			
			String link    = fullScreenInfo.getShareUrl();
			String content = fullScreenInfo.getShareContent();
			String imgUrl  = fullScreenInfo.getShareIcon();
			String title   = fullScreenInfo.getShareTitle();
			
			// The ad's share fields are stored before any jump, so a share started on the
			// redirected page can use them.
			S.sharecontent = new shareContent(title,content,link,imgUrl);
			
			if(!(StringUtils.isEmpty(redirectUrlType))
			   &&!(StringUtils.isEmpty(redirectUrl))){
				
				// 调用模板直接跳转
				ModuleControl moduleControl = new ModuleControl(context, "");
				moduleControl.ModuleJump(redirectUrlType, redirectUrl);
			}
			// These static fields tag the share log entry for this ad click.
			ShareLog.shareObjectType = "PROMOTION";
			ShareLog.shareObject     = "0";
			new Thread(runnable_NoticeLogRecord).start();
			
			break;
		}
	}
	
	 //	获取全局弹屏返回值线程
    Runnable mFullScreenInfo_Runnable = new Runnable() { 
        @Override 
        public void run(){
        	String resultInfo = "";
        	
        	// The request runs on a worker thread; the handler carries the result back to the
        	// thread that created this dialog.
        	resultInfo = Service_Message_New.UserFullScreenInfo(context, LoginManager.getInstance().getPhoneNum(context));
        	
     	    Message msg = new Message();
    	    msg.obj = resultInfo;
    	    msg.what = 0;
    	    handler.sendMessage(msg);
        }
	}; 
    
    // new Handler() binds to the Looper of the thread that builds this dialog, so saving and
    // starting the image download happen there.
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		case 0:
    		    if(msg.obj != null) {
    		    	// 保存全局弹屏相关信息
    		    	saveFullScreenInfoDatas((String)msg.obj);
        		}
    		    break;
    		}
    	}
    };
    
    // 全局弹屏置灰
    private Runnable runnable_ScreenDown = new Runnable(){
		@Override
		public void run() {
			// noticeInfoId is the value set by the last setDate call, so it stays null if no
			// cached ad was parsed.
			Service_Message_New.UserFullScreenDownInfo(context, LoginManager.getInstance().getPhoneNum(context), noticeInfoId);
		}
	};
	
	// 广告日志记录
    private Runnable runnable_NoticeLogRecord = new Runnable() { 
        @Override 
    	public void run(){
        	Service_Message_New.NoticeLogRecord(context, LoginManager.getInstance().getPhoneNum(context), noticeInfoId);
    	}
	};
	
	private String dateToStamp(String s){
    	// An empty or unparsable input yields "", never an exception, and callers treat "" as a
    	// reason not to show.
    	String res = "";
    	if(!(TextUtils.isEmpty(s))){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(s);
                long ts = date.getTime();
                res = String.valueOf(ts);
            } catch (ParseException e) {
                e.printStackTrace();
            }
    	}
        return res;
    }
    
    // 保存全局弹屏数据
    private void saveFullScreenInfoDatas(String info) {
    	//	全局弹屏信息
	    if(!(StringUtils.isEmpty(info))){ 
		    // An empty reply is not saved, but the cached file is still reread, so an earlier ad's
		    // image can still be fetched.
		    MenuManager.getInstance().save(context, info, "fullScreenInfo.xml");
	    }
	    // 读取xml
	    FullScreenInfo fullInfo = getFullScreenInfoDatas();
	    // The image download runs only when the parsed data names an image path.
	    if(fullInfo != null && !(TextUtils.isEmpty(fullInfo.getFullScreenPic()))){
	    	iconPic = fullInfo.getFullScreenPic().trim();
	    	new Thread(runnable_Icon).start();
	    }
	}
	//	  获取广告数据
    private FullScreenInfo getFullScreenInfoDatas(){
 	    try{
	  	    // An empty or missing cache returns null without parsing.
	  	    String result = MenuManager.getInstance().load(this.context, "fullScreenInfo.xml");
	  	    if(!TextUtils.isEmpty(result)){
			    SaxDoc_UserFullScreenInfo handler = new SaxDoc_UserFullScreenInfo();
			    SAXParser mSAXParser = SAXParserFactory.newInstance().newSAXParser();
			    XMLReader mXMLReader = mSAXParser.getXMLReader();
			    // 禁止解析外部实体
			    try {
			    	mXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    	mXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    } catch (Exception e) {
			    	// 解析器不支持该特性
			    }
			    mXMLReader.setContentHandler(handler);
			    mXMLReader.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
			    // Any parse or parser-setup failure is caught below, and the method returns null.
			    return handler.getResult();
	  	    }
	    }catch (Exception e) {
		    e.printStackTrace();
	    }
 	    return null;
	}
    
    // 异步加载全局弹屏广告图线程
    private Runnable runnable_Icon = new Runnable() { 
        @Override 
        public void run(){

    	    if(!(TextUtils.isEmpty(iconPic))){
    	    	HttpURLConnection conn = null;
    		    try {
    			    URL url = new URL(iconPic);
    			    conn = (HttpURLConnection) url.openConnection();
    			    conn.setRequestMethod("GET");
    			    // The connect timeout is 6000 ms, and no read timeout is set.
    			    conn.setConnectTimeout(6000);
    			    conn.connect();
    			    // Only a 200 response is decoded, and the image is stored only when external
    			    // storage is mounted.
    			    if(conn.getResponseCode() == 200) {
    				    bitmap_fullS = BitmapFactory.decodeStream(conn.getInputStream());
    				    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    	                    S.saveFile(bitmap_fullS,iconPic);
    				    }
    			    }
    		    }catch(Exception e) {
    			    e.printStackTrace();
    		    }finally{
    			    if(conn != null){
    			    	conn.disconnect();
    			    }
    		    }
    	    }
    	}
    };

	private String readFile(String filename) {
		// A missing file or read error leaves "", which callers treat as no stored value.
		String reads = "";
		if(filename != null && !filename.equals(""))
		{
			FileInputStream fis = null;
			try {
				fis = context.openFileInput(filename);
				
				// The loop reads one byte at a time, which is enough for the short date and count
				// values stored here.
				byte[] b=new byte[1];
		    	ByteArrayOutputStream baos=new ByteArrayOutputStream();
			    	while(fis.read(b)!=-1){
			    		baos.write(b, 0, b.length);
			    	}
			    baos.close();
			    fis.close();
			    reads = baos.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else
		{
			reads = "";
		}
		return reads;
	}
	private void saveFile(String content, String filename) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces the file's previous contents, so each call leaves only the
			// latest value.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
