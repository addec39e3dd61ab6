/*
 * Creates a KindlyReminder when a dataObject element opens and sets its index, kindlyReminderId,
 * moduleFlag and reminderConnent from the text of those child elements. The item is added to the
 * list when the dataObject closes. The list itself is created in startDocument and returned by
 * getResult, so getResult gives null if no parse has started.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.KindlyReminder;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 温馨提示的列表：每个dataObject一条KindlyReminder，按文档中的顺序。
 */
public class SaxDoc_KindlyReminderList extends DefaultHandler {

	private List<KindlyReminder> list = null;
	private KindlyReminder item = null;

	private String tagname = "";
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<KindlyReminder>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new KindlyReminder();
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
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Field text before the first dataObject is dropped because no item exists yet.
		if (item != null) {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				item.setIndex(sb.toString());
			} else if (tagname.equals("kindlyReminderId")) {
				sb.append(ch, start, length);
				item.setKindlyReminderId(sb.toString());
			} else if (tagname.equals("moduleFlag")) {
				sb.append(ch, start, length);
				item.setModuleFlag(sb.toString());
			} else if (tagname.equals("reminderConnent")) {
				// Long reminder text may arrive in several chunks; each chunk is appended, and the
				// whole text so far is stored again.
				sb.append(ch, start, length);
				item.setReminderConnent(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public List<KindlyReminder> getResult() {
		return list;
	}
}
