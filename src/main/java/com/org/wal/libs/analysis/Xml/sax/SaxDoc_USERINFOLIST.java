/*
 * Parses one document into a single USERINFOLIST, filling its ten text fields from elements with
 * matching upper-case names. startDocument makes the object, startElement empties the buffer and
 * remembers the open tag, and characters appends text and passes it to the setter for that tag.
 * endElement clears the tag so text outside a field is dropped, and getResult hands back the
 * filled object.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.USERINFOLIST;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_USERINFOLIST extends DefaultHandler {

	private USERINFOLIST item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		// A fresh object for each parse means a reused handler does not carry values from a
		// previous document; fields whose tags never appear keep the defaults of USERINFOLIST.
		item = new USERINFOLIST();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 清空bufer
		sb.delete(0, sb.length());
		// The buffer is emptied here rather than in endElement, so each field's text starts from
		// an empty buffer regardless of what came before.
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
			if (tagname.equals("USERID")) {
				sb.append(ch, start, length);
				// Text split over several characters calls accumulates in sb, and the setter runs
				// after each chunk, so the value stored last is the whole text.
				item.setUSERID(sb.toString());
			} else if (tagname.equals("CUSTID")) {
				sb.append(ch, start, length);
				item.setCUSTID(sb.toString());
			} else if (tagname.equals("CUSTNAME")) {
				sb.append(ch, start, length);
				item.setCUSTNAME(sb.toString());
			} else if (tagname.equals("BRANDCODE")) {
				sb.append(ch, start, length);
				item.setBRANDCODE(sb.toString());
			} else if (tagname.equals("BRANDNAME")) {
				sb.append(ch, start, length);
				item.setBRANDNAME(sb.toString());
			} else if (tagname.equals("NETTYPECODE")) {
				sb.append(ch, start, length);
				item.setNETTYPECODE(sb.toString());
			} else if (tagname.equals("REMOVETAG")) {
				sb.append(ch, start, length);
				item.setREMOVETAG(sb.toString());
			} else if (tagname.equals("OPENDATE")) {
				sb.append(ch, start, length);
				item.setOPENDATE(sb.toString());
			} else if (tagname.equals("OPENDEPARTID")) {
				sb.append(ch, start, length);
				item.setOPENDEPARTID(sb.toString());
			} else if (tagname.equals("OPENDEPARTNAME")) {
				sb.append(ch, start, length);
				item.setOPENDEPARTNAME(sb.toString());
			}

		}
		super.characters(ch, start, length);
	}

	// 返回解析对象
	public USERINFOLIST getResult() {
		return item;
	}

}
