/*
 * Builds a list of RemindListModule objects from SAX events, taking only the dataObject elements
 * found inside a remindListModule section. startElement clears the text buffer and records which
 * of three section tags was opened last. characters copies element text into the current item, and
 * endElement appends a finished item to the list. The section, the current tag and the buffer
 * persist between calls, so one instance serves one parse at a time, and getResult is read after
 * parsing ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.RemindListModule;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_RemindListModule extends DefaultHandler {
	private List<RemindListModule> list = null;
	private RemindListModule item = null;
	private String tagname;
	/**
	 * Holds the last opened section tag among moduleListFunc, moduleListBottem and
	 * remindListModule. It is not cleared when a section closes, so it stays set until another of
	 * these three tags opens.
	 */
	private String FuncList = "";
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// Matching uses localName, which SAX reports as the empty string unless the parser
		// performs namespace processing; without that, no branch here or in characters matches.
		if (localName.equals("moduleListFunc")) {
			FuncList = "moduleListFunc";
		} else if (localName.equals("moduleListBottem")) {
			FuncList = "moduleListBottem";
		} else if (localName.equals("remindListModule")) {
			FuncList = "remindListModule";
		} else if (localName.equals("dataObject")
				&& FuncList.equals("remindListModule")) {
			item = new RemindListModule();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")
				&& FuncList.equals("remindListModule")) {
			list.add(item);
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
		if (tagname != "" && FuncList.equals("remindListModule")) {
			if (tagname.equals("index")) {
				// SAX may split one text node over several calls, so chunks are appended. For
				// "a&amp;b" delivered as "a", "&", "b", the setter receives "a", "a&" and then
				// "a&b", and the last call wins.
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("phonenumber")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPhonenumber(sb.toString());
				}
			} else if (tagname.equals("remindPolicyCode")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindPolicyCode(sb.toString());
				}
			} else if (tagname.equals("remindObjectType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindObjectType(sb.toString());
				}
			} else if (tagname.equals("remindObject")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindObject(sb.toString());
				}
			} else if (tagname.equals("remindDisplayType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindDisplayType(sb.toString());
				}
			} else if (tagname.equals("remindContentType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindContentType(sb.toString());
				}
			} else if (tagname.equals("remindContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRemindContent(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public List<RemindListModule> getResult() {
		return this.list;
	}
}
