/*
 * Builds one wgUITotal from an XML stream parsed with SAX. startDocument creates the result and an
 * empty item list. startElement records the open element's name and starts a new wgDataList at
 * each dataObject. characters copies text either into summary fields or into the current item.
 * endElement appends finished items to the list, and endDocument attaches that list to the result.
 * Read getResult only after parsing ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.wgDataList;
import com.org.wal.libs.entity.wgUITotal;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_wgUITotal extends DefaultHandler {
	private wgUITotal mWgUITotal = null;
	private List<wgDataList> list = null;
	private wgDataList item = null;
	private String tagname;
	StringBuffer sb= new StringBuffer();
	@Override
	public void startDocument() throws SAXException {
		mWgUITotal = new wgUITotal();
		list = new ArrayList<wgDataList>();
		super.startDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		// The buffer is emptied at each start tag so text from an earlier element never reaches
		// this one. The parser may deliver one element's text over several characters calls. Each
		// call appends to the buffer and calls the setter again, so the last call leaves the full
		// text: chunks "12" then "34" set "12", then "1234".
		sb.delete(0, sb.length());
		// Matching uses localName, which SAX parsers fill in only when namespace processing is on.
		if (localName.equals("dataObject")) {
			item = new wgDataList();
		}
		// tagname keeps the last opened element until its end tag.
		tagname = localName;
		super.startElement(namespaceURI, localName, qName, attributes);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")) {
			// A new item is created at every dataObject start tag, so each list entry is a
			// separate object.
			list.add(item);
		}
		// Resetting to the literal "" makes characters ignore whitespace between elements.
		tagname = "";
		super.endElement(namespaceURI, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		if (list != null)
			mWgUITotal.setDataList(list);
		super.endDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// This is a reference comparison. It recognises the interned literal that endElement
		// assigns.
		if (tagname != "") {
			if (tagname.equals("phoneNum")) {
				sb.append(ch, start, length);
				if (sb != null)
					mWgUITotal.setPhoneNum(sb.toString());
			} else if (tagname.equals("flowRemain")) {
				sb.append(ch, start, length);
				if (sb != null)
					mWgUITotal.setFlowRemain(sb.toString());
			} else if (tagname.equals("updateTime")) {
				sb.append(ch, start, length);
				if (sb != null)
					mWgUITotal.setUpdateTime(sb.toString());
			} else if (tagname.equals("flowRule")) {
				sb.append(ch, start, length);
				if (sb != null)
					mWgUITotal.setFlowRule(sb.toString());
			} else if (tagname.equals("dataListNum")) {
				sb.append(ch, start, length);
				if (sb != null)
					mWgUITotal.setDataListNum(sb.toString());
			} else if (tagname.equals("index")) {
				// These fields go to the item created by the most recent dataObject start tag.
				sb.append(ch, start, length);
				if (sb != null)
					item.setIndex(sb.toString());
			} else if (tagname.equals("discntname")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setDiscntname(sb.toString());
			} else if (tagname.equals("unitDesc")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setUnitDesc(sb.toString());
			} else if (tagname.equals("discnttotal")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setDiscnttotal(sb.toString());
			} else if (tagname.equals("usevalue")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setUsevalue(sb.toString());
			} else if (tagname.equals("canusevalue")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setCanusevalue(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Returns null if no document has been parsed yet.
	 */
	public wgUITotal getResult() {
		return mWgUITotal;
	}
}
