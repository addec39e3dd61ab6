/*
 * Turns a response element into a MyProfileInfo with thirteen text fields, among them product,
 * VIP, brand, guest, loyalty, preference and jifen values. A new object is made when response
 * opens, and startElement empties the buffer and records the open tag on every element. characters
 * copies each known tag's text into the object, endElement clears the tag so trailing text is
 * ignored, and getResult returns the object after parsing.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.MyProfileInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_UserProfileInfo extends DefaultHandler {
	/**
	 * Null before any response element; if the handler is reused on a document with no response
	 * element, the object from the earlier parse is still returned.
	 */
	private MyProfileInfo item = null;

	private String tagname;

	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 清空bufer
		sb.delete(0, sb.length());
		// The object is tied to the response element rather than the document, so fields read
		// before response opens would need an object that does not yet exist.
		if (localName.equals("response")) {
			item = new MyProfileInfo();
		}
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
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Only the innermost open tag is matched; text inside a recognised tag is read only while
		// no child element has opened within it.
		if (tagname != "") {
			if (tagname.equals("productName")) {
				// Because SAX may split text, sb gathers each piece and the setter is called again
				// each time, e.g. jifen "10" then "0" stores "10" and then "100".
				sb.append(ch, start, length);
				if (sb != null) {
					item.setProductName(sb.toString());
				}
			} else if (tagname.equals("vipCustomFlag")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setVipCustomFlag(sb.toString());
				}
			} else if (tagname.equals("vipCustomStarInfoId")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setVipCustomStarInfoId(sb.toString());
				}
			} else if (tagname.equals("validMonth")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setValidMonth(sb.toString());
				}
			} else if (tagname.equals("operTime")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setOperTime(sb.toString());
				}
			} else if (tagname.equals("phonenumber")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPhonenumber(sb.toString());
				}
			} else if (tagname.equals("customStatus")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setCustomStatus(sb.toString());
				}
			} else if (tagname.equals("brandName")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBrandName(sb.toString());
				}
			} else if (tagname.equals("vipLevel")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setVipLevel(sb.toString());
				}
			} else if (tagname.equals("isGuestFlag")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIsGuestFlag(sb.toString());
				}
			} else if (tagname.equals("isLoyalFlag")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIsLoyalFlag(sb.toString());
				}
			} else if (tagname.equals("preference")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPreference(sb.toString());
				}
			} else if (tagname.equals("jifen")) {
				// Tag names are matched exactly and case-sensitively, so jifen must appear in
				// lower case.
				sb.append(ch, start, length);
				if (sb != null) {
					item.setJifen(sb.toString());
				}
			}
		}
		// Every call reaches the base handler whether or not a field matched.
		super.characters(ch, start, length);
	}

	// 返回解析对象
	public MyProfileInfo getResult() {
		return item;
	}
}
