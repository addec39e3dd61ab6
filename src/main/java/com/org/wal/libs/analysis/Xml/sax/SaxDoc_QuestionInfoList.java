/*
 * Opens a QuestionInfo at every dataObject start tag, fills its index, questionInfoId and ask from
 * those child elements' text, and appends it to the list at the dataObject end tag. startDocument
 * creates the list that endElement appends to and getResult returns, so it must run before any
 * element.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 常见问题的列表：每个dataObject一条QuestionInfo，按文档中的顺序。
 */
public class SaxDoc_QuestionInfoList extends DefaultHandler {

	private List<QuestionInfo> list = null;
	private QuestionInfo item = null;

	private String tagname = "";
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<QuestionInfo>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new QuestionInfo();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// An empty dataObject still adds an item, one whose fields were never set.
		if (localName.equals("dataObject")) {
			list.add(item);
		}
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Matching tags before the first dataObject are ignored, since no item exists yet; each
		// later item receives only the tags between its own start and end.
		if (item != null) {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				item.setIndex(sb.toString());
			} else if (tagname.equals("questionInfoId")) {
				sb.append(ch, start, length);
				item.setQuestionInfoId(sb.toString());
			} else if (tagname.equals("ask")) {
				sb.append(ch, start, length);
				item.setAsk(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public List<QuestionInfo> getResult() {
		return list;
	}
}
