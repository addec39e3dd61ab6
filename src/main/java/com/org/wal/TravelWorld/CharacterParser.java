/*
 * Lazily creates one shared instance around an ICU transliterator. getSelling runs the
 * transliterator under a lock, so concurrent callers such as sorting and filtering never use it at
 * the same time.
 */
package com.org.wal.TravelWorld;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：地区列表按拼音的首字母分组、排序，并按拼音的开头筛选。
 */
public class CharacterParser {

	private static CharacterParser instance = null;

	/** 汉字按读音转成拉丁字母，去掉声调，转成小写 */
	private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** 一段文字的拼音，小写，字与字之间无空格(如"美国"为"meiguo")；字母、数字照原样(小写) */
	public String getSelling(String chs) {
		// A null name gives "", so comparisons on it still work.
		if (chs == null) {
			return "";
		}
		synchronized (toLatin) {
			// Whitespace left between syllables is removed so the result is one continuous string.
			return toLatin.transliterate(chs).replaceAll("\\s+", "");
		}
	}
}
