/*
 * Collects a VasList for each dataObject element nested in a vasList element of a SAX-parsed XML
 * response. The isVasList flag, set when vasList opens and cleared when it closes, gates object
 * creation, text capture and list insertion, so dataObject elements elsewhere in the document are
 * ignored. characters copies the text of known child tags into the current item, and getResult
 * returns the list built since the last startDocument.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.VasList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_VasList extends DefaultHandler {

	private List<VasList> list = null;
	private VasList item = null;
	
	StringBuffer sb = new StringBuffer();
	private String tagname;
	
	/**
	 * True only between the start and end of a vasList element.
	 */
	private Boolean isVasList = false;
	
	public SaxDoc_VasList() {}

	    //接收文档的开始的通知。
		public void startDocument() throws SAXException {
			// A fresh list per parse, so reusing the handler does not append to an earlier result.
			list = new ArrayList<VasList>();
			super.startDocument();
		}
		
		//接收对元素的开始的通知。
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// Emptying the buffer at every opening tag keeps one field's text out of the next.
			sb.delete(0, sb.length());
			if(localName.equals("vasList")) 
				isVasList = true;
			if( isVasList && localName.equals("dataObject")){
				item = new VasList();
			}
			tagname = localName;
			super.startElement(uri, localName, qName, attributes);
		}
		
		 //接收元素结尾的通知。
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
				if(localName.equals("vasList")) 
					isVasList = false;
				// Each dataObject start made a new VasList, so every added entry is a separate
				// object.
				if(isVasList && localName.equals("dataObject")){
					list.add(item);
				}
			// Resetting tagname keeps whitespace between a closing tag and the next opening tag
			// from being stored.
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
			if(isVasList && tagname != ""){
				if(tagname.equals("index")){
					// Text split across several calls accumulates, and the setter receives the
					// whole buffer each time, so the last call leaves the full value.
					sb.append(ch,start,length);
					if(sb != null)
						item.setIndex(sb.toString());
				}else if (tagname.equals("sts")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setSts(sb.toString());
				} else if (tagname.equals("vasId")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setVasId(sb.toString());
				} else if (tagname.equals("vasName")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setVasName(sb.toString());
				} else if (tagname.equals("introduction")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setIntroduction(sb.toString());
				} else if (tagname.equals("icon")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setIcon(sb.toString());
				} else if (tagname.equals("vasTypeId")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setVasTypeId(sb.toString());
				} else if (tagname.equals("vasTypeName")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setVasTypeName(sb.toString());
				} else if (tagname.equals("alertpay")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setAlertpay(sb.toString());
				} else if (tagname.equals("profile")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setProfile(sb.toString());
				} else if (tagname.equals("remark")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setRemark(sb.toString());
				} else if (tagname.equals("usage")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setUsage(sb.toString());
				}
			}
		super.characters(ch, start, length);
		}

		public List<VasList> getResult() {
			return list;
		}

}
