/*
 * Parses the same kind of module-list response as SaxDoc_ModuleList with SAX, but keeps only the
 * dataObject records inside the moduleListBottem section, turning each into a ModuleList entry.
 * startElement remembers in FuncList which of the three sections, moduleListFunc, moduleListBottem
 * or remindListModule, was opened last. Entry creation, text capture and appending all require
 * that marker to name moduleListBottem. Inside that section each dataObject start creates an
 * entry, characters routes text by tag name to its setter, and the entry is appended when the
 * dataObject closes; getResult then returns the list.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ModuleList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *底部模块列表
 */
public class SaxDoc_ModuleListBottom extends DefaultHandler {
    /**
     * Entries from the moduleListBottem section in document order; replaced at each startDocument.
     */
    private List<ModuleList> list = null;
    /**
     * Entry being filled; created only for dataObject records under moduleListBottem.
     */
    private ModuleList item = null;
    /**
     * Local name of the open element, or the literal empty string once an element has closed.
     */
    private String tagname;
    /**
     * Section opened last; it keeps its value after that section closes until another section tag
     * starts.
     */
    private String FuncList="";
    StringBuffer sb = new StringBuffer();
    // 开始XML文档
    @Override
    public void startDocument() throws SAXException {
        list = new ArrayList<ModuleList>();
        super.startDocument();
    }
    // 开始元素
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Each element starts with an empty buffer, so one field's text never leaks into the next.
        sb.delete(0, sb.length());
		// Section tags only move the marker. A dataObject under moduleListFunc or remindListModule
		// creates no entry, so its fields and its end are skipped too.
		if (localName.equals("moduleListFunc")) {
            FuncList="moduleListFunc";		
		} else  if (localName.equals("moduleListBottem")) {
            FuncList="moduleListBottem";			
		} else  if (localName.equals("remindListModule")) {
            FuncList="remindListModule";
        } else  if ((localName.equals("dataObject") && (FuncList.equals("moduleListBottem")))) {
            item = new ModuleList();		
		}	
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }
    // 结束元素
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
		
        // Mirrors the creation test, so only records from the bottom section are appended.
        if (localName.equals("dataObject") && (FuncList.equals("moduleListBottem"))) {
            list.add(item);
        }     
        // Whitespace after a closing tag then reaches characters with an empty tag and is ignored.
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
        // Text counts only for a named tag in the bottom section; each chunk is appended and the
        // setter re-run with the text so far, e.g. moduleName chunks "Ho" and "me" set "Ho" then
        // "Home".
        if ((tagname!="")  && (FuncList.equals("moduleListBottem"))){
         // These field tags rely on item having been created by an enclosing dataObject in the
         // same section.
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
         } else if (tagname.equals("moduleId")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setModuleId(sb.toString());
             }
         } else if (tagname.equals("moduleName")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setModuleName(sb.toString());
             }
         } else if (tagname.equals("moduleType")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setModuleType(sb.toString());
             }
         } else if (tagname.equals("moduleDesc")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setModuleDesc(sb.toString());
             }
         } else if (tagname.equals("effectDate")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setEffectDate(sb.toString());
             }			
         } else if (tagname.equals("expireDate")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setExpireDate(sb.toString());
             }			 
         } else if (tagname.equals("displayFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setDisplayFlag(sb.toString());
             }
         } else if (tagname.equals("displayOrder")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setDisplayOrder(sb.toString());
             }
         } else if (tagname.equals("displayText")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setDisplayText(sb.toString());
             }
         } else if (tagname.equals("displayIcon")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setDisplayIcon(sb.toString());
             }
         } else if (tagname.equals("moduleStr")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setModuleStr(sb.toString());
             }
         } else if (tagname.equals("parentStr")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setParentStr(sb.toString());
             }
         } else if (tagname.equals("layer")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setLayer(sb.toString());
             }
         } else if (tagname.equals("parentModuleId")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setParentModuleId(sb.toString());
             }
         } else if (tagname.equals("subMenuNum")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setSubMenuNum(sb.toString());
             }
         } else if (tagname.equals("enableFlag")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setEnableFlag(sb.toString());
             }
         } else if (tagname.equals("shareContent")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setShareContent(sb.toString());
             }
         } else if (tagname.equals("shareTitle")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setShareTitle(sb.toString());
             }
         } else if (tagname.equals("shareIcon")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setShareIcon(sb.toString());
             }
         } else if (tagname.equals("shareUrl")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setShareUrl(sb.toString());
             }		   
         } else if (tagname.equals("respireType")) {
             // There are no markFlag or markText branches here, so those tags in this section are
             // ignored.
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setRespireType(sb.toString());
             }
         } else if (tagname.equals("respireCode")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setRespireCode(sb.toString());
             }
         } else if (tagname.equals("scriptType")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setScriptType(sb.toString());
             }
         } else if (tagname.equals("scriptCode")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setScriptCode(sb.toString());
             }
         } else if (tagname.equals("scriptContent")) {
             // Tags that match no branch leave the current entry unchanged.
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setScriptContent(sb.toString());
             }
         }   
		 }
  
        super.characters(ch, start, length);
    }
	
	 //获取列表对象
    public List<ModuleList> getResult() {
        // Returns the list from the last parse; it is empty when the response has no
        // moduleListBottem records and null before any parse.
        return this.list;
    } 
}
