/*
 * Builds one BusinessHallPromotionDetail from a SAX stream for a single hall promotion. A
 * dataObject start tag makes the item, and each start tag empties the shared buffer and records
 * the tag name. characters routes text for twenty known tags to their setters, from ids, dates and
 * hall data to pictures and share fields. endElement clears the tag name so text outside a field
 * is ignored. The caller takes the item from getResult after parsing.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BusinessHallPromotionDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***********************
 * 营业厅促销详情
 * 
 ***********************/
public class SaxDoc_BusinessHallPromotionDetail extends DefaultHandler {

	/**
	 * Name of the latest start tag; it is cleared when a tag ends.
	 */
	private String tagname;// 临时变量，存当前节点名
	/**
	 * Null until a dataObject opens; each new dataObject replaces the previous item, so the last
	 * one wins.
	 */
	private BusinessHallPromotionDetail item = null;
	public SaxDoc_BusinessHallPromotionDetail() {};

	/**
	 * Buffer for the current field's text, reset at every start tag so that values are not carried
	 * into the next field.
	 */
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// The only place an item is made, so every field tag must come after a dataObject start.
		if (localName.equals("dataObject")) {
			item = new BusinessHallPromotionDetail();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Characters tests tagname by reference against this same interned "" literal, so text
		// after a closing tag is not stored.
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
		// effectDate and expireDate are kept as the raw text from the document. Text split over
		// calls, such as "pro" and "mo", is appended and the setter receives the joined "promo".
		if (tagname != "") {
			if (tagname.equals("index")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIndex(sb.toString());
				}
			}else if (tagname.equals("hallPromotionId")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallPromotionId(sb.toString());
				}
			} else if (tagname.equals("title")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setTitle(sb.toString());
				}
			} else if (tagname.equals("content")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setContent(sb.toString());
				}
			} else if (tagname.equals("linkUrl")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setLinkUrl(sb.toString());
				}
			} else if (tagname.equals("promotionType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setPromotionType(sb.toString());
				}
			} else if (tagname.equals("effectDate")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setEffectDate(sb.toString());
				}
			} else if (tagname.equals("expireDate")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setExpireDate(sb.toString());
				}
			} else if (tagname.equals("businessHallId")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBusinessHallId(sb.toString());
				}
			} else if (tagname.equals("bureauName")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setBureauName(sb.toString());
				}
			} else if (tagname.equals("hallType")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setHallType(sb.toString());
				}
			} 
			else if (tagname.equals("icon")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIcon(sb.toString());
				}
			}else if (tagname.equals("iconBanner")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setIconBanner(sb.toString());
				}
			}else if (tagname.equals("examplePicture1")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setExamplePicture1(sb.toString());
				}
			}else if (tagname.equals("examplePicture2")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setExamplePicture2(sb.toString());
				}
			}else if (tagname.equals("examplePicture3")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setExamplePicture3(sb.toString());
				}
			}else if (tagname.equals("examplePicture4")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setExamplePicture4(sb.toString());
				}
			}else if (tagname.equals("shareContent")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setShareContent(sb.toString());
				}
			}else if (tagname.equals("shareTitle")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setShareTitle(sb.toString());
				}
			}else if (tagname.equals("shareIcon")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setShareIcon(sb.toString());
				}
			}else if (tagname.equals("shareUrl")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setShareUrl(sb.toString());
				}
			}
		}
		// DefaultHandler's characters does nothing, so this call has no effect on the result.
		super.characters(ch, start, length);
	}

	/**
	 * Null if no dataObject was parsed.
	 */
	public BusinessHallPromotionDetail getResult() {
		return item;
	}
}
