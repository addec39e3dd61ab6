/*
 * Builds a list of VasAlsoSubsList records from an XML stream, one record per dataObject element,
 * each carrying twelve text fields such as id, name, icons, banners and usage text. startDocument
 * creates the list, startElement starts a record at each dataObject and records the open tag, and
 * characters copies text of known tags into the current record. endElement appends the record when
 * its dataObject closes, and getResult returns the list.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.VasAlsoSubsList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_VasAlsoSubsList extends DefaultHandler{
	/**
	 * Reassigned in every startDocument, so each parse returns its own list and an empty document
	 * yields an empty list.
	 */
	private List<VasAlsoSubsList> list = null;
	private VasAlsoSubsList item = null;
	private String tagname;
	/**
	 * Holds text of the current element only; it is emptied whenever any element opens.
	 */
	StringBuffer sb = new StringBuffer();
	public void startDocument() throws SAXException {
		// 初始VAS订购查询信息列表
		list = new ArrayList<VasAlsoSubsList>();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 清空bufer
		sb.delete(0, sb.length());

		// Field tags outside a dataObject would have no record to fill, because item is set only
		// here.
		if (localName.equals("dataObject")) {
			// VAS订购数据信息列表
			item = new VasAlsoSubsList();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// The same record object is added once, when its element closes; fields set after that
		// point would not apply to any entry in the list.
		if (localName.equals("dataObject")) {
			// VAS订购查询信息列表
			list.add(item);
		}
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {
		super.endDocument();

	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagname != "") {
			if (tagname.equals("index")) {
				// When text arrives in several characters calls, sb collects the chunks and the
				// setter runs after each, so "vip" then "1" leaves index as "vip1".
				sb.append(ch, start, length);
				// 索引尾，标识每队响应元素
				if (sb != null) {
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				// 状态
				if (sb != null) {
					item.setSts(sb.toString());
				}
			} else if (tagname.equals("vasId")) {
				sb.append(ch, start, length);
				// VAS的ID
				if (sb != null) {
					item.setVasId(sb.toString());
				}
			} else if (tagname.equals("vasName")) {
				sb.append(ch, start, length);
				// VAS名称
				if (sb != null) {
					item.setVasName(sb.toString());
				}
			} else if (tagname.equals("introduction")) {
				sb.append(ch, start, length);
				// 简介
				if (sb != null) {
					item.setIntroduction(sb.toString());
				}
			} else if (tagname.equals("icon")) {
				sb.append(ch, start, length);
				// 图标URL
				if (sb != null) {
					item.setIcon(sb.toString());
				}
			} else if (tagname.equals("iconRec")) {
				// icon and iconRec are separate fields, each taken from its own tag.
				sb.append(ch, start, length);
				// 图标URL
				if (sb != null) {
					item.setIconRec(sb.toString());
				}
			}  else if (tagname.equals("alertpay")) {
				sb.append(ch, start, length);
				// 资费说明
				if (sb != null) {
					item.setAlertpay(sb.toString());
				}
			} else if (tagname.equals("profile")) {
				sb.append(ch, start, length);
				// 功能介绍
				if (sb != null) {
					item.setProfile(sb.toString());
				}
			} else if (tagname.equals("usage")) {
				sb.append(ch, start, length);
				// 使用说明
				if (sb != null) {
					item.setUsage(sb.toString());
				}
			} else if (tagname.equals("banner")) {
				sb.append(ch, start, length);
				// Banner条
				if (sb != null) {
					item.setBanner(sb.toString());
				}
			} else if (tagname.equals("bannerBig")) {
				sb.append(ch, start, length);
				// 详细Banner条
				if (sb != null) {
					item.setBannerBig(sb.toString());
				}
			} 
		}
		// Text outside the listed tags reaches only the base handler.
		super.characters(ch, start, length);
	}

	// 返回解析对象
	public List<VasAlsoSubsList> getResult() {
		return list;
	}
}
