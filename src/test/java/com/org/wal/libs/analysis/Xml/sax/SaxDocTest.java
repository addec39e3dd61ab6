/*
 * Feeds small XML replies through each SAX handler and checks what getResult() hands back. The
 * replies cover list records, single detail records, error fields, and documents holding several
 * sections. The cases cover entity decoding, whitespace between elements, a missing record, result
 * info that must survive later records, and a detail whose nested list reuses the same field
 * names.
 */
package com.org.wal.libs.analysis.Xml.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.org.wal.libs.entity.BusinessHallPromotionList;
import com.org.wal.libs.entity.LotteryUserList;
import com.org.wal.libs.entity.ModuleList;
import com.org.wal.libs.entity.ResultInfos;
import com.org.wal.libs.entity.SystemVersion;
import com.org.wal.libs.entity.VasDetail;
import com.org.wal.libs.entity.VasList;
import com.org.wal.libs.entity.VasRelaList;
import com.org.wal.libs.entity.VasTypeList;

/** The parsers read replies through the app's own parse path: a factory, an XMLReader, then getResult(). */
public class SaxDocTest {

	/**
	 * Gets the factory by the standard JAXP lookup, as the app's own code does, so whatever
	 * factory the class path provides is the one tested.
	 */
	private static <T extends DefaultHandler> T parse(T handler, String xml) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
		// Returns the handler itself, not its result, so a caller can read getResult(),
		// getResult2() or any other accessor.
		return handler;
	}

	@Test
	public void recordListGivesOneEntryPerDataObject() throws Exception {
		// The second record's name holds an entity reference, and a SAX parser may deliver text
		// split around it, so the "A&B" check proves the handler joins the pieces.
		List<VasRelaList> list = parse(new SaxDoc_VasRelaList(), "<response><dataList>"
				+ "<dataObject><index>1</index><vasId>11</vasId><vasName>彩铃</vasName></dataObject>"
				+ "<dataObject><index>2</index><vasId>12</vasId><vasName>A&amp;B</vasName></dataObject>"
				+ "</dataList></response>").getResult();
		// Two dataObject elements must give exactly two entries, in document order.
		assertEquals(2, list.size());
		assertEquals("11", list.get(0).getVasId());
		assertEquals("彩铃", list.get(0).getVasName());
		assertEquals("A&B", list.get(1).getVasName());
	}

	@Test
	public void detailRecordIsReadOnlyFromItsElement() throws Exception {
		SystemVersion version = parse(new SaxDoc_SystemVersion(), "<response><versionInfoObject>"
				+ "<versionInfo>2.1.0</versionInfo><mandatoryFlag>0</mandatoryFlag>"
				+ "<versionUrl>http://127.0.0.1/app.apk</versionUrl></versionInfoObject></response>").getResult();
		assertEquals("2.1.0", version.getVersionInfo());
		assertEquals("0", version.getMandatoryFlag());
		assertEquals("http://127.0.0.1/app.apk", version.getVersionUrl());
		// A reply with no versionInfoObject element must leave the result null rather than an
		// empty record.
		assertNull(parse(new SaxDoc_SystemVersion(), "<response><returnInfoCode>0</returnInfoCode></response>").getResult());
	}

	@Test
	public void errorFieldsFillTheResultInfos() throws Exception {
		ResultInfos info = parse(new SaxDoc_ResultInfos(), "<response><resultInfo><returnInfoCode>1001</returnInfoCode>"
				+ "<returnInfoContent>登录已失效</returnInfoContent></resultInfo></response>").getResult();
		assertEquals("1001", info.getReturnInfoCode());
		assertEquals("登录已失效", info.getReturnInfoContent());
		// The error title and content sit directly under response, not inside resultInfo, and must
		// still be read.
		ResultInfos error = parse(new SaxDoc_ResultInfos(), "<response><errorTitle>提示</errorTitle>"
				+ "<errorContent>密码错误</errorContent></response>").getResult();
		assertEquals("提示", error.getErrorTitle());
		assertEquals("密码错误", error.getErrorContent());
		// Newlines and indentation between the elements must not replace or pad the code 1001.
		ResultInfos indented = parse(new SaxDoc_ResultInfos(), "<response>\n  <resultInfo>\n    <returnInfoCode>1001</returnInfoCode>\n"
				+ "  </resultInfo>\n</response>").getResult();
		assertEquals("1001", indented.getReturnInfoCode());
	}

	@Test
	public void lotteryListKeepsItsResultInfoPastLaterRecords() throws Exception {
		// The resultInfo block comes before the dataList, so the handler must keep its title and
		// content after later records are read.
		SaxDoc_LotteryUserList handler = parse(new SaxDoc_LotteryUserList(), "<response><resultInfo>"
				+ "<returnInfoTitle>抽奖</returnInfoTitle><returnInfoContent>暂无机会</returnInfoContent></resultInfo>"
				+ "<dataList><dataObject><index>1</index><lotteryFlag>1</lotteryFlag></dataObject></dataList></response>");
		// One dataObject gives one list entry, while getResult2() below returns the separate
		// result info.
		List<LotteryUserList> list = handler.getResult();
		assertEquals(1, list.size());
		assertEquals("1", list.get(0).getLotteryFlag());
		assertEquals("抽奖", handler.getResult2().getReturnInfoTitle());
		assertEquals("暂无机会", handler.getResult2().getReturnInfoContent());
	}

	@Test
	public void hallPromotionKeepsBothExpiryDateAndHallType() throws Exception {
		// A single record carries both hallType and expireDate, and neither may overwrite the
		// other.
		List<BusinessHallPromotionList> list = parse(new SaxDoc_BusinessHallPromotionList(), "<response><dataList>"
				+ "<dataObject><hallType>2</hallType><expireDate>2026-12-31</expireDate><title>t</title></dataObject>"
				+ "</dataList></response>").getResult();
		assertEquals("2", list.get(0).getHallType());
		assertEquals("2026-12-31", list.get(0).getExpireDate());
	}

	@Test
	public void moduleListReadsTheReminderFields() throws Exception {
		// These records sit under moduleListFunc rather than dataList, and all six reminder and
		// script fields must reach the one ModuleList.
		List<ModuleList> list = parse(new SaxDoc_ModuleList(), "<response><moduleListFunc><dataObject>"
				+ "<moduleId>3600</moduleId><respireType>1</respireType><respireCode>3</respireCode>"
				+ "<scriptType>2</scriptType><scriptCode>new</scriptCode><scriptContent>5</scriptContent>"
				+ "</dataObject></moduleListFunc></response>").getResult();
		ModuleList module = list.get(0);
		assertEquals("3600", module.getModuleId());
		assertEquals("1", module.getRespireType());
		assertEquals("3", module.getRespireCode());
		assertEquals("2", module.getScriptType());
		assertEquals("new", module.getScriptCode());
		assertEquals("5", module.getScriptContent());
	}

	@Test
	public void serviceTypesAndServicesShareOneDocument() throws Exception {
		// One document holds both sections, so each handler must pick only its own container: both
		// lists have exactly one entry, not two.
		String xml = "<response><vasTypeList><dataObject><busiTypeId>1</busiTypeId><busiTypeName>音乐</busiTypeName>"
				+ "</dataObject></vasTypeList><vasList><dataObject><index>1</index><vasId>7</vasId>"
				+ "<vasTypeId>1</vasTypeId></dataObject></vasList></response>";
		List<VasTypeList> types = parse(new SaxDoc_VasTypeList(), xml).getResult();
		List<VasList> services = parse(new SaxDoc_VasList(), xml).getResult();
		assertEquals(1, types.size());
		assertEquals("1", types.get(0).getBusiTypeId());
		assertEquals("音乐", types.get(0).getBusiTypeName());
		assertEquals(1, services.size());
		assertEquals("7", services.get(0).getVasId());
		// The type id read by one handler must match the service's type id read by the other, 1
		// and 1.
		assertEquals(types.get(0).getBusiTypeId(), services.get(0).getVasTypeId());
	}

	@Test
	public void serviceDetailKeepsItsOwnFieldsAndListsItsRelatedServices() throws Exception {
		// The detail's own vasId 7 and name come before a nested dataList whose record reuses the
		// same tags with 8 and another name, so the nested values must land only in the list.
		VasDetail detail = parse(new SaxDoc_VasDetail(), "<response><resultInfo><vasId>7</vasId><vasName>彩铃</vasName>"
				+ "<dataList><dataObject><index>1</index><vasId>8</vasId><vasName>炫铃</vasName></dataObject></dataList>"
				+ "</resultInfo></response>").getResult();
		assertEquals("7", detail.getVasId());
		assertEquals("彩铃", detail.getVasName());
		assertEquals(1, detail.getDataList().size());
		assertEquals("8", detail.getDataList().get(0).getVasId());
		assertEquals("炫铃", detail.getDataList().get(0).getVasName());
	}
}
