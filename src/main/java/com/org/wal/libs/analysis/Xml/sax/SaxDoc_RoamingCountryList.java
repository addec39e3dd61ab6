/*
 * Creates a RoamingCountry at each dataObject start tag, fills its index, sts, countryId and
 * countryName from the text of those elements, and adds it to the list at the dataObject end tag.
 * startDocument makes the list that getResult returns. Before a parse that list is null, and after
 * a document without dataObject it is empty.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.RoamingCountry;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 漫游国家或地区的列表：每个dataObject一条RoamingCountry，按文档中的顺序。
 */
public class SaxDoc_RoamingCountryList extends DefaultHandler {

	private List<RoamingCountry> list = null;
	private RoamingCountry item = null;

	private String tagname = "";
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<RoamingCountry>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new RoamingCountry();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Two dataObject elements yield two list entries, in the order in which their end tags
		// appear.
		if (localName.equals("dataObject")) {
			list.add(item);
		}
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (item != null) {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				item.setIndex(sb.toString());
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				item.setSts(sb.toString());
			} else if (tagname.equals("countryId")) {
				sb.append(ch, start, length);
				item.setCountryId(sb.toString());
			} else if (tagname.equals("countryName")) {
				// A country name split across chunks, such as "New " and "Zealand", is stored
				// whole because the buffer grows until the next start tag.
				sb.append(ch, start, length);
				item.setCountryName(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public List<RoamingCountry> getResult() {
		return list;
	}
}
