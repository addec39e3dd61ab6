// Part of the replacement server for the app's servers, which can't be had: the requests of promotions, the activity calendar, the Find grids and online service.
package server;

import static server.ReplacementServer.OK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * 活动(PromotionList按promotionFlag：1重要、2日历、3全部；PromotionDetail)、发现与更多功能的下级模块
 * (ClientModuleDisplaySecond/SecondNew，按parentModuleId)、在线客服(配置、提交、留言记录)和会员(VipCustom、VipCustomSms)。
 * 数据在campaign.json；活动日期中的"{month}"为当月(yyyy-MM)。
 */
public final class CampaignApi {
	/** SaxDoc_Activities读的字段 */
	private static final List<String> LIST_FIELDS = Arrays.asList("sts", "linkType", "recommendType", "popularFlag",
			"whkFlag", "effectDate", "expireDate", "promotionInfoId", "title", "content", "icon", "banner", "bannerBig",
			"remainDuration", "redirectUrlType", "redirectUrl", "shareContent", "shareTitle", "shareIcon", "shareUrl");
	/** SaxDoc_ActivitiesDetail读的字段(content为详情) */
	private static final List<String> DETAIL_FIELDS = Arrays.asList("promotionInfoId", "sts", "linkType", "recommendType",
			"popularFlag", "whkFlag", "effectDate", "expireDate", "title", "content", "icon", "banner", "linkUrl1", "linkUrl2",
			"linkUrl3", "linkUrl4", "linkText1", "linkText2", "linkText3", "linkText4", "linkTel", "linkSmsNum",
			"linkSmsContent", "examplePicture1", "examplePicture2", "examplePicture3", "examplePicture4", "shareContent",
			"shareTitle", "shareIcon", "shareUrl");
	/** SaxDoc_ModuleListFind读的字段 */
	private static final List<String> MODULE_FIELDS = Arrays.asList("sts", "moduleId", "moduleName", "moduleType",
			"moduleDesc", "effectDate", "expireDate", "displayFlag", "displayOrder", "displayText", "displayIcon", "moduleStr",
			"parentStr", "layer", "parentModuleId", "subMenuNum", "enableFlag");
	private static final int QUESTION_MAX = 500;
	private static final int SMS_MAX = 100;

	private final ReplacementServer s;
	private final CampaignData d;

	static final class CampaignData {
		/** 活动：lists为所在列表(promotionFlag，逗号分隔)，detail为详情正文，其余为应用读的字段 */
		List<Map<String, String>> promotions = new ArrayList<>();
		/** 上级模块Id → 下级模块 */
		Map<String, List<Map<String, String>>> modules = new LinkedHashMap<>();
		String onlinePrompt;
		/** 问题类型：optionValue、optionText，reply为该类问题的答复 */
		List<Map<String, String>> onlineOptions = new ArrayList<>();
		/** 留言：onlineServiceId、phonenumber、serviceType、operateTime、content、reply、replyTime */
		List<Map<String, String>> questions = new ArrayList<>();
		/** 号码 → 会员信息(SaxDoc_VipCustom的字段)；没有的号码不是会员 */
		Map<String, Map<String, String>> vip = new LinkedHashMap<>();
	}

	CampaignApi(ReplacementServer s) {
		this.s = s;
		this.d = s.load("campaign.json", CampaignData.class);
		s.handle("PromotionList", this::promotionList);
		shared("PromotionDetail", this::promotionDetail);
		shared("ClientModuleDisplaySecond", this::secondModules);
		shared("ClientModuleDisplaySecondNew", this::secondModules);
		s.handle("OnlineServiceConfig", this::onlineConfig);
		s.handle("OnlineServiceSubmit", this::onlineSubmit);
		s.handle("OnlineServiceCheck", this::onlineCheck);
		s.handle("VipCustom", this::vipCustom);
		s.handle("VipCustomSms", this::vipCustomSms);
		// 网上营业厅(Online_BusinessHall)下载的手机营业厅客户端(应用经wal.server指到这里)：占位的安装包
		s.pages.put("/database/", ex -> {
			s.data.log("ClientDownload", ReplacementServer.entry("path", ex.getRequestURI().getPath()));
			return "手机营业厅客户端安装包(替代服务器的占位文件)：" + ex.getRequestURI().getPath();
		});
	}

	/** 几个部分共用的请求(首页的活动详情、别的上级模块)：本部分数据中没有的交给先登记的处理 */
	private static final class Shared implements Function<ReplacementServer.Req, String> {
		final Function<ReplacementServer.Req, String> other;
		final BiFunction<ReplacementServer.Req, Function<ReplacementServer.Req, String>, String> own;

		Shared(Function<ReplacementServer.Req, String> other,
				BiFunction<ReplacementServer.Req, Function<ReplacementServer.Req, String>, String> own) {
			this.other = other;
			this.own = own;
		}

		@Override
		public String apply(ReplacementServer.Req r) {
			return own.apply(r, other);
		}
	}

	private void shared(String name, BiFunction<ReplacementServer.Req, Function<ReplacementServer.Req, String>, String> own) {
		Function<ReplacementServer.Req, String> before = s.handler(name);
		// 重置后先前的处理是本部分上一次登记的，取它所交给的
		s.handle(name, new Shared(before instanceof Shared ? ((Shared) before).other : before, own));
	}

	/** 服务器上的这一部分(测试读记录用) */
	public static CampaignApi of(ReplacementServer s) {
		for (Object area : s.areas) {
			if (area instanceof CampaignApi) {
				return (CampaignApi) area;
			}
		}
		throw new IllegalStateException("no CampaignApi");
	}

	/** 该号码的留言(含答复)，按提交顺序 */
	public List<Map<String, String>> questions(String phone) {
		synchronized (s) {
			List<Map<String, String>> out = new ArrayList<>();
			for (Map<String, String> q : d.questions) {
				if (phone.equals(q.get("phonenumber"))) {
					out.add(new LinkedHashMap<>(q));
				}
			}
			return out;
		}
	}

	/** 下线一个上级模块下的全部模块：此后其下级模块列表为空(应用改用自带的FindMenu.xml) */
	public void withdraw(String parentModuleId) {
		synchronized (s) {
			for (Map<String, String> m : d.modules.getOrDefault(parentModuleId, List.of())) {
				m.put("sts", "E");
			}
		}
	}

	/** 一种请求的记录(ClientModuleAccess：模块访问；VipCustomSms：发给客户经理的短信；ClientDownload：客户端下载) */
	public List<Map<String, String>> log(String kind) {
		synchronized (s) {
			return new ArrayList<>(s.data.logs.getOrDefault(kind, List.of()));
		}
	}

	/** 活动的字段，日期中的{month}换成当月 */
	private static Map<String, String> resolved(Map<String, String> p) {
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		Map<String, String> m = new LinkedHashMap<>();
		p.forEach((k, v) -> m.put(k, v == null ? null : v.replace("{month}", month)));
		return m;
	}

	private static boolean inList(Map<String, String> p, String flag) {
		return Arrays.asList(p.getOrDefault("lists", "").split(",")).contains(flag);
	}

	/** 活动列表：1重要、3全部只列有效期内的，2日历列出全部日期(应用按日期排到日历上) */
	private String promotionList(ReplacementServer.Req r) {
		String flag = r.get("promotionFlag");
		if (!Arrays.asList("1", "2", "3").contains(flag)) {
			return s.fail("活动类型有误");
		}
		Xml x = s.xml().result(OK, "提示", "查询成功");
		int index = 1;
		for (Map<String, String> p : d.promotions) {
			Map<String, String> m = resolved(p);
			if (inList(m, flag) && "A".equals(m.get("sts")) && (flag.equals("2") || ReplacementServer.active(m))) {
				x.open("dataObject").el("index", index++);
				for (String f : LIST_FIELDS) {
					x.el(f, m.get(f));
				}
				x.close("dataObject");
			}
		}
		return x.toString();
	}

	/** 活动详情：content为详情正文(没有时为简介) */
	private String promotionDetail(ReplacementServer.Req r, Function<ReplacementServer.Req, String> other) {
		String id = r.get("promotionInfoId").trim();
		for (Map<String, String> p : d.promotions) {
			if (id.equals(p.get("promotionInfoId"))) {
				Map<String, String> m = resolved(p);
				if (m.get("detail") != null) {
					m.put("content", m.get("detail"));
				}
				Xml x = s.xml().result(OK, "提示", "查询成功").open("dataObject");
				for (String f : DETAIL_FIELDS) {
					x.el(f, m.get(f));
				}
				return x.close("dataObject").toString();
			}
		}
		return other.apply(r);
	}

	/** 下级模块：parentModuleId下有效的模块，按displayOrder；都无效时为空列表(应用用自带的FindMenu.xml) */
	private String secondModules(ReplacementServer.Req r, Function<ReplacementServer.Req, String> other) {
		if (!d.modules.containsKey(r.get("parentModuleId"))) {
			return other.apply(r);
		}
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> m : d.modules.get(r.get("parentModuleId"))) {
			if ("A".equals(m.get("sts")) && ReplacementServer.active(m)) {
				list.add(m);
			}
		}
		list.sort(Comparator.comparingInt(m -> Integer.parseInt(m.getOrDefault("displayOrder", "0"))));
		Xml x = s.xml().result(OK, "提示", "查询成功");
		int index = 1;
		for (Map<String, String> m : list) {
			x.open("dataObject").el("index", index++);
			for (String f : MODULE_FIELDS) {
				x.el(f, m.get(f));
			}
			x.close("dataObject");
		}
		return x.toString();
	}

	/** 在线客服配置：输入框提示与问题类型 */
	private String onlineConfig(ReplacementServer.Req r) {
		Xml x = s.xml().result(OK, "提示", "查询成功").el("promptContent", d.onlinePrompt);
		int index = 1;
		for (Map<String, String> o : d.onlineOptions) {
			x.open("dataObject").el("index", index++).el("sts", "A").el("optionValue", o.get("optionValue"))
					.el("optionText", o.get("optionText")).close("dataObject");
		}
		return x.toString();
	}

	private Map<String, String> option(String value) {
		for (Map<String, String> o : d.onlineOptions) {
			if (value.equals(o.get("optionValue"))) {
				return o;
			}
		}
		return null;
	}

	/** 提交留言：记下问题，并按问题类型答复 */
	private String onlineSubmit(ReplacementServer.Req r) {
		String content = r.get("content").trim();
		Map<String, String> o = option(r.get("serviceType").trim());
		if (content.isEmpty()) {
			return s.fail("留言内容不能为空");
		}
		if (content.length() > QUESTION_MAX) {
			return s.fail("留言内容不能超过" + QUESTION_MAX + "字");
		}
		if (o == null) {
			return s.fail("请选择问题类型");
		}
		int id = 5001;
		for (Map<String, String> q : d.questions) {
			id = Math.max(id, Integer.parseInt(q.get("onlineServiceId")) + 1);
		}
		String now = ReplacementServer.now();
		// The reply is the fixed answer stored for the chosen question type, and replyTime is the
		// same moment as operateTime, so every question is answered as soon as it is submitted.
		d.questions.add(ReplacementServer.entry("onlineServiceId", String.valueOf(id), "phonenumber", r.acc.phone,
				"serviceType", o.get("optionValue"), "operateTime", now, "content", content, "reply", o.get("reply"),
				"replyTime", now));
		return s.ok("留言提交成功");
	}

	/** 留言记录：该号码的问题与答复，新的在前 */
	private String onlineCheck(ReplacementServer.Req r) {
		List<Map<String, String>> mine = questions(r.acc.phone);
		Xml x = s.xml().result(OK, "提示", "查询成功");
		int index = 1;
		for (int i = mine.size() - 1; i >= 0; i--) {
			Map<String, String> q = mine.get(i);
			x.open("dataObject").el("index", index++).el("sts", "A").el("onlineServiceId", q.get("onlineServiceId"))
					.el("operateTime", q.get("operateTime")).el("phonenumber", q.get("phonenumber"))
					.el("content", q.get("content")).el("reply", q.get("reply")).el("replyTime", q.get("replyTime"))
					.close("dataObject");
		}
		return x.toString();
	}

	/** 会员信息：不是会员时vipCustomFlag为0 */
	private String vipCustom(ReplacementServer.Req r) {
		Map<String, String> v = d.vip.get(r.acc.phone);
		Xml x = s.xml().result(OK, "提示", "查询成功");
		if (v == null) {
			return x.el("phonenumber", r.acc.phone).el("vipCustomFlag", "0").toString();
		}
		return x.el("phonenumber", r.acc.phone).fields(v).toString();
	}

	/** 给客户经理发短信：会员才有经理，内容1到100字 */
	private String vipCustomSms(ReplacementServer.Req r) {
		Map<String, String> v = d.vip.get(r.acc.phone);
		String text = r.get("vipSmsContent").trim();
		if (v == null || "0".equals(v.get("vipCustomFlag"))) {
			return s.fail("您还不是会员，没有客户经理");
		}
		if (text.isEmpty() || text.length() > SMS_MAX) {
			return s.fail("短信内容应为1到" + SMS_MAX + "字");
		}
		// Nothing is sent here: the message is only added to the VipCustomSms log that log()
		// returns, though the answer below says it was sent.
		s.data.log("VipCustomSms", ReplacementServer.entry("phone", r.acc.phone, "to", v.get("customManagerPhonenumber"),
				"content", text));
		return s.ok("短信已发送给客户经理" + v.getOrDefault("customManagerName", "") + "，发送成功");
	}
}
