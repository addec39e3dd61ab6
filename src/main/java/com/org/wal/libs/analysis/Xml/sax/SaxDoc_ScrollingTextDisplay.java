/*
 * Collects the dataObject elements of a SAX stream into a list of ScrollingTextDisplay objects,
 * one per element, wherever the dataObject sits. startElement creates a new object on each
 * dataObject and clears the text buffer. characters copies the text of nine known field tags into
 * the current object, and endElement appends that object when its dataObject closes.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ScrollingTextDisplay;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_ScrollingTextDisplay extends DefaultHandler {
	private List<ScrollingTextDisplay> list = null;
	/**
	 * The object being filled. It is replaced at each dataObject start, and a field tag appearing
	 * after a dataObject closes writes to the object already in the list.
	 */
	private ScrollingTextDisplay item = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new ScrollingTextDisplay();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")) {
			list.add(item);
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
		// Whitespace between tags reaches characters while tagname is the "" set by endElement,
		// and is skipped.
		if (tagname != "") {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("phonenumber")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPhonenumber(sb.toString());
				}
			} else if (tagname.equals("remindContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindContent(sb.toString());
				}
			} else if (tagname.equals("remindContentUrlType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindContentUrlType(sb.toString());
				}
			} else if (tagname.equals("remindContentUrl")) {
				// Exact equals matching keeps remindContentUrl apart from remindContent and
				// remindContentUrlType.
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindContentUrl(sb.toString());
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
	 * Empty list if no dataObject appears; null before any parse.
	 */
	public List<ScrollingTextDisplay> getResult() {
		return this.list;
	}
}
