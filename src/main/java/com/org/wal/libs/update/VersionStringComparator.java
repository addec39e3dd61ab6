/*
 * Orders version strings by splitting each on runs of non-alphanumeric characters and comparing
 * segment by segment. Segments StringUtils.parseInt can read compare by value; others count as
 * Integer.MAX_VALUE and then fall back to String.compareTo. Null sorts below any string, and a
 * matching shorter string sorts first, e.g. "1.2" before "1.2.1".
 */
package com.org.wal.libs.update;

import com.org.wal.libs.tools.StringUtils;

import java.util.Comparator;

public class VersionStringComparator implements Comparator<String> {
	
	private static VersionStringComparator sInstance = null;
	
	public synchronized static VersionStringComparator getInstance() {
		if(sInstance == null) {
			sInstance = new VersionStringComparator();
		}
		return sInstance;
	}
	
	@Override
	public int compare(String s1, String s2) {
		if(s1 == null && s2 == null) {
			return 0;
		}
		if(s1 == null && s2 != null) {
			return -1;
		}
		if(s1 != null && s2 == null) {
			return 1;
		}
		
		int cmp;
		String[] strings0 = s1.split("[^a-zA-Z0-9]+");
		String[] strings1 = s2.split("[^a-zA-Z0-9]+");
		
		int len = Math.min(strings0.length, strings1.length);
		for (int i = 0; i <= len; i++) {
			if(i == strings0.length) {
				if(i == strings1.length)
					return 0;
				return -1;
			}
			if(i == strings1.length)
				return 1;

			// 非数字段按 Integer.MAX_VALUE 处理
			int x = Integer.MAX_VALUE;
			try {
				x = StringUtils.parseInt(strings0[i]);
			} catch (Exception e) {}
			
			int y = Integer.MAX_VALUE;
			try {
				y = StringUtils.parseInt(strings1[i]);
			} catch (Exception e) {}

			// Example: "1.10" against "1.9" returns 10 − 9 = 1, so "1.10" is the higher version.
			if(x != y)
				return x - y;
			
			cmp = strings0[i].compareTo(strings1[i]);
			if(cmp != 0)
				return cmp;
		}

		return 0;
	}

}
