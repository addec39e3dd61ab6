/*
 * Turns a SAX stream of repeated dataObject elements into a list of OnlineServiceCheck records.
 * startDocument makes a fresh list, and each dataObject start tag makes a new record. characters
 * copies the child elements' text into its fields, and the dataObject end tag appends the record.
 * startElement, characters and endElement share sb and tagname, so one element's text does not
 * carry into the next. getResult is read after the parse and is null before startDocument runs.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.OnlineServiceCheck;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_OnlineServiceCheck extends DefaultHandler {

	private List<OnlineServiceCheck> list = null;
	private OnlineServiceCheck item = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<OnlineServiceCheck>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// Matching uses localName, which SAX parsers fill only when namespace processing is on.
		if (localName.equals("dataObject")) { 
			item = new OnlineServiceCheck();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")) { 
			// A record is appended once per dataObject, and a new object is made at the next start
			// tag, so earlier entries are not overwritten.
			list.add(item);// 将节点数据信息加入到列表中
		}
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (tagname != "") {
			// Field tags must sit inside a dataObject so item exists. Tags matching no branch,
			// including dataObject itself, fall through and their text is dropped.
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setSts(sb.toString());
				}
			} else if (tagname.equals("onlineServiceId")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setOnlineServiceId(sb.toString());
				}
			} else if (tagname.equals("operateTime")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setOperateTime(sb.toString());
				}
			} else if (tagname.equals("phonenumber")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setPhonenumber(sb.toString());
				}
			} else if (tagname.equals("content")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setContent(sb.toString());
				}
			} else if (tagname.equals("reply")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setReply(sb.toString());
				}
			} else if (tagname.equals("replyTime")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setReplyTime(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public List<OnlineServiceCheck> getResult() {
		return list;
	}

}
