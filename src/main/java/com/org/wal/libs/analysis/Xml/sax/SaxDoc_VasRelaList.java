/*
 * Parses an XML response with SAX into a list of VasRelaList. An item is created at each
 * dataObject start, filled from index, sts, vasId, vasName, introduction and icon tags, and
 * appended at the dataObject end. The list is created in startDocument and returned by getResult.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.VasRelaList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_VasRelaList extends DefaultHandler {

	private List<VasRelaList> list = null;
	private VasRelaList item = null;
	
	StringBuffer sb = new StringBuffer();
	private String tagname;
	
	public SaxDoc_VasRelaList() {}

	    //接收文档的开始的通知。
		public void startDocument() throws SAXException {
			// A new list per parse keeps earlier results separate when the handler is reused.
			list = new ArrayList<VasRelaList>();
			super.startDocument();
		}
		
		//接收对元素的开始的通知。
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			sb.delete(0, sb.length());
			
			if(localName.equals("dataObject")){
				item = new VasRelaList();
			}
			
			// Container tags such as dataObject are recorded too but match no field below, so
			// their whitespace is dropped.
			tagname = localName;
			super.startElement(uri, localName, qName, attributes);
		}
		
		 //接收元素结尾的通知。
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if(localName.equals("dataObject")){
				list.add(item);
			}
			// An empty tagname stops text after a closing tag from being stored.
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
					// Split text is appended and reset in full on each call, so the last call
					// leaves the whole value.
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
				}
			}
		super.characters(ch, start, length);
		}

		public List<VasRelaList> getResult() {
			return list;
		}


}
