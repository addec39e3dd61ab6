/*
 * Reads a validity-check reply into one ResultInfos through SAX callbacks. startDocument creates
 * the object, startElement clears the buffer and records the element name, characters stores that
 * element's text in the matching field, and endElement clears the name so that text between tags
 * is dropped. getResult returns the object after parsing.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ResultInfos;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
*
* SaxDoc_ColaValidCheck 对象解析器
*
*/

public class SaxDoc_ColaValidCheck extends DefaultHandler {
    /**
     * A new object for each parse; fields whose elements are absent stay unset.
     */
    private ResultInfos userInfo = null;
    StringBuffer sb = new StringBuffer();
    private String tagname;

    // 文档开始时执行该方法
    @Override
    public void startDocument() throws SAXException {
        userInfo = new ResultInfos();
        super.startDocument();
    }

    // 每次遇到开始标签都会执行该方法
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }

    // 每次遇到结束标签都会执行该方法
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        tagname = "";
        super.endElement(uri, localName, qName);
    }

    // 文档结束时执行该方法
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    /**
     * Text may come in several chunks, and each setter receives the text gathered so far, so the
     * last call holds the whole value. errorTitle and errorContent share the setters of
     * returnInfoTitle and returnInfoContent, so the later element of each pair wins. validFlag is
     * stored as text without conversion.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (tagname != "") {
            if (tagname.equals("returnInfoTitle")) {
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
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setReturnInfoTitle(sb.toString());
                }
            } else if (tagname.equals("errorContent")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setReturnInfoContent(sb.toString());
                }
            } else if (tagname.equals("validFlag")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setValidFlag(sb.toString());
                }
            }

        }
        super.characters(ch, start, length);
    }

    /**
     * Returns the object from the most recent parse, or null before any parse has started.
     */
    public ResultInfos getResult() {
        return userInfo;
    }
}
