/*
 * Builds one BackUserRecommender from a SAX stream of a recommendation reply, with the same flow
 * as the other handlers here. A resultInfo start tag makes a new item, and each start tag empties
 * the shared buffer. characters fills the six known fields from the buffer, and each end tag
 * blanks the tag name so text between elements is skipped.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BackUserRecommender;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_BackUserRecommender extends DefaultHandler {
	private String tagname;// 临时变量，存当前节点名
	private BackUserRecommender item = null;

	public SaxDoc_BackUserRecommender() {
	}

	/**
	 * Shared text buffer, emptied at every start tag so that one field's text never runs into the
	 * next.
	 */
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("resultInfo")) {
			item = new BackUserRecommender();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("resultInfo")) {
		}
		// Reuses the interned "" literal, which is what the reference test in characters relies on
		// to skip text until the next start tag.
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
		// Text may arrive in several chunks; appending and then setting the whole buffer leaves
		// the field with the joined text. item must already exist, so field tags must come after
		// resultInfo.
		if (tagname != "") {
			if (tagname.equals("returnInfoTitle")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setReturnInfoTitle(sb.toString());
				}
			} else if (tagname.equals("returnInfoContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setReturnInfoContent(sb.toString());
				}
			} else if (tagname.equals("returnInfoMessage")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setReturnInfoMessage(sb.toString());
				}
			} else if (tagname.equals("promptInfo")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPromptInfo(sb.toString());
				}
			} else if (tagname.equals("backUserRecFlag")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBackUserRecFlag(sb.toString());
				}
			} else if (tagname.equals("backUserRecNumber")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBackUserRecNumber(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Returns the last resultInfo item parsed, or null if there was none.
	 */
	public BackUserRecommender getResult() {
		return item;
	}
}
