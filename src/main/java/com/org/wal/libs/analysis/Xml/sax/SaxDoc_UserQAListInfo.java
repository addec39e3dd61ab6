/*
 * Turns a SAX event stream into a list of QAListInfo records, one per dataObject element.
 * startDocument makes a fresh list and startElement opens a new record at each dataObject.
 * startElement also remembers the current tag, and characters copies the text of the index, sts,
 * manualQaId, question and answer tags into the open record. endElement appends the record when
 * its dataObject closes, so read getResult only after parsing ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.QAListInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_UserQAListInfo extends DefaultHandler {

	/**
	 * Null until startDocument runs, so getResult returns null before any parse; each parse
	 * replaces it with a new list.
	 */
	private List<QAListInfo> list = null;
	private QAListInfo item = null;
	/**
	 * endElement sets this to "" so that whitespace between elements is not stored in any field.
	 */
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		list = new ArrayList<QAListInfo>();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// Matching uses localName, which SAX leaves empty unless the parser is namespace-aware, so
		// the parser must be set up that way for any record to be made.
		if (localName.equals("dataObject")) {
			item = new QAListInfo();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")) {
			list.add(item);
		}
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagname != "") {
			if (tagname.equals("index")) {
				// SAX may deliver one text node in several calls, so text is appended and the
				// setter is called again with the whole buffer; e.g. "Wh" then "y?" leaves
				// question as "Why?".
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setSts(sb.toString());
				}
			} else if (tagname.equals("manualQaId")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setManualQaId(sb.toString());
				}
			} else if (tagname.equals("question")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setQuestion(sb.toString());
				}
			} else if (tagname.equals("answer")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setAnswer(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public List<QAListInfo> getResult() {
		return list;
	}

}
