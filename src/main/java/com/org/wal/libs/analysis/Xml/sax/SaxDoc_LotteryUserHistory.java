/*
 * Reads a user's lottery history into a list of LotteryUserHistory records plus one ResultInfos
 * message, acting as a SAX handler. Each dataObject element opens a record, its known child tags
 * fill it through characters, and endElement appends it when dataObject closes. Four message tags
 * go to the ResultInfos instead, whether or not a record is open. startDocument creates both
 * results anew, and getResult and getResult2 return them after parsing.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.LotteryUserHistory;
import com.org.wal.libs.entity.ResultInfos;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_LotteryUserHistory extends DefaultHandler{
	/**
	 * Rebuilt in startDocument, so after each parse it holds only that document's records, in
	 * document order.
	 */
	private List<LotteryUserHistory> list = null;
	private LotteryUserHistory item =null;
	/**
	 * Always created at document start, so after a parse getResult2 is never null, even when no
	 * message tags appeared.
	 */
	private ResultInfos userInfo =null;
	/**
	 * Package-private and shared by all callbacks; it holds the text of the current element only.
	 */
	StringBuffer sb =new StringBuffer();
	private String tagname;

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<LotteryUserHistory>();
		userInfo = new ResultInfos();
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());//清除数据
		// Record tags met before the first dataObject start would find item null, so the fields
		// must be nested in it.
		if(localName.equals("dataObject")){
			item = new LotteryUserHistory();
		}
		tagname =localName;
		super.startElement(uri, localName, qName, attributes);
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// A record is listed only when its dataObject closes, after all its fields have been read.
		if (localName.equals("dataObject")) {
			list.add(item);
		}
		// Clearing the tag name keeps the whitespace after closing tags out of every field.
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
		// The reference comparison works because endElement assigns the same interned "" literal.
		if(tagname != ""){
			if(tagname.equals("index")){
				// Text delivered in several chunks is appended and set again, so "2" then "7"
				// leaves index as "27".
				sb.append(ch,start,length);
				if(sb != null){
					item.setIndex(sb.toString());
				}
			}else if(tagname.equals("lotteryPolicyName")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setLotteryPolicyName(sb.toString());
				}
			}else if(tagname.equals("phonenumber")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setPhonenumber(sb.toString());
				}
			}else if(tagname.equals("lotteryTime")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setLotteryTime(sb.toString());
				}
			}else if(tagname.equals("chosenFlag")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setChosenFlag(sb.toString());
				}
			}else if(tagname.equals("prizeName")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setPrizeName(sb.toString());
				}
			}else if(tagname.equals("prizeCode")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setPrizeCode(sb.toString());
				}
			}else if(tagname.equals("prizeType")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setPrizeType(sb.toString());
				}
			}else if(tagname.equals("operationFlag")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setOperationFlag(sb.toString());
				}
			}else if(tagname.equals("operationInfo")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setOperationInfo(sb.toString());
				}
			}else if(tagname.equals("lotteryIcon")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setLotteryIcon(sb.toString());
				}
			}else if(tagname.equals("lotteryTimeShort")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setLotteryTimeShort(sb.toString());
				}
			}else if(tagname.equals("prizeNameNew")){
				// prizeNameNew and prizeCodeNew fill their own fields, separate from prizeName and
				// prizeCode, so both pairs can be set from one record.
				sb.append(ch,start,length);
				if(sb != null){
					item.setPrizeNameNew(sb.toString());
				}
			}else if(tagname.equals("prizeCodeNew")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setPrizeCodeNew(sb.toString());
				}
			}else if(tagname.equals("prizeUsageContent")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setPrizeUsageContent(sb.toString());
				}
			}else if(tagname.equals("prizeUsageUrl")){
				sb.append(ch,start,length);
				if(sb != null){
					item.setPrizeUsageUrl(sb.toString());
				}
			}else if(tagname.equals("returnInfoTitle")){
				sb.append(ch,start,length);
				if(sb != null){
					userInfo.setReturnInfoTitle(sb.toString());
				}
			}else if(tagname.equals("returnInfoContent")){
				sb.append(ch,start,length);
				if(sb != null){
					userInfo.setReturnInfoContent(sb.toString());
				}
			}else if(tagname.equals("errorTitle")){
				sb.append(ch,start,length);
				if(sb != null){
					// errorTitle writes the same title field as returnInfoTitle, and errorContent
					// the same content field as returnInfoContent, so whichever tag comes later in
					// the document wins.
					userInfo.setReturnInfoTitle(sb.toString());
				}
			}else if(tagname.equals("errorContent")){
				sb.append(ch,start,length);
				if(sb != null){
					userInfo.setReturnInfoContent(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}
	
	/**
	 * Returns the handler's own list, not a copy; the next parse replaces it with a new list.
	 */
	public List<LotteryUserHistory> getResult(){
		return list;
	}
	public ResultInfos getResult2(){
		return userInfo;
	}
}
