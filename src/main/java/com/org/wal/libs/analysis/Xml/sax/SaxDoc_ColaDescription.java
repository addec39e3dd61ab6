/*
 * Collects ColaDescription entries from a SAX parse, one for each dataObject element.
 * startDocument starts an empty list, and startElement opens a new entry at each dataObject and
 * records the element name. characters writes the text of each known field into the open entry,
 * and endElement adds the entry when its dataObject closes. Element names are matched exactly, so
 * the lowercase names linkurl and picurl are the ones read here.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ColaDescription;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
*
* SaxDoc_ColaDescription 对象解析器
*
*/

public class SaxDoc_ColaDescription extends DefaultHandler {
    /**
     * A new list for each parse; getResult returns it in document order.
     */
    private List<ColaDescription> list = null;
    private ColaDescription item = null;
    StringBuffer sb = new StringBuffer();
    private String tagname;

    // 文档开始时执行该方法
    @Override
    public void startDocument() throws SAXException {
        list = new ArrayList<ColaDescription>();
        super.startDocument();
    }

    // 每次遇到开始标签都会执行该方法
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Clearing at each start tag gives every field element an empty buffer to gather into.
        sb.delete(0, sb.length());
        if (localName.equals("dataObject")) {
            item = new ColaDescription();
        }
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }

    // 每次遇到结束标签都会执行该方法
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equals("dataObject")) {
            // The entry is added as its dataObject closes, but item still refers to it. Field
            // elements that appear after that close and before the next dataObject would therefore
            // write into the entry already in the list.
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
        // Each chunk of text is appended and the setter is called again. For example, content sent
        // as "Buy " then "now" is set to "Buy " and then "Buy now", so the final value is the
        // whole text. Names not listed, such as dataObject, are ignored.
        if (tagname != "") {
            if (tagname.equals("index")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setIndex(sb.toString());
                }
            } else if (tagname.equals("sts")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setSts(sb.toString());
                }
            } else if (tagname.equals("tempDataId")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setTempDataId(sb.toString());
                }
            } else if (tagname.equals("dataBatch")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setDataBatch(sb.toString());
                }
            } else if (tagname.equals("type")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setType(sb.toString());
                }
            } else if (tagname.equals("flag")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setFlag(sb.toString());
                }
            } else if (tagname.equals("content")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setContent(sb.toString());
                }
            } else if (tagname.equals("linkurl")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setLinkurl(sb.toString());
                }
            }
            else if (tagname.equals("picurl")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    item.setPicurl(sb.toString());
                }
            }
        }
        super.characters(ch, start, length);
    }

    /**
     * Returns the entries from the most recent parse; the list is empty if no dataObject was
     * present.
     */
    public List<ColaDescription> getResult() {
        return list;
    }
}
