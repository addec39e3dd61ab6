/*
 * Reads one flat response document into a single ResultInfos that is created when the document
 * starts. No element opens or closes an object. Any element whose name matches one of eleven known
 * fields, at any depth, has its text copied into that object, and other tags are ignored.
 * startElement resets the text buffer and records the tag, characters calls the matching setter,
 * and endElement clears the tag so text between elements is skipped.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ResultInfos;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_ResultInfos extends DefaultHandler {
	private ResultInfos userInfo = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		// A new object per document, so a reused handler does not mix values from two parses.
		userInfo = new ResultInfos();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// For <errorCode>12</errorCode><errorMessage>x</errorMessage>, this clear keeps
		// errorMessage at "x" rather than "12x".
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
		// If a field tag repeats, the later element overwrites the earlier value, because each
		// start tag clears sb.
		if (tagname != "") {
			if (tagname.equals("returnInfoTitle")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setReturnInfoTitle(sb.toString());
				}
			} else if (tagname.equals("returnInfoContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setReturnInfoContent(sb.toString());
				}
			} else if (tagname.equals("returnInfoMessage")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setReturnInfoMessage(sb.toString());
				}
			} else if (tagname.equals("returnInfoCode")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setReturnInfoCode(sb.toString());
				}
			} else if (tagname.equals("errorTitle")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setErrorTitle(sb.toString());
				}
			} else if (tagname.equals("errorContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setErrorContent(sb.toString());
				}
			} else if (tagname.equals("errorMessage")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setErrorMessage(sb.toString());
				}
			} else if (tagname.equals("errorCode")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setErrorCode(sb.toString());
				}
			} else if (tagname.equals("validFlag")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setValidFlag(sb.toString());
				}
			} else if (tagname.equals("returnInfoContentPrompt")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setReturnInfoContentPrompt(sb.toString());
				}
			} else if (tagname.equals("vasLotteryFlag")) {
				sb.append(ch, start, length);
				if (sb != null) {
					userInfo.setVasLotteryFlag(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Returns the object filled by the last parse; fields whose tags never appeared are not set by
	 * this handler.
	 */
	public ResultInfos getResult() {
		return this.userInfo;
	}
}
