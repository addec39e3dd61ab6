/*
 * Parses a prize-submission result with SAX into a single LotteryUserSubmit and a ResultInfos
 * message, both created at startDocument. Unlike the list handlers, it has no record element:
 * every recognized tag anywhere in the document writes into the one item, so a tag that is
 * repeated leaves the value of its last occurrence. startElement clears the text buffer and
 * records the tag, characters passes the gathered text to the matching setter, and endElement
 * clears the tag. Callers read getResult and getResult2 once parsing ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.LotteryUserSubmit;
import com.org.wal.libs.entity.ResultInfos;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * 中奖信息提交
 */
public class SaxDoc_LotteryUserSubmit extends DefaultHandler {
    /**
     * The only result object; filled field by field as tags are met and replaced only at the next
     * parse.
     */
    private LotteryUserSubmit item = null;
	private ResultInfos userInfo =null;
    /**
     * Local name of the open element, or the literal empty string after one closes.
     */
    private String tagname;
    /**
     * Text of the current element, gathered across chunked characters calls.
     */
    StringBuffer sb = new StringBuffer();
    // 开始XML文档
    @Override
    public void startDocument() throws SAXException {
        // Both objects are created here, so results are null until a parse starts and each parse
        // gets new ones.
        item = new LotteryUserSubmit();
		userInfo = new ResultInfos();
        super.startDocument();
    }
    // 开始元素
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Without this clearing, the texts of consecutive fields would run together.
        sb.delete(0, sb.length());
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }
    // 结束元素
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Whitespace after a closing tag then matches no branch and is ignored.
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
        // Each chunk is appended and the setter re-run with the whole text so far; for prizeCode
        // text arriving as "A1" then "B2", the item first holds "A1" and then "A1B2".
        if (tagname!=""){
         if (tagname.equals("enabledFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setEnabledFlag(sb.toString());
             }
         } else if (tagname.equals("chosenFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setChosenFlag(sb.toString());
             }
         } else if (tagname.equals("promptInfo")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPromptInfo(sb.toString());
             }
         } else if (tagname.equals("lotteryPrizeId")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryPrizeId(sb.toString());
             }
         }else if (tagname.equals("prizeType")) {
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
         } else if (tagname.equals("prizeName")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeName(sb.toString());
             }
         } else if (tagname.equals("prizeDetail")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeDetail(sb.toString());
             }
         } else if (tagname.equals("lotteryTicketId")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLotteryTicketId(sb.toString());
             }
         } else if (tagname.equals("ticketCode")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setTicketCode(sb.toString());
             }
         } else if (tagname.equals("prizeUsageContent")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeUsageContent(sb.toString());
             }
         } else if (tagname.equals("prizeUsageUrl")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setPrizeUsageUrl(sb.toString());
             }
		 } else if (tagname.equals("returnInfoTitle")) {
             // From here on the branches fill the message object rather than the item.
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
             // errorTitle and errorContent reuse the returnInfo setters, so whichever kind comes
             // later in the document wins.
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
     * Returns the item from the last parse; fields stay unset for tags the response lacked.
     */
    public LotteryUserSubmit getResult() {
        return this.item;
    }
    /**
     * Returns the return or error message from the last parse.
     */
    public  ResultInfos  getResult2() {
        return this.userInfo;
    }
}
