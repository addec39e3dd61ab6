/*
 * Orders countries for the sorted, grouped list. The sort letter is compared first, with "#"
 * placed after every letter. Ties are broken by comparing the names' pinyin from CharacterParser.
 */
package com.org.wal.TravelWorld;

import com.org.wal.libs.entity.RoamingCountry;

import java.util.Comparator;

/**
 * 地区按首字母排序，"#"(首字不是字母的)排在最后；首字母相同的按名称的拼音。
 */
public class PinyinComparator implements Comparator<RoamingCountry> {

	public int compare(RoamingCountry o1, RoamingCountry o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		// getSortLetters must be non-null on both sides. Example: "B" against "#" returns -1, so B
		// sorts first.
		if (!l1.equals(l2)) {
			if (l1.equals("#")) {
				return 1;
			}
			if (l2.equals("#")) {
				return -1;
			}
			return l1.compareTo(l2);
		}
		CharacterParser parser = CharacterParser.getInstance();
		// Same letter: the two pinyin strings are compared with String.compareTo, so names are
		// ordered character by character.
		return parser.getSelling(o1.getCountryName()).compareTo(parser.getSelling(o2.getCountryName()));
	}
}
