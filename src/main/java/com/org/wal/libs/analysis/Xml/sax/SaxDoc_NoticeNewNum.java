/*
 * Fills one NoticeNewNum from a SAX parse of a notice reply. startDocument creates the object, and
 * startElement records the current element name and clears the text buffer. characters copies that
 * element's text into the matching setter, and endElement clears the name so text between elements
 * is skipped. The parse must finish before getResult is read; before any parse it returns null.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.NoticeNewNum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_NoticeNewNum extends DefaultHandler {

	private NoticeNewNum userInfo = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		userInfo = new NoticeNewNum();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing here means sb only holds text of the current element. characters may fire
		// several times for one text node, so each call appends and re-sets the field with the
		// whole text so far.
		sb.delete(0, sb.length());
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

		if (tagname != "") {
			// errorTitle and returnInfoTitle both feed the same title field, so when both appear,
			// the one later in the document wins. errorContent and returnInfoContent share the
			// content field the same way.
			if (tagname.equals("errorTitle")) {
				sb.append(ch, start, length);
				if (sb != null) { 
					userInfo.setReturnInfoTitle(sb.toString());// 通知标题
				}
			} else if (tagname.equals("errorContent")) {
				sb.append(ch, start, length);
				if (sb != null) { 
					userInfo.setReturnInfoContent(sb.toString());// 通知内容
				}
			} else if (tagname.equals("returnInfoTitle")) {
				sb.append(ch, start, length);
				if (sb != null) { 
					userInfo.setReturnInfoTitle(sb.toString());// 通知标题
				}
			} else if (tagname.equals("returnInfoContent")) {
				sb.append(ch, start, length);
				if (sb != null) { 
					userInfo.setReturnInfoContent(sb.toString());// 通知内容
				}
			}  else if (tagname.equals("newMsgNumTotal")) {
				sb.append(ch, start, length);
				if (sb != null) { 
					userInfo.setNewMsgNumTotal(sb.toString());
				}
			} else if (tagname.equals("displayNum")) {
				sb.append(ch, start, length);
				if (sb != null) { 
					userInfo.setDisplayNum(sb.toString());
				}
			}  
		}
		super.characters(ch, start, length);
	}

	public NoticeNewNum getResult() {
		return userInfo;
	}

}
