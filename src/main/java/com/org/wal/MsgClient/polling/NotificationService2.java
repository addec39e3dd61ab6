/*
 * Background service that polls a push server and shows each message as a Notifier notice or as
 * NotificationDetailsActivity. onStartCommand calls begin(), which starts one worker thread
 * running run(). That thread fires the login through MsgLogin, then loops while a user name is
 * known, the push state is "true", the service is running and the field t still holds a live
 * thread. Each pass posts what 1 to handler_Message and sleeps four hours. Each handled message
 * starts a thread that fetches the reply (through Service_Home for what 1, an HttpClient GET for
 * what 0) and hands it to getResult2. onDestroy calls end(), which clears t so the loop stops;
 * USERNAME, t and the static preferences are shared across these threads.
 */
package com.org.wal.MsgClient.polling;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.org.wal.Home.Service_Home;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.libs.push.PushManager;
import com.org.wal.libs.tools.ServiceUtils;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class  NotificationService2 extends Service implements Runnable{
	
	private static final String   SERVICE_NAME = "com.org.wal.MsgClient_2.NotificationService2";
	private static final String LOGTAG = LogUtil.makeLogTag(NotificationService2.class);
	private String  USERNAME;
	private Thread t = null;
	/**
	 * Connection and socket timeout for both HttpClient requests: 10 * 1000 = 10,000 ms.
	 */
	private static int TIMEOUT = 10 * 1000;
	private static final String RESOURCE = "10010";
	private static final String LOOPMETHOD = "getAndroidMessage";
	private static final String LOGINMETHOD = "androidLogin";
	/**
	 * Pause between polls: 4 * 60 * 60 * 1000 = 14,400,000 ms, four hours, which still fits in an
	 * int.
	 */
	private static final int SLEEPTIME = 4 * 60 * 60 * 1000;
	/**
	 * Static and shared with every caller. onCreate points preferences at the "PnManage" file,
	 * while getRecordData_Int replaces it with "Wal_Butler" and also sets editor, so the last
	 * caller decides which file these refer to.
	 */
	public static SharedPreferences preferences;  
    public static SharedPreferences.Editor editor;
	
	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the service, the
	 * main thread for a service. Both cases only start a new thread, which keeps network calls off
	 * that looper; what 0 comes from doLogin and what 1 from run().
	 */
	private Handler handler_Message = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		 super.handleMessage(msg);
		 switch (msg.what) {
		 case 0:
			// 获取短信内容
			getMessage();
			break;
		 case 1:
			// Msg获取短信内容
			MsgGetMessage();
			break;
		 default:
			break;
		 }
		}
	 };
    
	@Override
	public void onCreate() {
		preferences = getApplicationContext().getSharedPreferences("PnManage", Context.MODE_PRIVATE);
		// Clears any foreground state and its notification.
		this.stopForeground(true);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("TAG", "onStartCommand()...");
		begin();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("TAG", "onStart()...");
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.d("TAG", "onBind()...");
		return null;
	}

	@Override
	public void onRebind(Intent intent) { 
		Log.d("TAG", "onRebind()...");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("TAG", "onUnbind()...");
		//  该函数返回为true时，下次再次绑定本Service的时候将会触onRebind()函数。  
		return true;
	}
	
	@Override
	public void onDestroy() {
		Log.d("TAG", "onDestroy()...");
		end();
		super.onDestroy(); 
	}

	public static Intent getIntent() {  
		return new Intent(SERVICE_NAME);  
	}

	private void doLogin(){
		// Starts a thread only when t is unset or finished. It shares the field t with begin(), so
		// whichever assigns last owns it, and end() interrupts that thread.
		if (t == null || (t != null && !t.isAlive())) {
			t = new Thread() {
				public void run() {
					// The push state is read once, so the loop below sees no later change to it;
					// it ends when USERNAME is null or ServiceUtils reports the service stopped.
					// The login result is not used.
					String NotificationStatus = PushManager.getInstance().getPnState(NotificationService2.this);
					if (USERNAME == null) {
						USERNAME = S.getPnName(getApplicationContext());
					}
					// 发送给服务器端实现真正的Android客户端登录
					getLoginResultForHttpPost();

					while (USERNAME != null && NotificationStatus != null && NotificationStatus.equals("true") && ServiceUtils.isServiceRunning(NotificationService2.this)) {
						Message m = new Message();
						m.what = 0;
						handler_Message.sendMessage(m);
						try {
							Thread.sleep(SLEEPTIME);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			t.start();
		}
	}
	
	/**
	 * Returns the int stored under name in the "Wal_Butler" preferences, or 0 when the key is
	 * absent or mContext is null. As a side effect it reassigns the static preferences and editor.
	 */
	public static Integer getRecordData_Int(String name, Context mContext) {
		Integer result = 0;
	     if (mContext != null) {
	       String APPNAME = "Wal_Butler";
		   preferences = mContext.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
	       editor = preferences.edit();
	       // 取得上次记录结果
	       result = preferences.getInt(name, 0);
	     }
	    return result;   
    }
	
	private String getLoginResultForHttpPost(){
		String temp = null;
		// S.PUSH_IP is filled from S.getPnId only when null or empty; later calls reuse the stored
		// value.
		if (S.PUSH_IP == null || S.PUSH_IP.equals("")) {
			S.PUSH_IP = S.getPnId(getApplicationContext());
		}
		String path = S.PUSH_IP;

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("action", LOGINMETHOD));
		params.add(new BasicNameValuePair("username", USERNAME));
		params.add(new BasicNameValuePair("resource", RESOURCE));

		HttpClient httpClient = new HttpClient();
		// The parameters are URL-encoded as UTF-8 and appended to the path as a query string, so
		// the POST carries them in the URL with no body, e.g.
		// action=androidLogin&username=...&resource=10010.
		String queryString = URLEncodedUtils.format(params, HTTP.UTF_8);
		PostMethod postMethod = new PostMethod(path + "?" + queryString);

		postMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		// Both the connect wait and the read wait are capped at TIMEOUT; the default retry handler
		// may resend the request after a recoverable I/O failure.
		httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIMEOUT);
		httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, TIMEOUT);

		try {
			int statusCode = httpClient.executeMethod(postMethod);
			// Only HTTP 200 with a body yields text, decoded with the platform default charset. A
			// non-200 status returns null without touching the S flags, and an exception sets
			// S.Exception and falls through to the final null.
			if (statusCode == HttpStatus.SC_OK) {
				byte[] temp_result = postMethod.getResponseBody();
				if (temp_result == null) {
					S.Data_Exception = false;
					S.Exception = false;
					return null;
				} else {
					S.Data_Exception = true;
					temp = new String(temp_result);
					return temp;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			S.Exception = true;
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early returns: it releases the connection and
			// closes all idle ones (idle time 0), so no connection stays pooled between polls.
			if (postMethod != null) {
				postMethod.releaseConnection();
			}
			if (httpClient != null) {
				httpClient.getHttpConnectionManager().closeIdleConnections(0);
			}
		}
		return null;
	}

	private void getMessage() {
		new Thread() {
			public void run() {
				if (USERNAME == null) {
					USERNAME = S.getPnName(getApplicationContext());
				}
				String temp = getMessageForHttpPost(USERNAME);
				getResult2(temp);
			}
		}.start();
	}

	/**
	 * Parses only the first "#m#"-separated segment with split: the text before "#t#" is the
	 * title, and the rest is split on "@" into message and id. For example, "Hi#t#Body@7#m#x"
	 * gives title Hi, message Body and id 7. A missing title or message becomes a fixed default
	 * text, a segment without "#t#" gets the default title, and a non-empty message is delivered
	 * as in getResult2.
	 */
	private void getResult(String temp) {
		if(temp != null && !temp.equals("")){
			temp = temp.trim();
			if(!temp.equalsIgnoreCase("noMessage")){
				String msg = "";
				String msgId = "";
				String msgTitle = "";
				String [] m = temp.split("#m#");
				if(m!=null && m.length>0 && m[0]!=null && !m[0].equals("") && !m[0].equals("null")){
					if(m[0].indexOf("#t#") != -1){
						String[] u = m[0].split("#t#");
						if(u.length >0 && u[0]!=null && !u[0].equals("") && !u[0].equals("null"))
							msgTitle = u[0].trim();
						else
							msgTitle = "推送消息";
						if(u.length >1 && u[1]!=null && !u[1].equals("") && !u[1].equals("null")){
							if(u[1].indexOf("@") != -1){
								String[] p = u[1].split("@");
								if(p.length>0 && p[0]!=null && !p[0].equals("") && !p[0].equals("null"))
									msg = p[0].trim();
								else
									msg = "空消息";
								if(p.length>1 && p[1]!=null && !p[1].equals("") && !p[1].equals("null"))
									msgId = p[1].trim();
							}else
								msg = u[1];
						}else{
							msg = "空消息";
						}
					}else{
						msgTitle = "推送消息";
						if(m[0].indexOf("@") != -1){
							String[] n = m[0].split("@");
							if(n.length>0 && n[0]!=null && !n[0].equals("") && !n[0].equals("null"))
								msg = n[0].trim();
							else
								msg = "空消息";
							if(n.length>1 && n[1]!=null && !n[1].equals("") && !n[1].equals("null"))
								msgId = n[1].trim();
						}else
							msg = m[0];
					}
					
					if (msg != null && !msg.equals("")) {
						String phoneNum = LoginManager.getInstance().getPhoneNum(this);
						if (phoneNum == null || phoneNum.equals("") || phoneNum.length() != 11) {
							Notifier notifier = new Notifier(getApplicationContext());
							notifier.notify(msgTitle, msg, msgId);
						} else {
							Intent intent = new Intent(this, NotificationDetailsActivity.class);
							intent.putExtra("NOTIFICATION_TITLE", msgTitle);
							intent.putExtra("NOTIFICATION_MESSAGE", msg);
							intent.putExtra("NOTIFICATION_ID", msgId);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same layout as getResult, but any part that split leaves missing makes it return without
	 * delivering anything, and an absent title becomes "" rather than a default. For example,
	 * "Title#t#" splits into one element and returns; "Body@" also returns, because split drops
	 * the trailing empty id.
	 */
	private void getResult1(String temp) {
		if (temp != null && !temp.trim().equals("") && !temp.trim().equals("noMessage")) {
			temp = temp.trim();
			String msg = "";
			String msgId = "";
			String msgTitle = "";
			String[] m = temp.split("#m#");
			if (m == null || m.length < 1) {
				return;
			} else {
				if (m[0] != null && !m[0].equals("") && !m[0].equals("null")) {
					if (m[0].indexOf("#t#") != -1) {
						String[] u = m[0].split("#t#");
						if (u == null || u.length < 2)
							return;
						if (u[0] != null && !u[0].equals("") && !u[0].equals("null"))
							msgTitle = u[0].trim();
						else
							msgTitle = "";
						if (u[1] != null && !u[1].equals("") && !u[1].equals("null")) {
							if (u[1].indexOf("@") != -1) {
								String[] p = u[1].split("@");
								if (p == null || p.length < 2)
									return;
								if (p[0] != null && !p[0].equals("") && !p[0].equals("null"))
									msg = p[0].trim();
								else
									return;
								if (p[1] != null && !p[1].equals("") && !p[1].equals("null"))
									msgId = p[1].trim();
								else
									msgId = "";
							} else
								msg = u[1];
						} else {
							return;
						}
					} else {
						msgTitle = "";
						if (m[0] != null && !m[0].equals("") && !m[0].equals("null")) {
							if (m[0].indexOf("@") != -1) {
								String[] n = m[0].split("@");
								if (n == null || n.length < 2)
									return;
								if (n[0] != null && !n[0].equals("") && !n[0].equals("null"))
									msg = n[0].trim();
								else
									return;
								if (n[1] != null && !n[1].equals("") && !n[1].equals("null"))
									msgId = n[1].trim();
								else
									msgId = "";
							} else
								msg = m[0];
						} else {
							return;
						}
					}

					if (msg != null && !msg.equals("")) {
						String phoneNum = LoginManager.getInstance().getPhoneNum(this);
						if (phoneNum == null || phoneNum.equals("") || phoneNum.length() != 11) {
							Notifier notifier = new Notifier(getApplicationContext());
							notifier.notify(msgTitle, msg, msgId);
						} else {
							Intent intent = new Intent(this, NotificationDetailsActivity.class);
							intent.putExtra("NOTIFICATION_TITLE", msgTitle);
							intent.putExtra("NOTIFICATION_MESSAGE", msg);
							intent.putExtra("NOTIFICATION_ID", msgId);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * Parses with indexOf and substring instead of split, so empty pieces survive as "", and
	 * pieces equal to "null" are also turned into "". It is called from the worker threads started
	 * by getMessage and MsgGetMessage, and it delivers the result itself.
	 */
	private void getResult2(String temp) {
		if (temp != null && !temp.trim().equals("") && !temp.trim().equals("null") && !temp.trim().equals("noMessage")) {
			temp = temp.trim();
			final String flag1 = "#m#";
			final String flag2 = "#t#";
			final String flag3 = "@";
			
			String msg = "";
			String msgId = "";
			String msgTitle = "";

			int index1 = 0;
			int index3 = 0;
			
			// end of the first message
			if (temp.indexOf(flag1) == -1) {
				index1 = temp.length();
			} else {
				index1 = temp.indexOf(flag1);
			}
			// Only the first message is searched for the title and id separators.
			temp = temp.substring(0, index1);

			// After the cut at the first "#m#", temp.length() equals index1, so each substring
			// ending at index1 stays in range. The four branches cover whether "#t#" and "@"
			// occur; with neither, the whole segment is the message.
			if (temp.indexOf(flag2) == -1 && temp.indexOf(flag3) == -1) {
				msgTitle = "";
				msg = temp.substring(index3, index1);
				if (msg == null || msg.equals("null"))
					msg = "";
				msgId = "";
			} else if (temp.indexOf(flag2) == -1 && temp.indexOf(flag3) != -1) {
				msgTitle = "";
				msg = temp.substring(0, temp.indexOf(flag3));
				if (msg == null || msg.equals("null"))
					msg = "";
				msgId = temp.substring(temp.indexOf(flag3) + 1, index1);
				if (msgId == null || msgId.equals("null"))
					msgId = "";
			} else if (temp.indexOf(flag2) != -1 && temp.indexOf(flag3) == -1) {
				msgTitle = temp.substring(index3, temp.indexOf(flag2));
				if (msgTitle == null || msgTitle.equals("null"))
					msgTitle = "";
				// +3 skips the three characters of "#t#"; for example, "Hi#t#Body" gives title Hi,
				// message Body and an empty id.
				msg = temp.substring(temp.indexOf(flag2) + 3, index1);
				if (msg == null || msg.equals("null"))
					msg = "";
				msgId = "";
			} else {
				msgTitle = temp.substring(0, temp.indexOf(flag2));
				if (msgTitle == null || msgTitle.equals("null"))
					msgTitle = "";
				// The "@" is searched only after "#t#", so one inside the title is ignored.
				// Tracing "Title#t#Body@42#m#next": index1 is 15, the title is substring(0,5),
				// index4 is 12, the message is substring(8,12) = Body and the id is
				// substring(13,15) = 42.
				int index4 = temp.indexOf(flag3, temp.indexOf(flag2) + 3);
				if (index4 == -1)
					index4 = index1;
				msg = temp.substring(temp.indexOf(flag2) + 3, index4);
				if (msg == null || msg.equals("null"))
					msg = "";
				// When no "@" follows the title, index4 equals index1, and Math.min keeps the
				// start at index1 so the id comes out empty. For example, "a@b#t#c" yields title
				// a@b, message c and id "".
				msgId = temp.substring(Math.min(index4 + 1, index1), index1);
				if (msgId == null || msgId.equals("null"))
					msgId = "";
			}

			if (msg != null && !msg.equals("")) {
				String phoneNum = LoginManager.getInstance().getPhoneNum(this);
				// A phone number that is null, empty or not exactly 11 characters goes to
				// Notifier.notify; otherwise the detail screen opens directly.
				// FLAG_ACTIVITY_NEW_TASK is required because a Service is not an Activity context.
				if (phoneNum == null || phoneNum.equals("") || phoneNum.length() != 11) {
					Notifier notifier = new Notifier(getApplicationContext());
					notifier.notify(msgTitle, msg, msgId);
				} else {
					Intent intent = new Intent(this, NotificationDetailsActivity.class);
					intent.putExtra("NOTIFICATION_TITLE", msgTitle);
					intent.putExtra("NOTIFICATION_MESSAGE", msg);
					intent.putExtra("NOTIFICATION_ID", msgId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Same request setup as getLoginResultForHttpPost, but sent as GET with action
	 * getAndroidMessage. It returns the body text on HTTP 200, otherwise null, and updates the S
	 * flags the same way.
	 */
	private String getMessageForHttpPost(String userName) {
		if (S.PUSH_IP == null || S.PUSH_IP.equals("")) {
			S.PUSH_IP = S.getPnId(getApplicationContext());
		}
		String path = S.PUSH_IP;
		HttpPost httpRequest = new HttpPost(path);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("action", LOOPMETHOD));
		params.add(new BasicNameValuePair("username", userName));
		params.add(new BasicNameValuePair("resource", RESOURCE));

		HttpClient httpClient = new HttpClient();
		String queryString = URLEncodedUtils.format(params, HTTP.UTF_8);
		GetMethod getMethod = new GetMethod(path + "?" + queryString);

		getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIMEOUT);
		httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, TIMEOUT);

		try {
			int statusCode = httpClient.executeMethod(getMethod);
			if (statusCode == HttpStatus.SC_OK) {
				byte[] temp_result = getMethod.getResponseBody();
				if (temp_result == null) {
					S.Data_Exception = false;
					S.Exception = false;
					return null;
				} else {
					S.Data_Exception = true;
					return new String(temp_result);
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			S.Exception = true;
			e.printStackTrace();
		} finally {
			if (getMethod != null) {
				getMethod.releaseConnection();
			}

			if (httpClient != null) {
				httpClient.getHttpConnectionManager().closeIdleConnections(0);
			}
		}
		return null;
	}

	@Override
	public void run() {
		// 真正登录
		MsgLogin();
		if (USERNAME == null) {
			USERNAME = S.getPnName(getApplicationContext());
		}
		String NotificationStatus = PushManager.getInstance().getPnState(NotificationService2.this);

		// The push state is read once before the loop. t is this worker thread while begin()'s
		// assignment stands; end() sets it to null, so the loop ends at its next check. MsgLogin
		// returns at once, so the first what 1 post does not wait for the login request.
		while (USERNAME != null && NotificationStatus != null && NotificationStatus.equals("true") && ServiceUtils.isServiceRunning(this) && t != null && t.isAlive()) {
			Message m = new Message();
			m.what = 1;
			handler_Message.sendMessage(m);
			try {
				Thread.sleep(SLEEPTIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 真正的Android客户端登录
	 */
	private void MsgLogin() {
		// This local t shadows the field, so begin(), doLogin() and end() never see or interrupt
		// this thread; the login goes to Service_Home.MsgLogin with the resolved path and user
		// name.
		Thread t = new Thread() {
			public void run() {
				if (USERNAME == null) {
					USERNAME = S.getPnName(getApplicationContext());
				}
				if (S.PUSH_IP == null || S.PUSH_IP.equals("")) {
					S.PUSH_IP = S.getPnId(getApplicationContext());
				}
				String path = S.PUSH_IP;
				Service_Home.MsgLogin(path, USERNAME);
			}
		};
		t.start();
	}

	private void MsgGetMessage() {
		new Thread() {
			public void run() {
				if (USERNAME == null) {
					USERNAME = S.getPnName(getApplicationContext());
				}
				if (S.PUSH_IP == null || S.PUSH_IP.equals("")) {
					S.PUSH_IP = S.getPnId(getApplicationContext());
				}
				String path = S.PUSH_IP;

				// The fetched text, possibly null, goes straight to getResult2, which ignores
				// null, empty, "null" and "noMessage" replies.
				String temp = Service_Home.MsgGetMessage(path, USERNAME);
				getResult2(temp);
			}
		}.start();
	}
	
	private void begin() {
		// Only one loop thread runs at a time: a call while t is set does nothing, and after end()
		// clears t the next start command creates a fresh thread.
		if (t == null) {
			t = new Thread(this);
			t.start();
		}
	}

	/**
	 * Clearing and interrupting t wakes the loop in run() and makes it stop at its next check.
	 * MsgLogin's local thread is not affected.
	 */
	private void end() {
		if (t != null && t.isAlive()) {
			// The local copy keeps a reference for interrupt() after the field is cleared.
			Thread old = t;
			t = null;
			old.interrupt();
		}
	}
}
