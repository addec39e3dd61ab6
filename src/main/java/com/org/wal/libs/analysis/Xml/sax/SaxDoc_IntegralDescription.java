/*
 * Turns every dataObject element of an XML document into an IntegralDescription and collects them
 * in document order, acting as a SAX handler. startElement opens a record and notes the current
 * tag. characters copies the text of nine known child tags into the open record. endElement
 * appends the record when dataObject closes. The list is rebuilt in startDocument, so getResult
 * reflects only the latest parse.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.IntegralDescription;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_IntegralDescription extends DefaultHandler{
	/**
	 * Null until startDocument runs, so getResult returns null before the handler has been used.
	 */
	private List<IntegralDescription> list = null;
	private IntegralDescription item =null;
	/**
	 * Emptied on each element start so that the value of one tag never carries into the next.
	 */
	private StringBuffer sb =new StringBuffer();
	private String tagname;

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<IntegralDescription>();
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());//清除数据
		// Field tags met before the first dataObject start would find item null, so each record
		// must wrap its fields.
		if(localName.equals("dataObject")){
			item = new IntegralDescription();
		}
		tagname =localName;
		super.startElement(uri, localName, qName, attributes);
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The record is added only on its closing tag, after all its fields are set; a dataObject
		// that never closes is not listed.
		if (localName.equals("dataObject")) {
			list.add(item);
		}
		// With the tag name cleared, whitespace after a closing tag is skipped by characters.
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
		// The reference comparison works because endElement assigns the same interned "" literal.
		if(tagname != ""){
			if(tagname.equals("index")){
				// Text split over several calls is appended and set again each time, so "ab" then
				// "c" leaves content as "abc".
				sb.append(ch,start,length);
				item.setIndex(sb.toString());
				
			}else if(tagname.equals("sts")){
				sb.append(ch,start,length);
				item.setSts(sb.toString());
				
			}else if(tagname.equals("tempDataId")){
				sb.append(ch,start,length);
				item.setTempDataId(sb.toString());
				
			}else if(tagname.equals("dataBatch")){
				sb.append(ch,start,length);
				item.setDataBatch(sb.toString());
				
			}else if(tagname.equals("type")){
				sb.append(ch,start,length);
				item.setType(sb.toString());
				
			}else if(tagname.equals("flag")){
				sb.append(ch,start,length);
				item.setFlag(sb.toString());
			}else if(tagname.equals("content")){
				sb.append(ch,start,length);
				item.setContent(sb.toString());
			}else if(tagname.equals("linkurl")){
				sb.append(ch,start,length);
				item.setLinkurl(sb.toString());
			}else if(tagname.equals("picurl")){
				sb.append(ch,start,length);
				item.setPicurl(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}
	
	public List<IntegralDescription> getResult(){
		return list;
	}
}
