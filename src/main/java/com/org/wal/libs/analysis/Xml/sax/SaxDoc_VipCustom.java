/*
 * Reads a VIP customer profile from an XML response with SAX into one VipCustom object.
 * startDocument creates the object, startElement clears the buffer and records the tag, and
 * characters copies text from any element with a known field name into it, wherever that element
 * sits in the tree. A tag seen again later overwrites the earlier value, and getResult returns the
 * object of the last parse.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.VipCustom;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_VipCustom extends DefaultHandler {

	private VipCustom item = null;
	
	StringBuffer sb = new StringBuffer();
	private String tagname;
	
	public SaxDoc_VipCustom() {}

	    //接收文档的开始的通知。
		public void startDocument() throws SAXException {
			// Created here rather than on an element, so getResult returns an object even when no
			// matching tags appear; in that case none of its setters are called.
			item = new VipCustom();
			super.startDocument();
		}
		
		//接收对元素的开始的通知。
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// Clearing at each opening tag keeps one field's text out of the next.
			sb.delete(0, sb.length());
			
			tagname = localName;
			super.startElement(uri, localName, qName, attributes);
		}
		
		 //接收元素结尾的通知。
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// An empty tagname makes characters skip text that follows a closing tag.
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
				if(tagname.equals("vipCustomId")){
					// The buffer keeps growing over split text chunks and the setter gets all of
					// it each time, e.g. chunks "Gol" and "d" set "Gol", then "Gold".
					sb.append(ch,start,length);
					if(sb != null)
						item.setVipCustomId(sb.toString());
				}else if (tagname.equals("sts")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setSts(sb.toString());
				} else if (tagname.equals("customName")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setCustomName(sb.toString());
				} else if (tagname.equals("pinyinName")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setPinyinName(sb.toString());
				} else if (tagname.equals("phonenumber")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setPhonenumber(sb.toString());
				} else if (tagname.equals("gender")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setGender(sb.toString());
				} else if (tagname.equals("birthdate")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setBirthdate(sb.toString());
				} else if (tagname.equals("customLevel")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setCustomLevel(sb.toString());
				} else if (tagname.equals("customCardNumber")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setCustomCardNumber(sb.toString());
				} else if (tagname.equals("customCardValidity")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setCustomCardValidity(sb.toString());
				} else if (tagname.equals("customManagerName")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setCustomManagerName(sb.toString());
				} else if (tagname.equals("customManagerId")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setCustomManagerId(sb.toString());
				} else if (tagname.equals("customManagerPhonenumber")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setCustomManagerPhonenumber(sb.toString());
				} else if (tagname.equals("vipCustomFlag")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setVipCustomFlag(sb.toString());
				}
			}
		super.characters(ch, start, length);
		}

		public VipCustom getResult() {
			return item;
		}

}
