/*
 * Parses a SAX stream into a list of PRODUCTINFOLIST records, where each element named
 * PRODUCTINFOLIST is one record and its child elements hold the fields. Here the record element
 * shares the entity's name and field tags are upper case. Matching is exact, so a lower-case
 * productid is ignored. getResult returns the list built between startDocument and the end of the
 * parse.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.PRODUCTINFOLIST;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_PRODUCTINFOLIST extends DefaultHandler {
	private List<PRODUCTINFOLIST> list = null;
	private PRODUCTINFOLIST item = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<PRODUCTINFOLIST>(); 
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());

		// A record starts at this tag. Field text arriving before any PRODUCTINFOLIST start tag
		// has no item to go into.
		if (localName.equals("PRODUCTINFOLIST")) { 
			item = new PRODUCTINFOLIST();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException { 
		if (localName.equals("PRODUCTINFOLIST")) { 
			list.add(item);// 将节点数据信息加入到列表中
		}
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
			// Each matched tag appends its chunk and re-sets the field from the whole buffer, so
			// text split over several calls still ends complete.
			if (tagname.equals("PRODUCTID")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setPRODUCTID(sb.toString());
				}
			} else if (tagname.equals("PRODUCTNAME")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setPRODUCTNAME(sb.toString());
				}
			} else if (tagname.equals("PRODUCTMODE")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setPRODUCTMODE(sb.toString());
				}
			} else if (tagname.equals("PRODUCTDESC")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setPRODUCTDESC(sb.toString());
				}
			} else if (tagname.equals("EFFDATE")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setEFFDATE(sb.toString());
				}
			} else if (tagname.equals("EXPDATE")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setEXPDATE(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public List<PRODUCTINFOLIST> getResult() {
		return list;
	}

}
