/*
 * Builds one NoticeBoardDetail from the text of the known tags in a response. startElement creates
 * a new object at each dataObject, so when several dataObject elements appear, getResult returns
 * the last one. startDocument does not reset the object, so a document without a dataObject leaves
 * null on a new handler, or the object from the earlier parse on a reused one.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.NoticeBoardDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_NoticeBoardDetail extends DefaultHandler {
	private NoticeBoardDetail item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Emptied at every element start, so text is gathered element by element.
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new NoticeBoardDetail();
		}
		this.tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Reset so that characters skips the whitespace between tags.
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
		// The field tags are expected inside a dataObject, where item has been set.
		if (tagname != "") {
			if (tagname.equals("noticeBoardId")) {
				// Text can arrive in chunks. Each call stores the text gathered so far, so the
				// final setter call holds all of it.
				sb.append(ch, start, length);
				item.setNoticeBoardId(sb.toString());
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				item.setSts(sb.toString());
			} else if (tagname.equals("recommendType")) {
				sb.append(ch, start, length);
				item.setRecommendType(sb.toString());
			} else if (tagname.equals("effectDate")) {
				sb.append(ch, start, length);
				item.setEffectDate(sb.toString());
			} else if (tagname.equals("expireDate")) {
				sb.append(ch, start, length);
				item.setExpireDate(sb.toString());
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				item.setTitle(sb.toString());
			} else if (tagname.equals("content")) {
				sb.append(ch, start, length);
				item.setContent(sb.toString());
			} else if (tagname.equals("publisher")) {
				sb.append(ch, start, length);
				item.setPublisher(sb.toString());
			} else if (tagname.equals("releaseTime")) {
				sb.append(ch, start, length);
				item.setReleaseTime(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Read after the parse. Returns the object of the last dataObject seen.
	 */
	public NoticeBoardDetail getResult() {
		return item;
	}
}
