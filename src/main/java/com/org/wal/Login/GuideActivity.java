/*
 * Shows a three-page first-run guide in a ViewPager, with one dot per page and a start button that
 * appears only on the last page. The page listener and the initial showPage(0) call keep dots and
 * button in step with the current page. Pressing start records that the guide was seen, then opens
 * the main screen when LoginManager reports a login or the login screen otherwise; back calls
 * exit() instead.
 */
package com.org.wal.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.login.GuideManager;
import com.org.wal.libs.login.LoginManager;
import com.org.wal.main.BaseActivity;
import com.org.wal.main.Wal_ButlerActivity;

/**
 * 首次使用引导页：看完后记录已引导，自动登录成功时进入主界面，否则进入登录界面
 */
public class GuideActivity extends BaseActivity {

	/**
	 * Each string is one page, its text before the line break acting as the heading. The count
	 * here also sets the number of dots and which page reveals the start button.
	 */
	private static final String[] PAGES = {
			"首页\n话费、流量、套餐余量一目了然",
			"抽奖\n每天抽奖，好礼相送",
			"发现\n业务办理、营业厅、更多服务随手可查" };

	private ViewPager viewPager;
	private LinearLayout pointLayout;
	private Button btnStart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);

		viewPager = (ViewPager) findViewById(R.id.guide_pager);
		pointLayout = (LinearLayout) findViewById(R.id.guide_points);
		btnStart = (Button) findViewById(R.id.btn_start);

		// One dot per page, added in page order so dot i matches page i in showPage.
		for (int i = 0; i < PAGES.length; i++) {
			TextView point = new TextView(this);
			point.setText("●");
			point.setPadding(8, 0, 8, 0);
			pointLayout.addView(point);
		}
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The listener fires only on later page changes, so the first page is styled here by hand.
		showPage(0);

		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishGuide();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls exit() instead of the default back handling; repeats from a held key are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showPage(int position) {
		for (int i = 0; i < pointLayout.getChildCount(); i++) {
			((TextView) pointLayout.getChildAt(i)).setTextColor(i == position ? Color.WHITE
					: Color.GRAY);
		}
		// With three pages only position 2 shows the button; INVISIBLE keeps its space so the
		// layout does not shift between pages.
		btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 记录已引导，然后进入主界面或登录界面
	 */
	private void finishGuide() {
		// The flag is recorded before navigating, whichever screen follows.
		GuideManager.getInstance().setAppGuide(this, true);
		Intent intent;
		if (LoginManager.getInstance().isLogin()) {
			intent = new Intent(GuideActivity.this, Wal_ButlerActivity.class);
		} else {
			intent = new Intent(GuideActivity.this, Login_Activity.class);
		}
		startActivity(intent);
		finish();
		// Called right after finish() so the slide animation replaces the default transition for
		// this switch.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			TextView page = new TextView(GuideActivity.this);
			page.setText(PAGES[position]);
			page.setTextSize(22);
			page.setTextColor(Color.WHITE);
			page.setGravity(Gravity.CENTER);
			((ViewGroup) container).addView(page, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return page;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}
	}
}
