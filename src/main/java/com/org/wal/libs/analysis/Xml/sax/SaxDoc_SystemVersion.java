/*
 * Extracts a single SystemVersion from a SAX stream. The object is created only when a
 * versionInfoObject element opens, and later field elements write their text into it wherever they
 * appear; each of the eighteen tag names in characters maps to one setter. Text is buffered per
 * element, reset on each start tag and ignored between elements. getResult returns whatever object
 * the last versionInfoObject produced.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.SystemVersion;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_SystemVersion extends DefaultHandler {
	/**
	 * Stays null until a versionInfoObject start tag, because startDocument does not set it.
	 */
	private SystemVersion version = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		// A second versionInfoObject replaces the object, so only the last one is returned.
		if (localName.equals("versionInfoObject")) {
			version = new SystemVersion();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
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
		// The versionInfoObject tag itself matches no branch, so any text directly inside it is
		// dropped.
		if (tagname != "") {
			if (tagname.equals("versionId")) {
				sb.append(ch, start, length);
				// The value is rebuilt from every chunk of this element. For "1.2" delivered as
				// "1." and "2", setVersionId receives "1." and then "1.2".
				version.setVersionId(sb.toString());
			} else if (tagname.equals("sts")) {
				sb.append(ch, start, length);
				version.setSts(sb.toString());
			} else if (tagname.equals("versionInfo")) {
				sb.append(ch, start, length);
				if (sb != null) {
					version.setVersionInfo(sb.toString());
				}
			} else if (tagname.equals("versionDescription")) {
				sb.append(ch, start, length);
				version.setVersionDescription(sb.toString());
			} else if (tagname.equals("versionUrl")) {
				sb.append(ch, start, length);
				version.setVersionUrl(sb.toString());
			} else if (tagname.equals("versionUpdateDate")) {
				sb.append(ch, start, length);
				version.setVersionUpdateDate(sb.toString());
			} else if (tagname.equals("osId")) {
				sb.append(ch, start, length);
				version.setOsId(sb.toString());
			} else if (tagname.equals("channelCode")) {
				sb.append(ch, start, length);
				version.setChannelCode(sb.toString());
			} else if (tagname.equals("mandatoryFlag")) {
				sb.append(ch, start, length);
				version.setMandatoryFlag(sb.toString());
			} else if (tagname.equals("mandatoryVersionInfo")) {
				sb.append(ch, start, length);
				version.setMandatoryVersionInfo(sb.toString());
			} else if (tagname.equals("shareContent")) {
				sb.append(ch, start, length);
				version.setShareContent(sb.toString());
			} else if (tagname.equals("shareTitle")) {
				sb.append(ch, start, length);
				version.setShareTitle(sb.toString());
			} else if (tagname.equals("shareIcon")) {
				sb.append(ch, start, length);
				version.setShareIcon(sb.toString());
			} else if (tagname.equals("shareUrl")) {
				sb.append(ch, start, length);
				version.setShareUrl(sb.toString());
			} else if (tagname.equals("shareAppUrl")) {
				sb.append(ch, start, length);
				version.setShareAppUrl(sb.toString());
			} else if (tagname.equals("shareType")) {
				sb.append(ch, start, length);
				version.setShareType(sb.toString());
			} else if (tagname.equals("shareErCode")) {
				sb.append(ch, start, length);
				version.setShareErCode(sb.toString());
			} else if (tagname.equals("pushServerUrl")) {
				sb.append(ch, start, length);
				version.setPushServerUrl(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Null when the document had no versionInfoObject.
	 */
	public SystemVersion getResult() {
		return this.version;
	}
}
