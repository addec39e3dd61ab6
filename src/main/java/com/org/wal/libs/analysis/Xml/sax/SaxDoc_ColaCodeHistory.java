/*
 * Parses a code-history reply into a list of ColaCodeHistory records plus one ResultInfos holding
 * the reply's title and content. startDocument creates both. Each dataObject start opens a new
 * record, and characters copies each known element's text into either the open record or the
 * ResultInfos, depending on the element name. The record is appended when its dataObject closes.
 * The current element name in tagname and the text buffer sb carry state from one callback to the
 * next, and results are read through getResult and getResult2 after parsing.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ColaCodeHistory;
import com.org.wal.libs.entity.ResultInfos;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
*
* SaxDoc_ColaCodeHistory 对象解析器
*
*/

public class SaxDoc_ColaCodeHistory extends DefaultHandler {
    /**
     * Filled in document order; it is empty if the reply has no dataObject.
     */
    private List<ColaCodeHistory> list = null;
    /**
     * Record being filled. Record fields must appear inside a dataObject, since item is null
     * before the first one opens.
     */
    private ColaCodeHistory item = null;
    /**
     * Holds the reply's title and content. It is created together with the list, so both exist
     * even for a reply with no records.
     */
    private ResultInfos userInfo = null;
    StringBuffer sb = new StringBuffer();
    private String tagname;

    // 文档开始时执行该方法
    @Override
    public void startDocument() throws SAXException {
        list = new ArrayList<ColaCodeHistory>();
        userInfo = new ResultInfos();
        super.startDocument();
    }

    // 每次遇到开始标签都会执行该方法
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Emptied at each start tag so one element's text never carries into the next.
        sb.delete(0, sb.length());
        if (localName.equals("dataObject")) {
            item = new ColaCodeHistory();
        }
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }

    // 每次遇到结束标签都会执行该方法
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equals("dataObject")) {
            list.add(item);
        }
        tagname = "";
        super.endElement(uri, localName, qName);
    }

    // 文档结束时执行该方法
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    // 读取标签之间的文本值
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Routing depends on element name alone: record names write into item, and title and
        // content names write into userInfo, wherever they sit in the document.
        if (tagname != "") {
            // Text may arrive in pieces. For codeContent sent as "AB" then "CD", sb becomes "AB"
            // and then "ABCD", and the setter is called with each in turn, so the record ends with
            // "ABCD". Every branch follows this pattern.
            if (tagname.equals("index")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setIndex(sb.toString());
                }
            } else if (tagname.equals("phonenumber")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setPhonenumber(sb.toString());
                }
            } else if (tagname.equals("codeContent")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setCodeContent(sb.toString());
                }
            } else if (tagname.equals("codePrizeFlag")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setCodePrizeFlag(sb.toString());
                }
            } else if (tagname.equals("codePrizeName")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setCodePrizeName(sb.toString());
                }
            } else if (tagname.equals("exchangeTime")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setExchangeTime(sb.toString());
                }
            } else if (tagname.equals("prizeName")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setPrizeName(sb.toString());
                }
            } else if (tagname.equals("operationFlag")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setOperationFlag(sb.toString());
                }
            } else if (tagname.equals("operationInfo")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setOperationInfo(sb.toString());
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
                // errorTitle and errorContent write the same two fields as returnInfoTitle and
                // returnInfoContent, so the later element of each pair decides the value.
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
     * Returns the records from the most recent parse, in document order.
     */
    public List<ColaCodeHistory> getResult() {
        return list;
    }

    /**
     * Returns the title and content from the most recent parse; they stay unset if those elements
     * were absent.
     */
    public ResultInfos getResult2() {
        return userInfo;
    }
}
