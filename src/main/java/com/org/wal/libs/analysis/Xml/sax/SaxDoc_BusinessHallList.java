/*
 * Builds a list of BusinessHallList entries from a SAX stream in which each dataObject element is
 * one hall. startDocument makes a fresh list and startElement begins a new entry at each
 * dataObject. characters fills the entry's fields from the shared buffer, and endElement adds the
 * finished entry to the list when dataObject closes. The list is returned by getRetMSGList after
 * parsing ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BusinessHallList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***********************
 * 营业厅列表
 * 
 ***********************/
public class SaxDoc_BusinessHallList extends DefaultHandler {

	private String tagname;// 临时变量，存当前节点名
	/**
	 * Replaced by a new empty list at every startDocument, so reusing the handler starts a new
	 * result instead of adding to the old one.
	 */
	private List<BusinessHallList> list = null;
	/**
	 * The entry currently being filled. The list keeps the object itself, so a new one must be
	 * made for each dataObject.
	 */
	private BusinessHallList item = null;

	public SaxDoc_BusinessHallList() {
	};

	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		// Must run before any end tag, since endElement adds to this list.
		list = new ArrayList<BusinessHallList>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// A new object for each record keeps earlier entries in the list from being overwritten.
		if (localName.equals("dataObject")) {
			item = new BusinessHallList();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Entries are added when their closing tag arrives, so the list order matches document
		// order: three dataObject blocks give a list of size 3.
		if (localName.equals("dataObject")) {
			list.add(item);
		}
		// The interned "" lets characters skip text after an end tag, for example the whitespace
		// between two dataObject blocks.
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
		// Appends each chunk and sets the field again with the full buffer, so split text is
		// joined. item must exist, so field tags must sit after a dataObject start.
		if (tagname != "") {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIndex(sb.toString());
				}
			}else if (tagname.equals("businessHallId")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBusinessHallId(sb.toString());
				}
			} else if (tagname.equals("hallName")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallName(sb.toString());
				}
			} else if (tagname.equals("bureauName")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBureauName(sb.toString());
				}
			} else if (tagname.equals("hallAddress")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallAddress(sb.toString());
				}
			} else if (tagname.equals("hallTel")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallTel(sb.toString());
				}
			} else if (tagname.equals("hallLinkman")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallLinkman(sb.toString());
				}
			} else if (tagname.equals("hallType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallType(sb.toString());
				}
			} else if (tagname.equals("hallInfo")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallInfo(sb.toString());
				}
			} else if (tagname.equals("longitudeValue")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setLongitudeValue(sb.toString());
				}
			} else if (tagname.equals("latitudeValue")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setLatitudeValue(sb.toString());
				}
			} else if (tagname.equals("serviceContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setServiceContent(sb.toString());
				}
			} else if (tagname.equals("salePhonetype")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setSalePhonetype(sb.toString());
				}
			} else if (tagname.equals("saleContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setSaleContent(sb.toString());
				}
			}else if (tagname.equals("hallCode")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallCode(sb.toString());
				}
			}else if (tagname.equals("hallWaitNo")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallWaitNo(sb.toString());
				}
			}else if (tagname.equals("hallWaitTime")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallWaitTime(sb.toString());
				}
			}

		}
		super.characters(ch, start, length);
	}

	/**
	 * Null before any parse has begun; empty if the document had no dataObject.
	 */
	public List<BusinessHallList> getRetMSGList() {
		return list;
	}
}
