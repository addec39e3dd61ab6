/*
 * A SAX handler that collects every dataObject element of a document into a list of Activities.
 * Each field is filled from the text of the child element with the matching name. startElement
 * opens a new item and records the current tag. characters fills the matching field. endElement
 * adds a finished item to the list and blanks the tag. A SAX parser must run over the whole
 * document before getRetMSGList is read.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.Activities;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//SAX方式解析xml
public class SaxDoc_Activities extends DefaultHandler{

    /**
     * Replaced in each startDocument, so one handler instance holds only the most recent parse.
     */
    private  List<Activities> list = null;
    private Activities item=null;
    private String tagname;
    StringBuffer sb = new StringBuffer();

    //重写方法  开始解析节点文档
    @Override
    public  void startDocument() throws SAXException{
        list = new ArrayList<Activities>();

        super.startDocument();
    }

    //重写方法     遇到节点的开头
    @Override
    public  void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException{

        // The buffer is emptied at each start tag, so each field's text starts empty.
        sb.delete(0, sb.length());
        if(localName.equals("dataObject"))
        {
            // A new object for each dataObject. Later field text goes into it until the next
            // dataObject starts.
            item = new Activities();
        }

        // Remembers which element the following text belongs to.
        tagname = localName;

        super.startElement(uri, localName, qName, attributes);
    }

    //重写方法   遇到节点的结尾
    @Override
    public  void endElement(String uri, String localName,String qName) throws SAXException
    {
        if(localName.equals("dataObject"))
        {
            // Items are kept in document order. The same object is added when its element closes.
            list.add(item);
        }

        // endElement stores this same "" literal, so the identity test in characters is false
        // right after any closing tag. Whitespace between elements is therefore skipped.
        tagname = "";
        // The buffer is also emptied on close, so no text can carry over from one field into the
        // next.
        sb.delete(0, sb.length());

        super.endElement(uri, localName, qName);
    }
    //重写方法   结束解析节点文档

    public  void endDocument() throws SAXException{
        super.endDocument();
    }
    // 获取标签之间的文本内容
    @Override
    public  void characters(char ch[], int start, int length)
            throws SAXException {

        if(tagname!="") {
            if (tagname.equals("index")) {
                // Text can come in several chunks. Each chunk is appended, and the setter receives
                // the whole text so far. A title sent as "Sum" then "mer" ends as "Summer".
                sb.append(ch, start, length);
                if (sb != null) {

                    // Field elements must sit inside a dataObject, because item is the object
                    // created at that element's start.
                    item.setIndex(sb.toString());
                }
            } else if (tagname.equals("sts")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setSts(sb.toString());
                }
            } else if (tagname.equals("linkType")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setLinkType(sb.toString());
                }
            } else if (tagname.equals("recommendType")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setRecommendType(sb.toString());
                }
            } else if (tagname.equals("popularFlag")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setPopularFlag(sb.toString());
                }
            } else if (tagname.equals("whkFlag")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setWhkFlag(sb.toString());
                }
            }
            else if (tagname.equals("effectDate")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setEffectDate(sb.toString());
                }
            }
            else if (tagname.equals("expireDate")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setExpireDate(sb.toString());
                }
            }
            else if (tagname.equals("promotionInfoId")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setPromotionInfoId(sb.toString());
                }
            }
            else if (tagname.equals("title")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setTitle(sb.toString());
                }
            }  else if (tagname.equals("content")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setContent(sb.toString());
                }
            } else if (tagname.equals("icon")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setIcon(sb.toString());
                }
            }  else if (tagname.equals("banner")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setBanner(sb.toString());
                }
            }
            else if (tagname.equals("bannerBig")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setBannerBig(sb.toString());
                }
            }
            else if (tagname.equals("remainDuration")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setRemainDuration(sb.toString());
                }
            }
            else if (tagname.equals("redirectUrlType")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setRedirectUrlType(sb.toString());
                }
            }
            else if (tagname.equals("redirectUrl")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setRedirectUrl(sb.toString());
                }
            }
            else if (tagname.equals("shareContent")) {
                // shareContent is stored as a plain string, exactly as it appears in the element
                // text.
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setShareContent(sb.toString());
                }
            } else if (tagname.equals("shareTitle")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setShareTitle(sb.toString());
                }
            }else if (tagname.equals("shareIcon")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setShareIcon(sb.toString());
                }
            }
            else if (tagname.equals("shareUrl")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setShareUrl(sb.toString());
                }
            }


        }

        super.characters(ch, start, length);

    }

    /**
     * Returns null before parsing and an empty list when the document has no dataObject.
     */
    public List<Activities> getRetMSGList(){
        return list;
    }
}
