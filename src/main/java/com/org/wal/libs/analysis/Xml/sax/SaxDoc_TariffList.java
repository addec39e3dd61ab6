/*
 * Turns the dataObject elements of a SAX stream into a list of TariffInfos, one object each.
 * Several response layouts are accepted, because some fields can arrive under two or three tag
 * names and characters maps each group onto one setter. startElement creates the object and clears
 * the text buffer, characters fills the fields, and endElement appends the object when its
 * dataObject closes.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.TariffInfos;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxDoc_TariffList extends DefaultHandler {
	private List<TariffInfos> list = null;
	/**
	 * The current object, replaced at each dataObject start.
	 */
	private TariffInfos item = null;
	private String tagname;
	StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.delete(0, sb.length());
		if (localName.equals("dataObject")) {
			item = new TariffInfos();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("dataObject")) {
			list.add(item);
		}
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
		// Text that arrives after an end tag is skipped, because tagname was reset to "" there.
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
			} else if (tagname.equals("area")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setArea(sb.toString());
				}
			} else if (tagname.equals("afterPaymentHkmTariffId")
					|| tagname.equals("preparidOtherTariffId")) {
				// Either tariff id tag fills tariffId. If one dataObject has both, the later tag
				// wins, because the buffer restarts at each start tag.
				sb.append(ch, start, length);
				if (sb != null) {
					item.setTariffId(sb.toString());
				}
			} else if (tagname.equals("roamingArea")
					|| tagname.equals("roamingCountry")
					|| tagname.equals("countryOrRegin")) {
				// Three tag names share roamingArea:
				// <roamingCountry>A</roamingCountry><countryOrRegin>B</countryOrRegin> leaves
				// roamingArea as "B".
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRoamingArea(sb.toString());
				}
			} else if (tagname.equals("networkName")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setNetworkName(sb.toString());
				}
			} else if (tagname.equals("callRoaming")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setCallRoaming(sb.toString());
				}
			} else if (tagname.equals("callChina")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setCallChina(sb.toString());
				}
			} else if (tagname.equals("roamingClalls")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setRoamingClalls(sb.toString());
				}
			} else if (tagname.equals("callHkmOther")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setCallHkmOther(sb.toString());
				}
			} else if (tagname.equals("sendChineseSms")
					|| tagname.equals("sendMessagesChina")) {
				sb.append(ch, start, length);
				if (sb != null) {
					// sendChineseSms and sendMessagesChina are aliases for the same field, as are
					// sendOtherSms and sendMessagesOther below.
					item.setSendChineseSms(sb.toString());
				}
			} else if (tagname.equals("sendOtherSms")
					|| tagname.equals("sendMessagesOther")) {
				sb.append(ch, start, length);
				if (sb != null) {
					item.setSendOtherSms(sb.toString());
				}
			}
		}
		super.characters(ch, start, length);
	}

	/**
	 * Empty list when no dataObject matched; null before a parse.
	 */
	public List<TariffInfos> getResult() {
		return this.list;
	}
}
