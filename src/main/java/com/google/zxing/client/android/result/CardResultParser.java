/*
 * Turns decoded contact-card text in three formats (MECARD-prefixed, line-based BEGIN:VCARD, and a
 * semicolon-separated card form) into a ScanResult and a display list of labeled Items. Each
 * public parser checks its input, splits it into fields, and hands every field to a private helper
 * that fills one fresh ScanResult, keeping only the first value seen for each property. The parser
 * then stores that ScanResult in the shared static S.scanResult and builds Items in a fixed order:
 * name, phone, email, company, title, address, note, URL, skipping null properties. The vCard
 * helper also uses isNumeric to pick out postal codes.
 */
package com.google.zxing.client.android.result;

import android.util.Log;

import com.org.wal.libs.entity.Item;
import com.org.wal.libs.entity.ScanResult;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardResultParser {

	/**
	 * Returns null when the input is null, empty or lacks the "MECARD:" prefix; otherwise returns
	 * a list, which is empty if no known field was found, and replaces S.scanResult as a side
	 * effect.
	 */
	public static List<Item> MECardParser(String cardResult) {

		ScanResult scanResult;
		List<Item> list = null;
		if (cardResult != null && cardResult.length() > 0
				&& cardResult.startsWith("MECARD:")) {
			// replace removes every "MECARD:" occurrence in the text, not only the leading one.
			String detailString = cardResult.replace("MECARD:", "");
			Log.i("TAG", "内容：" + detailString);
			// A value that itself contains ';' is cut at that point; split drops trailing empty
			// strings, so "N:Li;TEL:123;;" gives just "N:Li" and "TEL:123".
			String[] strArray = detailString.split(";");
			scanResult = new ScanResult();
			for (int i = 0; i < strArray.length; i++) {
				if (strArray[i] != null) {
					MeCard(strArray[i], scanResult);
				}
			}
			// S.scanResult is overwritten before the list is built, even when no field was
			// recognized.
			S.scanResult = scanResult;
			list = new ArrayList<Item>();
			// A birthday filled in by MeCard is kept on the ScanResult but gets no Item here.
			if (scanResult.getNames() != null) {
				Item item = new Item();
				item.setKey("姓名：");
				item.setValue(scanResult.getNames());
				list.add(item);
			}
			if (scanResult.getPhoneNumbers() != null) {
				Item item = new Item();
				item.setKey("联系方式：");
				item.setValue(scanResult.getPhoneNumbers());
				list.add(item);
			}
			if (scanResult.getEmails() != null) {
				Item item = new Item();
				item.setKey("E-mail：");
				item.setValue(scanResult.getEmails());
				list.add(item);
			}
			if (scanResult.getOrg() != null) {
				Item item = new Item();
				item.setKey("公司名称：");
				item.setValue(scanResult.getOrg());
				list.add(item);
			}
			if (scanResult.getTitle() != null) {
				Item item = new Item();
				item.setKey("职务：");
				item.setValue(scanResult.getTitle());
				list.add(item);
			}
			if (scanResult.getAddresses() != null) {
				Item item = new Item();
				item.setKey("地址：");
				item.setValue(scanResult.getAddresses());
				list.add(item);
			}
			if (scanResult.getNote() != null) {
				Item item = new Item();
				item.setKey("备注：");
				item.setValue(scanResult.getNote());
				list.add(item);
			}
			if (scanResult.getUrl() != null) {
				Item item = new Item();
				item.setKey("网站地址：");
				item.setValue(scanResult.getUrl());
				list.add(item);
			}

		}
		return list;
	}

	/**
	 * Keys are matched after trimming and ignoring case; each property is set only while still
	 * null, so a repeated key such as a second TEL is ignored. Apart from URL and NOTE, only the
	 * text up to the next ':' is kept, so "TEL:+86:123" stores "+86".
	 */
	private static void MeCard(String field, ScanResult scanResult) {

		if (field != null) {
			String[] strArray = field.split(":");
			if (strArray.length >= 2) {
				// 解析姓名
				if (strArray[0].trim().equalsIgnoreCase("N")) {
					if (scanResult.getNames() == null) {
						scanResult.setNames(strArray[1]);
					}
				}
				// 联系方式
				else if (strArray[0].trim().equalsIgnoreCase("TEL")) {
					if (scanResult.getPhoneNumbers() == null) {
						scanResult.setPhoneNumbers(strArray[1]);
					}

				}
				// E-mail
				else if (strArray[0].trim().equalsIgnoreCase("EMAIL")) {
					if (scanResult.getEmails() == null) {
						scanResult.setEmails(strArray[1]);
					}
				}
				// 公司名称
				else if (strArray[0].trim().equalsIgnoreCase("ORG")) {
					if (scanResult.getOrg() == null) {
						scanResult.setOrg(strArray[1]);
					}
				}
				// 职务
				else if (strArray[0].trim().equalsIgnoreCase("TIL")) {
					if (scanResult.getTitle() == null) {
						scanResult.setTitle(strArray[1]);
					}
				}
				// 地址
				else if (strArray[0].trim().equalsIgnoreCase("ADR")) {
					if (scanResult.getAddresses() == null) {
						scanResult.setAddresses(strArray[1]);
					}
				}
				// 网址
				else if (strArray[0].trim().equalsIgnoreCase("URL")) {
					if (scanResult.getUrl() == null) {
						if (strArray.length >= 3) {
							String url = "";
							for (int i = 1; i < strArray.length; i++) {
								if (strArray[i] != null) {
									url += (i > 1 ? ":" : "") + strArray[i];
								}

							}
							scanResult.setUrl(url);
						} else {
							scanResult.setUrl(strArray[1]);
						}

					}
				}
				// 备注
				else if (strArray[0].trim().equalsIgnoreCase("NOTE")) {
					if (scanResult.getNote() == null) {
						// Same rejoining as for URL, so a note like "NOTE:at 10:30" keeps "at
						// 10:30" intact.
						if (strArray.length >= 3) {
							String note = "";
							for (int i = 1; i < strArray.length; i++) {
								note += (i > 1 ? ":" : "") + strArray[i];

							}
							scanResult.setNote(note);
						} else {
							scanResult.setNote(strArray[1]);
						}

					}
				}
				// 生日
				else if (strArray[0].trim().equalsIgnoreCase("BDAY")) {
					if (scanResult.getBirthday() == null) {
						scanResult.setBirthday(strArray[1]);
					}
				}
			}
		}
	}

	/**
	 * Returns null unless the text starts with "BEGIN:VCARD"; lines are split on "\n" only, so
	 * with CRLF input each value keeps a trailing "\r".
	 */
	public static List<Item> VCardParser(String cardResult) {
		ScanResult scanResult;
		List<Item> list = null;
		if (cardResult != null && cardResult.length() > 0
				&& cardResult.startsWith("BEGIN:VCARD")) {
			String[] strArray = cardResult.split("\n");
			scanResult = new ScanResult();
			for (int i = 0; i < strArray.length; i++) {
				VCard(strArray[i], scanResult);
			}
			S.scanResult = scanResult;
			list = new ArrayList<Item>();
			if (scanResult.getNames() != null) {
				Item item = new Item();
				item.setKey("姓名：");
				item.setValue(scanResult.getNames());
				list.add(item);
			}
			if (scanResult.getPhoneNumbers() != null) {
				Item item = new Item();
				item.setKey("联系方式：");
				item.setValue(scanResult.getPhoneNumbers());
				list.add(item);
			}
			if (scanResult.getEmails() != null) {
				Item item = new Item();
				item.setKey("E-mail：");
				item.setValue(scanResult.getEmails());
				list.add(item);
			}
			if (scanResult.getOrg() != null) {
				Item item = new Item();
				item.setKey("公司名称：");
				item.setValue(scanResult.getOrg());
				list.add(item);
			}
			if (scanResult.getTitle() != null) {
				Item item = new Item();
				item.setKey("职务：");
				item.setValue(scanResult.getTitle());
				list.add(item);
			}
			if (scanResult.getAddresses() != null) {
				Item item = new Item();
				item.setKey("地址：");
				item.setValue(scanResult.getAddresses());
				list.add(item);
			}
			if (scanResult.getNote() != null) {
				Item item = new Item();
				item.setKey("备注：");
				item.setValue(scanResult.getNote());
				list.add(item);
			}
			if (scanResult.getUrl() != null) {
				Item item = new Item();
				item.setKey("网站地址：");
				item.setValue(scanResult.getUrl());
				list.add(item);
			}

		}
		return list;
	}

	/**
	 * Only the name is matched on the exact key before the first ':'; every other property is
	 * matched with line.startsWith, so parameterized keys like "TEL;TYPE=CELL:123" still hit TEL,
	 * while "N;CHARSET=UTF-8:..." is not taken as a name.
	 */
	private static void VCard(String line, ScanResult scanResult) {
		if (line != null) {
			String[] strArray = line.split(":");
			if (strArray.length >= 2) {
				// 解析姓名
				if (strArray[0].trim().equalsIgnoreCase("N")) {
					if (scanResult.getNames() == null && strArray[1] != null) {
						// Components are joined in order with no separator, so "Zhang;San" gives
						// "ZhangSan".
						String[] str = strArray[1].split(";");
						if (str.length > 1) {
							String name = "";
							for (int i = 0; i < str.length; i++) {
								if (str[i] != null) {
									name += str[i];
								}
							}
							scanResult.setNames(name);
						}else {
							// With a single component the only ';' left are trailing ones, which
							// split already discarded, so "Zhang;;;" becomes "Zhang".
							scanResult.setNames(strArray[1].replaceAll(";", ""));
						}
					}
				}
				// 联系方式
				else if (line.startsWith("TEL")) {
					if (scanResult.getPhoneNumbers() == null) {

						scanResult.setPhoneNumbers(strArray[1]);
					}

				}

				// E-mail
				else if (line.startsWith("EMAIL")) {
					if (scanResult.getEmails() == null) {
						scanResult.setEmails(strArray[1]);
					}
				}
				// 公司名称
				else if (line.startsWith("ORG")) {
					if (scanResult.getOrg() == null) {
						scanResult.setOrg(strArray[1]);
					}
				}
				// 职务
				else if (line.startsWith("TITLE")) {
					if (scanResult.getTitle() == null) {
						scanResult.setTitle(strArray[1]);
					}
				}
				// 地址
				else if (line.startsWith("ADR")) {
					if (scanResult.getAddresses() == null
							&& strArray[1] != null) {
						// Only strArray[1] is used, so an address part containing ':' loses
						// everything after it.
						String[] str = strArray[1].split(";");
						if (str.length > 1) {
							String address = "";
							String yb="";
							// 六位数字的部分视为邮编，放到地址末尾
							for (int i = 0; i < str.length; i++) {
								// Components are walked from last to first and concatenated with
								// no separator; for ";;Road 1;Beijing;;100000;China" this gives
								// "ChinaBeijingRoad 1" plus "100000". Since yb is overwritten,
								// when several 6-digit parts exist the lowest-index one is kept
								// and the others are dropped.
								if (str[str.length - 1 - i].length()==6&&isNumeric(str[str.length - 1 - i])) {
									yb=str[str.length - 1 - i];
								}else {
									address += str[str.length - 1 - i];
								}
								
							}
                            address=address+yb;
							scanResult.setAddresses(address);
						}else {
							scanResult.setAddresses(strArray[1]);
						}

					}

				}
				// 网址
				else if (line.startsWith("URL")) {
					if (scanResult.getUrl() == null) {
						// Rejoins parts split at ':' exactly as in MeCard, restoring the colons
						// inside the URL.
						if (strArray.length >= 3) {
							String url = "";
							for (int i = 1; i < strArray.length; i++) {

								url += (i > 1 ? ":" : "") + strArray[i];

							}
							scanResult.setUrl(url);
						} else {
							scanResult.setUrl(strArray[1]);
						}

					}
				}
				// 备注
				else if (line.startsWith("NOTE")) {
					if (scanResult.getNote() == null) {
						if (strArray.length >= 3) {
							String note = "";
							for (int i = 1; i < strArray.length; i++) {
								note += (i > 1 ? ":" : "") + strArray[i];

							}
							scanResult.setNote(note);
						} else {
							scanResult.setNote(strArray[1]);
						}

					}
				}
			}
		}
	}

	/**
	 * Unlike the other two parsers there is no prefix check, so any non-empty text is parsed;
	 * every "CARD:" and every newline is removed before splitting fields on ';'.
	 */
	public static List<Item> CardParser(String cardResult) {
		ScanResult scanResult;
		List<Item> list = null;
		if (cardResult != null && cardResult.length() > 0) {
			String detailString = cardResult.replace("CARD:", "").replace("\n", "");
			Log.i("TAG", detailString);
			String[] strArray = detailString.split(";");
			scanResult = new ScanResult();
			for (int i = 0; i < strArray.length; i++) {
				if (strArray[i] != null) {
					Card(strArray[i], scanResult);
				}
			}
			// Like the other parsers, this overwrites S.scanResult even when no key matched.
			S.scanResult = scanResult;
			list = new ArrayList<Item>();
			if (scanResult.getNames() != null) {
				Item item = new Item();
				item.setKey("姓名：");
				item.setValue(scanResult.getNames());
				list.add(item);
			}
			if (scanResult.getPhoneNumbers() != null) {
				Item item = new Item();
				item.setKey("联系方式：");
				item.setValue(scanResult.getPhoneNumbers());
				list.add(item);
			}
			if (scanResult.getEmails() != null) {
				Item item = new Item();
				item.setKey("E-mail：");
				item.setValue(scanResult.getEmails());
				list.add(item);
			}
			if (scanResult.getOrg() != null) {
				Item item = new Item();
				item.setKey("公司名称：");
				item.setValue(scanResult.getOrg());
				list.add(item);
			}
			if (scanResult.getTitle() != null) {
				Item item = new Item();
				item.setKey("职务：");
				item.setValue(scanResult.getTitle());
				list.add(item);
			}
			if (scanResult.getAddresses() != null) {
				Item item = new Item();
				item.setKey("地址：");
				item.setValue(scanResult.getAddresses());
				list.add(item);
			}
			if (scanResult.getNote() != null) {
				Item item = new Item();
				item.setKey("备注：");
				item.setValue(scanResult.getNote());
				list.add(item);
			}
			if (scanResult.getUrl() != null) {
				Item item = new Item();
				item.setKey("网站地址：");
				item.setValue(scanResult.getUrl());
				list.add(item);
			}

		}
		return list;
	}

	/**
	 * Keys here are case-sensitive and use short or alternate spellings: M for phone, EM or EMALL
	 * for email, COR or ORG for company, TIL for title. There is no birthday key, and the first
	 * value wins as in the other helpers.
	 */
	private static void Card(String field, ScanResult scanResult) {

		if (field != null) {
			String[] strArray = field.split(":");
			if (strArray.length >= 2) {
				// 解析姓名
				if (strArray[0].trim().equals("N")) {
					if (scanResult.getNames() == null) {
						scanResult.setNames(strArray[1]);
					}
				}
				// 联系方式
				else if (strArray[0].trim().equals("M")) {
					if (scanResult.getPhoneNumbers() == null) {
						scanResult.setPhoneNumbers(strArray[1]);
					}

				}
				// E-mail
				else if (strArray[0].trim().equals("EM")
						|| strArray[0].trim().equals("EMALL")) {
					if (scanResult.getEmails() == null) {
						scanResult.setEmails(strArray[1]);
					}
				}
				// 公司名称
				else if (strArray[0].trim().equals("COR")
						|| strArray[0].trim().equals("ORG")) {
					if (scanResult.getOrg() == null) {
						scanResult.setOrg(strArray[1]);
					}
				}
				// 职务
				else if (strArray[0].trim().equals("TIL")) {
					if (scanResult.getTitle() == null) {
						scanResult.setTitle(strArray[1]);
					}
				}
				// 地址
				else if (strArray[0].trim().equals("ADR")) {
					if (scanResult.getAddresses() == null) {
						scanResult.setAddresses(strArray[1]);
					}

				}
				// 网址
				else if (strArray[0].trim().equals("URL")) {
					if (scanResult.getUrl() == null) {
						if (strArray.length >= 3) {
							String url = "";
							for (int i = 1; i < strArray.length; i++) {
								if (strArray[i] != null) {
									url += (i > 1 ? ":" : "") + strArray[i];
								}

							}
							scanResult.setUrl(url);
						} else {
							scanResult.setUrl(strArray[1]);
						}

					}
				}
				// 备注
				else if (strArray[0].trim().equals("NOTE")) {
					if (scanResult.getNote() == null) {
						if (strArray.length >= 3) {
							String note = "";
							for (int i = 1; i < strArray.length; i++) {
								note += (i > 1 ? ":" : "") + strArray[i];

							}
							scanResult.setNote(note);
						} else {
							scanResult.setNote(strArray[1]);
						}

					}
				}
			}
		}
	}

 /**
  * Tests whether the whole string is ASCII digits; an empty string also matches "[0-9]*" and
  * returns true, which the 6-length check in VCard keeps from mattering.
  */
 public static boolean isNumeric(String str){ 
     Pattern pattern = Pattern.compile("[0-9]*"); 
     Matcher isNum = pattern.matcher(str);
     if( !isNum.matches() ){
         return false; 
     } 
     return true; 
  }
}
