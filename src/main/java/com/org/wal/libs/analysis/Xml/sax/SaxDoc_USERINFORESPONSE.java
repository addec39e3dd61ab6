/*
 * Parses one response document into a single USERINFORESPONSE with six text fields named after
 * upper-case elements. startDocument creates the object, startElement empties the buffer and
 * records the tag, and characters sends the joined text to the matching setter. endElement clears
 * the tag so text between elements is skipped, and getResult returns the object.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.USERINFORESPONSE;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_USERINFORESPONSE extends DefaultHandler {

	private USERINFORESPONSE item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		// Created per document, so the fields are read wherever their tags sit in the tree.
		item = new USERINFORESPONSE();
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
		// Only text that arrives while a recognised tag is the most recently opened element is
		// kept; text of other tags passes through to the base handler only.
		if (tagname != "") {
			if (tagname.equals("SESSIONID")) {
				sb.append(ch, start, length);
				// Chunks of one text node are joined in sb, and the setter runs after each, so
				// after "12" and "34" the session id is "1234".
				item.setSESSIONID(sb.toString());
			} else if (tagname.equals("CITYCODE")) {
				sb.append(ch, start, length);
				item.setCITYCODE(sb.toString());
			} else if (tagname.equals("EPARCHYCODE")) {
				sb.append(ch, start, length);
				item.setEPARCHYCODE(sb.toString());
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
	public USERINFORESPONSE getResult() {
		return item;
	}

}
