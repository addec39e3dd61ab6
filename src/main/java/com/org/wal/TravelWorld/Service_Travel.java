/*
 * Each method names one request, with optional key and value pairs, for GetService.request. The
 * reply goes to the matching SAX handler through GetService.parse, and that handler's getResult is
 * returned unchanged. Paged calls send maxPageItems and pager.offset. Searches add keywordSearch.
 * Two private helpers share the tariff request shape.
 */
package com.org.wal.TravelWorld;

import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessGuideDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_BusinessGuideList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ExitReadyDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_ExitReadyList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_KindlyReminderList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NoticeBoardDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_NoticeBoardList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_PreparidTariffList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_QuestionInfoDetail;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_QuestionInfoList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_RoamingCountryList;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_TariffInfomationSearch;
import com.org.wal.libs.analysis.Xml.sax.SaxDoc_TariffList;
import com.org.wal.libs.entity.BusinessGuide;
import com.org.wal.libs.entity.BusinessGuideDetail;
import com.org.wal.libs.entity.ExitReady;
import com.org.wal.libs.entity.ExitReadyDetail;
import com.org.wal.libs.entity.KindlyReminder;
import com.org.wal.libs.entity.NoticeBoard;
import com.org.wal.libs.entity.NoticeBoardDetail;
import com.org.wal.libs.entity.PreparidTariff;
import com.org.wal.libs.entity.QuestionInfo;
import com.org.wal.libs.entity.QuestionInfoDetail;
import com.org.wal.libs.entity.RoamingCountry;
import com.org.wal.libs.entity.TariffInfomation;
import com.org.wal.libs.entity.TariffInfos;
import com.org.wal.libs.network.GetService;

import java.util.List;

/**
 * 出行世界的接口(JK服务器)：系统公告、出行指南(出行准备、业务指南、常见问题)、温馨提示、漫游国家或地区、
 * 漫游资费(预付费、后付费；港澳台与其他地区)和国际长途资费。maxPageItems、pagerOffset为分页，keyword为地区名。
 * 应答无法读取时返回null。
 */
public class Service_Travel {

	/** 系统公告列表 */
	public static List<NoticeBoard> NoticeBoardList() {
		// No parameters. SaxDoc_NoticeBoardList turns the reply into the list.
		return GetService.parse(GetService.request("NoticeBoardList"), new SaxDoc_NoticeBoardList()).getResult();
	}

	/** 系统公告详情 */
	public static NoticeBoardDetail noticeBoardDetail(String noticeBoardId) {
		// The id is sent as the single noticeBoardId pair.
		return GetService.parse(GetService.request("NoticeBoardDetail", "noticeBoardId", noticeBoardId), new SaxDoc_NoticeBoardDetail()).getResult();
	}

	/** 出行准备列表 */
	public static List<ExitReady> ExitReadyList() {
		// Parameterless list request, like the other list methods.
		return GetService.parse(GetService.request("ExitReadyList"), new SaxDoc_ExitReadyList()).getResult();
	}

	/** 出行准备详情 */
	public static ExitReadyDetail exitReadyDetail(String exitReadyId) {
		// The id is sent as the single exitReadyId pair.
		return GetService.parse(GetService.request("ExitReadyDetail", "exitReadyId", exitReadyId), new SaxDoc_ExitReadyDetail()).getResult();
	}

	/** 业务指南列表 */
	public static List<BusinessGuide> BusinessGuideList() {
		return GetService.parse(GetService.request("BusinessGuideList"), new SaxDoc_BusinessGuideList()).getResult();
	}

	/** 业务指南详情 */
	public static BusinessGuideDetail businessGuideDetail(String businessGuideId) {
		// Sent as the businessGuideId pair, parsed by the matching detail handler.
		return GetService.parse(GetService.request("BusinessGuideDetail", "businessGuideId", businessGuideId), new SaxDoc_BusinessGuideDetail()).getResult();
	}

	/** 常见问题列表 */
	public static List<QuestionInfo> QuestionInfoList() {
		return GetService.parse(GetService.request("QuestionInfoList"), new SaxDoc_QuestionInfoList()).getResult();
	}

	/** 常见问题详情 */
	public static QuestionInfoDetail questionInfoDetail(String questionInfoId) {
		// Sent as the questionInfoId pair.
		return GetService.parse(GetService.request("QuestionInfoDetail", "questionInfoId", questionInfoId), new SaxDoc_QuestionInfoDetail()).getResult();
	}

	/** 某一模块(如"出境准备"、"预付费查询")的温馨提示 */
	public static List<KindlyReminder> KindlyReminderSearch(String moduleFlag) {
		// moduleFlag picks which module's reminders come back.
		return GetService.parse(GetService.request("KindlyReminderSearch", "moduleFlag", moduleFlag), new SaxDoc_KindlyReminderList()).getResult();
	}

	/** 预付费可漫游的国家或地区 */
	public static List<RoamingCountry> RoamingCountryAll(String maxPageItems, String pagerOffset, String keyword) {
		// The offset key is the dotted name pager.offset, and the keyword goes out as
		// keywordSearch.
		return GetService.parse(GetService.request("RoamingCountryAll", "maxPageItems", maxPageItems, "pager.offset", pagerOffset, "keywordSearch", keyword),
				new SaxDoc_RoamingCountryList()).getResult();
	}

	/** 后付费可漫游的国家或地区 */
	public static List<RoamingCountry> CountryOrReginAll(String maxPageItems, String pagerOffset, String keyword) {
		// Same parameters and handler as RoamingCountryAll, so both return RoamingCountry lists.
		// LongDistance_Tariff_Activity calls this with "100", "0", "".
		return GetService.parse(GetService.request("CountryOrReginAll", "maxPageItems", maxPageItems, "pager.offset", pagerOffset, "keywordSearch", keyword),
				new SaxDoc_RoamingCountryList()).getResult();
	}

	/** 预付费在台湾的资费 */
	public static List<PreparidTariff> PreparidMTariffList(String maxPageItems, String pagerOffset) {
		// The three fixed-region prepaid methods differ only in request name. Paging goes through
		// preparid.
		return preparid("PreparidMTariffList", maxPageItems, pagerOffset);
	}

	/** 预付费在澳门的资费 */
	public static List<PreparidTariff> PreparidKTariffList(String maxPageItems, String pagerOffset) {
		return preparid("PreparidKTariffList", maxPageItems, pagerOffset);
	}

	/** 预付费在香港的资费 */
	public static List<PreparidTariff> PreparidHTariffList(String maxPageItems, String pagerOffset) {
		return preparid("PreparidHTariffList", maxPageItems, pagerOffset);
	}

	/** 预付费在其他地区(keyword)的资费 */
	public static List<TariffInfos> PreparidOtherTariffSearch(String maxPageItems, String pagerOffset, String keyword) {
		// Unlike the fixed regions, this one returns TariffInfos, through tariffs.
		return tariffs("PreparidOtherTariffSearch", maxPageItems, pagerOffset, keyword);
	}

	/** 后付费在台湾的资费 */
	public static List<TariffInfos> AfterPaymentMTariffList(String maxPageItems, String pagerOffset) {
		// The fixed-region postpaid requests pass null for keywordSearch.
		return tariffs("AfterPaymentMTariffList", maxPageItems, pagerOffset, null);
	}

	/** 后付费在澳门的资费 */
	public static List<TariffInfos> AfterPaymentkTariffList(String maxPageItems, String pagerOffset) {
		// The request name is AfterPaymentKTariffList, following the M and H request names.
		return tariffs("AfterPaymentKTariffList", maxPageItems, pagerOffset, null);
	}

	/** 后付费在香港的资费 */
	public static List<TariffInfos> AfterPaymentHTariffList(String maxPageItems, String pagerOffset) {
		return tariffs("AfterPaymentHTariffList", maxPageItems, pagerOffset, null);
	}

	/** 后付费在其他地区(keyword)的资费 */
	public static List<TariffInfos> AfterPaymentOtherTariffSearch(String maxPageItems, String pagerOffset, String keyword) {
		return tariffs("AfterPaymentOtherTariffSearch", maxPageItems, pagerOffset, keyword);
	}

	/** 打往某国家或地区(keyword)的国际长途资费 */
	public static List<TariffInfomation> TariffInfomationSearch(String maxPageItems, String pagerOffset, String keyword) {
		// Same paging and keyword pairs as the searches, parsed by its own handler.
		return GetService.parse(GetService.request("TariffInfomationSearch", "maxPageItems", maxPageItems, "pager.offset", pagerOffset, "keywordSearch", keyword),
				new SaxDoc_TariffInfomationSearch()).getResult();
	}

	private static List<PreparidTariff> preparid(String name, String maxPageItems, String pagerOffset) {
		// Paging pairs only, with no keyword, parsed by SaxDoc_PreparidTariffList.
		return GetService.parse(GetService.request(name, "maxPageItems", maxPageItems, "pager.offset", pagerOffset), new SaxDoc_PreparidTariffList()).getResult();
	}

	private static List<TariffInfos> tariffs(String name, String maxPageItems, String pagerOffset, String keyword) {
		// Shared by the prepaid-other search and all postpaid requests, so they all parse with
		// SaxDoc_TariffList into TariffInfos.
		return GetService.parse(GetService.request(name, "maxPageItems", maxPageItems, "pager.offset", pagerOffset, "keywordSearch", keyword),
				new SaxDoc_TariffList()).getResult();
	}
}
