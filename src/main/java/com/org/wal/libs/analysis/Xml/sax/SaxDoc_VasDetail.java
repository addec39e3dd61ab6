/*
 * Builds one VasDetail from a service-detail XML response as a SAX parser streams it, with a
 * VasRelaList added to its data list for each dataObject element. startElement clears the text
 * buffer, records the current tag and creates objects; characters writes text into the open
 * VasRelaList while one exists and into the VasDetail otherwise; endElement files finished
 * entries. getResult should be read after parsing and stays null until a resultInfo element has
 * started.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.VasRelaList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_VasDetail extends DefaultHandler {

	private List<VasRelaList> list = null;
	/**
	 * Set only between a dataObject's start and end tags; whether it is null decides which object
	 * characters fills.
	 */
	private VasRelaList vas = null;
	private VasDetail item = null;
	
	StringBuffer sb = new StringBuffer();
	private String tagname;
	
	public SaxDoc_VasDetail() {}

	    //接收文档的开始的通知。
		public void startDocument() throws SAXException {
			super.startDocument();
		}
		
		//接收对元素的开始的通知。
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			sb.delete(0, sb.length());
			// Tags are matched by localName, which SAX fills only when the parser does namespace
			// processing.
			if(localName.equals("resultInfo")){
				item = new VasDetail();
			}
			
			if(localName.equals("dataList")){
				list = new ArrayList<VasRelaList>();
			}
			
			if(localName.equals("dataObject")){
				vas = new VasRelaList();
			}
			
			tagname = localName;
			super.startElement(uri, localName, qName, attributes);
		}
		
		 //接收元素结尾的通知。
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if(localName.equals("dataList")){
				// The list is attached only when dataList closes, so this expects resultInfo to
				// have opened earlier.
				item.setDataList(list);
			}
			if(localName.equals("dataObject")){
				// 相关业务在dataObject结束时加入列表
				list.add(vas);
				// Clearing vas routes later sts, vasId and similar tags back to the VasDetail.
				vas = null;
			}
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
			// Inside a dataObject the fields belong to the related service, not to the detail.
			if(vas != null && tagname != ""){
				// A parser may split one text node over several calls, so the buffer grows and the
				// whole text is set each time: chunks "Vid" and "eo" set "Vid", then "Video".
				sb.append(ch, start, length);
				String text = sb.toString();
				if(tagname.equals("index"))
					vas.setIndex(text);
				else if(tagname.equals("sts"))
					vas.setSts(text);
				else if(tagname.equals("vasId"))
					vas.setVasId(text);
				else if(tagname.equals("vasName"))
					vas.setVasName(text);
				else if(tagname.equals("introduction"))
					vas.setIntroduction(text);
				else if(tagname.equals("icon"))
					vas.setIcon(text);
			}else if(tagname != ""){
				// Outside a dataObject, index is ignored, and alertpay, subscribeFlag,
				// androidAppUrl and the examplePic tags are read only here.
				if(tagname.equals("alertpay")){
					sb.append(ch,start,length);
					if(sb != null)
						item.setAlertpay(sb.toString());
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
				} else if (tagname.equals("subscribeFlag")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setSubscribeFlag(sb.toString());
				} else if (tagname.equals("androidAppUrl")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setAndroidAppUrl(sb.toString());
				} else if (tagname.equals("examplePic1")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setExamplePic1(sb.toString());
				} else if (tagname.equals("examplePic2")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setExamplePic2(sb.toString());
				} else if (tagname.equals("examplePic3")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setExamplePic3(sb.toString());
				} else if (tagname.equals("examplePic4")) {
					sb.append(ch, start, length);
					if (sb != null)
						item.setExamplePic4(sb.toString());
				}
			}
		super.characters(ch, start, length);
		}

		public VasDetail getResult() {
			return item;
		}

}
