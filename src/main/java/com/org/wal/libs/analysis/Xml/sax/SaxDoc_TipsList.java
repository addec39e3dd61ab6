/*
 * Builds a list of TipsList entries from an XML stream, one entry per dataObject element.
 * startDocument creates the list, and startElement starts a fresh entry at each dataObject and
 * records the open tag. characters copies the text of known child tags into the current entry, and
 * endElement appends the entry when its dataObject closes. getRetMSGList returns the list once the
 * parse has finished.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.TipsList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_TipsList extends DefaultHandler {

	/**
	 * A new list is assigned on every startDocument, so when the handler is reused, a list
	 * returned by an earlier parse keeps its own entries.
	 */
	private List<TipsList> list = null;
	private TipsList item = null;
	private String tagname;
	/**
	 * Holds only the text of the element now open: startElement empties it and characters appends
	 * to it.
	 */
	StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		// 初始小知识列表
		list = new ArrayList<TipsList>();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 清空bufer
		sb.delete(0, sb.length());

		// Only dataObject creates an entry, so field tags must sit inside a dataObject; before the
		// first one, item is null.
		if (localName.equals("dataObject")) {
			// 小知识数据
			item = new TipsList();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("dataObject")) {
			// 加入小知识列表
			list.add(item);
		}
		// Clearing the tag on every close means whitespace or text that follows a closing tag is
		// not written into any field.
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
				// A parser may deliver one text node in several chunks; each call appends and sets
				// the field again, so chunks "ab" then "cd" set index to "ab" and then to "abcd".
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
			} else if (tagname.equals("tipsId")) {
				sb.append(ch, start, length);
				// 小知识ID
				if (sb != null) {
					item.setTipsId(sb.toString());
				}
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				// 标题
				if (sb != null) {
					item.setTitle(sb.toString());
				}
			} else if (tagname.equals("content")) {
				sb.append(ch, start, length);
				// 内容
				if (sb != null) {
					item.setContent(sb.toString());
				}
			} else if (tagname.equals("osId")) {
				sb.append(ch, start, length);
				// 指定终端类型
				if (sb != null) {
					item.setOsId(sb.toString());
				}
			} else if (tagname.equals("osName")) {
				sb.append(ch, start, length);
				// 指定终端类型名称
				if (sb != null) {
					item.setOsName(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	// 返回解析对象
	public List<TipsList> getRetMSGList() {
		return list;
	}
}
