/*
 * Parses a module-list response with SAX, keeping only the dataObject records that sit inside a
 * moduleListFunc section and turning each into a ModuleList entry. The response can hold three
 * sections, moduleListFunc, moduleListBottem and remindListModule. startElement records in
 * FuncList which one was opened last, and startElement, endElement and characters act on records
 * only while that marker names moduleListFunc. Within that section the flow matches the other
 * handlers: a new entry at each dataObject start, text routed by tag name to a setter, and the
 * entry appended when its dataObject closes. getResult returns the collected list after parsing.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ModuleList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *功能模块列表
 */
public class SaxDoc_ModuleList extends DefaultHandler {
    /**
     * Entries from the moduleListFunc section in document order; a new list per parse.
     */
    private List<ModuleList> list = null;
    /**
     * Entry being filled; created only for dataObject records in the target section.
     */
    private ModuleList item = null;
    /**
     * Local name of the open element, or the literal empty string between elements.
     */
    private String tagname;
    /**
     * Name of the section opened last; it is not reset when that section closes, so it keeps its
     * value until another of the three section tags begins.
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
        // Clearing per element keeps the texts of neighbouring fields apart.
        sb.delete(0, sb.length());
		// A section start only sets the marker; a dataObject starts an entry only while the marker
		// is moduleListFunc. Example: a dataObject under remindListModule leaves item unchanged,
		// and its end adds nothing.
		if (localName.equals("moduleListFunc")) {
            FuncList="moduleListFunc";		
		} else  if (localName.equals("moduleListBottem")) {
            FuncList="moduleListBottem";
		} else  if (localName.equals("remindListModule")) {
            FuncList="remindListModule";
        } else  if ((localName.equals("dataObject") && (FuncList.equals("moduleListFunc")))) {
            item = new ModuleList();		
		}	
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }
    // 结束元素
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
		
        // Uses the same section test as startElement, so only entries of the moduleListFunc
        // section are appended.
        if (localName.equals("dataObject") && (FuncList.equals("moduleListFunc"))) {
            list.add(item);
        }     
        // Text after a closing tag then matches no branch and is dropped.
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
        // Text is stored only for a named tag inside the moduleListFunc section. Each chunk is
        // appended and the setter re-run with the whole text so far, so displayOrder text
        // delivered as "1" and "0" ends as "10".
        if ((tagname!="")  && (FuncList.equals("moduleListFunc"))){
         // Field tags are expected inside a dataObject of the section, where item has been created
         // for them.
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
         } else if (tagname.equals("markFlag")) {
             // markFlag and markText are read only by this handler; SaxDoc_ModuleListBottom has no
             // branches for them.
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setMarkFlag(sb.toString());
             }	
         } else if (tagname.equals("markText")) {
             sb.append(ch, start, length);
             if (sb != null) {
                 item.setMarkText(sb.toString());
             }	   
         } else if (tagname.equals("respireType")) {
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
             // Tags that match no branch, including the section and dataObject tags themselves,
             // leave the entry untouched.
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
        // moduleListFunc records and null before any parse.
        return this.list;
    } 
}
