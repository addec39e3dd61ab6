/*
 * Converts between Card XML and a HashMap of Card objects keyed by phone number. readXML walks
 * pull-parser events: it starts a Card at each Card start tag, fills fields from known child
 * elements matched by name ignoring case, and stores the card at its end tag. writeXML emits a
 * Cards root holding one Card element per map value, with eight child elements in a fixed order.
 * Both methods catch any exception, print it and return null.
 */
package com.org.wal.Home;

import android.util.Xml;

import com.org.wal.Class.Card;

import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullXML {
	/**
	 * Child tags seen outside a Card and unknown tag names are ignored; nextText reads an
	 * element's text and leaves the parser on its end tag. E.g.
	 * "<Cards><Card><name>A</name><tel>1</tel></Card></Cards>" yields a map with key "1" whose
	 * Card has name "A".
	 */
	public static HashMap<String, Card> readXML(InputStream inStream) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType();
			Card currentCard = null;
			HashMap<String, Card> Cards = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The map exists only once START_DOCUMENT is seen, which is the parser's first
					// event.
					Cards = new HashMap<String, Card>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("Card")) {
						currentCard = new Card();
					} else if (currentCard != null) {
						if (name.equalsIgnoreCase("name")) {
							currentCard.setName(parser.nextText());
						} else if (name.equalsIgnoreCase("tel")) {
							currentCard.setTel(parser.nextText());
						} else if (name.equalsIgnoreCase("mail")) {
							currentCard.setMail(parser.nextText());
						} else if (name.equalsIgnoreCase("url")) {
							currentCard.setUrl(parser.nextText());
						} else if (name.equalsIgnoreCase("company")) {
							currentCard.setCompany(parser.nextText());
						} else if (name.equalsIgnoreCase("job")) {
							currentCard.setJob(parser.nextText());
						} else if (name.equalsIgnoreCase("address")) {
							currentCard.setAddress(parser.nextText());
						} else if (name.equalsIgnoreCase("remarks")) {
							currentCard.setRemarks(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Cards are keyed by their phone number
					if (parser.getName().equalsIgnoreCase("Card")
							&& currentCard != null) {
						// Two cards with the same tel keep only the later one, and a card with no
						// tel element is stored under the null key.
						Cards.put(currentCard.getTel(), currentCard);
						currentCard = null;
					}
					break;
				}
				eventType = parser.next();
			}
			// Closed here only after END_DOCUMENT is reached.
			inStream.close();
			return Cards;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The map keys are not written; each card's own tel is. HashMap iteration order is
	 * unspecified, so card order in the output may differ from insertion order. The return value
	 * is writer.toString(), which is the XML text when the writer is a StringWriter.
	 */
	public static String writeXML(HashMap<String, Card> Cards, Writer writer) {
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			// The declaration is written with UTF-8 encoding and standalone set to true.
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "Cards");
			
			Iterator<Map.Entry<String, Card>> iter = Cards.entrySet().iterator(); 
			while (iter.hasNext()) { 
			    Map.Entry<String, Card> entry = iter.next(); 
			    Card card = entry.getValue();
				serializer.startTag("", "Card");

				serializer.startTag("", "name");
				serializer.text(card.getName());
				serializer.endTag("", "name");

				serializer.startTag("", "tel");
				serializer.text(card.getTel());
				serializer.endTag("", "tel");

				serializer.startTag("", "mail");
				serializer.text(card.getMail());
				serializer.endTag("", "mail");

				serializer.startTag("", "url");
				serializer.text(card.getUrl());
				serializer.endTag("", "url");

				serializer.startTag("", "company");
				serializer.text(card.getCompany());
				serializer.endTag("", "company");

				serializer.startTag("", "job");
				serializer.text(card.getJob());
				serializer.endTag("", "job");

				serializer.startTag("", "address");
				serializer.text(card.getAddress());
				serializer.endTag("", "address");

				serializer.startTag("", "remarks");
				serializer.text(card.getRemarks());
				serializer.endTag("", "remarks");
				serializer.endTag("", "Card");
			}
			
			serializer.endTag("", "Cards");
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
