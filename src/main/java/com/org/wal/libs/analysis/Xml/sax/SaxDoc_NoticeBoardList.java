/*
 * Collects NoticeBoard records from a response into a list, with one record per dataObject
 * element. startDocument makes a new list, and startElement starts a record at each dataObject and
 * records the current tag. characters writes the text of the known field tags into the current
 * record, and endElement appends the record when its dataObject closes. getResult gives the list
 * from the last parse.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.NoticeBoard;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_NoticeBoardList extends DefaultHandler {
	
	/**
	 * Recreated by startDocument, so results from an earlier parse do not carry over.
	 */
	private List<NoticeBoard> list=null;
	/**
	 * The record that the current dataObject fills. Field tags are expected only after a
	 * dataObject start has set it.
	 */
	private NoticeBoard item = null;
	
	private String tagname;
	private StringBuffer sb = new StringBuffer();
	
	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<NoticeBoard>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clears the text so that each element's value is gathered separately.
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new NoticeBoard();
		}
		this.tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")) {
			// Appends the record once all its child tags have been read.
			list.add(item);
		}
		// Clearing the tag stops characters from writing the whitespace between elements into the
		// last field.
		this.tagname = "";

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
			// Appends the chunk, then sets the full text so far. With chunks "x" and "y", the
			// setter sees "x" and then "xy".
			if (tagname.equals("noticeBoardId")) {
				sb.append(ch, start, length);
				item.setNoticeBoardId(sb.toString());
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				item.setSts(sb.toString());
			} else if (tagname.equals("recommendType")) {
				sb.append(ch, start, length);
				item.setRecommendType(sb.toString());
			} else if (tagname.equals("effectDate")) {
				sb.append(ch, start, length);
				item.setEffectDate(sb.toString());
			} else if (tagname.equals("expireDate")) {
				sb.append(ch, start, length);
				item.setExpireDate(sb.toString());
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				item.setTitle(sb.toString());
			} else if (tagname.equals("content")) {
				sb.append(ch, start, length);
				item.setContent(sb.toString());
			} else if (tagname.equals("publisher")) {
				sb.append(ch, start, length);
				item.setPublisher(sb.toString());
			} else if (tagname.equals("releaseTime")) {
				sb.append(ch, start, length);
				item.setReleaseTime(sb.toString());
			}
			
		}
		super.characters(ch, start, length);
	}
	
	/**
	 * Returns null before the first parse starts.
	 */
	public List<NoticeBoard> getResult(){
		return list;
	}

}
