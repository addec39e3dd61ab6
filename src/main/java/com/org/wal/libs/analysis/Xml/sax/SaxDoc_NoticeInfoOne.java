/*
 * Reads a single-notice response into one NoticeInfoOne object. startDocument creates the object,
 * startElement clears the buffer and notes the tag, and characters writes the text of each
 * recognised tag into its setter. Unlike some responses here, the error title and content have
 * their own setters.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.NoticeInfoOne;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_NoticeInfoOne extends DefaultHandler{

	private NoticeInfoOne userInfo = null;
	
	private String tagname;
	/**
	 * Collects the text of the current element, which SAX may pass in several chunks.
	 */
	StringBuffer sb = new StringBuffer();
	
	public void startDocument() throws SAXException {
		
		userInfo = new NoticeInfoOne();
		
		super.startDocument();
	}
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A fresh buffer for each element keeps the values apart.
		sb.delete(0, sb.length());
		this.tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}
	
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		
		
		// An empty tag name makes characters skip the text between elements.
		this.tagname = "";
		super.endElement(uri, localName, qName);
	}
	public void endDocument() throws SAXException {
		
		super.endDocument();
	}
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		if(tagname!="")
		{
			if(tagname.equals("errorTitle"))
			{
				// The setter runs on every chunk with the text gathered so far, so the final call
				// holds the full value.
				sb.append(ch, start, length);	
				if(sb!=null){
					userInfo.setErrorTitle(sb.toString());
				}
			}
			else if(tagname.equals("errorContent"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setErrorContent(sb.toString());
				}
			}
			else if(tagname.equals("noticeInfoId"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setNoticeInfoId(sb.toString());
				}
			}
			else if(tagname.equals("sts"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setSts(sb.toString());
				}
			}
			else if(tagname.equals("title"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setTitle(sb.toString());
				}
			}
			else if(tagname.equals("content"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setContent(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}
	
	/**
	 * Null until a parse has started.
	 */
	public NoticeInfoOne getResult(){
		return userInfo;
	}

}
