// Part of the replacement server for the app's servers, which can't be had: the requests of the app store, bills and the returning-user offer.
package server;

import static server.ReplacementServer.FAIL;
import static server.ReplacementServer.OK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 应用商城(应用列表、详情、下载地址；热门网站列表与详情)、账单(AccountList：某账期的费用)和老用户回馈
 * (资格查询、领奖、提交推荐人)。数据在store.json；下载、领奖、推荐人记在服务器的记录里。
 */
public final class StoreApi {
	private final ReplacementServer s;
	private final StoreData d;

	static final class StoreData {
		/** 应用：列表与详情的字段，另有osId(应用请求的osId)、file(files/下的安装包) */
		List<Map<String, String>> apps = new ArrayList<>();
		/** 热门网站(PromotionDetail的字段)，effectDate至expireDate之间的列出 */
		List<Map<String, String>> sites = new ArrayList<>();
		/** 号码 → 往前数的月数("0"本月) → 费用项 */
		Map<String, Map<String, List<Charge>>> bills = new LinkedHashMap<>();
		Offer offer = new Offer();
	}

	static final class Charge {
		String group;
		String name;
		/** 分，可为负(减免) */
		long money;
	}

	static final class Offer {
		String effectDate, expireDate, picUrl, hdContent, hdRules, prize, shareTitle, shareContent, shareIcon, shareUrl;
		long prizeFen;
	}

	StoreApi(ReplacementServer s) {
		this.s = s;
		this.d = s.load("store.json", StoreData.class);
		s.handle("ProductList", this::productList);
		s.handle("ProductDetail", this::productDetail);
		s.handle("ProductDownloadReturn", this::productDownload);
		s.handle("WebSiteRecList", this::siteList);
		// 活动详情也用PromotionDetail(先登记的部分)：热门网站以外的id交给它
		Function<ReplacementServer.Req, String> others = s.handler("PromotionDetail");
		s.handle("PromotionDetail", r -> site(r.get("promotionInfoId")) != null ? siteDetail(r) : others.apply(r));
		s.handle("AccountList", this::accountList);
		s.handle("BackUserCheck", this::offerCheck);
		s.handle("BackUserPrize", this::offerPrize);
		s.handle("BackUserRecommender", this::offerRecommender);
	}

	/** 服务器上的这一部分(测试读记录用) */
	public static StoreApi of(ReplacementServer s) {
		for (Object area : s.areas) {
			if (area instanceof StoreApi) {
				return (StoreApi) area;
			}
		}
		throw new IllegalStateException("no StoreApi");
	}

	/** 一种请求的记录：ProductDownloadReturn(下载)、BackUserPrize(领奖)、BackUserRecommender(推荐人) */
	public List<Map<String, String>> log(String kind) {
		synchronized (s) {
			return new ArrayList<>(s.data.logs.getOrDefault(kind, List.of()));
		}
	}

	// ---------------- 应用商城 ----------------

	private static boolean listed(Map<String, String> m) {
		return "A".equals(m.get("sts")) && ReplacementServer.active(m);
	}

	private Map<String, String> app(String productId) {
		for (Map<String, String> a : d.apps) {
			if (a.get("productId").equals(productId) && listed(a)) {
				return a;
			}
		}
		return null;
	}

	private Map<String, String> site(String id) {
		for (Map<String, String> h : d.sites) {
			if (h.get("promotionInfoId").equals(id) && listed(h)) {
				return h;
			}
		}
		return null;
	}

	/** 分页信息：应用不带分页参数，一次给出全部 */
	private static Xml pager(Xml x, int n) {
		return x.open("pager").el("maxPageItems", n).el("totalNumber", n).el("totalPageNumber", 1)
				.el("currentPageNumber", 1).el("pagerOffset", 0).close("pager");
	}

	/** 应用列表：上架(sts A)且适合请求的osId(缺省2，安卓)的应用 */
	private String productList(ReplacementServer.Req r) {
		String osId = r.get("osId").isEmpty() ? "2" : r.get("osId");
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> a : d.apps) {
			if (listed(a) && osId.equals(a.get("osId"))) {
				list.add(a);
			}
		}
		Xml x = pager(s.xml().result(OK, "提示", "查询成功"), list.size()).open("dataList");
		int index = 1;
		for (Map<String, String> a : list) {
			x.open("dataObject").el("index", index++);
			for (String f : new String[] { "sts", "productId", "productName", "tariff", "tariffType", "tariffInfo", "unicomFlag",
					"icon", "fileSize", "productTypeName", "osName" }) {
				x.el(f, a.get(f));
			}
			x.close("dataObject");
		}
		return x.close("dataList").toString();
	}

	private String productDetail(ReplacementServer.Req r) {
		Map<String, String> a = app(r.get("productId"));
		if (a == null) {
			return s.fail("该应用不存在或已下架");
		}
		Xml x = s.xml().result(OK, "提示", "查询成功").open("dataObject");
		for (String f : new String[] { "productId", "sts", "productName", "introduction", "tariff", "tariffType", "tariffInfo",
				"unicomFlag", "icon", "fileSize", "productTypeName", "osName" }) {
			x.el(f, a.get(f));
		}
		return x.close("dataObject").toString();
	}

	/** 下载地址：记下这次下载，答files/下的安装包 */
	private String productDownload(ReplacementServer.Req r) {
		Map<String, String> a = app(r.get("productId"));
		if (a == null) {
			return s.fail("该应用不存在或已下架");
		}
		s.data.log("ProductDownloadReturn", ReplacementServer.entry("phone", r.acc.phone, "productId", a.get("productId"),
				"productName", a.get("productName")));
		return s.xml().result(OK, "提示", "获取成功").el("fileUrl", "{base}/files/" + a.get("file")).toString();
	}

	/** 热门网站列表：上架且在有效期内的 */
	private String siteList(ReplacementServer.Req r) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> h : d.sites) {
			if (listed(h)) {
				list.add(h);
			}
		}
		Xml x = pager(s.xml().result(OK, "提示", "查询成功"), list.size()).open("dataList");
		int index = 1;
		for (Map<String, String> h : list) {
			x.open("dataObject").el("index", index++).el("sts", h.get("sts")).el("promotionInfoId", h.get("promotionInfoId"))
					.el("title", h.get("title")).el("content", h.get("content")).el("icon", h.get("icon")).close("dataObject");
		}
		return x.close("dataList").toString();
	}

	private String siteDetail(ReplacementServer.Req r) {
		return s.xml().result(OK, "提示", "查询成功").open("dataObject").fields(site(r.get("promotionInfoId")))
				.close("dataObject").toString();
	}

	// ---------------- 账单 ----------------

	/**
	 * 某账期(cycleId，yyyyMM)的费用：每类一行(accountLevel 1，金额为该类之和)，其后是该类的各项(2)，最后是合计；
	 * 没有费用的账期只答promptInfo
	 */
	private String accountList(ReplacementServer.Req r) {
		String cycleId = r.get("cycleId");
		if (!cycleId.matches("\\d{4}(0[1-9]|1[0-2])")) {
			return s.fail("账期有误");
		}
		int year = Integer.parseInt(cycleId.substring(0, 4));
		int month = Integer.parseInt(cycleId.substring(4));
		Calendar now = Calendar.getInstance();
		int back = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 - (year * 12 + month);
		List<Charge> charges = d.bills.getOrDefault(r.acc.phone, Map.of()).getOrDefault(String.valueOf(back), List.of());
		Xml x = s.xml().result(OK, "提示", "查询成功");
		if (back < 0 || charges.isEmpty()) {
			return x.el("promptInfo", "您" + year + "年" + month + "月暂无账单").toString();
		}
		Map<String, List<Charge>> groups = new LinkedHashMap<>();
		long total = 0;
		for (Charge c : charges) {
			groups.computeIfAbsent(c.group, k -> new ArrayList<>()).add(c);
			total += c.money;
		}
		x.open("dataList");
		int index = 1;
		for (Map.Entry<String, List<Charge>> g : groups.entrySet()) {
			long sum = 0;
			for (Charge c : g.getValue()) {
				sum += c.money;
			}
			index = charge(x, index, r.acc.phone, cycleId, "1", g.getKey(), sum);
			for (Charge c : g.getValue()) {
				index = charge(x, index, r.acc.phone, cycleId, "2", c.name, c.money);
			}
		}
		charge(x, index, r.acc.phone, cycleId, "1", "合计", total);
		return x.close("dataList").toString();
	}

	private static int charge(Xml x, int index, String phone, String cycleId, String level, String name, long fen) {
		x.open("dataObject").el("index", index).el("phonenumber", phone).el("cycleId", cycleId).el("accountLevel", level)
				.el("accountName", name).el("accountMoney", String.format(java.util.Locale.ROOT, "%.2f", fen / 100.0)).el("accountUnit", "元")
				.close("dataObject");
		return index + 1;
	}

	// ---------------- 老用户回馈 ----------------

	private Map<String, String> record(String kind, String phone) {
		for (Map<String, String> e : s.data.logs.getOrDefault(kind, List.of())) {
			if (e.get("phone").equals(phone)) {
				return e;
			}
		}
		return null;
	}

	/** 活动期内的老用户(非新用户)可以参加 */
	private String refusal(ReplacementServer.Req r) {
		Map<String, String> period = new LinkedHashMap<>();
		period.put("effectDate", d.offer.effectDate);
		period.put("expireDate", d.offer.expireDate);
		if (!ReplacementServer.active(period)) {
			return "活动已结束";
		}
		return r.acc.newUser ? "本活动仅限回归的老用户参加" : null;
	}

	/** 资格与状态：领奖(0不能领、1可领、2已领)、推荐人(0不能填、1可填、2已填)，以及横幅、规则、分享 */
	private String offerCheck(ReplacementServer.Req r) {
		String refusal = refusal(r);
		Map<String, String> prize = record("BackUserPrize", r.acc.phone);
		Map<String, String> rec = record("BackUserRecommender", r.acc.phone);
		String prizeFlag = refusal != null ? "0" : prize != null ? "2" : "1";
		String recFlag = rec != null ? "2" : refusal != null ? "0" : "1";
		String prompt = refusal != null ? refusal
				: prize != null ? "您已于" + prize.get("time").substring(0, 10) + "领取" + d.offer.prize
				: "欢迎回来！您可领取" + d.offer.prize;
		Offer o = d.offer;
		return s.xml().result(OK, "提示", "查询成功", "picUrl", o.picUrl, "hdContent", o.hdContent, "hdRules", o.hdRules,
				"promptInfo", prompt, "backUserPrizeFlag", prizeFlag, "backUserRecFlag", recFlag, "backUserRecNumber",
				rec == null ? null : rec.get("recommender"), "shareContent", o.shareContent, "shareTitle", o.shareTitle,
				"shareIcon", o.shareIcon, "shareUrl", o.shareUrl).toString();
	}

	/** 领奖：每个号码一次，奖品话费充入余额 */
	private String offerPrize(ReplacementServer.Req r) {
		String refusal = refusal(r);
		if (refusal != null) {
			return s.xml().result(FAIL, "提示", refusal, "backUserPrizeFlag", "0").toString();
		}
		if (record("BackUserPrize", r.acc.phone) != null) {
			return s.xml().result(FAIL, "提示", "您已领取过" + d.offer.prize, "backUserPrizeFlag", "2").toString();
		}
		r.acc.balance += d.offer.prizeFen;
		s.data.log("BackUserPrize", ReplacementServer.entry("phone", r.acc.phone, "prize", d.offer.prize));
		return s.xml().result(OK, "提示", "领取成功，" + d.offer.prize + "已充入您的账户", "backUserPrizeFlag", "1").toString();
	}

	/** 提交推荐人：11位手机号码、不是本机、每个号码一次；backUserRecFlag为推荐人的状态 */
	private String offerRecommender(ReplacementServer.Req r) {
		String number = r.get("MyRecommender").trim();
		Map<String, String> rec = record("BackUserRecommender", r.acc.phone);
		String refusal = rec != null ? null : refusal(r);
		if (refusal == null && rec == null) {
			refusal = !number.matches("1\\d{10}") ? "推荐人号码有误，请输入11位手机号码"
					: number.equals(r.acc.phone) ? "推荐人不能是本机号码" : null;
		}
		if (refusal != null) {
			return s.xml().result(FAIL, "提示", refusal, "backUserRecFlag", "0").toString();
		}
		if (rec != null) {
			return s.xml().result(FAIL, "提示", "您已提交过推荐人" + rec.get("recommender"), "backUserRecFlag", "2",
					"backUserRecNumber", rec.get("recommender")).toString();
		}
		s.data.log("BackUserRecommender", ReplacementServer.entry("phone", r.acc.phone, "recommender", number));
		return s.xml().result(OK, "提示", "提交成功，感谢您推荐好友", "backUserRecFlag", "1", "backUserRecNumber", number)
				.toString();
	}
}
