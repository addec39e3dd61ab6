/*
 * Collects VasTypeList records from a SAX stream, but only from dataObject elements that sit
 * inside a vasTypeList element. A flag is set when vasTypeList opens and cleared when it closes.
 * That flag gates record creation in startElement, appending in endElement, and the copying of
 * busiTypeId and busiTypeName text in characters, so those elements outside the vasTypeList
 * element are skipped.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.VasTypeList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_VasTypeList extends DefaultHandler {

	private List<VasTypeList> list = null;
	private VasTypeList item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();
	/**
	 * A plain flag, not a depth count: if vasTypeList elements were nested, the inner one closing
	 * would stop collection for the rest of the outer one.
	 */
	private Boolean isVasTypeList = false;

	public void startDocument() throws SAXException {
		list = new ArrayList<VasTypeList>();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("vasTypeList")) {
			isVasTypeList = true;
		}
		if (isVasTypeList && localName.equals("dataObject")) {
			item = new VasTypeList();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("vasTypeList")) {
			isVasTypeList = false;
		}
		if (isVasTypeList && localName.equals("dataObject")) {
			list.add(item);
		}
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (isVasTypeList && tagname != "") {
			if (tagname.equals("busiTypeId")) {
				// Appended rather than assigned because SAX can split one text node across several
				// calls.
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBusiTypeId(sb.toString());
				}
			} else if (tagname.equals("busiTypeName")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBusiTypeName(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public List<VasTypeList> getResult() {
		return list;
	}

}
