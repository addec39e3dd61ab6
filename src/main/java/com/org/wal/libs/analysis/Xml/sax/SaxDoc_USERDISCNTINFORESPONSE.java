/*
 * Parses one response document into a single USERDISCNTINFORESPONSE whose six text fields come
 * from elements with the same upper-case names. startElement empties the text buffer and records
 * the tag, and characters passes the buffered text to the matching setter. endElement clears the
 * tag so text between elements is skipped, and getResult returns the object after the parse.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.USERDISCNTINFORESPONSE;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_USERDISCNTINFORESPONSE extends DefaultHandler {

	private USERDISCNTINFORESPONSE item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		// Created once per document rather than per element, so the six tags are read at any
		// nesting depth, and a later occurrence of a tag replaces an earlier one.
		item = new USERDISCNTINFORESPONSE();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 清空bufer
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
		// Tag names are compared case-sensitively with equals, so sessionid in lower case would be
		// ignored.
		if (tagname != "") {
			if (tagname.equals("SESSIONID")) {
				sb.append(ch, start, length);
				// When text arrives in several chunks, sb joins them and the setter is called
				// again after each one, so the final call stores the complete value.
				item.setSESSIONID(sb.toString());
			} else if (tagname.equals("EPARCHYCODE")) {
				sb.append(ch, start, length);
				item.setEPARCHYCODE(sb.toString());
			} else if (tagname.equals("CYCLEID")) {
				sb.append(ch, start, length);
				item.setCYCLEID(sb.toString());
			} else if (tagname.equals("SERIALNUMBER")) {
				sb.append(ch, start, length);
				item.setSERIALNUMBER(sb.toString());
			} else if (tagname.equals("RESULTCODE")) {
				sb.append(ch, start, length);
				item.setRESULTCODE(sb.toString());
			} else if (tagname.equals("RESULTMSG")) {
				sb.append(ch, start, length);
				item.setRESULTMSG(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	// 返回解析对象
	public USERDISCNTINFORESPONSE getResult() {
		return item;
	}

}
