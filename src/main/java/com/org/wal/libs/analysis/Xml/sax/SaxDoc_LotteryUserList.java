/*
 * Parses a lottery-winner list response with SAX into a list of LotteryUserList entries, one per
 * dataObject element, plus one ResultInfos that carries the return or error title and content. The
 * parser drives the callbacks in order: startDocument creates fresh containers, and startElement
 * clears the text buffer, opens a new entry at each dataObject and records the current tag. Then
 * characters copies text into the setter for that tag, and endElement appends the finished entry
 * and clears the tag. Callers read getResult and getResult2 after parsing; both are null until a
 * parse has started, and each new parse replaces them.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.LotteryUserList;
import com.org.wal.libs.entity.ResultInfos;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 中奖信息列表
 */
public class SaxDoc_LotteryUserList extends DefaultHandler {
    /**
     * Entries collected so far, one per closed dataObject element, in document order; a new list
     * is made at each startDocument.
     */
    private List<LotteryUserList> list = null;
    /**
     * Entry being filled; created at each dataObject start, so the field tags below are expected
     * inside a dataObject.
     */
    private LotteryUserList item = null;
	/**
	 * Message of the response; the returnInfo tags and the error tags both write into it.
	 */
	private ResultInfos userInfo =null;
    /**
     * Local name of the element whose text is being read, or the literal empty string after an
     * element closes.
     */
    private String tagname;
    /**
     * Text of the current element; SAX may deliver it in several chunks, so chunks are appended
     * here and the setter is called again with the whole text so far.
     */
    StringBuffer sb = new StringBuffer();
    // 开始XML文档
    @Override
    public void startDocument() throws SAXException {
        list = new ArrayList<LotteryUserList>();
        userInfo = new ResultInfos();
        super.startDocument();
    }
    // 开始元素
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clearing at each element start keeps text from the previous element out of this one.
        sb.delete(0, sb.length());
        // Matching uses localName, which SAX fills in for namespace-aware parsers; qName is not
        // consulted.
        if (localName.equals("dataObject")) {
            item = new LotteryUserList();
        }
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }
    // 结束元素
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
		
        // The entry is added only when its dataObject closes, after all its field texts have been
        // set.
        if (localName.equals("dataObject")) {
            list.add(item);
        }      
        // With the tag reset, text after a closing tag, such as indentation, matches no branch and
        // is dropped.
        tagname = "";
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
        // Only text directly under a recognized tag is stored; container tags like dataObject
        // match no branch. Example: index text split into chunks "1" and "2" first sets "1", then
        // appends and sets "12".
        if (tagname!=""){
         if (tagname.equals("index")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setIndex(sb.toString());
             }
         } else if (tagname.equals("lotteryPolicyUserId")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryPolicyUserId(sb.toString());
             }
         } else if (tagname.equals("phonenumber")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPhonenumber(sb.toString());
             }
         } else if (tagname.equals("enabledFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setEnabledFlag(sb.toString());
             }
         } else if (tagname.equals("lotteryFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryFlag(sb.toString());
             }
         } else if (tagname.equals("chosenFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setChosenFlag(sb.toString());
             }
         }else if (tagname.equals("lotteryPolicyProfile")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryPolicyProfile(sb.toString());
             }
		 } else if (tagname.equals("lotteryPolicyFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryPolicyFlag(sb.toString());
             }
         } else if (tagname.equals("startTime")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setStartTime(sb.toString());
             }
         } else if (tagname.equals("endTime")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setEndTime(sb.toString());
             }		
         } else if (tagname.equals("lotteryCode")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryCode(sb.toString());
             }	
         } else if (tagname.equals("lotteryIcon")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryIcon(sb.toString());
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
             // errorTitle and errorContent reuse the returnInfo setters, so when both kinds appear
             // the one later in the document is kept.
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
     * Returns the list built by the last parse, the same instance the handler appended to; it is
     * empty if no dataObject was seen.
     */
    public List<LotteryUserList> getResult() {
        return this.list;
    }
    /**
     * Returns the message of the last parse; its fields stay unset when the response has none of
     * those tags.
     */
    public  ResultInfos  getResult2() {
        return this.userInfo;
    }
}
