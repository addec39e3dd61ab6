/*
 * Reads one UserRecommender from a SAX event stream. startDocument creates the single result
 * object, startElement clears the text buffer and records the open tag, and characters routes the
 * text of known tags into the object's setters. endElement resets the tag so that text between
 * elements is ignored. No record element exists here: known tags anywhere in the document write to
 * the same object, so a repeated tag keeps the last value read.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.UserRecommender;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_UserRecommenderInfo extends DefaultHandler {

	/**
	 * Created fresh at each startDocument; it stays null until a parse starts.
	 */
	private UserRecommender item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		item = new UserRecommender();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagname != "") {
			if (tagname.equals("userRecFlag")) {
				// Text may arrive in pieces, so the buffer accumulates and each call sets the
				// field again with all the text read so far.
				sb.append(ch, start, length);
				if (sb != null) {
					item.setUserRecFlag(sb.toString());
				}
			} else if (tagname.equals("userRecNumber")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setUserRecNumber(sb.toString());
				}
			} else if (tagname.equals("userRecRule")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setUserRecRule(sb.toString());
				}
			} else if (tagname.equals("promptInfo")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPromptInfo(sb.toString());
				}
			} else if (tagname.equals("returnInfoTitle")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setReturnInfoTitle(sb.toString());
				}
			} else if (tagname.equals("errorTitle")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setReturnInfoTitle(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	public UserRecommender getResult() {
		return item;
	}

}
