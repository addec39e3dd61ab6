/*
 * Fills one BackUserPrize object from the text of five named elements in an XML response, wherever
 * they appear in the tree. startDocument creates the object, and startElement empties the shared
 * buffer and remembers the element name. characters routes text to the setter matching that name,
 * and endElement clears the name so text between tags is dropped. getResult returns the object
 * once parsing ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BackUserPrize;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_BackUserPrize extends DefaultHandler {

	private BackUserPrize item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		item = new BackUserPrize();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing the buffer here, and not at the end tag, keeps one element's text from leaking
		// into the next; a repeated element overwrites its earlier value.
		sb.delete(0, sb.length());
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagname != "") {
			if (tagname.equals("backUserPrizeFlag")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBackUserPrizeFlag(sb.toString());
				}
			} else if (tagname.equals("promptInfo")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPromptInfo(sb.toString());
				}
			} else if (tagname.equals("returnInfoTitle")) {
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
			}
		}
		super.characters(ch, start, length);
	}

	public BackUserPrize getResult() {
		return item;
	}

}
