/*
 * Builds one NoticeInfoDetail from a response by copying the text of the known tags into it.
 * startElement creates a new object at each dataObject and notes the tag name, and characters
 * routes each tag's text to its setter. If several dataObject elements appear, getResult returns
 * the last. startDocument does not reset the object, so a document without a dataObject leaves it
 * null, or as the earlier parse left it when the handler is reused.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.NoticeInfoDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_NoticeInfoDetail extends DefaultHandler {

	private NoticeInfoDetail item = null;

	/* 标签属性 */
	private String tagname;
	/**
	 * Gathers one element's text, which SAX may split across several characters calls.
	 */
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Starts every element with an empty buffer.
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
		
		// Resetting the tag keeps the whitespace after an end tag out of the field just filled.
		this.tagname = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// The field tags are expected within a dataObject; before one opens, item is null.
		if (tagname != "") {
			if (tagname.equals("index")) {

				// Every branch appends and then sets the accumulated text, so the last setter call
				// for a tag holds the whole value.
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
			}else if (tagname.equals("shareContent")) {
				sb.append(ch, start, length);
				item.setShareContent(sb.toString());
			}else if (tagname.equals("shareTitle")) {
				sb.append(ch, start, length);
				item.setShareTitle(sb.toString());
			}else if (tagname.equals("shareIcon")) {
				sb.append(ch, start, length);
				item.setShareIcon(sb.toString());
			}else if (tagname.equals("shareUrl")) {
				sb.append(ch, start, length);
				item.setShareUrl(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}
	
	/**
	 * Meant to be read once the parse has finished.
	 */
	public NoticeInfoDetail getResult(){
		return item;
	}

}
