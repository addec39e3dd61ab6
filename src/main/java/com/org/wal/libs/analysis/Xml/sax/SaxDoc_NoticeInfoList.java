/*
 * Parses a notice list response into a NoticeInfoList. Header tags such as the return or error
 * title and content and dataListNum go straight onto that object. Each dataObject element becomes
 * a NoticeInfoDetail added to an inner list. startDocument creates both the holder and the list,
 * endElement appends each finished record, and endDocument attaches the list to the holder. The
 * error tags use the same setters as the returnInfo tags, so the later one in the document is
 * kept.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.NoticeInfoDetail;
import com.org.wal.libs.entity.NoticeInfoList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_NoticeInfoList extends DefaultHandler {

	/**
	 * The holder that getResult returns; it gets its list only in endDocument.
	 */
	private NoticeInfoList Notice = null;
	/**
	 * The records gathered during the parse, in document order.
	 */
	private List<NoticeInfoDetail> list = null;
	/**
	 * The record the current dataObject fills. It is replaced at each dataObject start.
	 */
	private NoticeInfoDetail item = null;

	/* 标签属性 */
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		Notice = new NoticeInfoList();
		list = new ArrayList<NoticeInfoDetail>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Clears the text of the previous element.
		sb.delete(0, sb.length());

		if (localName.equals("dataObject")) {
			item = new NoticeInfoDetail();
		}

		this.tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("dataObject")) {
			// A record enters the list only when its closing tag is seen.
			list.add(item);
		}
		// Cleared so that whitespace between elements is ignored by characters.
		this.tagname = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		// Attaches the list only when parsing ends, so the holder has no list until endDocument.
		Notice.setDataList(list);
		super.endDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (tagname != "") {
			// Header tags are written to the holder, which exists from startDocument, so they work
			// outside any dataObject.
			if (tagname.equals("errorTitle")) {

				sb.append(ch, start, length);
				Notice.setReturnInfoTitle(sb.toString());
			} else if (tagname.equals("errorContent")) {
				sb.append(ch, start, length);
				Notice.setReturnInfoContent(sb.toString());
			} else if (tagname.equals("returnInfoTitle")) {
				sb.append(ch, start, length);
				Notice.setReturnInfoTitle(sb.toString());
			} else if (tagname.equals("returnInfoContent")) {
				sb.append(ch, start, length);
				Notice.setReturnInfoContent(sb.toString());
			} else if (tagname.equals("dataListNum")) {
				sb.append(ch, start, length);
				Notice.setDataListNum(sb.toString());
			} else if (tagname.equals("index")) {

				// Record tags need an open dataObject, because item is null until the first one
				// starts.
				sb.append(ch, start, length);
				item.setIndex(sb.toString());
			} else if (tagname.equals("noticeInfoUserId")) {
				sb.append(ch, start, length);
				item.setNoticeInfoUserId(sb.toString());
			} else if (tagname.equals("phonenumber")) {
				sb.append(ch, start, length);
				item.setPhonenumber(sb.toString());
			} else if (tagname.equals("noticeTime")) {
				sb.append(ch, start, length);
				item.setNoticeTime(sb.toString());
			} else if (tagname.equals("readSts")) {
				sb.append(ch, start, length);
				item.setReadSts(sb.toString());
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				item.setTitle(sb.toString());
			} else if (tagname.equals("content")) {
				sb.append(ch, start, length);
				item.setContent(sb.toString());
			} else if (tagname.equals("redirectUrlType")) {
				sb.append(ch, start, length);
				item.setRedirectUrlType(sb.toString());
			} else if (tagname.equals("redirectUrl")) {
				sb.append(ch, start, length);
				item.setRedirectUrl(sb.toString());
			} else if (tagname.equals("shareContent")) {
				sb.append(ch, start, length);
				if(sb!=null){
					item.setShareContent(sb.toString());
				}
			} else if (tagname.equals("shareTitle")) {
				sb.append(ch, start, length);
				if(sb!=null){
					item.setShareTitle(sb.toString());
				}
			} else if (tagname.equals("shareIcon")) {
				sb.append(ch, start, length);
				if(sb!=null){
					item.setShareIcon(sb.toString());
				}
			} else if (tagname.equals("shareUrl")) {
				sb.append(ch, start, length);
				if(sb!=null){
					item.setShareUrl(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Complete only after endDocument has attached the list.
	 */
	public NoticeInfoList getResult() {
		return Notice;
	}
}
