/*
 * Reads a SAX reply into a single OnlineServiceDetail, using the same field tags as the list
 * parser but keeping only one record. Each dataObject start tag replaces item with a fresh object,
 * and nothing is collected. After several dataObject elements, getResult returns the last one with
 * only its own fields set. With no dataObject getResult returns null, or, since startDocument does
 * not reset item, the record from an earlier parse with the same handler.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.OnlineServiceDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_OnlineServiceDetail extends DefaultHandler {

	private OnlineServiceDetail item = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Emptying sb at every start tag keeps repeated characters calls for one element appending
		// only to that element's text. The setter receives the full text so far each time, so the
		// last call leaves the whole value.
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) { 
			item = new OnlineServiceDetail();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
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

	public OnlineServiceDetail getResult() {
		return item;
	}

}
