/*
 * Parses a lottery prize response with SAX into a list of LotteryUserPrize entries, one per
 * dataObject element, plus a ResultInfos holding the return or error title and content. The
 * callbacks work as a pipeline: startDocument makes fresh containers, and startElement clears the
 * text buffer, starts a new entry at dataObject and records the tag. Then characters routes text
 * to the setter for that tag, and endElement clears the tag and appends the entry. Callers read
 * getResult and getResult2 once parsing ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.LotteryUserPrize;
import com.org.wal.libs.entity.ResultInfos;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 抽奖机会中奖信息待提交
 */
public class SaxDoc_LotteryUserPrize extends DefaultHandler {
    /**
     * One entry per closed dataObject, in document order; a new list per parse.
     */
    private List<LotteryUserPrize> list = null;
    /**
     * Entry receiving field text; prize field tags need an open dataObject for it to exist.
     */
    private LotteryUserPrize item = null;
	private ResultInfos userInfo =null;
    /**
     * Local name of the current element, or the literal empty string between elements so that
     * stray whitespace is skipped.
     */
    private String tagname;
    /**
     * Accumulates one element's text across chunked characters calls.
     */
    StringBuffer sb = new StringBuffer();
    // 开始XML文档
    @Override
    public void startDocument() throws SAXException {
        list = new ArrayList<LotteryUserPrize>();
        userInfo = new ResultInfos();
        super.startDocument();
    }
    // 开始元素
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Cleared per element so each field starts from empty text.
        sb.delete(0, sb.length());
        if (localName.equals("dataObject")) {
            item = new LotteryUserPrize();
        }
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }
    // 结束元素
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // The order against the add below does not matter, because neither step reads what the
        // other changes.
        tagname = "";
        if (localName.equals("dataObject")) {
            list.add(item);
        }      
        super.endElement(uri, localName, qName);
    }
    // 结束文档
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }
    // 获取节点值
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Each chunk is appended and the setter re-run with the full text so far, so an element
        // whose text arrives as "4" then "2" ends with "42".
        if (tagname!=""){
         if (tagname.equals("index")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setIndex(sb.toString());
             }
         } else if (tagname.equals("lotteryPrizeId")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryPrizeId(sb.toString());
             }
         } else if (tagname.equals("prizeType")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeType(sb.toString());
             }
         } else if (tagname.equals("prizeFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeFlag(sb.toString());
             }
         } else if (tagname.equals("prizeCode")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeCode(sb.toString());
             }
         }else if (tagname.equals("prizeName")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeName(sb.toString());
             }
		} else if (tagname.equals("prizeDetail")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeDetail(sb.toString());
             }
         } else if (tagname.equals("returnInfoTitle")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 userInfo.setReturnInfoTitle(sb.toString());
             }
         } else if (tagname.equals("returnInfoContent")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 userInfo.setReturnInfoContent(sb.toString());
             }
         } else if (tagname.equals("errorTitle")) {
             // The error tags overwrite the same two fields as the returnInfo tags; the one later
             // in the document is kept.
             sb.append(ch, start, length);
             if (sb != null) {
                 userInfo.setReturnInfoTitle(sb.toString());
             }
         } else if (tagname.equals("errorContent")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 userInfo.setReturnInfoContent(sb.toString());
             }
         }   
		 }
  
        super.characters(ch, start, length);
    }

    /**
     * Returns the list from the last parse, or null before any parse.
     */
    public List<LotteryUserPrize> getResult() {
        return this.list;
    }
    /**
     * Returns the message from the last parse; unset fields mean the tags were absent.
     */
    public  ResultInfos  getResult2() {
        return this.userInfo;
    }
}
