/*
 * A SAX handler that builds one Account from a parsed XML document. Each dataObject element
 * becomes a UserAccountList entry, filled from the text of its child elements. The text of
 * promptInfo goes onto the Account itself. The collected list is attached to the Account at
 * endDocument. A SAX parser must run this handler over the whole document before getResult is
 * read.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.Account;
import com.org.wal.libs.entity.UserAccountList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//SAX方式解析xml
public class SaxDoc_AccountList extends DefaultHandler{

    /**
     * Created in startDocument, so it is null before a parse and replaced by each new parse.
     */
    private  Account account=null;
    private  List<UserAccountList> list = null;
    private UserAccountList item=null;
    private String tagname;
    StringBuffer sb = new StringBuffer();

    //重写方法  开始解析节点文档
    @Override
    public  void startDocument() throws SAXException{
        account=new Account();
        list = new ArrayList<UserAccountList>();

        super.startDocument();
    }

    //重写方法     遇到节点的开头
    @Override
    public  void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException{

        // The buffer is emptied at every start tag, so each field starts with no text.
        sb.delete(0, sb.length());
        if(localName.equals("dataObject"))
        {
            item = new UserAccountList();
        }

        // Holds the name of the element most recently opened. endElement sets it back to "" so
        // that whitespace between tags is not stored.
        tagname = localName;

        super.startElement(uri, localName, qName, attributes);
    }

    //重写方法   遇到节点的结尾
    @Override
    public  void endElement(String uri, String localName,String qName) throws SAXException
    {
        if(localName.equals("dataObject"))
        {
            // The item is added when its element closes, so it has all its fields by then.
            list.add(item);
        }

        tagname = "";
        super.endElement(uri, localName, qName);
    }
    //重写方法   结束解析节点文档

    public  void endDocument() throws SAXException{

        // The list is attached only here, once the whole document has been read.
        account.setUserAccountList(list);
        super.endDocument();
    }
    // 获取标签之间的文本内容
    @Override
    public  void characters(char ch[], int start, int length)
            throws SAXException {

        if(tagname!="") {
            // SAX may split one text node into several characters calls. Each chunk is appended,
            // and the setter is called again with the whole buffer. For example, "13800" delivered
            // as "138" then "00" is set first as "138" and finally as "13800". Fields other than
            // promptInfo need a dataObject to have opened first, or item is null.
            if (tagname.equals("index")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setIndex(sb.toString());
                }
            } else if (tagname.equals("phonenumber")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setPhonenumber(sb.toString());
                }
            } else if (tagname.equals("cycleId")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setCycleId(sb.toString());
                }
            } else if (tagname.equals("accountLevel")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setAccountLevel(sb.toString());
                }
            } else if (tagname.equals("accountName")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setAccountName(sb.toString());
                }
            } else if (tagname.equals("accountMoney")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setAccountMoney(sb.toString());
                }
            } else if (tagname.equals("accountUnit")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    item.setAccountUnit(sb.toString());
                }
            }
            else if (tagname.equals("promptInfo")) {
                sb.append(ch, start, length);
                if (sb != null) {

                    // promptInfo is stored on the account, not on the current item, so it can
                    // appear outside any dataObject.
                    account.setPromptInfo(sb.toString());
                }
            }

        }

        super.characters(ch, start, length);

    }

    /**
     * Returns null if called before a parse has started.
     */
    public Account getResult(){
        return account;
    }
}
