/*
 * Supplies the consecutive integers from minValue to maxValue, both inclusive, as wheel item text,
 * formatted through String.format when a format is given.
 */
package com.org.wal.Business.widget;

/**
 * Numeric wheel adapter 数字滚轮适配器
 * 显示 minValue..maxValue 之间的整数，可指定格式（如 "%02d"）
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Index i maps to minValue + i; out-of-range indexes give null. Example: 1..12 with
			// "%02d" gives "01" at index 0 and "12" at index 11.
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// When maxValue is below minValue the count is zero or negative and no index is valid.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// 最长的值总在两端之一
		int count = getItemsCount();
		if (count <= 0)
			return 0;
		return Math.max(getItem(0).length(), getItem(count - 1).length());
	}
}
