/*
 * Parses a response element into a FullScreenInfo with twelve text fields such as timing, picture,
 * redirect and share values. Unlike handlers that build their object in startDocument, this one
 * creates the object when a response element opens. startElement also empties the buffer and
 * records the tag, characters copies text of known tags into the object, and endElement clears the
 * tag. getResult returns the object.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.FullScreenInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_UserFullScreenInfo extends DefaultHandler {
	/**
	 * Stays null until a response element opens, so getResult returns null for a document without
	 * one.
	 */
	private FullScreenInfo item = null;

	private String tagname;

	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 清空bufer
		sb.delete(0, sb.length());
		// Each response element replaces the object, so when a document holds two, only fields
		// read after the second survive.
		if (localName.equals("response")) {
			item = new FullScreenInfo();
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
		// Field tags must come after a response element has opened, because item is null until
		// then.
		if (tagname != "") {
			if (tagname.equals("popupTimeOfDay")) {
				// Text delivered in pieces is joined in sb, and the setter called after each
				// piece; the last call leaves the full value.
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPopupTimeOfDay(sb.toString());
				}
			} else if (tagname.equals("noticeInfoId")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setNoticeInfoId(sb.toString());
				}
			} else if (tagname.equals("effectDate")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setEffectDate(sb.toString());
				}
			} else if (tagname.equals("expireDate")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setExpireDate(sb.toString());
				}
			} else if (tagname.equals("fullScreenPic")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setFullScreenPic(sb.toString());
				}
			} else if (tagname.equals("fullScreenDuration")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setFullScreenDuration(sb.toString());
				}
			} else if (tagname.equals("redirectUrlType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRedirectUrlType(sb.toString());
				}
			} else if (tagname.equals("redirectUrl")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRedirectUrl(sb.toString());
				}
			} else if (tagname.equals("shareContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setShareContent(sb.toString());
				}
			} else if (tagname.equals("shareTitle")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setShareTitle(sb.toString());
				}
			} else if (tagname.equals("shareIcon")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setShareIcon(sb.toString());
				}
			} else if (tagname.equals("shareUrl")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setShareUrl(sb.toString());
				}
			}
		}
		// The base DefaultHandler call is kept after every branch, so unknown text still reaches
		// it.
		super.characters(ch, start, length);
	}

	// 返回解析对象
	public FullScreenInfo getResult() {
		return item;
	}
}
