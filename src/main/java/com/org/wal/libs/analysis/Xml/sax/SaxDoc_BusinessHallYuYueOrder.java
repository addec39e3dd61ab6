/*
 * Reads the resultNo, resultDes and resultData element texts of an XML reply into one
 * BusinessHallYuYueOrder. The object is created in startDocument, and each start tag resets the
 * buffer and stores its name. characters appends text and rewrites the matching field, and each
 * end tag clears the name. getResult returns the object, or null before any parse.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BusinessHallYuYueOrder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_BusinessHallYuYueOrder extends DefaultHandler {

	private BusinessHallYuYueOrder item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		item = new BusinessHallYuYueOrder();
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
			if (tagname.equals("resultNo")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setResultNo(sb.toString());
				}
			} else if (tagname.equals("resultDes")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setResultDes(sb.toString());
				}
			} else if (tagname.equals("resultData")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setResultData(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public BusinessHallYuYueOrder getResult() {
		return item;
	}

}
