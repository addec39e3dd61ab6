/*
 * Builds a seven-column month grid for a month reached by offsets from the current one, and
 * renders each cell as a TextView. The constructor derives the shown year and month, then
 * initDates fills two parallel lists, dateTimes and lunarDays. They hold a week-name row, leading
 * blanks, one entry per day and trailing blanks. getView reads those lists and gives a background
 * to days that have entries in the static Calendar_Activity.Activities_Calendar list, found
 * through getActCalendar. It marks today in red and paints the position passed to setSeclection in
 * a stronger colour. getDateTime and getActCalendar map a tapped position back to its date and
 * activities.
 */
package com.org.wal.Calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.icu.util.ChineseCalendar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.wal.libs.entity.Activities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 活动日历 月视图适配器（7列）：第一行为星期，其后为当月日期，空格的日期为"-1"。
 * 每天显示公历日、农历日，有活动的日子加底色。
 */
public class CalendarView extends BaseAdapter {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final String[] LUNAR_DAY_1 = { "初", "十", "廿", "三" };
	private static final String[] LUNAR_NUM = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] LUNAR_MONTH = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	/**
	 * Matches a four-digit year followed by a month and a day of one or two digits each, with at
	 * most one non-digit between parts, as in 2024-3-5 or 20240305.
	 */
	private static final Pattern DATE = Pattern.compile("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})");

	private Context context;
	private Resources res;
	private int showYear;
	private int showMonth;
	private int curYear;
	private int curMonth;
	private int curDay;
	/**
	 * -1 matches no position, so nothing is highlighted until setSeclection is called.
	 */
	private int selection = -1;
	/** "yyyy-MM-dd" for each cell of the grid, "-1" for the week row and blank cells. */
	private List<String> dateTimes = new ArrayList<String>();
	/**
	 * Holds the lunar label for each cell, index for index with dateTimes, and is empty for
	 * non-day cells.
	 */
	private List<String> lunarDays = new ArrayList<String>();

	public CalendarView(Context context, Resources rs, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
		this.context = context;
		this.res = rs;
		this.curYear = year_c;
		this.curMonth = month_c;
		this.curDay = day_c;
		// The offsets move from the current month; months past December roll into the next year.
		int months = (year_c + jumpYear) * 12 + (month_c - 1) + jumpMonth;
		showYear = months / 12;
		showMonth = months % 12 + 1;
		initDates();
	}

	private void initDates() {
		// The first seven cells form the week-name row and are marked -1 like blanks.
		for (int i = 0; i < 7; i++) {
			dateTimes.add("-1");
			lunarDays.add("");
		}
		GregorianCalendar cal = new GregorianCalendar(showYear, showMonth - 1, 1);
		// Weeks start on Sunday. A month whose first day is a Wednesday (DAY_OF_WEEK 4) gets 4 - 1
		// = 3 blank cells.
		int blank = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		for (int i = 0; i < blank; i++) {
			dateTimes.add("-1");
			lunarDays.add("");
		}
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		ChineseCalendar lunar = new ChineseCalendar();
		for (int d = 1; d <= days; d++) {
			dateTimes.add(String.format("%04d-%02d-%02d", showYear, showMonth, d));
			// cal is moved to each day so that its instant can be converted into the lunar date.
			cal.set(Calendar.DAY_OF_MONTH, d);
			lunar.setTimeInMillis(cal.getTimeInMillis());
			lunarDays.add(lunarDayText(lunar));
		}
		// Pads the last week to a full row: 7 + 3 + 31 = 41 cells become 42.
		while (dateTimes.size() % 7 != 0) {
			dateTimes.add("-1");
			lunarDays.add("");
		}
	}

	/** 农历初一显示月份（闰月加"闰"），其他日子显示日。 */
	private String lunarDayText(ChineseCalendar lunar) {
		int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		if (day == 1) {
			String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
			// ChineseCalendar.MONTH is zero-based, so 0 picks 正.
			return leap + LUNAR_MONTH[lunar.get(ChineseCalendar.MONTH)] + "月";
		}
		// Days 10, 20 and 30 are handled apart because day % 10 - 1 would be -1; day 10 also needs
		// 初 rather than 十.
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		// Joins the tens prefix and the unit: day 15 gives 十五 and day 23 gives 廿三.
		return LUNAR_DAY_1[day / 10] + LUNAR_NUM[day % 10 - 1];
	}

	public int getShowYear() {
		return showYear;
	}

	public int getShowMonth() {
		return showMonth;
	}

	/**
	 * The lunar leap month falling in the shown year, as its number ("2" for 闰二月), or "" when
	 * the year has none.
	 */
	public String getLeapMonth() {
		ChineseCalendar lunar = new ChineseCalendar();
		GregorianCalendar cal = new GregorianCalendar(showYear, 0, 1);
		// Samples the year a week at a time. Lunar months last 29 or 30 days, so a leap month
		// inside the year cannot fall between two samples.
		while (cal.get(Calendar.YEAR) == showYear) {
			lunar.setTimeInMillis(cal.getTimeInMillis());
			if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
				// MONTH is zero-based, hence the + 1.
				return String.valueOf(lunar.get(ChineseCalendar.MONTH) + 1);
			}
			cal.add(Calendar.DAY_OF_MONTH, 7);
		}
		return "";
	}

	public void setSeclection(int position) {
		selection = position;
	}

	public String getDateTime(int position) {
		// Out-of-range positions are treated like blank cells.
		if (position < 0 || position >= dateTimes.size()) {
			return "-1";
		}
		return dateTimes.get(position);
	}

	/**
	 * The activities of Calendar_Activity.Activities_Calendar running on the day of this cell:
	 * effectDate <= day <= expireDate, a missing date leaving that side open. Null for a blank
	 * cell.
	 */
	public List<Activities> getActCalendar(int position) {
		String dateTime = getDateTime(position);
		if (dateTime.equals("-1")) {
			return null;
		}
		List<Activities> list = new ArrayList<Activities>();
		List<Activities> all = Calendar_Activity.Activities_Calendar;
		if (all == null) {
			return list;
		}
		// Dates are compared as yyyyMMdd integers, so numeric order is calendar order.
		int day = toDay(dateTime);
		for (Activities act : all) {
			if (act == null) {
				continue;
			}
			int from = toDay(act.getEffectDate());
			int to = toDay(act.getExpireDate());
			// A date that cannot be parsed counts as 0 and leaves that side open. An entry with no
			// expire date runs from its effect date onward.
			if ((from == 0 || from <= day) && (to == 0 || day <= to)) {
				list.add(act);
			}
		}
		return list;
	}

	/** yyyyMMdd of the first date in the text, 0 when there is none. */
	private static int toDay(String text) {
		if (text == null) {
			return 0;
		}
		Matcher m = DATE.matcher(text.trim());
		if (!m.find()) {
			return 0;
		}
		// 2024-3-5 becomes 2024 * 10000 + 3 * 100 + 5 = 20240305.
		return Integer.parseInt(m.group(1)) * 10000 + Integer.parseInt(m.group(2)) * 100 + Integer.parseInt(m.group(3));
	}

	@Override
	public int getCount() {
		return dateTimes.size();
	}

	@Override
	public Object getItem(int position) {
		return dateTimes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell;
		// Only a TextView is reused. Its colours and text are reset below because a recycled cell
		// keeps the previous day's look.
		if (convertView instanceof TextView) {
			cell = (TextView) convertView;
		} else {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			// 48 density-independent pixels, converted to pixels.
			int height = (int) (48 * res.getDisplayMetrics().density);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		cell.setBackgroundColor(Color.TRANSPARENT);
		cell.setTextColor(Color.parseColor("#333333"));
		if (position < 7) {
			// 星期行
			cell.setText(WEEK[position]);
			cell.setTextColor(Color.parseColor("#888888"));
			return cell;
		}
		String dateTime = dateTimes.get(position);
		if (dateTime.equals("-1")) {
			cell.setText("");
			return cell;
		}
		// The characters from index 8 of yyyy-MM-dd are the day.
		int day = Integer.parseInt(dateTime.substring(8));
		cell.setText(day + "\n" + lunarDays.get(position));
		List<Activities> acts = getActCalendar(position);
		if (acts != null && acts.size() > 0) {
			cell.setBackgroundColor(Color.parseColor("#FFE8CC"));
		}
		if (showYear == curYear && showMonth == curMonth && day == curDay) {
			cell.setTextColor(Color.parseColor("#E60012"));
		}
		// The selection colour is applied last, so it covers the activity colour.
		if (position == selection) {
			cell.setBackgroundColor(Color.parseColor("#FFB366"));
		}
		return cell;
	}
}
