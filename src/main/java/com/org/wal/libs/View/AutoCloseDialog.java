/*
 * Shows a dialog at full screen width and closes it by itself after a countdown. A CountDownTimer
 * writes the seconds left into a text view each second. Starting that timer and dismissing the
 * dialog both go through one single-thread scheduled executor. dismiss shuts the executor down
 * after closing the dialog, and schedule creates a new executor if a later show or dismiss needs
 * one.
 */
package com.org.wal.libs.View;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AutoCloseDialog {
    private Dialog dialog;
    private TextView tv_second;
 	// 静态变量，倒计时时间，默认6s
    private static long millisInFuture = 6000;
    
    // 获取默认屏幕宽度
    private WindowManager windowManager;
    
	/**
	 * @param dialog
	 * @param tv_second
	 * @param windowManager
	 * @param sd 倒计时时间
	 */
	public AutoCloseDialog(Dialog dialog, TextView tv_second, WindowManager windowManager, int sd) {
		super();
		this.dialog = dialog;
		this.tv_second = tv_second;
		this.windowManager = windowManager;
		// millisInFuture is static, so each new instance overwrites the duration seen by every
		// other instance. The timer below captures the value at construction time.
		millisInFuture = sd;
		timer = new CountDownTimer(millisInFuture,1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so a tick at 5999 ms shows "5s".
				tv_second.setText(millisUntilFinished/1000 + "s" + "跳转");
			}

			@Override
			public void onFinish() {
				tv_second.setText("" + 0 + "s" + "跳转");
				dismiss(500);
			}
		};
	}
	
	/**
	 * @param  initialDelay 延迟执行
	 */
	public void show(long initialDelay){
		Runnable runner = new Runnable() {
	    	 @Override
	    	 public void run() {
	    		 timer.start();
	    	 }
		};
		// Only the timer start is delayed; the dialog itself appears at once, and its width is
		// then set to the display width.
		schedule(runner,initialDelay);
        
		dialog.show();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度与手机默认宽度一致
        dialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * @param  initialDelay 延迟执行
	 */
	public void dismiss(long initialDelay){
		Runnable runner = new Runnable() {
	    	 @Override
	    	 public void run() {
	    		 dialog.dismiss();
	    		 synchronized (AutoCloseDialog.this) {
	    			 executor.shutdown();
	    		 }
	    	 }
		};
		schedule(runner,initialDelay);
	}

	private synchronized void schedule(Runnable runner, long initialDelay) {
		// Both this check-and-schedule and the shutdown in dismiss lock on this instance. That
		// stops a shutdown from landing between the isShutdown check and the schedule call.
		if (executor.isShutdown()) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		executor.schedule(runner,initialDelay,TimeUnit.MILLISECONDS);
	}
    
    // 定时器，一秒一跳，构造时按倒计时时间建立
    private CountDownTimer timer;
    
    // 全局线程池，ScheduledExecutorService的newSingleThreadScheduledExecutor只模拟了Timer的功能
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
}
