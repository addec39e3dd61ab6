/*
 * Reads a validity-check XML response with SAX into one WorldCupValidCheck created in
 * startDocument. characters copies text from known tags into it, matching on the tag name alone,
 * and getResult returns the object after parsing.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.WorldCupValidCheck;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_WorldCupValidCheck extends DefaultHandler {

	private WorldCupValidCheck item = null;
	
	StringBuffer sb = new StringBuffer();
	private String tagname;
	
	public SaxDoc_WorldCupValidCheck() {}

	    //接收文档的开始的通知。
		public void startDocument() throws SAXException {
			// A new object per parse, so the handler can be reused for another document.
			item = new WorldCupValidCheck();
			super.startDocument();
		}
		
		//接收对元素的开始的通知。
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// Each opening tag starts its text from an empty buffer.
			sb.delete(0, sb.length());
			
			tagname = localName;
			super.startElement(uri, localName, qName, attributes);
		}
		
		 //接收元素结尾的通知。
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// Clearing tagname stops text between elements from being stored.
			tagname = "";
			super.endElement(uri, localName, qName);
		}
		
		//接收文档的结尾的通知。
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		//接收字符数据的通知。
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if(tagname != ""){
				if(tagname.equals("returnInfoTitle")){
					// Split text is appended and the whole buffer set again, so the final call
					// holds the full text.
					sb.append(ch,start,length);
					if(sb != null)
						item.setReturnInfoTitle(sb.toString());
				}else if (tagname.equals("returnInfoContent")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setReturnInfoContent(sb.toString());
				}else if (tagname.equals("errorTitle")) {
					// errorTitle fills the same field as returnInfoTitle, and errorContent the
					// same as returnInfoContent, so whichever of each pair comes later in the
					// document is the value kept.
					sb.append(ch, start, length);
					if (sb != null)
						item.setReturnInfoTitle(sb.toString());
				}else if (tagname.equals("errorContent")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setReturnInfoContent(sb.toString());
				}else if (tagname.equals("validFlag")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setValidFlag(sb.toString());
				}else if (tagname.equals("startdate")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setStartdate(sb.toString());
				}else if (tagname.equals("enddate")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setEnddate(sb.toString());
				}else if (tagname.equals("theme")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setTheme(sb.toString());
				}else if (tagname.equals("rules")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setRules(sb.toString());
				}
			}
		super.characters(ch, start, length);
		}

		public WorldCupValidCheck getResult() {
			return item;
		}

}
