/*
 * Turns a dataObject element of an XML response into one HotRecommendDetail, acting as a SAX
 * handler. startElement creates the object when dataObject opens, empties the text buffer and
 * records the tag. characters routes the text of each known child tag to its own setter.
 * endElement clears the tag so later text is ignored. The callbacks share the object, the buffer
 * and the tag name, and getResult hands back the object once parsing ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.HotRecommendDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_HotRecommendDetail extends DefaultHandler{
	/**
	 * Replaced at each dataObject start and never stored elsewhere, so only the last record
	 * survives. startDocument does not reset it.
	 */
	private HotRecommendDetail item =null;
	/**
	 * Collects the text of the element being read; emptied on every element start so each value
	 * begins from nothing.
	 */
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
		// A second dataObject start discards the fields gathered so far, because the earlier
		// object is dropped.
		if(localName.equals("dataObject")){
			item = new HotRecommendDetail();
		}
		tagname =localName;
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the tag name here keeps text between elements, such as indentation, out of the
		// last field read.
		tagname ="";
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The reference test works because endElement always assigns the same interned "" literal.
		if(tagname != ""){
			if(tagname.equals("promotionInfoId")){
				// Text split across several characters calls is appended and set again each time,
				// so "12" then "34" leaves "1234".
				sb.append(ch,start,length);
				item.setPromotionInfoId(sb.toString());
				
			}else if(tagname.equals("sts")){
				sb.append(ch,start,length);
				item.setSts(sb.toString());
				
			}else if(tagname.equals("linkType")){
				sb.append(ch,start,length);
				item.setLinkType(sb.toString());
				
			}else if(tagname.equals("recommendType")){
				sb.append(ch,start,length);
				item.setRecommendType(sb.toString());
				
			}else if(tagname.equals("popularFlag")){
				sb.append(ch,start,length);
				item.setPopularFlag(sb.toString());
				
			}else if(tagname.equals("effectDate")){
				sb.append(ch,start,length);
				item.setEffectDate(sb.toString());
			}else if(tagname.equals("expireDate")){
				sb.append(ch,start,length);
				item.setExpireDate(sb.toString());
			}else if(tagname.equals("title")){
				sb.append(ch,start,length);
				item.setTitle(sb.toString());
			}else if(tagname.equals("content")){
				sb.append(ch,start,length);
				item.setContent(sb.toString());
			}else if(tagname.equals("icon")){
				sb.append(ch,start,length);
				item.setIcon(sb.toString());
			}else if(tagname.equals("linkUrl1")){
				sb.append(ch,start,length);
				item.setLinkUrl1(sb.toString());
			}else if(tagname.equals("linkUrl2")){
				sb.append(ch,start,length);
				item.setLinkUrl2(sb.toString());
			}else if(tagname.equals("linkUrl3")){
				sb.append(ch,start,length);
				item.setLinkUrl3(sb.toString());
			}else if(tagname.equals("linkUrl4")){
				sb.append(ch,start,length);
				item.setLinkUrl4(sb.toString());
			}else if(tagname.equals("linkText1")){
				sb.append(ch,start,length);
				item.setLinkText1(sb.toString());
			}else if(tagname.equals("linkText2")){
				sb.append(ch,start,length);
				item.setLinkText2(sb.toString());
			}else if(tagname.equals("linkText3")){
				sb.append(ch,start,length);
				item.setLinkText3(sb.toString());
			}else if(tagname.equals("linkText4")){
				sb.append(ch,start,length);
				item.setLinkText4(sb.toString());
			}else if(tagname.equals("linkTel")){
				sb.append(ch,start,length);
				item.setLinkTel(sb.toString());
			}else if(tagname.equals("linkSmsNum")){
				sb.append(ch,start,length);
				item.setLinkSmsNum(sb.toString());
			}else if(tagname.equals("linkSmsContent")){
				sb.append(ch,start,length);
				item.setLinkSmsContent(sb.toString());
			}else if(tagname.equals("examplePicture1")){
				sb.append(ch,start,length);
				item.setExamplePicture1(sb.toString());
			}else if(tagname.equals("examplePicture2")){
				sb.append(ch,start,length);
				item.setExamplePicture2(sb.toString());
			}else if(tagname.equals("examplePicture3")){
				sb.append(ch,start,length);
				item.setExamplePicture3(sb.toString());
			}else if(tagname.equals("examplePicture4")){
				sb.append(ch,start,length);
				item.setExamplePicture4(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}
	
	/**
	 * Returns the handler's own object, not a copy. After a parse that met no dataObject, it is
	 * whatever an earlier parse left, or null.
	 */
	public HotRecommendDetail getResult(){
		return item;
	}
}
