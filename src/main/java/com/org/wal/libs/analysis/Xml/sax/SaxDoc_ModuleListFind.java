/*
 * Turns a SAX event stream into a list of ModuleList records, with one record per dataObject
 * element. startDocument creates the list. startElement opens a fresh record at each dataObject
 * and remembers the current tag. characters copies the text of the known child tags into that
 * record, and endElement appends the record when its dataObject closes. The buffer and tag name
 * carry state from one callback to the next, so the handler serves one parse at a time and
 * getResult is read after the parse ends.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ModuleList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_ModuleListFind  extends DefaultHandler {

	/**
	 * Replaced by startDocument, so each parse starts with an empty list; it stays null until a
	 * parse begins.
	 */
	private List<ModuleList> list=null;
	/**
	 * The record being filled. It is replaced at every dataObject start, so the field tags are
	 * expected only inside a dataObject, where it is set.
	 */
	private ModuleList item=null;
	
	/**
	 * Local name of the element whose text is being read, or null between elements.
	 */
	private String tagname;
	private String FuncList = "";
	/**
	 * Text of the current element. characters may deliver one element's text in several chunks, so
	 * the chunks are gathered here.
	 */
	StringBuffer sb = new StringBuffer();
	@Override
	public void startDocument() throws SAXException {
		
		list = new ArrayList<ModuleList>();
	
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Clears the buffer so that text of the previous element does not run into this one.
		sb.delete(0, sb.length());
		
		if(localName.equals("dataObject")){
			item = new ModuleList();
		}
		
		this.tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		if(localName.equals("dataObject")){
			// Adds the record that startElement created for this dataObject. A dataObject with no
			// known children still adds a record, with none of its setters called.
			list.add(item);
		}
		
		// Null here makes characters skip whitespace between elements, so that text cannot
		// overwrite the field that just closed.
		this.tagname = null;
		super.endElement(uri, localName, qName);
	}
	@Override
	public void endDocument() throws SAXException {
		
		super.endDocument();
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		// Both checks guard the moments when no element is open: null after an end tag, and empty
		// in the test on the literal.
		if(tagname!=null && tagname!="")
		{
			// Each branch appends the chunk and then sets the whole text gathered so far. For text
			// split into "ab" and "cd", the setter runs with "ab" and then with "abcd", so the
			// last call holds the full value.
			if(tagname.equals("index")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setIndex(sb.toString());
			}else if(tagname.equals("sts")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setSts(sb.toString());
			}else if(tagname.equals("moduleId")){
								
				sb.append(ch, start, length);
				if(sb!=null)
				item.setModuleId(sb.toString());
			}else if(tagname.equals("moduleName")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setModuleName(sb.toString());
			}else if(tagname.equals("moduleType")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setModuleType(sb.toString());
			}else if(tagname.equals("moduleDesc")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setModuleDesc(sb.toString());
			}else if(tagname.equals("effectDate")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setEffectDate(sb.toString());
			}else if(tagname.equals("expireDate")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setExpireDate(sb.toString());
			}else if(tagname.equals("displayFlag")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setDisplayFlag(sb.toString());
			}else if(tagname.equals("displayOrder")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setDisplayOrder(sb.toString());
			}else if(tagname.equals("displayText")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setDisplayText(sb.toString());
			}else if(tagname.equals("displayIcon")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setDisplayIcon(sb.toString());
			}else if(tagname.equals("moduleStr")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setModuleStr(sb.toString());
			}else if(tagname.equals("parentStr")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setParentStr(sb.toString());
			}else if(tagname.equals("layer")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setLayer(sb.toString());
			}else if(tagname.equals("parentModuleId")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setParentModuleId(sb.toString());
			}else if(tagname.equals("subMenuNum")){
				
				sb.append(ch, start, length);
				if(sb!=null)
				item.setSubMenuNum(sb.toString());
			}else if(tagname.equals("enableFlag")){
				
				sb.append(ch, start, length);
				if(sb!=null)
					item.setEnableFlag(sb.toString());
			}
			
		}
		super.characters(ch, start, length);
	}
	/**
	 * Returns the list from the latest parse, or null if no parse has started.
	 */
	public List<ModuleList> getResult(){
		return list;
	}

}
