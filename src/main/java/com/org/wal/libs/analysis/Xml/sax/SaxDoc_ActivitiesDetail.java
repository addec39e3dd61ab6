/*
 * A SAX handler that reads a single ActivitiesDetail from a document. The element named dataObject
 * creates the object. The text of each child element with a known name is then copied into the
 * field of the same name. Unknown tags and whitespace between elements are ignored. Run a SAX
 * parser over the document, then call getResult.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.ActivitiesDetail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//SAX方式解析xml
public class SaxDoc_ActivitiesDetail extends DefaultHandler {

    /**
     * Only one object is kept. Each dataObject start replaces it, so with several dataObject
     * elements the last one wins.
     */
    private ActivitiesDetail item = null;
    private String tagname;
    private StringBuffer sb = new StringBuffer();

    //重写方法  开始解析节点文档
    @Override
    public void startDocument() throws SAXException {

        // item is not reset here. A reused handler run on a document with no dataObject still
        // returns the previous result.
        super.startDocument();
    }

    //重写方法     遇到节点的开头
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        // Emptied at each start tag, so each field collects only its own text.
        sb.delete(0, sb.length());
        if (localName.equals("dataObject")) {
            item = new ActivitiesDetail();
        }

        // Records the open element for the characters callback.
        tagname = localName;

        super.startElement(uri, localName, qName, attributes);
    }

    //重写方法   遇到节点的结尾
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Blanking the tag here stops text after a closing tag from being stored. The buffer
        // itself is emptied at the next start tag.
        tagname = "";


        super.endElement(uri, localName, qName);
    }

    //重写方法   结束解析节点文档

    public void endDocument() throws SAXException {
        super.endDocument();
    }

    // 获取标签之间的文本内容
    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {

        // Compares against the same "" literal that endElement assigns, so text that follows a
        // closing tag is ignored.
        if (tagname != "") {
            if (tagname.equals("promotionInfoId")) {
                // A text split into chunks is appended piece by piece, and the setter gets the
                // growing whole. For example, "P0" then "12" leaves "P012". A dataObject must
                // already have opened, since item is set only there.
                sb.append(ch, start, length);
                item.setPromotionInfoId(sb.toString());
            } else if (tagname.equals("sts")) {
                sb.append(ch, start, length);
                item.setSts(sb.toString());
            } else if (tagname.equals("linkType")) {
                sb.append(ch, start, length);
                item.setLinkType(sb.toString());
            } else if (tagname.equals("recommendType")) {
                sb.append(ch, start, length);
                item.setRecommendType(sb.toString());
            } else if (tagname.equals("popularFlag")) {
                sb.append(ch, start, length);
                item.setPopularFlag(sb.toString());

            } else if (tagname.equals("whkFlag")) {
                sb.append(ch, start, length);
                item.setWhkFlag(sb.toString());

            } else if (tagname.equals("effectDate")) {
                sb.append(ch, start, length);
                item.setEffectDate(sb.toString());

            } else if (tagname.equals("expireDate")) {
                sb.append(ch, start, length);
                item.setExpireDate(sb.toString());

            } else if (tagname.equals("title")) {
                sb.append(ch, start, length);
                item.setTitle(sb.toString());

            } else if (tagname.equals("content")) {
                sb.append(ch, start, length);
                item.setContent(sb.toString());

            } else if (tagname.equals("icon")) {
                sb.append(ch, start, length);
                item.setIcon(sb.toString());

            } else if (tagname.equals("banner")) {
                sb.append(ch, start, length);
                item.setBanner(sb.toString());

            } else if (tagname.equals("linkUrl1")) {
                sb.append(ch, start, length);
                item.setLinkUrl1(sb.toString());

            } else if (tagname.equals("linkUrl2")) {
                sb.append(ch, start, length);
                item.setLinkUrl2(sb.toString());

            } else if (tagname.equals("linkUrl3")) {
                sb.append(ch, start, length);
                item.setLinkUrl3(sb.toString());

            } else if (tagname.equals("linkUrl4")) {
                sb.append(ch, start, length);
                item.setLinkUrl4(sb.toString());

            } else if (tagname.equals("linkText1")) {
                sb.append(ch, start, length);
                item.setLinkText1(sb.toString());

            } else if (tagname.equals("linkText2")) {
                sb.append(ch, start, length);
                item.setLinkText2(sb.toString());

            } else if (tagname.equals("linkText3")) {
                sb.append(ch, start, length);
                item.setLinkText3(sb.toString());

            } else if (tagname.equals("linkText4")) {
                sb.append(ch, start, length);
                item.setLinkText4(sb.toString());

            } else if (tagname.equals("linkTel")) {
                sb.append(ch, start, length);
                item.setLinkTel(sb.toString());

            } else if (tagname.equals("linkSmsNum")) {
                sb.append(ch, start, length);
                item.setLinkSmsNum(sb.toString());

            } else if (tagname.equals("linkSmsContent")) {
                sb.append(ch, start, length);
                item.setLinkSmsContent(sb.toString());

            } else if (tagname.equals("examplePicture1")) {
                sb.append(ch, start, length);
                item.setExamplePicture1(sb.toString());

            } else if (tagname.equals("examplePicture2")) {
                sb.append(ch, start, length);
                item.setExamplePicture2(sb.toString());

            } else if (tagname.equals("examplePicture3")) {
                sb.append(ch, start, length);
                item.setExamplePicture3(sb.toString());

            } else if (tagname.equals("examplePicture4")) {
                sb.append(ch, start, length);
                item.setExamplePicture4(sb.toString());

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
            }
        }

        super.characters(ch, start, length);

    }

    /**
     * Returns null if no dataObject has been seen by this handler.
     */
    public ActivitiesDetail getResult() {
        return item;
    }
}
