/*
 * Builds one BackUserCheck from a SAX stream of a share-check reply. startElement empties the
 * shared buffer, opens a new BackUserCheck at each resultInfo tag and records the tag name.
 * characters copies text for known field tags into the matching setter, and endElement blanks the
 * tag name. getResult is read once parsing has finished.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BackUserCheck;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*----------------------------------*
 *核实分享接口
  *----------------------------------*/
public class SaxDoc_BackUserCheck extends DefaultHandler {
	private String tagname;// 临时变量，存当前节点名
	private BackUserCheck item = null;

	public SaxDoc_BackUserCheck() {
	}

	/**
	 * Holds the text of the current field only; it is emptied at every start tag, so each field
	 * starts from an empty buffer.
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
			// A second resultInfo replaces the first item, so only the last one is returned.
			item = new BackUserCheck();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("resultInfo")) {
		}
		// The "" literal set here is the same interned string that the != test in characters
		// compares against, so text after a closing tag, such as whitespace between fields, is
		// skipped.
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
		// One text node may come in several calls, so each call appends its chunk and sets the
		// field again with the full buffer: chunks "ab" then "cd" leave picUrl as "abcd". A field
		// tag must follow a resultInfo start, because item is null until then.
		if (tagname != "") {
			if (tagname.equals("picUrl")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPicUrl(sb.toString());
				}
			} else if (tagname.equals("hdContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHdContent(sb.toString());
				}
			} else if (tagname.equals("hdRules")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHdRules(sb.toString());
				}
			} else if (tagname.equals("promptInfo")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPromptInfo(sb.toString());
				}
			} else if (tagname.equals("backUserPrizeFlag")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBackUserPrizeFlag(sb.toString());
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
		super.characters(ch, start, length);
	}

	/**
	 * Null when the document had no resultInfo element.
	 */
	public BackUserCheck getResult() {
		return item;
	}

}
