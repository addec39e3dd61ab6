/*
 * Parses a recommended-services XML response with SAX into a list of VasRecommendInfo, one per
 * dataObject element. Each dataObject start creates the item that characters then fills from known
 * child tags, including banner and bannerBig. Each dataObject end appends that item to the list
 * made in startDocument. getResult returns that list once parsing is done.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.VasRecommendInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_VasRecommendInfo extends DefaultHandler {

	private List<VasRecommendInfo> list = null;// 存储记录列表
	private VasRecommendInfo item = null;// 实体记录

	private StringBuffer sb = new StringBuffer();// 临时字符串缓存
	/**
	 * Set at each opening tag and reset to empty at each closing tag; characters only stores text
	 * while it names a known field.
	 */
	private String tagname;// 节点xml名称

	public SaxDoc_VasRecommendInfo() {
	}

	// 接收文档的开始的通知。
	public void startDocument() throws SAXException {
		list = new ArrayList<VasRecommendInfo>();
		super.startDocument();
	}

	// 接收对元素的开始的通知。
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing at every opening tag gives each field its own text.
		sb.delete(0, sb.length());

		if (localName.equals("dataObject")) {
			item = new VasRecommendInfo();
		}

		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	// 接收元素结尾的通知。
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")) {
			// Items are added in document order, each after all of its child tags have been read.
			list.add(item);
		}
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	// 接收文档的结尾的通知。
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	// 接收字符数据的通知。
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagname != "") {
			if (tagname.equals("index")) {
				// Chunks of one text node are appended and the whole buffer is set again, so the
				// field ends up with the complete text even if the parser splits it.
				sb.append(ch, start, length);
				if (sb != null)
					item.setIndex(sb.toString());
			} else if (tagname.equals("sts")) {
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
			} else if (tagname.equals("alertpay")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setAlertpay(sb.toString());
			} else if (tagname.equals("profile")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setProfile(sb.toString());
			} else if (tagname.equals("banner")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setBanner(sb.toString());
			} else if (tagname.equals("bannerBig")) {
				sb.append(ch, start, length);
				if (sb != null)
					item.setBannerBig(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public List<VasRecommendInfo> getResult() {
		return list;
	}

}
