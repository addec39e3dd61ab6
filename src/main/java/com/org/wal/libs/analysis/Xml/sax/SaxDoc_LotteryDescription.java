/*
 * Reads a list of LotteryDescription records and one ResultInfos message from an XML document,
 * acting as a SAX handler. Each dataObject element becomes a record filled from nine child tags
 * and is appended to the list when it closes. Four message tags fill the ResultInfos instead and
 * need no open record. Both results are created anew in startDocument and are read afterwards
 * through getResult and getResult2.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.LotteryDescription;
import com.org.wal.libs.entity.ResultInfos;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_LotteryDescription extends DefaultHandler{
	private List<LotteryDescription> list = null;
	private LotteryDescription item =null;
	/**
	 * Created at document start even if no message tags appear, so getResult2 then returns an
	 * object whose title and content this handler never set.
	 */
	private ResultInfos userInfo = null;
	/**
	 * Package-private buffer of the current element's text, emptied at every element start.
	 */
	StringBuffer sb =new StringBuffer();
	private String tagname;

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<LotteryDescription>();
		userInfo = new ResultInfos();
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());//清除数据
		// Only this start creates a record, so record tags must be nested inside dataObject or
		// item is still null.
		if(localName.equals("dataObject")){
			item = new LotteryDescription();
		}
		tagname =localName;
		super.startElement(uri, localName, qName, attributes);
	}
	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException {
		// Records enter the list on their closing tag, so list order matches document order.
		if (localName.equals("dataObject")) {
			list.add(item);
		}
		// Clearing the tag name makes characters skip whitespace between closing and opening tags.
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
		// The reference test holds because the "" literal set in endElement is interned.
		if(tagname != ""){
			if(tagname.equals("index")){
				// A value split across calls is appended and set again, so "1" then "0" leaves
				// index as "10".
				sb.append(ch,start,length);
				if(sb != null){
					item.setIndex(sb.toString());
				}
			}else if(tagname.equals("sts")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setSts(sb.toString());
				}
			}else if(tagname.equals("tempDataId")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setTempDataId(sb.toString());
				}
			}else if(tagname.equals("dataBatch")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setDataBatch(sb.toString());
				}
			}else if(tagname.equals("type")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setType(sb.toString());
				}
			}else if(tagname.equals("flag")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setFlag(sb.toString());
				}
			}else if(tagname.equals("content")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setContent(sb.toString());
				}
			}else if(tagname.equals("linkurl")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setLinkurl(sb.toString());
				}
			}else if(tagname.equals("picurl")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setPicurl(sb.toString());
				}
			}else if(tagname.equals("returnInfoTitle")){
				// Message tags write to userInfo, so they work outside any dataObject element.
				sb.append(ch,start,length);
				if(sb != null){
					userInfo.setReturnInfoTitle(sb.toString());
				}
			}else if(tagname.equals("returnInfoContent")){
				sb.append(ch,start,length);
				if(sb != null){
					userInfo.setReturnInfoContent(sb.toString());
				}
			}else if(tagname.equals("errorTitle")){
				// errorTitle and returnInfoTitle write the same title field, as the two content
				// tags share one field, so the tag appearing later wins: a returnInfoTitle
				// followed by an errorTitle leaves the error title.
				sb.append(ch,start,length);
				if(sb != null){
					userInfo.setReturnInfoTitle(sb.toString());
				}
			}else if(tagname.equals("errorContent")){
				sb.append(ch,start,length);
				if(sb != null){
					userInfo.setReturnInfoContent(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}
	
	public List<LotteryDescription> getResult(){
		return list;
	}
	/**
	 * Null before any parse, because userInfo is only created in startDocument.
	 */
	public ResultInfos getResult2(){
		return userInfo;
	}
}
