/*
 * Collects every DISCNTINFOLIST element of an XML document into a list of DISCNTINFOLIST objects,
 * acting as a SAX handler that a parser drives. startElement opens a record and remembers the
 * current tag. characters copies the text of six known child tags into the open record. endElement
 * appends the record to the list when its tag closes. The list, the open record, the text buffer
 * and the tag name are shared by these callbacks, so an instance can serve only one parse at a
 * time.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.DISCNTINFOLIST;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_DISCNTINFOLIST extends DefaultHandler{
	/**
	 * Created anew in startDocument, so getResult returns null before any parse and a fresh list
	 * after each one.
	 */
	private List<DISCNTINFOLIST> list = null;
	private DISCNTINFOLIST item =null;
	/**
	 * Holds the text of the element now being read; startElement empties it so values of sibling
	 * tags don't run together.
	 */
	StringBuffer sb =new StringBuffer();
	private String tagname;

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<DISCNTINFOLIST>();
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());//清除数据
		// Matching uses localName, not qName. The record is only created here, so field tags must
		// sit inside a DISCNTINFOLIST element or item is still null.
		if(localName.equals("DISCNTINFOLIST")){
			item = new DISCNTINFOLIST();
		}
		tagname =localName;
		super.startElement(uri, localName, qName, attributes);
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("DISCNTINFOLIST")) {
			list.add(item);
		}
		// An empty tag name makes characters skip the whitespace that follows a closing tag until
		// the next element starts.
		tagname = "";
		super.endElement(uri, localName, qName);
	}
	@Override
	public void endDocument() throws SAXException {
		
		super.endDocument();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The reference comparison works because endElement assigns the same interned "" literal.
		if(tagname != ""){
			if(tagname.equals("DISCNTTYPE")){
				// A parser may deliver one element's text in several calls; each call appends and
				// re-sets the whole text so far, so chunks "12" then "5" leave DISCNTTOTAL as
				// "125".
				sb.append(ch,start,length);
				if(sb != null){item.setDISCNTTYPE(sb.toString());}
			}else if(tagname.equals("DISCNTNAME")){
				sb.append(ch,start,length);
				if(sb != null){item.setDISCNTNAME(sb.toString());}
			}else if(tagname.equals("UNIT_DESC")){
				sb.append(ch,start,length);
				if(sb != null){item.setUNIT_DESC(sb.toString());}
			}else if(tagname.equals("DISCNTTOTAL")){
				sb.append(ch,start,length);
				if(sb != null){item.setDISCNTTOTAL(sb.toString());}
			}else if(tagname.equals("USEVALUE")){
				sb.append(ch,start,length);
				if(sb != null){item.setUSEVALUE(sb.toString());}
			}else if(tagname.equals("CANUSEVALUE")){
				sb.append(ch,start,length);
				if(sb != null){item.setCANUSEVALUE(sb.toString());}
			}		
		}
		super.characters(ch, start, length);
	}
	
	public List<DISCNTINFOLIST> getResult(){
		return list;
	}
}
