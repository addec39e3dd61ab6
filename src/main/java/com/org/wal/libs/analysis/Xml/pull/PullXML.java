/*
 * Reads and writes a set of Card records as XML with Android's pull parser and serializer. readXML
 * turns a stream of Card elements into a map keyed by each card's key attribute, or by its tel
 * when the attribute is missing. writeXML does the reverse and writes every map key as that key
 * attribute, so output from writeXML can be read back into a map with the same keys. Both methods
 * are static and share no state, and each returns null after any exception.
 */
package com.org.wal.libs.analysis.Xml.pull;

import android.util.Xml;

import com.org.wal.libs.entity.Card;

import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

//PULL方式实现XML的读写操作
public class PullXML {

    //读取字节流  解析XML为HashMap<String,Card>，以Card的key属性为键(没有key的以tel为键)；出错时返回null
    //inStream为XML 输入流
    public static HashMap<String,Card> readXML(InputStream inStream) {
        // Stays null until the START_DOCUMENT event. A pull parser reports that event right after
        // setInput, so the map exists before any tag is handled.
        HashMap<String,Card> Cards = null;
        // Non-null only between a Card start tag and its end tag. Child tags seen while it is null
        // are ignored.
        Card card = null;
        String key = null;

        //获取XmlPullParser的实例，parser可以用Android的工具类Xml创建
        XmlPullParser parser = Xml.newPullParser();
        try{
            parser.setInput(inStream, "UTF-8");
            int eventType = parser.getEventType();


            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        Cards = new HashMap<String,Card>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        if(name.equalsIgnoreCase("Card")){
                            card = new Card();
                            // Null when the Card has no key attribute. Passing a null namespace
                            // makes the lookup ignore namespaces.
                            key = parser.getAttributeValue(null, "key");

                        }else if(card!=null){

                            if(name.equalsIgnoreCase("name")){
                                // nextText returns the element's text and leaves the parser on the
                                // matching end tag. The loop's next() then moves past it, and the
                                // END_TAG case ignores it because it is not Card.
                                card.setName(parser.nextText());
                            }else if (name.equalsIgnoreCase("tel")){
                                card.setTel(parser.nextText());
                            }else if (name.equalsIgnoreCase("mail")){
                                card.setMail(parser.nextText());
                            }else if (name.equalsIgnoreCase("url")){
                                card.setUrl(parser.nextText());
                            }else if (name.equalsIgnoreCase("company")){
                                card.setCompany(parser.nextText());
                            }else if (name.equalsIgnoreCase("job")){
                                card.setJob(parser.nextText());
                            }else if (name.equalsIgnoreCase("address")){
                                card.setAddress(parser.nextText());
                            }else if (name.equalsIgnoreCase("remarks")){
                                card.setRemarks(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Tag names are compared case-insensitively. If two cards share a key, or
                        // both lack a key and have the same tel, the later card replaces the
                        // earlier one in the map.
                        if(parser.getName().equalsIgnoreCase("Card") && card!=null){
                            // Keyed by the key it was saved under; a card saved without one
                            // by its own tel.
                            Cards.put(key != null ? key : card.getTel(), card);

                            // Cleared so that child tags after </Card> are not applied to a
                            // finished card.
                            card = null;
                        }
                        break;
                }
                //如果xml没有结束，则导航到下一个节点
                eventType = parser.next();
            }
            // The stream is closed only on this successful path.
            inStream.close();

        }catch(Exception e){
            e.printStackTrace();
            // Any parse or I/O error returns null, not a partial map. A document with no Card
            // elements returns an empty map.
            return null;
        }
        return Cards;
    }

    //将HashMap<String,Card>转换为XML并写入 返回writer.toString() 需要时请另行写到文件
    //Writer writer 为字符输出流
    public static String writeXML(HashMap<String,Card> Cards,Writer writer){
        //通过android.util.Xml创建一个XmlSerializer实例
        XmlSerializer serializer = Xml.newSerializer();
        // A null Cards map fails at entrySet inside this try and gives null. Text already passed
        // to the writer before a failure stays there.
        try {
            //设置输出流
            serializer.setOutput(writer);
            //开始XML写入 写入编码和是否独立文档
            serializer.startDocument("UTF-8", true);


            //写入根标签Cards
            serializer.startTag("", "Cards");

            //针对记录集进行遍历

            Iterator iter = Cards.entrySet().iterator();
            // HashMap order is not defined, so Card elements come out in no fixed order. Each map
            // key is written as its Card's key attribute, which readXML keys it by.
            while (iter.hasNext())
            {
                //遍历写入
                Map.Entry entry = (Map.Entry) iter.next();
                Card card=(Card)entry.getValue();


                //写入Card标签
                serializer.startTag("", "Card");
                // Map keys must be Strings for this cast to succeed.
                serializer.attribute("", "key", (String) entry.getKey());

                serializer.startTag("", "name");
                // A null field is written as an empty element. For example, a card with a null
                // mail produces <mail></mail>, and readXML reads that back as "" rather than null.
                // The same holds for every field below.
                serializer.text(card.getName() != null ? card.getName() : "");
                serializer.endTag("", "name");

                serializer.startTag("", "tel");
                serializer.text(card.getTel() != null ? card.getTel() : "");
                serializer.endTag("", "tel");

                serializer.startTag("", "mail");
                serializer.text(card.getMail() != null ? card.getMail() : "");
                serializer.endTag("", "mail");

                serializer.startTag("", "url");
                serializer.text(card.getUrl() != null ? card.getUrl() : "");
                serializer.endTag("", "url");

                serializer.startTag("", "company");
                serializer.text(card.getCompany() != null ? card.getCompany() : "");
                serializer.endTag("", "company");

                serializer.startTag("", "job");
                serializer.text(card.getJob() != null ? card.getJob() : "");
                serializer.endTag("", "job");

                serializer.startTag("", "address");
                serializer.text(card.getAddress() != null ? card.getAddress() : "");
                serializer.endTag("", "address");

                serializer.startTag("", "remarks");
                serializer.text(card.getRemarks() != null ? card.getRemarks() : "");
                serializer.endTag("", "remarks");

                //标签结束 </Card>
                serializer.endTag("", "Card");
            }




            //标签结束 </Cards>
            serializer.endTag("", "Cards");

            //XML写入结束
            serializer.endDocument();


            // endDocument closes any open tags and flushes the output. For a StringWriter this
            // returns the whole XML. Other Writer types return whatever their own toString gives.
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }


    }
}
