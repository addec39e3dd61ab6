/*
 * Parses a list of service options and a single prompt text from one XML document. Each dataObject
 * start tag creates an OnlineServiceConfig, which the index, sts, optionValue and optionText texts
 * fill and which its end tag adds to the list. promptContent text is kept in a handler field
 * instead. After parsing, getResult returns the options in document order and getpromptContent
 * returns the prompt.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.OnlineServiceConfig;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_OnlineServiceConfig extends DefaultHandler {

	private List<OnlineServiceConfig> list = null;
	private OnlineServiceConfig item = null;
	/**
	 * Holds the text of the last promptContent element, or null if none appeared; startDocument
	 * does not reset it.
	 */
	private String promptContent = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		list = new ArrayList<OnlineServiceConfig>();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new OnlineServiceConfig();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")) {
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
		if (tagname != "") {
			// promptContent is checked first and needs no item, so it can sit outside any
			// dataObject.
			if (tagname.equals("promptContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					promptContent = sb.toString();
				}
			} else if (tagname.equals("index")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setSts(sb.toString());
				}
			} else if (tagname.equals("optionValue")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setOptionValue(sb.toString());
				}
			} else if (tagname.equals("optionText")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setOptionText(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public List<OnlineServiceConfig> getResult() {
		return list;
	}

	public String getpromptContent() {
		return promptContent;
	}

}
