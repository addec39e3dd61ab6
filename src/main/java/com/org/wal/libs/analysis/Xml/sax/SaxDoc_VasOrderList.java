/*
 * Collects a VasList for every dataObject element of a SAX-parsed XML response, wherever it
 * appears, with no check on the enclosing element. startElement starts a fresh buffer and creates
 * a new item at each dataObject, characters fills that item from known child tags, and endElement
 * appends it when the dataObject closes. getResult returns the list begun in the last
 * startDocument.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.VasList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_VasOrderList extends DefaultHandler {

	private List<VasList> list = null;
	private VasList item = null;
	
	StringBuffer sb = new StringBuffer();
	private String tagname;
	
	public SaxDoc_VasOrderList() {}

	    //接收文档的开始的通知。
		public void startDocument() throws SAXException {
			// Recreated per parse, so each document yields its own list.
			list = new ArrayList<VasList>();
			super.startDocument();
		}
		
		//接收对元素的开始的通知。
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			sb.delete(0, sb.length());
			
			// Field tags are expected inside a dataObject, since item is only created here.
			if(localName.equals("dataObject")){
				item = new VasList();
			}
			
			tagname = localName;
			super.startElement(uri, localName, qName, attributes);
		}
		
		 //接收元素结尾的通知。
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if(localName.equals("dataObject")){
				// The entry is added when the element closes, after all its child text has been
				// set.
				list.add(item);
			}
			// With tagname empty, whitespace or text after a closing tag is skipped until the next
			// element opens.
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
				if(tagname.equals("index")){
					// Because sb was cleared at this element's start and keeps growing across
					// split text chunks, each setter call gets all text read so far, e.g. "12"
					// then "123" for chunks "12" and "3".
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
