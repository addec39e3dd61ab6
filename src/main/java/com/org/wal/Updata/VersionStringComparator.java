/*
 * Orders version strings such as V1.7.6 by splitting each on runs of non-alphanumeric characters
 * and comparing segment by segment, with null sorting first.
 */
package com.org.wal.Updata;

import java.util.Comparator;

/**
 * 版本比较 V1.7.6 形式
 */
public class VersionStringComparator implements Comparator<String> {

	@Override
	public int compare(String object1, String object2) {
		if (object1 == null && object2 == null) {
			return 0;
		}
		if (object1 == null) {
			return -1;
		}
		if (object2 == null) {
			return 1;
		}

		String[] v1 = object1.split("[^a-zA-Z0-9]+");
		String[] v2 = object2.split("[^a-zA-Z0-9]+");

		// When one version runs out of segments first it sorts lower, e.g. 1.7 against 1.7.6
		// reaches i == 2 == v1.length and returns -1.
		for (int i = 0, n = Math.min(v1.length, v2.length); i <= n; i++) {
			if (i == v1.length) {
				return i == v2.length ? 0 : -1;
			}
			if (i == v2.length) {
				return 1;
			}
			// 非数字段按 Integer.MAX_VALUE 处理
			int a = Integer.MAX_VALUE, b = Integer.MAX_VALUE;
			try {
				a = Integer.parseInt(v1[i]);
			} catch (Exception e) {
			}
			try {
				b = Integer.parseInt(v2[i]);
			} catch (Exception e) {
			}

			// An unparsable segment counts as MAX_VALUE, so 10 vs 9a gives 10 - MAX_VALUE,
			// negative.
			if (a != b) {
				return a - b;
			}
			int result = v1[i].compareTo(v2[i]);
			if (result != 0) {
				return result;
			}
		}

		return 0;
	}
}
