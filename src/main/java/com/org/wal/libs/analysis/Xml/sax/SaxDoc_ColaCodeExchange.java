/*
 * Parses a code-exchange reply into three results: one ColaResult from the resultInfo section and
 * two lists of ColaCodeExchange prizes, taken from prizeListAll and prizeList. startElement
 * creates each container when its element opens and remembers in title which prize list is
 * current. Each dataObject opens a new prize, which characters fills field by field and endElement
 * appends to the list named by title. Both result and prize fields are routed by element name
 * alone, so they must appear after their container has opened. getResult1, getResult2 and
 * getResult3 are read after parsing.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ColaCodeExchange;
import com.org.wal.libs.entity.ColaResult;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
*
* ColaCodeExchange 对象解析器
*
*/

public class SaxDoc_ColaCodeExchange extends DefaultHandler {
    /**
     * Created only when a prizeListAll element opens, so it stays null if the reply has none.
     */
    private List<ColaCodeExchange> listAll = null;
    /**
     * Created only when a prizeList element opens, and null otherwise.
     */
    private List<ColaCodeExchange> list = null;
    private ColaCodeExchange item = null;
    /**
     * Name of the prize list most recently opened. It is not cleared when that list closes, so it
     * decides where every later dataObject goes. It starts empty, so a dataObject that closes
     * before either list has opened is built but added to neither list.
     */
    private String title = "";
    /**
     * Created when resultInfo opens. The six result fields in characters are written into it, so a
     * resultInfo element must open before any of them.
     */
    private ColaResult result = null;
    StringBuffer sb = new StringBuffer();
    private String tagname;

    // 文档开始时执行该方法
    @Override
    public void startDocument() throws SAXException {
        // Unlike the list handlers, this one creates nothing at document start; each container
        // appears only when its own element opens.
        super.startDocument();
    }

    // 每次遇到开始标签都会执行该方法
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        // Opening a second element with the same container name replaces that container, and the
        // entries gathered under the first one are lost.
        if (localName.equals("resultInfo")) {
            result = new ColaResult();
        } else if (localName.equals("prizeListAll")) {
            listAll = new ArrayList<ColaCodeExchange>();
            title = "prizeListAll";
        } else if (localName.equals("prizeList")) {
            list = new ArrayList<ColaCodeExchange>();
            title = "prizeList";
        } else if (localName.equals("dataObject")) {
            item = new ColaCodeExchange();
        }

        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }

    // 每次遇到结束标签都会执行该方法
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equals("dataObject")) {
            // For example, in <prizeList><dataObject>…</dataObject></prizeList>, title is
            // "prizeList" when the dataObject closes, so the item goes to list and not to listAll.
            if (title.equals("prizeListAll")) {
                listAll.add(item);
            } else if (title.equals("prizeList")) {
                list.add(item);
            }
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
        // Text is gathered in sb across characters calls, and each setter receives the full text
        // so far. Result names write into result, and prize names write into item, the prize whose
        // dataObject most recently opened.
        if (tagname != "") {
            if (tagname.equals("returnInfoTitle")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    result.setReturnInfoTitle(sb.toString());
                }
            } else if (tagname.equals("returnInfoContent")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    result.setReturnInfoContent(sb.toString());
                }
            } else if (tagname.equals("exchangeInfoContent")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    result.setExchangeInfoContent(sb.toString());
                }
            } else if (tagname.equals("whkExchangeFlag")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    result.setWhkExchangeFlag(sb.toString());
                }
            } else if (tagname.equals("errorTitle")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    result.setReturnInfoContent(sb.toString());
                }
            } else if (tagname.equals("errorContent")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    result.setExchangeInfoContent(sb.toString());
                }
            } else if (tagname.equals("index")) {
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
            }
        }
        super.characters(ch, start, length);
    }

    /**
     * Returns the resultInfo section, or null if the reply had no resultInfo element.
     */
    public ColaResult getResult1() {
        return result;
    }

    /**
     * Returns the prizeListAll entries in document order, or null if that element never opened.
     */
    public List<ColaCodeExchange> getResult2() {
        return listAll;
    }

    /**
     * Returns the prizeList entries in document order, or null if that element never opened.
     */
    public List<ColaCodeExchange> getResult3() {
        return list;
    }
}
