/*
 * Builds a list of OrderResultInfos from a SAX stream, one per dataObject element. A record is
 * created at a dataObject start tag, filled by characters from the twelve field tags that follow,
 * and added to the list at the matching end tag. getResult returns that list once parsing ends.
 * tagname and sb are shared by startElement, characters and endElement, which rely on the parser
 * calling them in document order.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.OrderResultInfos;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_OrderResultInfos extends DefaultHandler {

	private List<OrderResultInfos> list = null;
	private OrderResultInfos item = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<OrderResultInfos>(); 
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset before every element so text from a previous field is never prefixed to the next
		// value.
		sb.delete(0, sb.length());

		if (localName.equals("dataObject")) { 
			item = new OrderResultInfos();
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
		// Clearing tagname means text after a closing tag, such as indentation before the next
		// field, matches no branch and is ignored.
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

		if (tagname != "") {
			// Every branch appends the chunk, then re-sets the field from all of sb. For example,
			// text "AB" delivered as "A" then "B" first sets "A", then "AB". icon and iconRec go
			// to separate fields because equals compares whole names.
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setSts(sb.toString());
				}
			} else if (tagname.equals("vasId")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setVasId(sb.toString());
				}
			} else if (tagname.equals("vasName")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setVasName(sb.toString());
				}
			} else if (tagname.equals("introduction")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setIntroduction(sb.toString());
				}
			} else if (tagname.equals("icon")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setIcon(sb.toString());
				}
			} else if (tagname.equals("iconRec")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setIconRec(sb.toString());
				}
			} else if (tagname.equals("alertpay")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setAlertpay(sb.toString());
				}
			} else if (tagname.equals("profile")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setProfile(sb.toString());
				}
			} else if (tagname.equals("usage")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setUsage(sb.toString());
				}
			} else if (tagname.equals("banner")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setBanner(sb.toString());
				}
			} else if (tagname.equals("bannerBig")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setBannerBig(sb.toString());
				}
			}  
		}
		super.characters(ch, start, length);
	}

	public List<OrderResultInfos> getResult() {
		return list;
	}

}
