/*
 * Reads a login reply into a single ClientLogin object from SAX callbacks. startDocument creates
 * the object, startElement clears the buffer and records the element name, characters stores that
 * element's gathered text into the matching field, and endElement clears the name. The error
 * elements write into the same two fields as the normal reply, so getResult gives one title and
 * one content whichever form the reply takes.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ClientLogin;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
*
* ClientLogin 对象解析器
*
*/

public class SaxDoc_ClientLogin extends DefaultHandler {
    /**
     * Replaced at each startDocument, so every parse yields a new object; fields whose elements
     * are absent stay unset.
     */
    private ClientLogin clientLogin = null;
    StringBuffer sb = new StringBuffer();
    private String tagname;

    // 文档开始时执行该方法
    @Override
    public void startDocument() throws SAXException {
        clientLogin = new ClientLogin();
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

    // 读取标签之间的文本值
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text for an element is appended chunk by chunk, and the setter runs after each chunk, so
        // the field ends up holding the whole text. errorTitle and errorContent use the same
        // setters as returnInfoTitle and returnInfoContent, so if both forms appear, the later
        // element wins.
        if (tagname != "") {
            if (tagname.equals("returnInfoTitle")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    clientLogin.setReturnInfoTitle(sb.toString());
                }
            } else if (tagname.equals("returnInfoContent")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    clientLogin.setReturnInfoContent(sb.toString());
                }
            } else if (tagname.equals("accessLogId")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    clientLogin.setAccessLogId(sb.toString());
                }
            } else if (tagname.equals("errorTitle")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    clientLogin.setReturnInfoTitle(sb.toString());
                }
            } else if (tagname.equals("errorContent")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    clientLogin.setReturnInfoContent(sb.toString());
                }
            }
        }
        super.characters(ch, start, length);
    }

    /**
     * Returns the object from the most recent parse, or null before any parse has started.
     */
    public ClientLogin getResult() {
        return clientLogin;
    }
}
