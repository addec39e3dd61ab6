/*
 * Parses a SAX stream into a list of TariffInfomation objects, one for each dataObject element.
 * startElement opens a new object and clears the text buffer, and characters copies the text of
 * six field tags into it. endElement appends the object when its dataObject closes, so the list
 * follows the document order of closing tags.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.TariffInfomation;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_TariffInfomationSearch extends DefaultHandler {
	private List<TariffInfomation> list = null;
	private TariffInfomation item = null;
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
		// Resets the buffer so one field's text never runs into the next field's text.
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new TariffInfomation();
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
		// Only text read while an element is open counts; endElement sets tagname to "", so the
		// whitespace between tags is skipped.
		if (tagname != "") {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setSts(sb.toString());
				}
			} else if (tagname.equals("tariffInfomationId")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setTariffInfomationId(sb.toString());
				}
			} else if (tagname.equals("countryOrRegin")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setCountryOrRegin(sb.toString());
				}
			} else if (tagname.equals("tariffCharges")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setTariffCharges(sb.toString());
				}
			} else if (tagname.equals("tariffType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setTariffType(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Empty if no dataObject was present; null before a parse.
	 */
	public List<TariffInfomation> getResult() {
		return this.list;
	}
}
