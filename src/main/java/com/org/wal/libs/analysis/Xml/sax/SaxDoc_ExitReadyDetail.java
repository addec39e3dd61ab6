/*
 * Reads a response holding a dataObject element into a single ExitReadyDetail, acting as a SAX
 * handler. startElement creates the object when dataObject opens and records the current tag.
 * characters copies the text of eight known child tags into it. endElement clears the tag so text
 * between elements is skipped. No list is kept: each dataObject start replaces item, so getResult
 * returns the last one.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ExitReadyDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_ExitReadyDetail extends DefaultHandler{
	/**
	 * Not reset in startDocument, so after a parse with no dataObject it still holds the earlier
	 * result, or null if there never was one.
	 */
	private ExitReadyDetail item =null;
	private StringBuffer sb =new StringBuffer();
	private String tagname;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());//清除数据
		// Field tags reached before any dataObject start would find item null, so the fields must
		// be nested inside it.
		if(localName.equals("dataObject")){
			item = new ExitReadyDetail();
		}
		tagname =localName;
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
		// Text counts only while an element is open; after any end tag, tagname is the "" literal
		// and this reference test skips it.
		if(tagname != ""){
			if(tagname.equals("exitReadyId")){
				// Each chunk is appended and the whole buffer is set again, so a title split into
				// "Hel" and "lo" ends as "Hello".
				sb.append(ch,start,length);
				item.setExitReadyId(sb.toString());
				
			}else if(tagname.equals("sts")){
				sb.append(ch,start,length);
				item.setSts(sb.toString());
				
			}else if(tagname.equals("title")){
				sb.append(ch,start,length);
				item.setTitle(sb.toString());
				
			}else if(tagname.equals("content")){
				sb.append(ch,start,length);
				item.setContent(sb.toString());
				
			}else if(tagname.equals("examplePic1")){
				sb.append(ch,start,length);
				item.setExamplePic1(sb.toString());
			}else if(tagname.equals("examplePic2")){
				sb.append(ch,start,length);
				item.setExamplePic2(sb.toString());
			}else if(tagname.equals("examplePic3")){
				sb.append(ch,start,length);
				item.setExamplePic3(sb.toString());
			}else if(tagname.equals("examplePic4")){
				sb.append(ch,start,length);
				item.setExamplePic4(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}
	
	public ExitReadyDetail getResult(){
		return item;
	}
}
