/*
 * Builds the list by starting a new ExitReady at each dataObject start tag and setting its index,
 * exitReadyId and title from the text of those child elements. The item is added to the list at
 * the dataObject end tag. startDocument must run before any element, since it creates the list
 * that endElement fills and getResult returns.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ExitReady;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 出行准备的列表：每个dataObject一条ExitReady，按文档中的顺序。
 */
public class SaxDoc_ExitReadyList extends DefaultHandler {

	private List<ExitReady> list = null;
	private ExitReady item = null;

	private String tagname = "";
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<ExitReady>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new ExitReady();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The name is cleared before the dataObject check here; the order has no effect, because
		// the check reads localName.
		tagname = "";
		if (localName.equals("dataObject")) {
			list.add(item);
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Matching tags met before the first dataObject are skipped while item is null.
		if (item != null) {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				item.setIndex(sb.toString());
			} else if (tagname.equals("exitReadyId")) {
				sb.append(ch, start, length);
				item.setExitReadyId(sb.toString());
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				item.setTitle(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public List<ExitReady> getResult() {
		return list;
	}
}
