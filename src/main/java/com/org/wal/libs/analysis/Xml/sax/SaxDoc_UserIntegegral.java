/*
 * Creates the UserIntegegral at document start and fills its finalScorces and canLotteryNumber
 * fields from the text of elements with those names. Each start tag clears the shared buffer and
 * records the name. characters appends text and resets the matching field, and each end tag blanks
 * the name.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.UserIntegegral;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 用户积分：文档中任何位置的积分与可抽奖次数。
 */
public class SaxDoc_UserIntegegral extends DefaultHandler {

	private UserIntegegral item = null;

	private String tagname = "";
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		item = new UserIntegegral();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// item is set in startDocument, so this check only skips text delivered before a parse
		// begins; a repeated element keeps its last value.
		if (item != null) {
			if (tagname.equals("finalScorces")) {
				sb.append(ch, start, length);
				item.setFinalScorces(sb.toString());
			} else if (tagname.equals("canLotteryNumber")) {
				sb.append(ch, start, length);
				item.setCanLotteryNumber(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public UserIntegegral getResult() {
		return item;
	}
}
