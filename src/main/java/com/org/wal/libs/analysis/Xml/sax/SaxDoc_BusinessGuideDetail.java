/*
 * Builds one BusinessGuideDetail from a SAX stream. A new object is made at each dataObject start
 * tag, and its fields are filled from the text of the eight known child tags. The tag name
 * recorded at start and cleared at end decides whether incoming text belongs to a field. The
 * shared buffer joins text that the parser splits over several calls.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BusinessGuideDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***********************
 * 业务指南详情
 * 
 ***********************/
public class SaxDoc_BusinessGuideDetail extends DefaultHandler {

	/**
	 * Name of the latest start tag; it is cleared when a tag closes.
	 */
	private String tagname;// 临时变量，存当前节点名
	/**
	 * Stays null until a dataObject tag opens; a later dataObject replaces it.
	 */
	private BusinessGuideDetail item = null;

	public SaxDoc_BusinessGuideDetail() {
	};

	/**
	 * Emptied at each start tag, so it only ever holds the current field's text.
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
		// Field tags seen before this tag would call setters on a null item, so the data must open
		// with dataObject.
		if (localName.equals("dataObject")) {
			item = new BusinessGuideDetail();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The "" assigned here is the same interned literal that characters tests with !=, so text
		// after any end tag is ignored.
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
		// Each call appends its chunk and sets the field again with everything collected so far.
		// For example, title split into "Gu" and "ide" ends up as "Guide".
		if (tagname != "") {
			if (tagname.equals("businessGuideId")) {
				sb.append(ch, start, length);
				item.setBusinessGuideId(sb.toString());
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				item.setSts(sb.toString());
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				item.setTitle(sb.toString());
			} else if (tagname.equals("content")) {
				sb.append(ch, start, length);
				item.setContent(sb.toString());
			} else if (tagname.equals("examplePic1")) {
				sb.append(ch, start, length);
				item.setExamplePic1(sb.toString());
			} else if (tagname.equals("examplePic2")) {
				sb.append(ch, start, length);
				item.setExamplePic2(sb.toString());
			} else if (tagname.equals("examplePic3")) {
				sb.append(ch, start, length);
				item.setExamplePic3(sb.toString());
			} else if (tagname.equals("examplePic4")) {
				sb.append(ch, start, length);
				item.setExamplePic4(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Null when no dataObject element was parsed.
	 */
	public BusinessGuideDetail getResult() {
		return item;
	}
}
