// Part of the replacement server for the app's servers, which can't be had: the requests of the classes from other versions of the app.
package server;

import static server.ReplacementServer.OK;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * 其他版本的界面的请求：出行世界(系统公告、出行指南、温馨提示、漫游国家、漫游资费、国际长途资费)、兑奖码的兑奖与领奖、
 * 世界杯活动(校验、积分、积分说明)，以及沃游戏、沃阅读、校园活动的网页。数据在old.json。
 */
public final class OldApi {
	private final ReplacementServer s;
	private final OldData d;

	static final class OldData {
		List<Map<String, String>> notices = new ArrayList<>();
		List<Map<String, String>> exitReady = new ArrayList<>();
		List<Map<String, String>> businessGuides = new ArrayList<>();
		List<Map<String, String>> questions = new ArrayList<>();
		List<Map<String, String>> reminders = new ArrayList<>();
		/** H香港、K澳门、M台湾 */
		Map<String, String> areas = new LinkedHashMap<>();
		List<Map<String, String>> preparidHkm = new ArrayList<>();
		List<Map<String, String>> afterPaymentHkm = new ArrayList<>();
		List<Map<String, String>> countries = new ArrayList<>();
		List<Map<String, String>> preparidOther = new ArrayList<>();
		List<Map<String, String>> afterPaymentOther = new ArrayList<>();
		List<Map<String, String>> longDistance = new ArrayList<>();
		Cola cola = new Cola();
		WorldCup worldCup = new WorldCup();
		/** 网页的路径(如"/wogame/") → 标题与条目 */
		Map<String, Page> pages = new LinkedHashMap<>();
	}

	static final class Cola {
		List<String> description = new ArrayList<>();
		List<Group> groups = new ArrayList<>();
		List<Code> codes = new ArrayList<>();
	}

	/** 一个奖项组：兑中的码可在其中任选一个奖品 */
	static final class Group {
		String groupId;
		String name;
		String info;
		List<Prize> prizes = new ArrayList<>();
	}

	static final class Prize {
		String lotteryPrizeId;
		String prizeName;
		String prizeType;
		/** 领取后的办理状态：N已开通，W开通中 */
		String openFlag;
		int stock;
	}

	/** 兑奖码：groupId为空的未中奖；phone、exchangeTime在兑奖时记下，prizeId在领奖时记下 */
	static final class Code {
		String code;
		String groupId;
		String phone;
		String exchangeTime;
		String prizeId;
		String claimTime;
	}

	static final class WorldCup {
		String theme;
		String startdate;
		String enddate;
		String rules;
		int pointsPerDraw = 100;
		Map<String, Integer> points = new LinkedHashMap<>();
		/** 积分抽奖的奖池(Lottery_Draw_Activity的转盘以lotteryPrizeId对应格子)；prizeType NONE为未中奖 */
		List<Prize> prizes = new ArrayList<>();
		List<String> description = new ArrayList<>();
	}

	static final class Page {
		String title;
		List<String> items = new ArrayList<>();
	}

	OldApi(ReplacementServer s) {
		this.s = s;
		this.d = s.load("old.json", OldData.class);
		s.handle("NoticeBoardList", this::noticeBoardList);
		s.handle("NoticeBoardDetail", r -> detail(active(d.notices), "noticeBoardId", r));
		s.handle("ExitReadyList", r -> titles(d.exitReady, "exitReadyId", "title"));
		s.handle("ExitReadyDetail", r -> detail(d.exitReady, "exitReadyId", r));
		s.handle("BusinessGuideList", r -> titles(d.businessGuides, "businessGuideId", "title"));
		s.handle("BusinessGuideDetail", r -> detail(d.businessGuides, "businessGuideId", r));
		s.handle("QuestionInfoList", r -> titles(d.questions, "questionInfoId", "ask"));
		s.handle("QuestionInfoDetail", r -> detail(d.questions, "questionInfoId", r));
		s.handle("KindlyReminderSearch", r -> list(r, d.reminders, m -> m.get("moduleFlag").equals(r.get("moduleFlag"))));
		s.handle("RoamingCountryAll", r -> countries(r, d.preparidOther));
		s.handle("CountryOrReginAll", r -> countries(r, d.afterPaymentOther));
		for (String area : List.of("H", "K", "M")) {
			s.handle("Preparid" + area + "TariffList", r -> hkm(r, d.preparidHkm, area));
			s.handle("AfterPayment" + area + "TariffList", r -> hkm(r, d.afterPaymentHkm, area));
		}
		s.handle("PreparidOtherTariffSearch", r -> list(r, d.preparidOther, m -> m.get("roamingCountry").equals(r.get("keywordSearch"))));
		s.handle("AfterPaymentOtherTariffSearch", r -> list(r, d.afterPaymentOther, m -> m.get("roamingCountry").equals(r.get("keywordSearch"))));
		s.handle("TariffInfomationSearch", r -> list(r, d.longDistance, m -> m.get("countryOrRegin").equals(r.get("keywordSearch"))));
		s.handle("ColaDescription", r -> lines(d.cola.description));
		s.handle("ColaCodeExchange", this::colaCodeExchange);
		s.handle("ColaCodeLottery", this::colaCodeLottery);
		s.handle("ColaCodeHistory", this::colaCodeHistory);
		s.handle("WorldCupValidCheck", this::worldCupValidCheck);
		s.handle("UserIntegegral", this::userIntegegral);
		s.handle("WorldCupLottery", this::worldCupLottery);
		s.handle("IntegralDescription", r -> lines(d.worldCup.description));
		d.pages.forEach((path, page) -> s.pages.put(path, ex -> page(page)));
	}

	/** 服务器上的这一部分(测试读兑奖码、奖品的状态用) */
	public static OldApi of(ReplacementServer s) {
		for (Object area : s.areas) {
			if (area instanceof OldApi) {
				return (OldApi) area;
			}
		}
		throw new IllegalStateException("no OldApi");
	}

	/** 兑奖码的状态：兑奖的号码、领取的奖品(未兑、未领为null) */
	public String[] code(String code) {
		synchronized (s) {
			Code c = code(code, null);
			return c == null ? null : new String[] { c.phone, c.prizeId };
		}
	}

	/** 奖品的余量 */
	public int stock(String lotteryPrizeId) {
		synchronized (s) {
			for (Group g : d.cola.groups) {
				for (Prize p : g.prizes) {
					if (p.lotteryPrizeId.equals(lotteryPrizeId)) {
						return p.stock;
					}
				}
			}
			return -1;
		}
	}

	/** 号码的世界杯积分 */
	public int points(String phone) {
		synchronized (s) {
			return d.worldCup.points.getOrDefault(phone, 0);
		}
	}

	// ---------------- 出行世界 ----------------

	/** 有效期内的记录 */
	private static List<Map<String, String>> active(List<Map<String, String>> all) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : all) {
			if (ReplacementServer.active(m)) {
				out.add(m);
			}
		}
		return out;
	}

	/** 系统公告：有效期内的，新发布的在前 */
	private String noticeBoardList(ReplacementServer.Req r) {
		List<Map<String, String>> notices = active(d.notices);
		notices.sort(Comparator.comparing((Map<String, String> m) -> m.get("releaseTime")).reversed());
		return records(notices, null).toString();
	}

	/** 列表只有编号与标题(或问题)，内容在详情中 */
	private String titles(List<Map<String, String>> all, String id, String title) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : all) {
			out.add(map(id, m.get(id), title, m.get(title)));
		}
		return records(out, null).toString();
	}

	/** 按编号的一条；没有时无dataObject */
	private String detail(List<Map<String, String>> all, String id, ReplacementServer.Req r) {
		for (Map<String, String> m : all) {
			if (m.get(id).equals(r.get(id))) {
				return records(List.of(m), null).toString();
			}
		}
		return s.fail("该信息不存在或已下线");
	}

	/** 漫游国家或地区：在该类资费中有资费的，按名称筛选(keywordSearch)并分页 */
	private String countries(ReplacementServer.Req r, List<Map<String, String>> tariffs) {
		Set<String> names = new LinkedHashSet<>();
		tariffs.forEach(t -> names.add(t.get("roamingCountry")));
		return list(r, d.countries, m -> names.contains(m.get("countryName")) && m.get("countryName").contains(r.get("keywordSearch")));
	}

	/** 港澳台的资费：area为H、K、M，记录带地区名 */
	private String hkm(ReplacementServer.Req r, List<Map<String, String>> all, String area) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : all) {
			if (m.get("area").equals(area)) {
				Map<String, String> row = new LinkedHashMap<>(m);
				row.remove("area");
				row.put("roamingArea", d.areas.get(area));
				out.add(row);
			}
		}
		return page(r, out);
	}

	/** 符合条件的记录，分页 */
	private String list(ReplacementServer.Req r, List<Map<String, String>> all, Predicate<Map<String, String>> keep) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : all) {
			if (keep.test(m)) {
				out.add(m);
			}
		}
		return page(r, out);
	}

	/** 分页：maxPageItems条(缺省为全部)，从pager.offset起 */
	private String page(ReplacementServer.Req r, List<Map<String, String>> all) {
		int offset = number(r.get("pager.offset"), 0);
		int max = number(r.get("maxPageItems"), all.size());
		List<Map<String, String>> out = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + max));
		return records(out, null).toString();
	}

	/** 成对的字段名与值 */
	private static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private static int number(String s, int otherwise) {
		try {
			return Math.max(0, Integer.parseInt(s));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** 应答：头(content为null时不带returnInfoContent)，记录各为一个dataObject(带index) */
	private Xml records(List<Map<String, String>> list, String content) {
		Xml x = s.xml().result(OK, "提示", content).open("dataList");
		int i = 1;
		for (Map<String, String> m : list) {
			x.open("dataObject").el("index", i++).fields(m).close("dataObject");
		}
		return x.close("dataList");
	}

	/** 说明类的列表：每行一个dataObject的content */
	private String lines(List<String> lines) {
		List<Map<String, String>> out = new ArrayList<>();
		for (String line : lines) {
			out.add(map("sts", "A", "content", line));
		}
		return records(out, null).toString();
	}

	// ---------------- 兑奖码 ----------------

	private Code code(String code, String phone) {
		for (Code c : d.cola.codes) {
			if (c.code.equalsIgnoreCase(code.trim()) && (phone == null || phone.equals(c.phone))) {
				return c;
			}
		}
		return null;
	}

	private Group group(String groupId) {
		for (Group g : d.cola.groups) {
			if (g.groupId.equals(groupId)) {
				return g;
			}
		}
		return null;
	}

	private static Map<String, String> prize(Prize p) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("lotteryPrizeId", p.lotteryPrizeId);
		m.put("prizeType", p.prizeType);
		m.put("prizeName", p.prizeName);
		return m;
	}

	/**
	 * 兑奖：未知的码、别人兑过的码、未中奖的码、已领过奖的码答whkExchangeFlag 0和原因；否则记下兑奖的号码，
	 * 答1、奖项组名称与说明，prizeListAll为组内全部奖品，prizeList为还有余量的(可领取的)。
	 */
	private String colaCodeExchange(ReplacementServer.Req r) {
		Code c = code(r.get("codeContent"), null);
		String refusal = c == null ? "兑奖码错误，请核对后重新输入"
				: c.phone != null && !c.phone.equals(r.acc.phone) ? "该兑奖码已被使用"
				: c.groupId == null || c.groupId.isEmpty() ? "很遗憾，该兑奖码未中奖，谢谢参与"
				: c.prizeId != null ? "该兑奖码的奖品已领取" : null;
		s.data.log("ColaCodeExchange", ReplacementServer.entry("phone", r.acc.phone, "code", r.get("codeContent"), "refusal", refusal));
		if (refusal != null) {
			return s.xml().result(OK, "提示", refusal, "whkExchangeFlag", "0").toString();
		}
		if (c.phone == null) {
			c.phone = r.acc.phone;
			c.exchangeTime = ReplacementServer.now();
		}
		Group g = group(c.groupId);
		Xml x = s.xml().result(OK, "提示", g.name, "exchangeInfoContent", g.info, "whkExchangeFlag", "1");
		x.open("prizeListAll");
		int i = 1;
		for (Prize p : g.prizes) {
			x.open("dataObject").el("index", i++).fields(prize(p)).close("dataObject");
		}
		x.close("prizeListAll").open("prizeList");
		i = 1;
		for (Prize p : g.prizes) {
			if (p.stock > 0) {
				x.open("dataObject").el("index", i++).fields(prize(p)).close("dataObject");
			}
		}
		return x.close("prizeList").toString();
	}

	/** 领奖：须是本号码兑过、未领过的码，奖品在其组内且有余量；领取后余量减一。失败的说明含"错误" */
	private String colaCodeLottery(ReplacementServer.Req r) {
		Code c = code(r.get("codeContent"), r.acc.phone);
		Group g = c == null ? null : group(c.groupId);
		Prize chosen = null;
		for (Prize p : g == null ? List.<Prize>of() : g.prizes) {
			if (p.lotteryPrizeId.equals(r.get("lotteryPrizeIdChosen"))) {
				chosen = p;
			}
		}
		String refusal = g == null ? "领取错误：请先兑奖" : c.prizeId != null ? "领取错误：该兑奖码的奖品已领取"
				: chosen == null || chosen.stock <= 0 ? "领取错误：该奖品已领完" : null;
		s.data.log("ColaCodeLottery", ReplacementServer.entry("phone", r.acc.phone, "code", r.get("codeContent"),
				"prize", r.get("lotteryPrizeIdChosen"), "refusal", refusal));
		if (refusal != null) {
			return s.fail(refusal);
		}
		chosen.stock--;
		c.prizeId = chosen.lotteryPrizeId;
		c.claimTime = ReplacementServer.now();
		return s.ok("领取成功，您领取的是：" + chosen.prizeName + "，请留意短信通知");
	}

	/** 兑奖记录：本号码领过奖的码；没有时只答说明(应用以对话框显示) */
	private String colaCodeHistory(ReplacementServer.Req r) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Code c : d.cola.codes) {
			if (r.acc.phone.equals(c.phone) && c.prizeId != null) {
				Group g = group(c.groupId);
				for (Prize p : g.prizes) {
					if (p.lotteryPrizeId.equals(c.prizeId)) {
						out.add(map("phonenumber", c.phone, "codeContent", c.code, "codePrizeFlag", g.groupId,
								"codePrizeName", g.name, "exchangeTime", c.claimTime, "prizeName", p.prizeName, "operationFlag", p.openFlag,
								"operationInfo", null));
					}
				}
			}
		}
		return records(out, out.isEmpty() ? "您还没有兑奖记录" : null).toString();
	}

	// ---------------- 世界杯 ----------------

	/** 活动期间 */
	private boolean worldCupOn() {
		String now = ReplacementServer.now();
		return d.worldCup.startdate.compareTo(now) <= 0 && d.worldCup.enddate.compareTo(now) >= 0;
	}

	/** 活动校验：活动期间validFlag为1，带主题、日期与规则；否则为0和说明 */
	private String worldCupValidCheck(ReplacementServer.Req r) {
		WorldCup w = d.worldCup;
		if (!worldCupOn()) {
			return s.xml().result(OK, "提示", w.startdate.compareTo(ReplacementServer.now()) > 0 ? "活动尚未开始" : "活动已结束",
					"validFlag", "0").toString();
		}
		return s.xml().result(OK, "提示", "活动进行中", "validFlag", "1", "theme", w.theme, "startdate", w.startdate,
				"enddate", w.enddate, "rules", w.rules).toString();
	}

	/** 积分与可抽奖次数(每pointsPerDraw分一次)；不在活动期间时为说明 */
	private String userIntegegral(ReplacementServer.Req r) {
		if (!worldCupOn()) {
			return s.xml().result(OK, "提示", null, "finalScorces", "温馨提示", "canLotteryNumber", "世界杯活动不在进行中").toString();
		}
		int points = d.worldCup.points.getOrDefault(r.acc.phone, 0);
		return s.xml().result(OK, "提示", "查询成功", "finalScorces", points, "canLotteryNumber", points / d.worldCup.pointsPerDraw)
				.toString();
	}

	/** 积分抽奖：扣pointsPerDraw分，从奖池剩余的奖品中随机抽一件；应答同LotteryUserSubmit(成功时不带returnInfoContent) */
	private String worldCupLottery(ReplacementServer.Req r) {
		WorldCup w = d.worldCup;
		int points = w.points.getOrDefault(r.acc.phone, 0);
		int left = w.prizes.stream().mapToInt(p -> Math.max(0, p.stock)).sum();
		String refusal = !worldCupOn() ? "世界杯活动不在进行中" : points < w.pointsPerDraw ? "积分不足，不能抽奖" : left == 0 ? "奖品已抽完" : null;
		if (refusal != null) {
			return s.fail(refusal);
		}
		int pick = new java.util.Random().nextInt(left);
		Prize prize = null;
		for (Prize p : w.prizes) {
			pick -= Math.max(0, p.stock);
			if (prize == null && pick < 0) {
				prize = p;
			}
		}
		prize.stock--;
		w.points.put(r.acc.phone, points - w.pointsPerDraw);
		s.data.log("WorldCupLottery", ReplacementServer.entry("phone", r.acc.phone, "prize", prize.lotteryPrizeId));
		return s.xml().result(OK, null, null).el("enabledFlag", "1").el("chosenFlag", "NONE".equals(prize.prizeType) ? "0" : "1")
				.el("lotteryPrizeId", prize.lotteryPrizeId).el("prizeType", prize.prizeType).el("prizeName", prize.prizeName).toString();
	}

	// ---------------- 网页 ----------------

	private static String page(Page p) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(p.title)
				.append("</title></head><body><h3>").append(p.title).append("</h3><ul>");
		p.items.forEach(item -> html.append("<li>").append(item).append("</li>"));
		return html.append("</ul></body></html>").toString();
	}
}
