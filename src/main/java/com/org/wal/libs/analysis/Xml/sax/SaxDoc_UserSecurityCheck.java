/*
 * Reads a security check response into a UserSecurityCheck holding top-level status and message
 * fields plus a list of UserSecurityDataList records. A response element creates both the result
 * and an empty list, and each dataObject element creates a record that is appended to the list
 * when it closes. characters routes text to the result or the current record by tag name, and
 * endDocument attaches the list to the result. getResult returns the result.
 */
package com.org.wal.libs.analysis.Xml.sax;

import com.org.wal.libs.entity.UserSecurityCheck;
import com.org.wal.libs.entity.UserSecurityDataList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 手机安全后台检测返回结果
 */
public class SaxDoc_UserSecurityCheck extends DefaultHandler {

	/**
	 * Created only when a response element opens, so endDocument and the top-level tags need a
	 * response element to have appeared first.
	 */
	private UserSecurityCheck check = null;
	/**
	 * Filled by endElement and attached to check only in endDocument, so the result has no list
	 * until the whole document is read.
	 */
	private List<UserSecurityDataList> list = null;
	private UserSecurityDataList item = null;
	private String tagname;
	private StringBuffer sb = new StringBuffer();

	public void startDocument() throws SAXException {
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 清空bufer
		sb.delete(0, sb.length());

		// A second response element would start a new result and list, dropping the records
		// collected under the first.
		if (localName.equals("response")) {
			check = new UserSecurityCheck();
			list = new ArrayList<UserSecurityDataList>();
		}

		if (localName.equals("dataObject")) {
			// 安全检测数据
			item = new UserSecurityDataList();
		}
		tagname = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// A record is added once per dataObject close; its index, msisdn and other fields must
		// appear inside that dataObject, because item is null before the first one.
		if (localName.equals("dataObject")) {
			// 加入安全检测数据列表
			list.add(item);
		}
		tagname = "";
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {
		// Runs after the last element, so the attached list holds every record collected since the
		// most recent response element.
		check.setDataList(list);
		super.endDocument();

	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagname != "") {
			if (tagname.equals("returnInfoTitle")) {
				sb.append(ch, start, length);
				// 返回信息提示标题。在错误或特殊情况下有值
				check.setReturnInfoTitle(sb.toString());
			} else if (tagname.equals("returnInfoContent")) {
				sb.append(ch, start, length);
				// 返回信息提示内容
				check.setReturnInfoContent(sb.toString());
			} else if (tagname.equals("errorTitle")) {
				// errorTitle and returnInfoTitle write the same field, as do errorContent and
				// returnInfoContent, so whichever appears later in the document is kept.
				sb.append(ch, start, length);
				// 返回信息提示标题。在错误或特殊情况下有值
				check.setReturnInfoTitle(sb.toString());
			} else if (tagname.equals("errorContent")) {
				sb.append(ch, start, length);
				// 返回信息提示内容
				check.setReturnInfoContent(sb.toString());
			} else if (tagname.equals("checkSts")) {
				sb.append(ch, start, length);
				// 指示检测结果
				check.setCheckSts(sb.toString());
			} else if (tagname.equals("checkMsg")) {
				sb.append(ch, start, length);
				// 指示检测返回的消息
				check.setCheckMsg(sb.toString());
			} else if (tagname.equals("index")) {
				// Text of each tag can arrive in chunks; sb joins them and the setter is called
				// after each chunk, leaving the full text after the last.
				sb.append(ch, start, length);
				// 索引尾，标识每队响应元素
				item.setIndex(sb.toString());
			} else if (tagname.equals("msisdn")) {
				sb.append(ch, start, length);
				// 用户号码
				item.setMsisdn(sb.toString());
			} else if (tagname.equals("malwarename")) {
				sb.append(ch, start, length);
				// 病毒名称
				item.setMalwarename(sb.toString());
			} else if (tagname.equals("category")) {
				sb.append(ch, start, length);
				// 病毒类型
				item.setCategory(sb.toString());
			} else if (tagname.equals("level")) {
				sb.append(ch, start, length);
				// 病毒级别
				item.setLevel(sb.toString());
			} else if (tagname.equals("platform")) {
				sb.append(ch, start, length);
				// 平台OS
				item.setPlatform(sb.toString());
			} else if (tagname.equals("ltime")) {
				sb.append(ch, start, length);
				// 首次上报或接口调用的时间
				item.setLtime(sb.toString());
			}
		}
		super.characters(ch, start, length);
	}

	// 返回解析对象
	public UserSecurityCheck getResult() {
		return check;
	}

}
