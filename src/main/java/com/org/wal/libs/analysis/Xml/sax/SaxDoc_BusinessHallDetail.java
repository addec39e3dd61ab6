/*
 * Builds one BusinessHallDetail from a SAX stream describing a single business hall. startElement
 * empties the shared buffer, makes a new item at each dataObject and records the tag name.
 * characters maps sixteen known child tags onto setters, passing the whole buffer each time so
 * that split text is joined. endElement clears the tag name so stray text between tags is dropped.
 * getResult is read after the parse ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BusinessHallDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***********************
 * 营业厅详情
 * 
 ***********************/
public class SaxDoc_BusinessHallDetail extends DefaultHandler {

	/**
	 * Name of the latest start tag; it is cleared at each end tag.
	 */
	private String tagname;// 临时变量，存当前节点名
	/**
	 * Made at the dataObject start tag; a later dataObject overwrites it, so only the last hall is
	 * kept.
	 */
	private BusinessHallDetail item = null;
	public SaxDoc_BusinessHallDetail() {};

	/**
	 * Collects one field's text; the reset at every start tag keeps values of neighbouring fields
	 * from mixing.
	 */
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// This is the only place an item is made, so any field tag must come after a dataObject
		// opens.
		if (localName.equals("dataObject")) {
			item = new BusinessHallDetail();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Sets the interned "" that characters compares by reference, which stops text between
		// elements from being stored.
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
		// Coordinates, codes and waiting values are all stored as raw strings with no parsing.
		// Text split into chunks such as "12" and "0.5" is appended and set again, giving "120.5".
		if (tagname != "") {
			if (tagname.equals("businessHallId")) {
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
		// DefaultHandler's own characters does nothing, so this only keeps the call chain intact.
		super.characters(ch, start, length);
	}

	/**
	 * Null if the document had no dataObject.
	 */
	public BusinessHallDetail getResult() {
		return item;
	}
}
