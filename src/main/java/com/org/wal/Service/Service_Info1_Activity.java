/*
 * Shows the details of the service whose id is in S.vasId: its name, icon, introduction, tariff,
 * an order button and a grid of related items. Data comes from the caches in S when they hold an
 * entry, and otherwise from Service_Service calls on background threads. Each worker reports back
 * only by sending a numbered message to handler. The handler is bound to the looper of the thread
 * that constructs the activity. It dismisses the progress dialog, then updates the views or the S
 * fields. The chain runs: detail (2), then initContont, then the icon fetch (4) and the related
 * list (5), then vasRealControl, then the grid adapter (6).
 */
package com.org.wal.Service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.VasRelaList;
import com.org.wal.Service.Adapter.VasRelaAdapter;
import com.org.wal.main.S;
import com.org.wal.main.Wal_ButlerActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 业务详细信息页面
 */
public class Service_Info1_Activity extends Activity {

	/**
	 * Icon URL taken from the detail. It stays empty when the detail has no icon, and
	 * runnable_Image reads it on its worker thread.
	 */
	private String path = "";
	private ImageView service_image;// 业务图片
	private TextView service_name;// 业务名称
	private TextView service_infos;// 业务详细内容
	private TextView tariff_info;// 业务资费
	/**
	 * Shared by initContont, runnable_Image and case 4 of handler. The worker assigns it before it
	 * posts message 4.
	 */
	private Bitmap bitmap = null;
	private Button order;// 业务订购按钮
	private RelativeLayout content_3 = null;
	private GridView gv;
	/**
	 * Set by the worker threads. Its value reaches S only on the handler thread, in case 2
	 * (vasDetail) and case 5 (vlist).
	 */
	private VasDetail vasDetail;
	private List<VasRelaList> vlist;
	/**
	 * Created only when the detail has to be fetched. It is cancelable, and handler dismisses it
	 * on any message.
	 */
	private ProgressDialog dialog = null;

	/**
	 * 重写onCreate方法，进行初始化操作
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.service_info);

		this.initTitleBar();

		this.service_image = (ImageView) this.findViewById(R.id.service_image);
		this.service_name = (TextView) this.findViewById(R.id.service_name);
		this.service_infos = (TextView) this.findViewById(R.id.service_infos);
		this.service_infos.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		this.tariff_info = (TextView) this.findViewById(R.id.tariff_info);
		this.tariff_info.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		this.order = (Button) this.findViewById(R.id.order);
		this.content_3 = (RelativeLayout) this.findViewById(R.id.content_3);
		gv = (GridView) this.findViewById(R.id.vas_list);

		// 查询缓存
		if (S.vasDetail_Cache != null) {
			if (S.vasDetail_Cache.get(S.vasId) != null) {
				S.vasDetail = S.vasDetail_Cache.get(S.vasId);
			}
		}

		// 如果无缓存
		if (S.vasDetail == null) {
			// Only a null S.vasDetail leads to the network fetch.
			dialog = ProgressDialog.show(this, "", this.getResources()
					.getString(R.string.DATA_LOADING), true, true);
			new Thread(runnable_Detail).start();
		} else {
			this.initContont();
		}
	}
	/**
	 * 当此页面开始显示时，设置当前context为this的方法
	 */
	@Override
	protected void onResume() {
		// Set on every resume, not only at creation, so S.context points to this page again after
		// Service_Dialog_Activity or another screen closes.
		S.context = this;
		super.onResume();
	}
	/**
	 * 重写onKeyDown方法，返回时的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.goBack();
		}
		// Returning false reports the key as not handled, so default key handling can still run
		// after goBack.
		return false;
	}
	/**
	 * 初始化头部
	 */
	private void initTitleBar() {
		// The title bar views are found through S.Wal_Butler, not through this activity's own
		// layout. The left icon is hidden, the back button is shown and calls goBack, the title
		// shows SERVICE_INFO_TITLE, and the right button is hidden and disabled.
		ImageView image_left = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image_left.setVisibility(View.GONE);
		Button Back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		Back.setVisibility(View.VISIBLE);
		Back.setEnabled(true);
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Service_Info1_Activity.this.goBack();
			}
		});
		TextView titltle_text = (TextView) S.Wal_Butler
				.findViewById(R.id.title_text);
		titltle_text
				.setText(this.getResources().getString(R.string.SERVICE_INFO_TITLE));
		Button btn_right = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right.setEnabled(false);
	}
	/**
	 * 返回方法
	 */
	private void goBack() {
		// Wal_ButlerActivity.SERVICE_INFO must hold a decimal integer, or parseInt throws
		// NumberFormatException. Any value other than 0, 1 or 2 makes goBack do nothing.
		int service_info = Integer.parseInt(Wal_ButlerActivity.SERVICE_INFO);

		switch (service_info) {
		case 0:
			// 业务列表页面
			Wal_ButlerActivity.SERVICE_MENU = "1";
			Message msg_service_list = new Message();
			msg_service_list.what = InterfaceMark.SERVICE_HOME;
			// handleMessage is called directly rather than sendMessage, so the page switch runs at
			// once on the calling thread.
			S.mainHandler.handleMessage(msg_service_list);
			break;
		case 1:
			// 业务功能介绍具体信息查询页面
			Message msg_service = new Message();
			msg_service.what = InterfaceMark.APP_HOME;
			S.mainHandler.handleMessage(msg_service);
			break;
		case 2:
			// 随心玩查询订购页面
			Message msg_play = new Message();
			msg_play.what = InterfaceMark.MYHOUSEKEEPER_HOME;
			S.mainHandler.handleMessage(msg_play);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化详细信息
	 */
	private void initContont() {
		// Reached with null after a failed or empty detail load. The views are blanked, and the
		// order button only shows Service_NO_Data.
		if (S.vasDetail == null) {
			this.service_name.setText("");
			this.service_image.setImageResource(R.drawable.default_image_5);
			this.service_infos.setText("");
			this.tariff_info.setText("");
			this.order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(Service_Info1_Activity.this,
							R.string.Service_NO_Data, Toast.LENGTH_LONG)
							.show();
				}
			});
		} else {
			String name = "";
			if (S.vasDetail.getVasName() != null) {
				name = S.vasDetail.getVasName().trim();
			}
			this.service_name.setText(name);
			if (S.vasDetail.getIcon() != null) {
				this.path = S.vasDetail.getIcon().trim();
			}
			// The icon is looked up in order: the ImageLoader cache, then S.getImage. Only when
			// both return null is the default image shown and runnable_Image started to download
			// path.
			com.org.wal.libs.cache.ImageLoader imageLoader = new com.org.wal.libs.cache.ImageLoader();
			this.bitmap = imageLoader.getBitmapFromCache(this.path);
			if (this.bitmap == null) {
				this.bitmap = S.getImage(this.path);
				if (this.bitmap == null) {
					this.service_image
							.setImageResource(R.drawable.default_image_5);// 默认所图片
					new Thread(runnable_Image).start();
				} else {
					this.service_image.setImageBitmap(this.bitmap);
				}
			} else {
				this.service_image.setImageBitmap(this.bitmap);
			}

			String sInfos = "";
			if (S.vasDetail.getIntroduction() != null) {
				sInfos = S.vasDetail.getIntroduction().trim();// 获取业务介绍
			}
			this.service_infos.setText(sInfos);// 显示业务介绍

			String tariff = "";
			if (S.vasDetail.getAlertpay() != null) {
				tariff = S.vasDetail.getAlertpay().trim();// 获取业务资费
			}
			// The label is the SERVICE_ORDER_PRICE string, a full-width colon, then the tariff.
			// With no tariff, only the label and the colon appear.
			this.tariff_info.setText(this.getResources().getString(
					R.string.SERVICE_ORDER_PRICE)
					+ "：" + tariff);// 显示业务资费

			String SubscribeFlag = "";
			if (S.vasDetail.getSubscribeFlag() != null) {
				SubscribeFlag = S.vasDetail.getSubscribeFlag().trim();// 订购标识
			}
			// Only the exact trimmed value "1" counts as ordered. Null, empty or any other value
			// leaves the button enabled.
			if (SubscribeFlag != null && SubscribeFlag.equals("1")) {// 判断是否已订购
				this.order.setEnabled(false);
				this.order.setText(this.getString(R.string.SERVICE_ORDERED_2));
			} else {
				this.order.setEnabled(true);
				this.order.setText(this.getString(R.string.SERVICE_ORDER));
			}
			// 业务订购
			this.order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is read again from S.vasDetail when the button is clicked, so the
					// value at click time decides between the toast and the order dialog.
					String subscribeFlag = "";// 订购标识
					if (S.vasDetail != null) {
						if (S.vasDetail.getSubscribeFlag() != null) {
							subscribeFlag = S.vasDetail.getSubscribeFlag()
									.trim();// 订购标识
						}
					}
					if (subscribeFlag.equals("1")) {// 判断是否已订购
						Toast.makeText(Service_Info1_Activity.this,
								R.string.SERVICE_ORDERED, Toast.LENGTH_LONG)
								.show();
					} else {
						// The dialog activity gets the action "order" and the id in the "vasId"
						// extra.
						Intent intent = new Intent(
								Service_Info1_Activity.this,
								com.org.wal.Service.Service_Dialog_Activity.class);
						intent.setAction("order");
						intent.putExtra("vasId", S.vasId);
						Service_Info1_Activity.this.startActivity(intent);
						// 弹出订购确认框
					}
				}
			});

			// 查询缓存
			if (S.vasDetail_Cache_List != null) {
				if (S.vasDetail_Cache_List.get(S.vasId) != null) {
					S.vasRelaList = S.vasDetail_Cache_List.get(S.vasId);
				}
			}

			// 如果无缓存
			if (S.vasRelaList == null || S.vasRelaList.size() == 0) {
				new Thread(runnable_list).start();
			} else {
				this.vasRealControl();
			}
		}
	}
	/**
	 * 进行业务关联赠送显示的控制
	 */
	private void vasRealControl() {
		// 业务关联赠送详细信息显示
		if (S.vasRelaList != null && S.vasRelaList.size() > 0) {
			// The grid adapter is not set here. It is set by message 6, so it takes effect when
			// handler processes that message, after this method returns.
			content_3.setVisibility(View.VISIBLE);
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
		} else {
			content_3.setVisibility(View.GONE);
		}
	}

	/**
	 * 线程：获取业务的详细信息
	 */
	private Runnable runnable_Detail = new Runnable() {
		@Override
		public void run() {

			// The checks run in order: a missing vasId posts 3, a missing phone number posts 0,
			// and only then is the service called. S.Exception, read right after the call, chooses
			// between 1 and 2.
			if (S.vasId == null || S.vasId.equals("")) {
				Message msg = new Message();
				msg.what = 3;
				Service_Info1_Activity.this.handler.sendMessage(msg);
			} else {
				String phoneNumPara = S
						.getPhoneNum_DES(Service_Info1_Activity.this
								.getApplicationContext());// 获取用户电话号码
				if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
					Message msg = new Message();
					msg.what = 0;
					Service_Info1_Activity.this.handler.sendMessage(msg);
				} else {
					// The result goes only into the field vasDetail. S.vasDetail is assigned
					// later, in handler case 2.
					vasDetail = Service_Service.VasDetail(S.vasId, phoneNumPara);
					if (S.Exception) {
						Message msg = new Message();
						msg.what = 1;
						Service_Info1_Activity.this.handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 2;
						Service_Info1_Activity.this.handler.sendMessage(msg);
					}
				}
			}
		}
	};

	/**
	 * 线程：获取业务的关联信息
	 */
	private Runnable runnable_list = new Runnable() {
		@Override
		public void run() {

			if (S.vasId == null || S.vasId.equals("")) {
				Message msg = new Message();
				msg.what = 3;
				Service_Info1_Activity.this.handler.sendMessage(msg);
			} else {
				String phoneNumPara = S
						.getPhoneNum_DES(Service_Info1_Activity.this
								.getApplicationContext());// 获取用户电话号码
				if (phoneNumPara == null || phoneNumPara.trim().equals("")) {
					Message msg = new Message();
					msg.what = 0;
					Service_Info1_Activity.this.handler.sendMessage(msg);
				} else {
					// The list is kept in vlist. Message 5 copies it into S.vasRelaList on the
					// handler thread.
					vlist = Service_Service.VasRelaList(S.vasId, phoneNumPara);

					if (S.Exception) {
						Message msg = new Message();
						msg.what = 1;
						Service_Info1_Activity.this.handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 5;
						Service_Info1_Activity.this.handler.sendMessage(msg);
					}
				}
			}
		}
	};

	/**
	 * 线程：获取业务的详细信息图片
	 */
	private Runnable runnable_Image = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			URL url;
			try {
				// An empty or malformed path makes new URL throw. The catch only prints the error,
				// so no message is sent and the default image stays.
				url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// The 6000 ms limit covers only the connect. No read timeout is set here.
				conn.setConnectTimeout(6000);
				conn.connect();
				// Only HTTP 200 decodes the body and posts message 4. Any other status ends
				// without a message.
				if (conn.getResponseCode() == 200) {
					bitmap = BitmapFactory
							.decodeStream(conn.getInputStream());
					String state = Environment.getExternalStorageState();
					// The bitmap goes to S.saveFile only when external storage reports
					// MEDIA_MOUNTED. Message 4 is sent either way.
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						S.saveFile(bitmap, path);
					}
					Message msg = new Message();
					msg.what = 4;
					Service_Info1_Activity.this.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including exceptions, so the connection is released.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	/**
	 * 消息控制器
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissing first means any message, including an error, closes the loading dialog.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:// 未填写话机号码
				Toast.makeText(Service_Info1_Activity.this,
						R.string.User_PhoneNum_Error, Toast.LENGTH_LONG)
						.show();
				break;
			case 1:// 业务详细信息获取异常
				Toast.makeText(Service_Info1_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:// 业务详细信息展示
				// Publishes the fetched detail to S and caches it only when it is non-null.
				// initContont then runs either way, showing the content or the blank state.
				S.vasDetail = vasDetail;
				// 加入cache缓存
				if (S.vasDetail_Cache != null && vasDetail != null) {
					S.vasDetail_Cache.put(S.vasId, vasDetail);
				}
				if (S.vasDetail == null) {
					Toast.makeText(Service_Info1_Activity.this,
							R.string.Service_NO_Data, Toast.LENGTH_LONG)
							.show();
				}
				Service_Info1_Activity.this.initContont();
				break;
			case 3:// 业务未选定
				Toast.makeText(Service_Info1_Activity.this,
						R.string.Service_NO_Data, Toast.LENGTH_LONG).show();
				break;
			case 4:// 获取图片成功
				if (dialog != null) {
					dialog.dismiss();
				}
				// decodeStream returns null for data it cannot decode, which falls back to the
				// default image.
				if (bitmap != null) {
					service_image.setImageBitmap(bitmap);
				} else {
					service_image.setImageResource(R.drawable.default_image_5);
				}
				break;
			case 5:// 业务关联列表
				// Like case 2, this publishes vlist, caches it only when it is non-null, then lets
				// vasRealControl show the grid for a non-empty list or hide content_3.
				S.vasRelaList = vlist;
				// 加入cache缓存
				if (S.vasDetail_Cache_List != null && vlist != null) {
					S.vasDetail_Cache_List.put(S.vasId, vlist);
				}
				// 业务关联列表
				vasRealControl();
				break;
			case 6:
				// The adapter is built from S.vasRelaList as it stands when message 6 is handled.
				gv.setAdapter(new VasRelaAdapter(Service_Info1_Activity.this,
						S.vasRelaList));
				break;
			default:
				break;
			}
		}
	};
}
