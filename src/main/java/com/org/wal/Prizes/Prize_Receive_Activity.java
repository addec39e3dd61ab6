/*
 * Lists prizes from `S.prizeListAll` in a grid and marks each one claimable when its trimmed
 * lottery prize ID also appears in `S.prizeList`. With no prizes, `onCreate` shows a toast and
 * `onResume` closes the screen. The adapter receives the same list object, so it sees the marks
 * set just before.
 */
package com.org.wal.Prizes;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.ColaCodeExchange;
import com.org.wal.main.S;

import java.util.List;

/**
 * 中奖领奖页面
 */
public class Prize_Receive_Activity extends Activity {
	
	private GridView receive_gridView;
	private PrizeReceiveAdapter adapter;
	private List<ColaCodeExchange> Prize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.prize_receive);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		initTitleBar();
		initPrizes();
	}

	@Override
	protected void onResume() {
		// Checked on every resume, so the screen closes whenever the prize list is null or empty.
		if (S.prizeListAll == null || S.prizeListAll.size() == 0) {
			finish();
		}
		
		super.onResume();
	}



	/** 初始化上部头栏 */
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("领奖专区");
		Button back = (Button) findViewById(R.id.btn_left);
		back.setVisibility(Button.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(android.view.View arg0) {
				finish();
			};
		});
		Button refresh = (Button) findViewById(R.id.btn_right);
		refresh.setVisibility(Button.GONE);
		refresh.setEnabled(false);
	}

	/**
	 * 领奖部分处理：初始化可兑换奖项GirdView
	 */
	private void initPrizes() {
		if (S.prizeListAll == null || S.prizeListAll.size() == 0) {
			Toast.makeText(Prize_Receive_Activity.this, "当前无可领取的奖项", Toast.LENGTH_LONG).show();
		} else {
			//为用户可领奖项做表识
			for (int i = 0; i < S.prizeListAll.size(); i++) {
				String ID = "";
				if (S.prizeListAll.get(i) != null && S.prizeListAll.get(i).getLotteryPrizeId() != null) {
					ID = S.prizeListAll.get(i).getLotteryPrizeId().trim();
				}
				
				if (S.prizeList != null) {
					for (int j = 0; j < S.prizeList.size(); j++) {
						String id = "";
						if (S.prizeList.get(j) != null && S.prizeList.get(j).getLotteryPrizeId() != null) {
							id = S.prizeList.get(j).getLotteryPrizeId().trim();
						}
						
						if (id != null && ID != null && id.equals(ID)) {
							S.prizeListAll.get(i).setIsExchange("true");
							
							break;
						} else {
							S.prizeListAll.get(i).setIsExchange("false");
						}
					}
				}			
			}
			
			// This is the same list, not a copy, so the adapter sees the marks set above.
			Prize = S.prizeListAll;
			//初始化GirdView
			receive_gridView = (GridView) findViewById(R.id.receive_gridView);
			adapter = new PrizeReceiveAdapter(Prize_Receive_Activity.this, Prize);
			receive_gridView.setAdapter(adapter);
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen on its first press, and repeated key events are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
		}
		return false;
	}

}
