/*
 * A dataObject start tag creates the QuestionInfoDetail, and the text of the questionInfoId, ask
 * and answer elements after it is written into that object through a buffer emptied at every start
 * tag. Clearing the tag name at each end tag keeps whitespace between elements out of the fields.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.QuestionInfoDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 常见问题的详情：dataObject中的问题与答案(最后一个dataObject)。
 */
public class SaxDoc_QuestionInfoDetail extends DefaultHandler {

	/**
	 * startDocument does not reset this field, so getResult returns null for a document without
	 * dataObject only on a fresh handler.
	 */
	private QuestionInfoDetail item = null;

	private String tagname = "";
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new QuestionInfoDetail();
		}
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
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text before any dataObject is skipped while item is null.
		if (item != null) {
			if (tagname.equals("questionInfoId")) {
				sb.append(ch, start, length);
				item.setQuestionInfoId(sb.toString());
			} else if (tagname.equals("ask")) {
				sb.append(ch, start, length);
				item.setAsk(sb.toString());
			} else if (tagname.equals("answer")) {
				sb.append(ch, start, length);
				item.setAnswer(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public QuestionInfoDetail getResult() {
		return item;
	}
}
