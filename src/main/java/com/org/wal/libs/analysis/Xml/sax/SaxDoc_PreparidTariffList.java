/*
 * Collects PreparidTariff records from a SAX stream, one per dataObject element, into a list
 * returned by getResult. startDocument replaces the list, so each parse with the same handler
 * starts empty. startElement opens a record and notes the tag, and characters writes the text of
 * the seven known field tags into the open record. endElement appends the record at the dataObject
 * close and clears the tag name.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.PreparidTariff;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_PreparidTariffList extends DefaultHandler {

	private List<PreparidTariff> list = null;
	private PreparidTariff item = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<PreparidTariff>(); 
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The buffer is shared across elements and only emptied here, so it is cleared before the
		// first characters call of each element.
		sb.delete(0, sb.length());

		if (localName.equals("dataObject")) { 
			item = new PreparidTariff();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException { 
		if (localName.equals("dataObject")) { 
			// A dataObject with no known field tags is still added, with its fields left as the
			// entity's defaults.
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
			// Values are stored as plain strings; chargeStandard and the others are not parsed as
			// numbers here.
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
			} else if (tagname.equals("preparidHkmTariffId")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setPreparidHkmTariffId(sb.toString());
				}
			} else if (tagname.equals("roamingArea")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setRoamingArea(sb.toString());
				}
			} else if (tagname.equals("type")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setType(sb.toString());
				}
			} else if (tagname.equals("otherNumber")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setOtherNumber(sb.toString());
				}
			} else if (tagname.equals("chargeStandard")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setChargeStandard(sb.toString());
				}
			}  
		}
		super.characters(ch, start, length);
	}

	public List<PreparidTariff> getResult() {
		return list;
	}

}
