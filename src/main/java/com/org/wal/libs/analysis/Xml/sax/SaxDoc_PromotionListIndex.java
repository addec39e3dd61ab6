/*
 * Splits a SAX stream of promotion entries into two lists of Activities, by which of dataList1 or
 * dataList2 was opened most recently. Each dataObject start tag makes a fresh Activities, and
 * characters fills it from twenty-one known field tags. The dataObject end tag adds it to the list
 * named by ListType. startDocument replaces both lists, and getList1 and getList2 are read after
 * the parse.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.Activities;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_PromotionListIndex extends DefaultHandler {

	private List<Activities> list1 = null;
	private List<Activities> list2 = null;
	/**
	 * Name of the last list element opened. It starts empty and is not cleared at a list's end
	 * tag, and startDocument does not reset it, so the value carries across lists and across
	 * parses with the same handler.
	 */
	private String ListType = "";
	private Activities item = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list1 = new ArrayList<Activities>(); 
		list2 = new ArrayList<Activities>(); 

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());

		// ListType only changes on a list start tag. A dataObject after dataList1 closes but
		// before dataList2 opens still lands in list1, and one before any list element is opened
		// is dropped because ListType is still empty.
		if (localName.equals("dataList1")) { 
			ListType = "dataList1";
		} else if (localName.equals("dataList2")) { 
			ListType = "dataList2";
		}
		if (localName.equals("dataObject")) { 
			item = new Activities();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException { 
		if (localName.equals("dataObject")) { 
			// Example: dataList1 holding two dataObjects followed by dataList2 holding one gives
			// list1 size 2 and list2 size 1.
			if(ListType.equals("dataList1")){
				list1.add(item);
			}else if(ListType.equals("dataList2")){
				list2.add(item);
			}
		}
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

		// Each field tag appends its chunk to sb and re-sets the field from the whole buffer, so
		// split text ends with the complete value. Pairs such as redirectUrl and redirectUrlType
		// are told apart because equals compares full names.
		if (tagname != "") {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setIndex(sb.toString());
				}
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setSts(sb.toString());
				}
			} else if (tagname.equals("linkType")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setLinkType(sb.toString());
				}
			} else if (tagname.equals("recommendType")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setRecommendType(sb.toString());
				}
			} else if (tagname.equals("popularFlag")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setPopularFlag(sb.toString());
				}
			} else if (tagname.equals("whkFlag")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setWhkFlag(sb.toString());
				}
			} else if (tagname.equals("effectDate")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setEffectDate(sb.toString());
				}
			} else if (tagname.equals("expireDate")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setExpireDate(sb.toString());
				}
			} else if (tagname.equals("promotionInfoId")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setPromotionInfoId(sb.toString());
				}
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setTitle(sb.toString());
				}
			} else if (tagname.equals("content")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setContent(sb.toString());
				}
			} else if (tagname.equals("icon")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setIcon(sb.toString());
				}
			} else if (tagname.equals("banner")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setBanner(sb.toString());
				}
			} else if (tagname.equals("bannerBig")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setBannerBig(sb.toString());
				}
			} else if (tagname.equals("remainDuration")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setRemainDuration(sb.toString());
				}
			} else if (tagname.equals("redirectUrlType")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setRedirectUrlType(sb.toString());
				}
			} else if (tagname.equals("redirectUrl")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setRedirectUrl(sb.toString());
				}
			} else if (tagname.equals("shareContent")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setShareContent(sb.toString());
				}
			} else if (tagname.equals("shareTitle")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setShareTitle(sb.toString());
				}
			} else if (tagname.equals("shareIcon")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setShareIcon(sb.toString());
				}
			} else if (tagname.equals("shareUrl")) {
				sb.append(ch, start, length);
				if (sb != null) { // 注意空值指针
					item.setShareUrl(sb.toString());
				}
			}  
		}
		super.characters(ch, start, length);
	}

	/**
	 * Both getters return null before startDocument has run, and otherwise return the handler's
	 * own list fields.
	 */
	public List<Activities> getList1() {
		return list1;
	}
	public List<Activities> getList2() {
		return list2;
	}

}
