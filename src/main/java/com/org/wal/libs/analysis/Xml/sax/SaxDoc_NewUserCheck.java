/*
 * Reads a single-result response into one NewUserCheck object. startDocument creates the object,
 * startElement notes the tag and clears the buffer, and characters writes the text of the
 * recognised tags into it. errorTitle and errorContent use the same setters as returnInfoTitle and
 * returnInfoContent, so whichever tag comes later in the document sets the value.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.NewUserCheck;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_NewUserCheck extends DefaultHandler{

	private NewUserCheck userInfo = null;
	
	private String tagname;
	StringBuffer sb = new StringBuffer();
	
	public void startDocument() throws SAXException {
		
		userInfo = new NewUserCheck();
		
		super.startDocument();
	}
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Starts each element with an empty buffer so that its text is gathered on its own.
		sb.delete(0, sb.length());
		this.tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}
	
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Cleared so that whitespace after a closing tag is not written into the field just read.
		this.tagname = "";
		
		
		
		super.endElement(uri, localName, qName);
	}
	public void endDocument() throws SAXException {
		
		super.endDocument();
	}
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		if(tagname!="")
		{
			if(tagname.equals("returnInfoTitle"))
			{
				// The setter runs on every chunk with the text gathered so far, so its last call
				// carries the complete value.
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setReturnInfoTitle(sb.toString());
				}
			}
			else if(tagname.equals("returnInfoContent"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setReturnInfoContent(sb.toString());
				}
			}
			else if(tagname.equals("errorTitle"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setReturnInfoTitle(sb.toString());
				}
			}
			else if(tagname.equals("errorContent"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setReturnInfoContent(sb.toString());
				}
			}
			else if(tagname.equals("newUserFlag"))
			{
				sb.append(ch, start, length);
				if(sb!=null){
					userInfo.setNewUserFlag(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}
	
	/**
	 * The object built by the latest parse, or null before any startDocument.
	 */
	public NewUserCheck getResult(){
		return userInfo;
	}

}
