/*
 * Reads the maxPageItems, totalNumber, totalPageNumber, currentPageNumber and pagerOffset element
 * texts into one Pager created at document start. startElement clears the buffer and remembers the
 * element name, and characters appends text for these five names and updates the field. endElement
 * clears the name so text between elements is ignored, and getResult returns the Pager.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.Pager;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_Pager extends DefaultHandler {

	private Pager item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		item = new Pager();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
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
			// All five values are stored as strings exactly as they appear; a value like "20"
			// split into "2" and "0" is stored as "2" and then as "20".
			if (tagname.equals("maxPageItems")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setMaxPageItems(sb.toString());
				}
			} else if (tagname.equals("totalNumber")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setTotalNumber(sb.toString());
				}
			} else if (tagname.equals("totalPageNumber")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setTotalPageNumber(sb.toString());
				}
			} else if (tagname.equals("currentPageNumber")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setCurrentPageNumber(sb.toString());
				}
			} else if (tagname.equals("pagerOffset")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPagerOffset(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public Pager getResult() {
		return item;
	}

}
