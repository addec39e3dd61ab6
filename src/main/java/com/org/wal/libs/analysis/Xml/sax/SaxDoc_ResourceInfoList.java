/*
 * Builds a two-level list from SAX events, in which each resourceInfo element becomes a
 * ResourceInfoList holding the resourceDetailList objects of the resourceDetail elements nested in
 * it. startElement creates either the outer item with a fresh detail list or a new detail object.
 * characters sends resourceTotal fields to the outer item and resourceDetail fields to the current
 * detail. endElement adds a closed detail to the detail list and, when resourceInfo closes,
 * attaches that list and appends the outer item. Details must sit inside a resourceInfo, because
 * the detail list only exists after one has opened.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ResourceInfoList;
import com.org.wal.libs.entity.resourceDetailList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_ResourceInfoList extends DefaultHandler {
	private List<ResourceInfoList> list = null;

	// 定义第一层
	private ResourceInfoList item = null;
	/**
	 * Details of the resourceInfo being parsed. It is replaced by a new list each time a
	 * resourceInfo opens, so details never carry over from one outer item to the next.
	 */
	private List<resourceDetailList> itemList = null;

	// 定义第二层
	private resourceDetailList item2 = null;

	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing on every start tag keeps the previous field's text from being prefixed to the
		// next field.
		sb.delete(0, sb.length());
		if (localName.equals("resourceInfo")) {
			item = new ResourceInfoList();
			itemList = new ArrayList();
		} else if (localName.equals("resourceDetail")) {
			item2 = new resourceDetailList();
		}

		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("resourceInfo")) {
			// The list is attached before the item is stored, and the next resourceInfo gets a new
			// list instead of clearing this one.
			item.setResourceDetailList(itemList);
			list.add(item);

		} else if (localName.equals("resourceDetail")) {
			itemList.add(item2);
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
		// The != test compares references and matches because endElement assigns the interned
		// literal "". After any end tag, text is skipped until the next start tag, so text
		// following a nested element is dropped.
		if (tagname != "") {
			if (tagname.equals("resourceTotalName")) {
				sb.append(ch, start, length);
				// sb holds every chunk read so far for this element, so the setter runs once per
				// chunk and the final call leaves the complete text.
				if (sb != null) {
					item.setResourceTotalName(sb.toString());
				}
			} else if (tagname.equals("resourceTotalUnit")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setResourceTotalUnit(sb.toString());
				}
			} else if (tagname.equals("resourceTotalRemain")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setResourceTotalRemain(sb.toString());
				}
			} else if (tagname.equals("resourceDetailName")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item2.setResourceDetailName(sb.toString());
				}
			} else if (tagname.equals("resourceDetailUnit")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item2.setResourceDetailUnit(sb.toString());
				}
			} else if (tagname.equals("resourceDetailOriginal")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item2.setResourceDetailOriginal(sb.toString());
				}
			} else if (tagname.equals("resourceDetailUse")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item2.setResourceDetailUse(sb.toString());
				}
			} else if (tagname.equals("resourceDetailRemain")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item2.setResourceDetailRemain(sb.toString());
				}
			} else if (tagname.equals("resourceDetailMoney")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item2.setResourceDetailMoney(sb.toString());
				}
			} else if (tagname.equals("resourceDetailReceive")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item2.setResourceDetailReceive(sb.toString());
				}
			} else if (tagname.equals("resourceDetailInvalid")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item2.setResourceDetailInvalid(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Null until startDocument runs, and empty when no resourceInfo element is found.
	 */
	public List<ResourceInfoList> getResult() {
		return this.list;
	}
}
