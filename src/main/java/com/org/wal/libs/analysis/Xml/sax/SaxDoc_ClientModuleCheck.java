/*
 * Turns a module-check reply into one ClientModuleCheck object through SAX callbacks.
 * startDocument creates the object, startElement empties the buffer and notes the element name,
 * and characters sends that element's text into the field of the same name. endElement clears the
 * name so that text between tags is dropped. The normal and the error title and content elements
 * both land in the same two fields. Elements are matched by localName regardless of nesting, so a
 * field name anywhere in the reply sets the single object.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ClientModuleCheck;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
*
* ClientModuleCheck 对象解析器
*
*/

public class SaxDoc_ClientModuleCheck extends DefaultHandler {
    /**
     * The single result object, replaced at each startDocument so that each parse fills a new one.
     */
    private ClientModuleCheck userInfo = null;
    StringBuffer sb = new StringBuffer();
    private String tagname;

    // 文档开始时执行该方法
    @Override
    public void startDocument() throws SAXException {
        userInfo = new ClientModuleCheck();
        super.startDocument();
    }

    // 每次遇到开始标签都会执行该方法
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Emptying the buffer at every start tag means each field starts from no text, even when
        // one element is nested inside another.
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
        // Only the names listed below write a field, and any other element's text is dropped.
        // Because characters may arrive in chunks, each setter gets the text gathered so far. For
        // example, moduleName sent as "Pay" then " Hall" is set to "Pay" and then "Pay Hall", and
        // the last call holds the complete value.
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
                // errorTitle and errorContent share their setters with returnInfoTitle and
                // returnInfoContent, so whichever element of each pair comes later in the document
                // decides the value.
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
            } else if (tagname.equals("moduleId")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setModuleId(sb.toString());
                }
            } else if (tagname.equals("sts")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setSts(sb.toString());
                }
            } else if (tagname.equals("moduleName")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setModuleName(sb.toString());
                }
            } else if (tagname.equals("moduleType")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setModuleType(sb.toString());
                }
            } else if (tagname.equals("moduleDesc")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setModuleDesc(sb.toString());
                }
            } else if (tagname.equals("effectDate")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setEffectDate(sb.toString());
                }
            } else if (tagname.equals("expireDate")) {
                sb.append(ch, start, length);
                if (sb != null) {
                    userInfo.setExpireDate(sb.toString());
                }
            }
        }
        super.characters(ch, start, length);
    }

    /**
     * Returns the object from the most recent parse, or null before any parse has started.
     */
    public ClientModuleCheck getResult() {
        return userInfo;
    }
}
