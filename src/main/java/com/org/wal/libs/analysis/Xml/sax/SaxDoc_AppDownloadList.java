/*
 * A SAX handler that turns each dataObject element of a document into an AppDownload and collects
 * them in document order. startElement creates the item and records the current tag. characters
 * copies text into the matching field. endElement appends a finished item and blanks the tag. A
 * SAX parser must process the whole document before getResult is called.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.AppDownload;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//SAX方式解析xml
public class SaxDoc_AppDownloadList extends DefaultHandler {

    /**
     * A new list is made in each startDocument, so the handler holds only the latest parse.
     */
    private List<AppDownload> list = null;
    private AppDownload item = null;
    private String tagname;
    private StringBuffer sb = new StringBuffer();

    //重写方法  开始解析节点文档
    @Override
    public void startDocument() throws SAXException {
        // Created at the start of parsing, so getResult is null before a parse.
        list = new ArrayList<AppDownload>();

        super.startDocument();
    }

    //重写方法     遇到节点的开头
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        // Emptied at each start tag, so each field begins with no text.
        sb.delete(0, sb.length());
        if (localName.equals("dataObject")) {
            // Fields that follow go into this object until the next dataObject starts.
            item = new AppDownload();
        }

        tagname = localName;

        super.startElement(uri, localName, qName, attributes);
    }

    //重写方法   遇到节点的结尾
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equals("dataObject")) {
            // The item is added only once its closing tag arrives.
            list.add(item);
        }

        // Blanks the tag so that whitespace after a closing tag is not stored in any field.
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

        // Skips text that follows a closing tag, by identity with the "" literal assigned in
        // endElement.
        if (tagname != "") {
            if (tagname.equals("index")) {
                // Text split across calls is appended, and the setter gets the whole text so far.
                // For example, "1" then "2" leaves index "12". A dataObject must have opened
                // first, since item is created only there.
                sb.append(ch, start, length);
                item.setIndex(sb.toString());
            } else if (tagname.equals("sts")) {
                sb.append(ch, start, length);
                item.setSts(sb.toString());
            } else if (tagname.equals("productId")) {
                sb.append(ch, start, length);
                item.setProductId(sb.toString());
            }
            else if (tagname.equals("productName")) {
                sb.append(ch, start, length);
                item.setProductName(sb.toString());
            }
            else if (tagname.equals("tariff")) {
                sb.append(ch, start, length);
                item.setTariff(sb.toString());
            }
            else if (tagname.equals("tariffType")) {
                sb.append(ch, start, length);
                item.setTariffType(sb.toString());
            }
            else if (tagname.equals("tariffInfo")) {
                sb.append(ch, start, length);
                item.setTariffInfo(sb.toString());
            }
            else if (tagname.equals("unicomFlag")) {
                sb.append(ch, start, length);
                item.setUnicomFlag(sb.toString());
            }
            else if (tagname.equals("icon")) {
                sb.append(ch, start, length);
                item.setIcon(sb.toString());
            }
            else if (tagname.equals("fileSize")) {
                sb.append(ch, start, length);
                item.setFileSize(sb.toString());
            }
            else if (tagname.equals("productTypeName")) {
                sb.append(ch, start, length);
                item.setProductTypeName(sb.toString());
            }
            else if (tagname.equals("osName")) {
                sb.append(ch, start, length);
                item.setOsName(sb.toString());
            }

        }

        super.characters(ch, start, length);

    }

    /**
     * Returns an empty list when the document contains no dataObject.
     */
    public List<AppDownload> getResult() {
        return list;
    }
}
