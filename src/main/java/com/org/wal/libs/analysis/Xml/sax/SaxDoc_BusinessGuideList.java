/*
 * Builds the guide list by opening a new BusinessGuide on each dataObject start tag and filling
 * its index, businessGuideId and title from child element text. The item is appended to the list
 * on the matching end tag. startDocument must run first, because it creates the list that
 * endElement appends to and getResult returns.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BusinessGuide;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 业务指南的列表：每个dataObject一条BusinessGuide，按文档中的顺序。
 */
public class SaxDoc_BusinessGuideList extends DefaultHandler {

	private List<BusinessGuide> list = null;
	private BusinessGuide item = null;

	private String tagname = "";
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<BusinessGuide>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// Field tags are matched by local name at any depth, so only their position between
		// dataObject tags decides which item receives them.
		if (localName.equals("dataObject")) {
			item = new BusinessGuide();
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
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text seen before the first dataObject is ignored because item is still null.
		if (item != null) {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				item.setIndex(sb.toString());
			} else if (tagname.equals("businessGuideId")) {
				sb.append(ch, start, length);
				item.setBusinessGuideId(sb.toString());
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				item.setTitle(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public List<BusinessGuide> getResult() {
		return list;
	}
}
