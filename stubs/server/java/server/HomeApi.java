// Part of the replacement server for the app's servers, which can't be had: the requests of the home tab, My Housekeeper, notices and the message box.
package server;

import static server.ReplacementServer.OK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 首页(横幅与推荐活动、弹出通知)、我的管家(资费：wgUI101/102，旧首页的wgUI按mtype为101或102，实时资源：ResourceInfoListNew，滚动公告)和消息盒子
 * (通知列表、详情、已读、删除、未读数)。活动取自campaign.json的promotions，其余在home.json；套餐的量取自账户的usage。
 * 已读、删除和关闭的弹出通知按号码记在这里，各请求也记在服务器的记录里。
 */
public final class HomeApi {

	private final ReplacementServer s;
	private final HomeData d;
	private final List<Map<String, String>> promotions;
	/** 号码 → 已读的通知Id */
	private final Map<String, Set<String>> read = new HashMap<>();
	/** 号码 → 已删除的通知Id */
	private final Map<String, Set<String>> cleared = new HashMap<>();
	/** 号码 → 已关闭的弹出通知Id */
	private final Map<String, Set<String>> closed = new HashMap<>();

	static final class HomeData {
		/** 首页横幅(dataList1)与推荐(dataList2)：活动Id及点击后的去处 */
		List<Map<String, String>> banner = new ArrayList<>();
		List<Map<String, String>> recommend = new ArrayList<>();
		List<Map<String, String>> popups = new ArrayList<>();
		List<Map<String, String>> notices = new ArrayList<>();
		List<Map<String, String>> scrollingTexts = new ArrayList<>();
		String brandName;
		/** 套餐的一项用量(usage：voice、sms、data)在资费优惠(DISCNT*)和实时资源里的名称与单位 */
		List<Map<String, String>> usageItems = new ArrayList<>();
	}

	static final class CampaignData {
		List<Map<String, String>> promotions = new ArrayList<>();
	}

	HomeApi(ReplacementServer s) {
		this.s = s;
		this.d = s.load("home.json", HomeData.class);
		List<Map<String, String>> p;
		try {
			p = s.load("campaign.json", CampaignData.class).promotions;
		} catch (RuntimeException e) {
			p = new ArrayList<>();
		}
		this.promotions = p;
		for (Map<String, String> n : d.notices) {
			if ("Y".equals(n.get("readSts"))) {
				for (Data.Account a : s.data.accounts) {
					read(a.phone).add(n.get("noticeInfoId"));
				}
			}
		}
		s.handle("PromotionListIndex", this::promotionListIndex);
		s.handle("NoticeInfoPopup", this::noticeInfoPopup);
		s.handle("NoticeInfoPopupClose", this::noticeInfoPopupClose);
		s.handle("NoticeInfoList", this::noticeInfoList);
		s.handle("NoticeInfoDetail", this::noticeInfoDetail);
		s.handle("NoticeInfoSetRead", this::noticeInfoSetRead);
		s.handle("NoticeInfoClear", this::noticeInfoClear);
		s.handle("NoticeNewNum", this::noticeNewNum);
		s.handle("ScrollingTextDisplay", this::scrollingTextDisplay);
		s.handle("wgUI101", this::wgUI101);
		s.handle("wgUI102", this::wgUI102);
		s.handle("wgUI", r -> "101".equals(r.get("mtype")) ? wgUI101(r) : wgUI102(r));
		s.handle("ResourceInfoListNew", this::resourceInfoList);
	}

	/** 服务器上的这一部分(测试读状态用) */
	public static HomeApi of(ReplacementServer s) {
		for (Object area : s.areas) {
			if (area instanceof HomeApi) {
				return (HomeApi) area;
			}
		}
		throw new IllegalStateException("no HomeApi");
	}

	/** 一种请求的记录：wgUITotal、NoticeInfoPopupClose、NoticeInfoSetRead、NoticeInfoClear、ClientModuleAccess、NoticeLogRecord等 */
	public List<Map<String, String>> log(String kind) {
		synchronized (s) {
			return new ArrayList<>(s.data.logs.getOrDefault(kind, List.of()));
		}
	}

	/** 该号码消息盒子中未读通知的标题 */
	public List<String> unread(String phone) {
		synchronized (s) {
			List<String> titles = new ArrayList<>();
			for (Map<String, String> n : notices(phone)) {
				if (!read(phone).contains(n.get("noticeInfoId"))) {
					titles.add(n.get("title"));
				}
			}
			return titles;
		}
	}

	/** 换一个账户的套餐用量(null为没有套餐用量)：voice、sms、data各为{总量, 已用} */
	public void setUsage(String phone, long[] voice, long[] sms, long[] data) {
		synchronized (s) {
			Data.Account a = s.data.account(phone);
			a.usage = voice == null ? null : new Data.Usage();
			if (a.usage != null) {
				a.usage.voice = amount(voice);
				a.usage.sms = amount(sms);
				a.usage.data = amount(data);
			}
		}
	}

	/** 换全屏通知的一个字段(如fullScreenDuration、popupTimeOfDay) */
	public void setFullScreen(String key, String value) {
		synchronized (s) {
			s.data.fullScreenNotices.get(0).put(key, value);
		}
	}

	private static Data.Amount amount(long[] v) {
		Data.Amount a = new Data.Amount();
		a.total = v[0];
		a.used = v[1];
		return a;
	}

	private static Set<String> set(Map<String, Set<String>> m, String phone) {
		return m.computeIfAbsent(phone, k -> new HashSet<>());
	}

	private Set<String> read(String phone) {
		return set(read, phone);
	}

	private static boolean forPhone(Map<String, String> m, String phone) {
		String who = m.get("phonenumber");
		return who == null || who.isEmpty() || who.equals(phone);
	}

	/** 每个号码的通知记录Id：通知Id与号码 */
	private static String userId(Map<String, String> n, String phone) {
		return n.get("noticeInfoId") + "_" + phone;
	}

	// ---------------- 首页 ----------------

	/** 首页活动：横幅(dataList1)和推荐(dataList2)，为campaign.json中有效的活动加上home.json的去处 */
	private String promotionListIndex(ReplacementServer.Req r) {
		Xml x = s.xml().result(OK, "提示", "查询成功");
		promotionSection(x, "dataList1", d.banner);
		promotionSection(x, "dataList2", d.recommend);
		return x.toString();
	}

	private void promotionSection(Xml x, String section, List<Map<String, String>> places) {
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		x.open(section);
		int index = 1;
		for (Map<String, String> place : places) {
			for (Map<String, String> p : promotions) {
				Map<String, String> m = new LinkedHashMap<>();
				p.forEach((k, v) -> m.put(k, v.replace("{month}", month)));
				if (!place.get("promotionInfoId").equals(m.get("promotionInfoId")) || !"A".equals(m.get("sts"))
						|| !ReplacementServer.active(m)) {
					continue;
				}
				Map<String, String> rec = new LinkedHashMap<>();
				rec.put("index", String.valueOf(index++));
				for (String k : new String[] { "sts", "linkType", "recommendType", "popularFlag", "whkFlag", "effectDate",
						"expireDate", "promotionInfoId", "title", "content", "icon", "banner", "bannerBig", "remainDuration" }) {
					rec.put(k, m.get(k));
				}
				rec.put("redirectUrlType", place.get("redirectUrlType"));
				rec.put("redirectUrl", place.get("redirectUrl"));
				for (String k : new String[] { "shareContent", "shareTitle", "shareIcon", "shareUrl" }) {
					rec.put(k, m.get(k));
				}
				x.open("dataObject").fields(rec).close("dataObject");
			}
		}
		x.close(section);
	}

	/** 弹出通知：该号码尚未关闭的第一条有效通知，字段平铺在response下；没有时只有应答头 */
	private String noticeInfoPopup(ReplacementServer.Req r) {
		String phone = r.acc.phone;
		for (Map<String, String> n : d.popups) {
			if (forPhone(n, phone) && ReplacementServer.active(n) && !set(closed, phone).contains(n.get("noticeInfoId"))) {
				Xml x = s.xml().result(OK, "提示", "查询成功").el("noticeInfoUserId", userId(n, phone));
				for (String k : new String[] { "noticeTime", "title", "content", "popupIcon", "redirectUrlType", "redirectUrl",
						"shareContent", "shareTitle", "shareIcon", "shareUrl" }) {
					x.el(k, n.get(k));
				}
				return x.toString();
			}
		}
		return s.ok("查询成功，暂无弹出通知");
	}

	/** 关闭弹出通知(关闭或点了查看)：此后不再弹出 */
	private String noticeInfoPopupClose(ReplacementServer.Req r) {
		String phone = r.acc.phone;
		for (Map<String, String> n : d.popups) {
			if (forPhone(n, phone) && userId(n, phone).equals(r.get("noticeInfoUserId"))) {
				set(closed, phone).add(n.get("noticeInfoId"));
				s.data.log("NoticeInfoPopupClose", ReplacementServer.entry("phone", phone, "noticeInfoId", n.get("noticeInfoId")));
				return s.ok("关闭成功");
			}
		}
		return s.fail("通知不存在");
	}

	// ---------------- 消息盒子 ----------------

	/** 该号码未删除的通知，新的在前 */
	private List<Map<String, String>> notices(String phone) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> n : d.notices) {
			if (forPhone(n, phone) && !set(cleared, phone).contains(n.get("noticeInfoId"))) {
				list.add(n);
			}
		}
		list.sort((a, b) -> b.get("noticeTime").compareTo(a.get("noticeTime")));
		return list;
	}

	private Map<String, String> notice(String phone, String noticeInfoUserId) {
		for (Map<String, String> n : notices(phone)) {
			if (userId(n, phone).equals(noticeInfoUserId)) {
				return n;
			}
		}
		return null;
	}

	private void noticeRecord(Xml x, int index, Map<String, String> n, String phone) {
		Map<String, String> rec = new LinkedHashMap<>();
		rec.put("index", String.valueOf(index));
		rec.put("noticeInfoUserId", userId(n, phone));
		rec.put("phonenumber", phone);
		rec.put("noticeTime", n.get("noticeTime"));
		rec.put("readSts", read(phone).contains(n.get("noticeInfoId")) ? "Y" : "N");
		for (String k : new String[] { "title", "content", "redirectUrlType", "redirectUrl", "shareContent", "shareTitle",
				"shareIcon", "shareUrl" }) {
			rec.put(k, n.get(k));
		}
		x.open("dataObject").fields(rec).close("dataObject");
	}

	private String noticeInfoList(ReplacementServer.Req r) {
		List<Map<String, String>> list = notices(r.acc.phone);
		Xml x = s.xml().result(OK, "提示", "查询成功").el("dataListNum", list.size()).open("dataList");
		for (int i = 0; i < list.size(); i++) {
			noticeRecord(x, i + 1, list.get(i), r.acc.phone);
		}
		return x.close("dataList").toString();
	}

	private String noticeInfoDetail(ReplacementServer.Req r) {
		Map<String, String> n = notice(r.acc.phone, r.get("noticeInfoUserId"));
		if (n == null) {
			return s.fail("该消息不存在或已删除");
		}
		Xml x = s.xml().result(OK, "提示", "查询成功");
		noticeRecord(x, 1, n, r.acc.phone);
		return x.toString();
	}

	/** 标记已读：noticeSetRead为一条的noticeInfoUserId，或ALL */
	private String noticeInfoSetRead(ReplacementServer.Req r) {
		String phone = r.acc.phone;
		String which = r.get("noticeSetRead");
		List<Map<String, String>> list = new ArrayList<>();
		if ("ALL".equals(which)) {
			list.addAll(notices(phone));
		} else if (notice(phone, which) != null) {
			list.add(notice(phone, which));
		} else {
			return s.fail("该消息不存在或已删除");
		}
		for (Map<String, String> n : list) {
			read(phone).add(n.get("noticeInfoId"));
		}
		s.data.log("NoticeInfoSetRead", ReplacementServer.entry("phone", phone, "noticeSetRead", which));
		return s.ok("设置成功");
	}

	/** 删除：noticeClear为ALL(应用只发ALL)或一条的noticeInfoUserId */
	private String noticeInfoClear(ReplacementServer.Req r) {
		String phone = r.acc.phone;
		String which = r.get("noticeClear");
		for (Map<String, String> n : notices(phone)) {
			if ("ALL".equals(which) || userId(n, phone).equals(which)) {
				set(cleared, phone).add(n.get("noticeInfoId"));
			}
		}
		s.data.log("NoticeInfoClear", ReplacementServer.entry("phone", phone, "noticeClear", which));
		return s.ok("删除成功");
	}

	/** 未读消息数 */
	private String noticeNewNum(ReplacementServer.Req r) {
		int n = unread(r.acc.phone).size();
		return s.xml().result(OK, "提示", "查询成功").el("newMsgNumTotal", n).el("displayNum", n > 99 ? "99+" : String.valueOf(n))
				.toString();
	}

	// ---------------- 我的管家 ----------------

	/** 滚动公告：对该号码的各条 */
	private String scrollingTextDisplay(ReplacementServer.Req r) {
		Xml x = s.xml().result(OK, "提示", "查询成功").open("dataList");
		int index = 1;
		for (Map<String, String> t : d.scrollingTexts) {
			if (forPhone(t, r.acc.phone) && ReplacementServer.active(t)) {
				Map<String, String> rec = new LinkedHashMap<>();
				rec.put("index", String.valueOf(index++));
				rec.put("phonenumber", r.acc.phone);
				t.forEach((k, v) -> {
					if (!k.equals("phonenumber") && !k.equals("effectDate") && !k.equals("expireDate")) {
						rec.put(k, v);
					}
				});
				x.open("dataObject").fields(rec).close("dataObject");
			}
		}
		return x.close("dataList").toString();
	}

	/** 套餐的一项用量，没有则为null */
	private static Data.Amount amount(Data.Account a, String usage) {
		if (a.usage == null) {
			return null;
		}
		switch (usage) {
		case "voice":
			return a.usage.voice;
		case "sms":
			return a.usage.sms;
		default:
			return a.usage.data;
		}
	}

	/** 用户信息与套餐(101)：RESULTMSG为TradeOk时应用再读用户、产品与余额(分) */
	private String wgUI101(ReplacementServer.Req r) {
		Data.Account a = r.acc;
		Xml x = s.xml().result(OK, "提示", "查询成功").el("SERIALNUMBER", a.phone).el("RESULTCODE", "0000")
				.el("RESULTMSG", "TradeOk").el("USERID", "U" + a.phone).el("CUSTNAME", a.name).el("BRANDNAME", d.brandName);
		if (a.product != null) {
			x.open("PRODUCTINFOLIST").el("PRODUCTID", a.product.id).el("PRODUCTNAME", a.product.name).el("PRODUCTMODE", "Y")
					.el("PRODUCTDESC", a.product.desc).el("EFFDATE", monthStart()).close("PRODUCTINFOLIST");
		}
		return x.el("BALANCEFEE", a.balance).toString();
	}

	/** 套餐优惠的使用情况(102)：账户用量的各项 */
	private String wgUI102(ReplacementServer.Req r) {
		Xml x = s.xml().result(OK, "提示", "查询成功").el("SERIALNUMBER", r.acc.phone).el("CYCLEID", monthStart().substring(0, 7).replace("-", ""))
				.el("RESULTCODE", "0000").el("RESULTMSG", "TradeOk");
		for (Map<String, String> item : d.usageItems) {
			Data.Amount m = amount(r.acc, item.get("usage"));
			if (m != null && m.total > 0) {
				x.open("DISCNTINFOLIST").el("DISCNTTYPE", item.get("DISCNTTYPE")).el("DISCNTNAME", item.get("DISCNTNAME"))
						.el("UNIT_DESC", item.get("UNIT_DESC")).el("DISCNTTOTAL", m.total).el("USEVALUE", m.used)
						.el("CANUSEVALUE", Math.max(0, m.total - m.used)).close("DISCNTINFOLIST");
			}
		}
		return x.toString();
	}

	/** 实时资源：每项用量一组，其明细为本月套餐内的量 */
	private String resourceInfoList(ReplacementServer.Req r) {
		Data.Account a = r.acc;
		Xml x = s.xml().result(OK, "提示", "查询成功");
		for (Map<String, String> item : d.usageItems) {
			Data.Amount m = amount(a, item.get("usage"));
			if (m == null || m.total <= 0) {
				continue;
			}
			long remain = Math.max(0, m.total - m.used);
			x.open("resourceInfo").el("resourceTotalName", item.get("resourceName")).el("resourceTotalUnit", item.get("unit"))
					.el("resourceTotalRemain", remain).open("resourceDetail")
					.el("resourceDetailName", a.product == null ? item.get("DISCNTNAME") : a.product.name)
					.el("resourceDetailUnit", item.get("unit")).el("resourceDetailOriginal", m.total).el("resourceDetailUse", m.used)
					.el("resourceDetailRemain", remain).el("resourceDetailReceive", monthStart()).el("resourceDetailInvalid", monthEnd())
					.close("resourceDetail").close("resourceInfo");
		}
		return x.toString();
	}

	private static String monthStart() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String monthEnd() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
