/*
 * Builds a list of BusinessHallPromotionList entries from a SAX parse of an XML reply, with one
 * entry per dataObject element. startDocument creates an empty list. startElement opens a fresh
 * entry at each dataObject and records the current element name. characters copies that element's
 * text into the matching string field of the open entry, and endElement appends the entry when its
 * dataObject closes. The text buffer sb and the element name tagname carry state from one callback
 * to the next. getResult is read after the parser has finished.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.BusinessHallPromotionList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
*
* BusinessHallPromotionList 对象解析器
*
*/

public class SaxDoc_BusinessHallPromotionList extends DefaultHandler
{
    /**
     * Created afresh by startDocument, so a handler reused for a second parse returns only that
     * parse's entries; it is null until a parse begins.
     */
    private List<BusinessHallPromotionList> list = null;
    /**
     * The entry whose dataObject is open, and the one every field setter below writes into. Field
     * elements must therefore sit inside a dataObject, since item is still null before the first
     * one opens.
     */
    private BusinessHallPromotionList item = null;
    /**
     * Gathers the text of the current element across several characters calls; it is emptied at
     * each start tag.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Name of the element whose text is being read. After an end tag it holds the empty literal,
     * so whitespace between a closing tag and the next opening tag reaches no setter.
     */
    private String tagname;

    // 文档开始时执行该方法
    @Override
    public void startDocument() throws SAXException
    {
        list = new ArrayList<BusinessHallPromotionList>();
        super.startDocument();
    }

    // 每次遇到开始标签都会执行该方法
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // Emptying the buffer here keeps one field's text from running into the next, so each
        // field element starts with no text.
        sb.delete(0, sb.length());
        // Tags are matched by localName, which SAX fills in only when the parser is
        // namespace-aware; with an empty localName no name here or in characters would match.
        if (localName.equals("dataObject"))
        {
            item = new BusinessHallPromotionList();
        }
        tagname = localName;
        super.startElement(uri, localName, qName, attributes);
    }

    // 每次遇到结束标签都会执行该方法
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if (localName.equals("dataObject"))
        {
            // The object that characters has been filling is added here, so its fields are
            // complete by the time its closing tag arrives. A dataObject with no field elements is
            // added with every field unset.
            list.add(item);
        }
        tagname = "";
        super.endElement(uri, localName, qName);
    }

    // 文档结束时执行该方法
    @Override
    public void endDocument() throws SAXException
    {
        super.endDocument();
    }

    // 读取标签之间的文本值
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // Names not listed below, including dataObject itself, fall through, and their text is
        // ignored.
        if (tagname != "")
        {
            // A parser may deliver one text node in pieces. For <index>12</index> sent as "1" then
            // "2", sb becomes "1" and then "12", and setIndex is called twice, so the last call
            // leaves the full value "12". Every branch below works the same way and stores the
            // text untrimmed.
            if (tagname.equals("index"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setIndex(sb.toString());
                }
            }
            else if (tagname.equals("hallPromotionId"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setHallPromotionId(sb.toString());
                }
            }
            else if (tagname.equals("title"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setTitle(sb.toString());
                }
            }
            else if (tagname.equals("content"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setContent(sb.toString());
                }
            }
            else if (tagname.equals("linkUrl"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setLinkUrl(sb.toString());
                }
            }
            else if (tagname.equals("promotionType"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setPromotionType(sb.toString());
                }
            }
            else if (tagname.equals("effectDate"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setEffectDate(sb.toString());
                }
            }
            else if (tagname.equals("expireDate"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setExpireDate(sb.toString());
                }
            }
            else if (tagname.equals("businessHallId"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setBusinessHallId(sb.toString());
                }
            }
            else if (tagname.equals("bureauName"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setBureauName(sb.toString());
                }
            }
            else if (tagname.equals("hallType"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setHallType(sb.toString());
                }
            }
            else if (tagname.equals("icon"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setIcon(sb.toString());
                }
            }
            else if (tagname.equals("iconBanner"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setIconBanner(sb.toString());
                }
            }
            else if (tagname.equals("examplePicture1"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setExamplePicture1(sb.toString());
                }
            }
            else if (tagname.equals("examplePicture2"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setExamplePicture2(sb.toString());
                }
            }
            else if (tagname.equals("examplePicture3"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setExamplePicture3(sb.toString());
                }
            }
            else if (tagname.equals("examplePicture4"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setExamplePicture4(sb.toString());
                }
            }
            else if (tagname.equals("shareContent"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setShareContent(sb.toString());
                }
            }
            else if (tagname.equals("shareTitle"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setShareTitle(sb.toString());
                }
            }
            else if (tagname.equals("shareIcon"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setShareIcon(sb.toString());
                }
            }
            else if (tagname.equals("shareUrl"))
            {
                sb.append(ch, start, length);
                if (sb != null)
                {
                    item.setShareUrl(sb.toString());
                }
            }
        }
        super.characters(ch, start, length);
    }

    /**
     * Returns the list built by the most recent parse, in document order; it is empty if no
     * dataObject was seen.
     */
    public List<BusinessHallPromotionList> getResult()
    {
        return list;
    }
}
