/*
 * Builds one NoticeInfoPopup from a response. startElement creates the object when the response
 * element opens, so the field tags are expected inside response, and a second response element
 * would replace the object. characters copies the text of each known tag into its setter.
 * startDocument does not reset the object, so a reused handler keeps it when the next document has
 * no response element.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.NoticeInfoPopup;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_NoticeInfoPopup extends DefaultHandler{

	/**
	 * Created at the response start, and null before it.
	 */
	private NoticeInfoPopup item = null;
	/*标签属性*/
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Emptied at each element start so that each tag's text is gathered on its own.
		sb.delete(0, sb.length());
		if(localName.equals("response")){
			item = new NoticeInfoPopup();
		}
		this.tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		// Resetting the tag keeps the whitespace after an end tag out of the field just read.
		this.tagname = "";
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(tagname!="")
		{
			if(tagname.equals("popupIcon")){ 
				// Text can come in several chunks. Each setter call gets the whole text so far, so
				// the last call is complete.
				sb.append(ch, start, length);				
				item.setPopupIcon(sb.toString());
			}else if(tagname.equals("popupIconNew")){ 
				sb.append(ch, start, length);				
				item.setPopupIconNew(sb.toString());
			}else if(tagname.equals("noticeInfoUserId")){ 
				sb.append(ch, start, length);				
				item.setNoticeInfoUserId(sb.toString());
			}else if(tagname.equals("noticeTime")){
				sb.append(ch, start, length);				
				item.setNoticeTime(sb.toString());
			}else if(tagname.equals("title")){ 
				sb.append(ch, start, length);				
				item.setTitle(sb.toString());
			}else if(tagname.equals("content")){
				sb.append(ch, start, length);				
				item.setContent(sb.toString());
			}else if(tagname.equals("redirectUrlType")){
				sb.append(ch, start, length);				
				item.setRedirectUrlType(sb.toString());
			}else if(tagname.equals("redirectUrl")){
				sb.append(ch, start, length);				
				item.setRedirectUrl(sb.toString());
			}else if(tagname.equals("shareContent")){
				sb.append(ch, start, length);				
				if(sb!=null){
					item.setShareContent(sb.toString());
				}
			}else if(tagname.equals("shareTitle")){
				sb.append(ch, start, length);				
				if(sb!=null){
					item.setShareTitle(sb.toString());
				}
			}else if(tagname.equals("shareIcon")){
				sb.append(ch, start, length);				
				if(sb!=null){
					item.setShareIcon(sb.toString());
				}
			}else if(tagname.equals("shareUrl")){
				sb.append(ch, start, length);				
				if(sb!=null){
					item.setShareUrl(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}
	
	/**
	 * Read after the parse. Returns null if no response element was seen on a new handler.
	 */
	public NoticeInfoPopup getResult(){
		return item;
	}
}
