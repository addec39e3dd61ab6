/*
 * Runs a timed network speed test over FTP and shows the download and upload rates on gauges, line
 * graphs and a results grid. A confirmed start click resets shared counters, starts a Timer whose
 * task samples byte counts every 200 ms, and starts a worker thread that first downloads and then
 * uploads a test file for 10 s each. The static Type, size and time fields are shared across
 * threads: the worker thread sets Type, and the timer thread reads it together with the byte
 * counts and turns them into rates. All screen changes go through handler_speed messages, whose
 * case numbers drive the flow from sampling to final results. When the worker thread ends it posts
 * message 4, which records the result and starts a background upload of the test log.
 */
package com.org.wal.Speed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Home.FuelConsumeMeter;
import com.org.wal.Home.ShareMenuAdapter;
import com.org.wal.libs.config.SystemConfig;
import com.org.wal.libs.entity.MenuInfo;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.org.wal.libs.module.InterfaceMark;

public class Speed_Test_Activity extends WalButlerBaseActivity {
	private FuelConsumeMeter download;
	private FuelConsumeMeter upload;
	private TextView down_speed;
	private TextView up_speed;
	private GraphView downView;
	private GraphView uploadView;
	private Button start_btn;
	private Button share;
	private GridView result_grid;
	private float down_num = 0;// 当前下载速率
	private List<Float> data_down = new ArrayList<Float>();// 绘制折线图的当前下载数据，每隔0.2s增加一个速率数据
	private float up_num = 0;
	private List<Float> data_up = new ArrayList<Float>();
	/**
	 * Holds the rows shown in result_grid; initTestData clears it at each start and message 4 adds
	 * one row, so after a run it holds only that run's result.
	 */
	private List<TestData> list = new ArrayList<TestData>();
	private DataAdapter adapter;
	private ContinueFTP myFtp = new ContinueFTP(); // 初始化ftp;
	public static final int spacing = 200; // 下载上传刷新的 间隔时间 （0.2秒）
	public static final int TEST_TIME = 10000;// 下载上传各一轮持续时间（10秒）
	private Timer timer;// 隔0.2秒采集下载和上传的速率、总量的定时器
	private TimerTask task;
	/**
	 * With no required integer digit, values below 1 print without a leading zero, e.g. 0.5
	 * becomes ".5".
	 */
	private DecimalFormat df2 = new DecimalFormat("###.0");
	/**
	 * Nothing in this class adds to down_size or up_size; it only reads and clears them once per
	 * sample, so the byte counts must come in from code outside it.
	 */
	public static long down_size = 0;// 当前下载总量（每0.2秒采集一次，每次采集完就要置为0）
	public static long down_all_size = 0;// 下载总量
	public static long up_size = 0;// 当前上传总量（每0.2秒采集一次，每次采集完就要置为0）
	public static long up_all_size = 0;// 上传总量
	private Timer timer_share;
	private TimerTask task_share;
	// 当前采集的总时间，由定时器每0.2秒统计一次，取值范围在10000之内
	public static int down_time = 0;// 下载当前耗时=200ms
	public static int down_all_time = 0;// 10s
	public static int up_time = 0;// 上传当前耗时=200ms
	public static int up_all_time = 0;// 10s
	/**
	 * Written by the worker thread and read by the timer thread on each tick; the worker loops
	 * also stop once it no longer matches their phase.
	 */
	public static int Type = 0;// 手机正在执行的操作(0表示静止状态，1表示download，2表示upload)
	private String down_speed_num = "0Kb/s";
	private String up_speed_num = "0Kb/s";
	private float down_percent = 0;
	private float up_percent = 0;
	private String time = "";
	private String share_Content;
	private GridView menuGridView;
	private List<MenuInfo> menulists;
	private ShareMenuAdapter ShareAdapter;
	private PopupWindow popup;
	/**
	 * Counts milliseconds of consecutive samples with no new bytes; any sample that has data
	 * resets it to 0.
	 */
	private int time_0 = 0;
	private boolean isDownEnd = false;// 下载时间用完后的采集是否已推送
	private boolean isShareInfos = false;// 是否显示分享信息

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speed);
		initTitleBar();

		download = (FuelConsumeMeter) findViewById(R.id.download);
		if (S.width == 720) {
			download.setBackgroud(R.drawable.background_download_bg,
					R.drawable.guide_bg, R.drawable.center_bg);
		} else {
			download.setBackgroud(R.drawable.background_download_bg,
					R.drawable.guide_bg, R.drawable.center_bg);
		}

		upload = (FuelConsumeMeter) findViewById(R.id.upload);
		if (S.width == 720) {
			upload.setBackgroud(R.drawable.background_download_bg,
					R.drawable.guide_bg, R.drawable.center_bg);
		} else {
			upload.setBackgroud(R.drawable.background_download_bg,
					R.drawable.guide_bg, R.drawable.center_bg);
		}

		down_speed = (TextView) findViewById(R.id.down_speed);
		up_speed = (TextView) findViewById(R.id.up_speed);
		downView = (GraphView) findViewById(R.id.downView);
		uploadView = (GraphView) findViewById(R.id.uploadView);

		start_btn = (Button) findViewById(R.id.start_btn);
		start_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only when a network is available is the confirm dialog shown; pressing OK
				// disables both buttons until message 4 turns them back on, so a second run can't
				// start while one is active.
				if (HttpUtils.isNetworkAvailable(Speed_Test_Activity.this)) {
					HttpUtils.isConnecting(Speed_Test_Activity.this);
					LinearLayout lay = (LinearLayout) View.inflate(
							Speed_Test_Activity.this, R.layout.dialog2, null);
					TextView text_dialog = (TextView) lay
							.findViewById(R.id.text_dialog);
					text_dialog.setMovementMethod(ScrollingMovementMethod
							.getInstance());
					text_dialog.setHeight(85);
					text_dialog.setText(R.string.hint_dialog);
					new AlertDialog.Builder(Speed_Test_Activity.this)
							.setTitle("提示").setView(lay)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									System.out.println("***************开始**************");
									start_btn.setEnabled(false);
									start_btn
											.setBackgroundResource(R.drawable.testing);
									share.setEnabled(false);
									startTest();
									ModuleAccessLogSubmit("1100");
								}
							}).setNegativeButton("取消", null).show();
				} else {
					new AlertDialog.Builder(Speed_Test_Activity.this)
							.setTitle("提示").setMessage("请先确认您的网络已连接")
							.setPositiveButton("确定", null).show();
				}
			}
		});
		result_grid = (GridView) findViewById(R.id.result_grid);
		result_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new DataAdapter(Speed_Test_Activity.this, list);
		result_grid.setAdapter(adapter);
		share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isShareInfos) {
					new AlertDialog.Builder(Speed_Test_Activity.this)
							.setTitle("提示").setMessage("请先测速再分享！")
							.setPositiveButton("确定", null).show();
				} else {
					// Sharing needs a finished result row; a null or empty list means a run is
					// still in progress.
					if (list == null) {
						Toast.makeText(Speed_Test_Activity.this, "正在进行测速请稍后分享",
								Toast.LENGTH_SHORT).show();
					} else {
						if (list.size() == 0) {
							Toast.makeText(Speed_Test_Activity.this,
									"正在进行测速请稍后分享", Toast.LENGTH_SHORT).show();
						} else {
							// The share timer is created once and reused; each click schedules a
							// new task, which calls updata_share every 100 ms with no initial
							// delay.
							if (timer_share == null)
								timer_share = new Timer(true);
							task_share = new TimerTask() {
								@Override
								public void run() {
									updata_share();// 此处调用子线程
								}
							};
							timer_share.schedule(task_share, 0, 100);
						}
					}
				}
			}
		});
	}

	// 开始测速
	private void startTest() {
		// 数据初始化
		initTestData();
		System.out.println("***************初始化数据**************");

		/**
		 * Timer是一种定时器工具，用来在一个后台线程计划执行指定任务。它可以计划执行一个任务一次或反复多次.
		 * TimerTask是一个抽象类,它有一个抽象方法run(),它的子类代表一个可以被Timer计划的任务.
		 */

		// 实例化定时器对象
		if (timer == null)
			timer = new Timer(true);
		// 创建TimerTask的子类
		task = new TimerTask() {
			@Override
			public void run() {
				updata();// 此处调用子线程
			}
		};
		// Counters are reset before the timer starts and the worker thread starts after it, so the
		// first tick (1 s later, then every 200 ms) never reads counters left over from the
		// previous run.
		timer.schedule(task, 1000, spacing);// 启动计时器任务，第一次执行前有1秒的延迟
		System.out.println("***************创建计时器**************");

		// 初始化ftp,开启新的线程，启动下载和上传操作
		new Thread(runnable).start();
		System.out.println("***************开启线程**************");
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {
		// Registers this activity as the current context in S before the base class resumes.
		S.context = this;
		System.out.println("Type = " + Type);
		System.out.println("down_all_time = " + down_all_time);
		System.out.println("up_all_time = " + up_all_time);
		if (myFtp != null) {
			if (myFtp.ftpClient != null) {
				System.out.println("ftp链接状态 ： "
						+ myFtp.ftpClient.isConnected());
			} else {
				System.out.println("myFtp.ftpClient对象不存在 ");
			}
		} else {
			System.out.println("myFtp对象不存在 ");
		}
		super.onResume();
	}

	protected void onPause() {
		// Setting both elapsed times to TEST_TIME ends the worker loops and sends later timer
		// ticks into the finished branch, so the test is abandoned when the screen is left.
		down_all_time = TEST_TIME;
		up_all_time = TEST_TIME;
		if (myFtp.ftpClient.isConnected()) {
			myFtp.disconnect(); // 断开FTP链接
		}
		if (task != null) {
			task.cancel();
		}
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		// Disconnects FTP, clears the client reference and cancels both timers, which stops their
		// background threads.
		if (myFtp.ftpClient.isConnected()) {
			myFtp.disconnect(); // 断开FTP链接
		}
		if (myFtp.ftpClient != null) {
			myFtp.ftpClient = null;
		}
		if (timer != null) {
			timer.cancel(); // 终止定时器
		}
		if (timer_share != null) {
			timer_share.cancel(); // 终止定时器
		}
		System.out.println("**************销毁***************");
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 按下的如果是BACK，同时没有重复
			Back_home();
		}
		// Returning false lets the key event continue to default handling after Back_home has run.
		return false;
	}

	private void initTitleBar() {
		// The title bar views belong to the host view S.Wal_Butler, not this activity's layout, so
		// they are reconfigured each time this screen is created.
		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Back_home();
			}
		});

		TextView title = (TextView) S.Wal_Butler
				.findViewById(R.id.title_text);
		title.setText("网络测速");
		title.setCompoundDrawables(null, null, null, null);

		Button refresh = (Button) S.Wal_Butler
				.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	// 退回上一界面
	private void Back_home() {
		// handleMessage is called directly instead of sending the message, so the home switch runs
		// at once on the calling thread.
		Message msg = new Message();
		msg.what = InterfaceMark.APP_HOME;
		S.mainHandler.handleMessage(msg);
	}

	// 刷新测速界面的handler
	private Handler handler_speed = new Handler() {
		// Created on the thread that builds the activity, so every case runs there and view
		// changes posted from the timer or worker threads are safe to apply.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载记录
			case 1:
				down_speed.setText(down_speed_num);
				// The gauge takes the 0–100 mark of the average rate, while the graph gets the
				// mark of the current 200 ms rate.
				download.setCurrentFuel(down_percent);
				if (data_down != null)
					data_down.add(down_num);
				downView.setData(data_down);
				System.out.println("***************下载数据显示**************");
				break;
			// 上传记录
			case 2:
				up_speed.setText(up_speed_num);
				upload.setCurrentFuel(up_percent);
				if (data_up != null)
					data_up.add(up_num);
				uploadView.setData(data_up);
				System.out.println("***************上传数据显示**************");
				break;
			// 完成下载上传测试
			case 3:
				up_speed.setText(up_speed_num);
				upload.setCurrentFuel(up_percent);
				if (data_up != null)
					data_up.add(up_num);
				uploadView.setData(data_up);
				System.out.println("***************上传数据显示**************");
				// Case 3 is the final upload sample; cancelling the sampling task here stops
				// further ticks even while the worker thread is still closing the connection.
				if (task != null) {
					task.cancel();
				}
				break;
			// 完成测试后，把下载总量/下载耗时和上传总量/上传耗时加到list中，并显示
			case 4:
				// Builds the result row from the last formatted average strings and the start time
				// taken in initTestData.
				TestData td = new TestData();
				td.setNetType(HttpUtils.networkType);
				td.setDownload(down_speed_num);
				td.setUpload(up_speed_num);
				td.setTime(time);
				list.add(td);
				// A new adapter is set rather than notifying the old one; both show the same list.
				adapter = new DataAdapter(Speed_Test_Activity.this, list);
				result_grid.setAdapter(adapter);
				start_btn.setEnabled(true);
				start_btn.setBackgroundResource(R.drawable.test);
				share.setEnabled(true);
				System.out.println("***************结束**************");
				// The log upload reads down_speed_num and up_speed_num, so it is started only
				// after the final values are set.
				new Thread(runnable_Speed).start();
				break;
			// 底部分享界面自动隐藏
			case 5:
				// Cases 5 and 6 come from updata_share: the share button is hidden while the popup
				// shows, and shown again once it closes, which also stops the polling task.
				share.setVisibility(View.GONE);
				break;
			// 底部分享界面自动显示
			case 6:
				share.setVisibility(View.VISIBLE);
				if (task_share != null) {
					task_share.cancel();
				}
				break;
			}
		}
	};

	// 点击开始测速后，每过0.2秒调用一次，当下载或上传的测速时间超过了指定的10秒，就停止统计速率，
	private void updata() {
		// Runs on the Timer thread every 200 ms; it only updates shared fields and posts messages,
		// leaving all view changes to handler_speed. The handler has no case 0, so the idle
		// message changes nothing on screen.
		switch (Type) {
		// 静止状态、无操作待测速状态
		case 0:
			Message msg0 = new Message();
			msg0.what = 0;
			handler_speed.sendMessage(msg0);
			System.out.println("***************静止状态**************");
			break;
		// 下载状态
		case 1:
			// Once the phase has used its 10 s, one more sample is pushed if down_size is
			// non-zero. down_size is cleared after that sample is pushed.
			if (down_all_time >= TEST_TIME) {
				System.out.println("---下载总数：" + down_all_size);
				System.out.println("---总耗时间：" + down_all_time);
				// isDownEnd makes sure this final sample is posted once, since later ticks still
				// land in this branch until the worker switches Type to 2.
				if (down_size != 0 && !isDownEnd) {
					if (down_all_size == 0) {
						down_percent = 0f;
						down_speed_num = "0Kb/s";
					}
					Message msg = new Message();
					msg.what = 1;
					handler_speed.sendMessage(msg);
					down_size = 0;
					isDownEnd = true;
				}
			} else {
				// Each sample covers one timer period, so the current rate always divides by 200
				// ms, whatever time really passed.
				down_time = spacing;// 每次采集间隔0.2秒
				System.out.println("当前下载：" + down_size / 1024 + "KB");
				System.out.println("下载总数：" + down_all_size / 1024 + "KB");
				System.out.println("下载耗時：" + down_all_time);
				// down_all_time only grows on ticks that received bytes, so the 10 s budget counts
				// ticks with data, not wall-clock time.
				if (down_size != 0) {
					time_0 = 0;
					down_all_time += spacing;// 单位为ms
					// 计算当前速率
					double num = (down_size / 1024.0)
							/ ((down_time) / 1000.0);
					// Converts KB/s to Kb/s. Example: 25600 bytes in one sample is 25 KB / 0.2 s =
					// 125 KB/s, times 8 = 1000 Kb/s, and getMark(1000) gives about 29.5.
					num = num * 8;
					down_num = getMark(num);
					System.out.println("当前速度：" + down_num);
					// 计算平均速率
					if (down_all_size != 0 && down_all_time != 0) {
						// Average over the whole phase so far. Example: 1310720 bytes after 2000
						// ms is 1280 KB / 2 s = 640 KB/s, times 8 = 5120 Kb/s.
						double data = (down_all_size / 1024.0)
								/ (down_all_time / 1000.0);
						data = data * 8;
						System.out.println("平均速度：" + data);
						down_percent = getMark(data);
						// Rates of 1024 Kb/s or more are shown in Mb/s; the 5120 Kb/s example
						// becomes 5120 / 1024 = "5.0Mb/s".
						if (data < 1024) {
							String s = String.valueOf(df2.format(data));
							down_speed_num = s + "Kb/s";
						} else {
							data = data / 1024;
							String s = String.valueOf(df2.format(data));
							down_speed_num = s + "Mb/s";
						}
					} else {
						down_percent = 0f;
						down_speed_num = "0Kb/s";
					}
				} else {
					// An empty sample skips the post and keeps down_size as it is. After 50 empty
					// ticks in a row (10000 / 200) time_0 reaches TEST_TIME, and the next empty
					// tick forces the phase to end.
					if (time_0 < TEST_TIME) {
						time_0 += spacing;
						break;
					} else {
						down_all_time = TEST_TIME;
						time_0 = 0;
					}
				}
				down_size = 0;
				Message msg = new Message();
				msg.what = 1;
				handler_speed.sendMessage(msg);
			}
			System.out.println("**************下载记录**************");
			break;
		// 上传状态
		case 2:
			// Upload has no one-shot flag; message 3 cancels the sampling task, which stops
			// further ticks.
			if (up_all_time >= TEST_TIME) {
				System.out.println("---上传总数：" + up_all_size);
				System.out.println("---总耗时间：" + up_all_time);
				if (up_size != 0) {
					if (up_all_size == 0) {
						up_percent = 0f;
						up_speed_num = "0Kb/s";
					}
					Message msg = new Message();
					msg.what = 3;
					handler_speed.sendMessage(msg);
				}
			} else {
				up_time = spacing;// 每次采集间隔0.2秒
				System.out.println("当前上传：" + up_size);
				System.out.println("上传总数：" + up_all_size);
				System.out.println("总耗时间：" + up_all_time);
				if (up_size != 0) {
					time_0 = 0;
					up_all_time += spacing;// 单位为ms
					// 计算当前速率
					double num = (up_size / 1024f) / ((up_time) / 1000f);
					num = num * 8;
					up_num = getMark(num);
					System.out.println("当前速度：" + up_num);
					// 计算平均速率
					if (up_all_size != 0 && up_all_time != 0) {
						double data = (up_all_size / 1024.0)
								/ (up_all_time / 1000.0);
						data = data * 8;
						up_percent = getMark(data);
						if (data < 1024) {
							String s = String.valueOf(df2.format(data));
							up_speed_num = s + "Kb/s";
						} else {
							data = data / 1024;
							String s = String.valueOf(df2.format(data));
							up_speed_num = s + "Mb/s";
						}
					}
				} else {
					if (time_0 < TEST_TIME) {
						time_0 += spacing;
						break;
					} else {
						up_all_time = TEST_TIME;
						time_0 = 0;
					}
				}
				up_size = 0;
				Message msg = new Message();
				msg.what = 2;
				handler_speed.sendMessage(msg);
			}
			System.out.println("***************上传记录**************");
			break;
		default:
			break;
		}
	}

	// 下载和上传线程
	private Runnable runnable = new Runnable() {
		// Runs the download phase and then the upload phase in order on its own thread, each phase
		// looping until the timer thread has counted TEST_TIME of activity.
		public void run() {
			// 1、连接ftp
			if (myFtp != null && myFtp.ftpClient != null
					&& !myFtp.ftpClient.isConnected()) {
				// 系统属性wal.ftp.host、wal.ftp.port设置时，以其替换测速FTP服务器的地址和端口
				boolean flag = myFtp.connect(System.getProperty("wal.ftp.host", "203.0.113.10"),
						Integer.getInteger("wal.ftp.port", 10021), "spdtest", "PASSWORD");
				System.out.println("连接FTP服务器  = " + flag);
			}
			// 2、连接成功，开始下载操作
			if (myFtp != null && myFtp.ftpClient != null
					&& myFtp.ftpClient.isConnected()) {
				Type = 1;// 下载状态
				System.out.println("***************开始下载**************");
				// The same remote file is downloaded again and again until the phase time is used
				// up or Type changes.
				while (Type == 1 && down_all_time < TEST_TIME) {
					try {
						String path = getDownloadPath();
						System.out.println("下载的文件路径：" + path);
						// getDownloadPath deletes any earlier local copy first, so each pass
						// writes a fresh file.
						myFtp.download("/spddown/spdfiletest.spd", path);
					} catch (IOException e) {
						// On an I/O error the current values are posted once and the download
						// phase ends; upload still runs if the connection is up.
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 1;
						handler_speed.sendMessage(msg);
						break;
					}
				}
			}

			// 3、开始上传操作
			if (myFtp != null && myFtp.ftpClient != null
					&& myFtp.ftpClient.isConnected()) {
				Type = 2;// 上传状态
				System.out.println("***************开始上传**************");
				while (Type == 2 && up_all_time < TEST_TIME) {
					try {
						// Each pass switches into the spdupload directory before uploading, with
						// the names re-encoded from UTF-8 bytes into ISO-8859-1 strings; any
						// failure posts the current values and ends the upload phase.
						myFtp.ftpClient.makeDirectory(new String("".getBytes(
								"UTF-8"), "iso-8859-1"));
						myFtp.ftpClient.changeWorkingDirectory(new String(
								"spdupload".getBytes("UTF-8"), "iso-8859-1"));
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 2;
						handler_speed.sendMessage(msg);
						break;
					}
					String path = getUploadPath(Speed_Test_Activity.this);
					System.out.println("上传的文件路径：" + path);
					String save_name = S.getName(Speed_Test_Activity.this);
					System.out.println("上传的文件名：" + save_name);
					myFtp.upload(path, save_name);
					// S.Exception is read here as the error signal for the upload, since upload
					// returns no status to this loop.
					if (S.Exception) {
						Message msg = new Message();
						msg.what = 2;
						handler_speed.sendMessage(msg);
						break;
					}
				}
			}
			// 任务完成后，断开ftp连接
			if (myFtp != null && myFtp.ftpClient != null
					&& myFtp.ftpClient.isConnected()) {
				System.out.println("*************断开链接************");
				myFtp.disconnect(); // 断开FTP链接
			}
			// Runs on every exit path, including connection failure, so message 4 always
			// re-enables the buttons and records a row.
			if (task != null) {
				task.cancel();
			}
			Message msg = new Message();
			msg.what = 4;
			handler_speed.sendMessage(msg);
		}
	};

	// 测速结束后提交测速记录
	private Runnable runnable_Speed = new Runnable() {
		public void run() {
			// 获取手机号
			String Phone_Num = getPhoneNum();
			// Sends the phone number, network type and final average strings; the last three
			// arguments are always empty strings.
			Service_Speed_New.SpeedTestLog(Speed_Test_Activity.this, Phone_Num,
					HttpUtils.networkType, down_speed_num, up_speed_num, "",
					"", "");
		}
	};

	// 数据初始化
	private void initTestData() {
		// 请求下载
		Type = 0;// 静止状态
		// Runs on the UI thread before the timer and worker start, so the shared statics are zero
		// when sampling begins.
		down_time = 0;
		down_all_time = 0;
		down_size = 0;
		down_all_size = 0;
		isDownEnd = false;
		// 请求上传
		up_time = 0;
		up_all_time = 0;
		up_size = 0;
		up_all_size = 0;
		// 绘图置为0
		download.setCurrentFuel(0f);
		upload.setCurrentFuel(0f);
		down_speed.setText("0Kb/s");
		up_speed.setText("0Kb/s");
		if (data_up != null)
			data_up.clear();
		if (data_down != null)
			data_down.clear();
		if (list != null) {
			list.clear();
			// The adapter is notified at once so the grid clears when a new run starts.
			adapter.notifyDataSetChanged();
		}
		time = DateUtils.getDateTime(1);
		// Allows sharing from the first start on, even before that run has finished; the share
		// click still needs a result row.
		isShareInfos = true;
	}

	private void auth(long appid, String app_secket) {
		final Context context = this.getApplicationContext();
		// Registers listeners with the Weibo SDK's AuthHelper, then starts authorization. Every
		// outcome unregisters the helper; the not-installed and version-mismatch cases fall back
		// to the Authorize activity.
		AuthHelper.register(this, appid, app_secket, new OnAuthListener() {

			// 如果手机没安装微博客户端
			public void onWeiBoNotInstalled() {
				Toast.makeText(Speed_Test_Activity.this,
						"onWeiBoNotInstalled", 1000).show();
				AuthHelper.unregister(Speed_Test_Activity.this);
				Intent i = new Intent(Speed_Test_Activity.this, Authorize.class);
				startActivity(i);
			}

			// 如果手机微博客户端版本支持不支持OAuth2.0
			public void onWeiboVersionMisMatch() {
				Toast.makeText(Speed_Test_Activity.this,
						"onWeiboVersionMisMatch", 1000).show();
				AuthHelper.unregister(Speed_Test_Activity.this);
				Intent i = new Intent(Speed_Test_Activity.this, Authorize.class);
				startActivity(i);
			}

			// 如果授权失败
			public void onAuthFail(int result, String err) {
				Toast.makeText(Speed_Test_Activity.this, "result : " + result,
						1000).show();
				AuthHelper.unregister(Speed_Test_Activity.this);
			}

			// 授权成功。
			public void onAuthPassed(String name, WeiboToken token) {
				Toast.makeText(Speed_Test_Activity.this, "passed", 1000).show();
				// On success the token, expiry, open id, app key and authorization time in seconds
				// are stored via Util.saveSharePersistent.
				Util.saveSharePersistent(context, "ACCESS_TOKEN",
						token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN",
						String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util
						.getConfig().getProperty("APP_KEY"));
				Util.saveSharePersistent(context, "AUTHORIZETIME",
						String.valueOf(System.currentTimeMillis() / 1000l));
				AuthHelper.unregister(Speed_Test_Activity.this);
			}
		});

		AuthHelper.auth(this, "");
	}

	private void updata_share() {
		// Called every 100 ms from the share timer thread; with no popup it does nothing and the
		// task keeps running.
		if (popup != null) {
			if (popup.isShowing()) {
				Message msg = new Message();
				msg.what = 5;
				handler_speed.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 6;
				handler_speed.sendMessage(msg);
			}
		}
	}

	// 设置上传到ftp的文件
	@SuppressWarnings("resource")
	private String getUploadPath(Context context) {
		// Returns the local path of the file to upload, copying it out of the app's assets when
		// the target is missing or empty.
		String savePath = "";
		try {
			// 1、判断SD卡
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) { // 判断sdcard是否存在
				savePath = Environment.getExternalStorageDirectory().toString()
						+ "/download_cache";
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File apkFile = new File(savePath, "Androidspdupload.spd");
				// The asset copy is made only once; a later call reuses the existing non-empty
				// file.
				if (!apkFile.exists() || apkFile.length() == 0) {
					file.mkdir();
					FileOutputStream fos = new FileOutputStream(apkFile);// 获得输出流
					InputStream is = context.getResources().getAssets()
							.open("Androidspdupload.spd");
					int numread = 0;
					byte[] buffer = new byte[1024];
					while ((numread = is.read(buffer)) != -1) {
						fos.write(buffer, 0, numread);// 写数据到SD卡
					}
					fos.close();
					is.close();
				}
				savePath = savePath + "/Androidspdupload.spd";
			}
			// 2、没有SD卡时使用系统data文件夹
			else {
				File file = context.getFilesDir();
				// 该文件路径为/data/data/包名/files
				savePath = file.getAbsolutePath().toString()
						+ "/Androidspdupload.spd";
				SystemConfig.PermissionDenied(savePath);
				File apkfile = new File(savePath);
				if (!apkfile.exists() || apkfile.length() == 0) {
					System.out.println("data上传文件不存在！");
					// Without external storage, openFileOutput writes the copy into the app's
					// files directory, which is the same path built above.
					FileOutputStream outStream = context.openFileOutput(
							"Androidspdupload.spd", Context.MODE_WORLD_READABLE);
					InputStream is = context.getResources().getAssets()
							.open("Androidspdupload.spd");
					int numread = 0;
					byte[] buffer = new byte[1024];
					while ((numread = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, numread);// 写数据到data目录
					}
					outStream.close();
					is.close();
				} else {
					System.out.println("data上传文件已存在！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception is thrown, the path built so far is returned even though the file may
		// not exist.
		return savePath;
	}

	// 设置下载到手机的存储位置
	private String getDownloadPath() {
		String savePath;
		// 判断sdcard是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The download target sits in the same download_cache folder that getUploadPath
			// creates.
			savePath = Environment.getExternalStorageDirectory().toString()
					+ "/download_cache/AndroidspdDownload.spd";
			File file = new File(savePath);
			// Removing the old file before each download makes sure the file on disk holds only
			// the current pass.
			if (file.exists()) {
				file.delete();
			}
		} else {
			File file = getFilesDir();
			// 该文件路径为/data/data/包名/files
			savePath = file.getAbsolutePath().toString() + "/"
					+ "AndroidspdDownload.spd";
			SystemConfig.PermissionDenied(savePath);
			File apkfile = new File(savePath);
			if (apkfile.exists()) {
				System.out.println("data下载文件已存在！");
				boolean flag = apkfile.delete();
				System.out.println("data下载文件删除:" + flag);
			} else {
				System.out.println("data下载文件不存在！");
			}
		}
		return savePath;

	}

	// 下载或上传的瞬时速率映射到 0~100 的百分比
	private float getMark(double data) {
		// Piecewise linear map from Kb/s to a 0–100 mark: 0–512 gives 0–20, 512–1024 gives 20–30,
		// 1024–2048 gives 30–40, 2048–10240 gives 40–80, with two more segments up to 90 and 100.
		// Example: 768 gives 20 + 256 * 10 / 512 = 25.
		if (data <= 0) {
			return 0;
		} else if (data < 512) {
			return (float) (data * 20 / 512);
		} else if (data < 1024) {
			return (float) (20 + (data - 512) * 10 / 512);
		} else if (data < 1024 * 2) {
			return (float) (30 + (data - 1024) * 10 / 1024);
		} else if (data < 1024 * 10) {
			return (float) (40 + (data - 1024 * 2) * 40 / (1024 * 8));
		} else if (data < 1024 * 15) {
			return (float) (80 + (data - 1024 * 10) * 10 / (1024 * 6 - 1024));
		} else if (data < 1024 * 21) {
			return (float) (90 + (data - 1024 * 15) * 10 / (1024 * 6));
		} else {
			return 100;
		}
	}
}
