// Part of the replacement server for the app's servers, which can't be had: the requests of the draw tab, the virus scan and push messages.
package server;

import static server.ReplacementServer.OK;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 抽奖(规则、各号码的抽奖机会、奖池、抽奖与领奖、中奖记录)、云查杀(getAndroidResult：按坏摘要表算出染毒文件)、
 * 安全检测(UserSecurityCheck)、推送消息的轮询(推送地址的getAndroidMessage，纯文本应答)。数据在draw.json：
 * badDigests是扫描算出的文件摘要(Md5Utils.md5Hex(Md5Hasher.md5OfFile(apk)))，如files/draw/paysms.apk的。
 */
public final class DrawApi {
	private final ReplacementServer s;
	private final DrawData d;
	private final SecureRandom random = new SecureRandom();

	static final class DrawData {
		List<Map<String, String>> rules = new ArrayList<>();
		List<Policy> policies = new ArrayList<>();
		List<Chance> chances = new ArrayList<>();
		List<String> badDigests = new ArrayList<>();
		List<Map<String, String>> securityEvents = new ArrayList<>();
		List<Message> messages = new ArrayList<>();
	}

	/** 抽奖活动：flag "1"转盘、"2"自选；奖池中各奖品的剩余数stock */
	static final class Policy {
		String id, name, profile, flag, icon;
		List<Prize> prizes = new ArrayList<>();
	}

	/** prizeFlag "1"为中奖，"0"为未中奖的格子 */
	static final class Prize {
		String lotteryPrizeId, prizeName, prizeType, prizeFlag, prizeCode, prizeDetail, prizeUsageContent, prizeUsageUrl;
		int stock;
	}

	/** 一个号码的一次抽奖机会；用过后prizeId、time有值 */
	public static final class Chance {
		public String lotteryPolicyUserId, phone, policy, startTime, endTime, lotteryCode;
		public String prizeId, time, ticketCode, operationFlag;
	}

	static final class Message {
		String phone, title, body, moduleId;
		boolean delivered;
	}

	DrawApi(ReplacementServer s) {
		this.s = s;
		this.d = s.load("draw.json", DrawData.class);
		s.handle("LotteryDescription", this::rules);
		s.handle("LotteryUserList", this::chances);
		s.handle("LotteryUserPrize", this::prizes);
		s.handle("LotteryUserSubmit", this::submit);
		s.handle("LotteryUserHistory", this::history);
		s.handle("UserSecurityCheck", this::securityCheck);
		s.handle("getAndroidResult", this::cloudScan);
		Function<ReplacementServer.Req, String> push = s.handler("push");
		s.handle("push", r -> "getAndroidMessage".equals(r.get("action")) ? poll(r) : push.apply(r));
	}

	/** 服务器上的这一部分(测试读记录、下发消息用) */
	public static DrawApi of(ReplacementServer s) {
		for (Object area : s.areas) {
			if (area instanceof DrawApi) {
				return (DrawApi) area;
			}
		}
		throw new IllegalStateException("no DrawApi");
	}

	/** 该抽奖机会(其记录：用过后有prizeId)，没有则为null */
	public Chance chance(String lotteryPolicyUserId) {
		synchronized (s) {
			return find(lotteryPolicyUserId);
		}
	}

	/** 奖品名称 */
	public String prizeName(String lotteryPrizeId) {
		synchronized (s) {
			Prize p = prize(lotteryPrizeId);
			return p == null ? null : p.prizeName;
		}
	}

	/** 云查杀收到的各文件(MD5、urlInfo、是否染毒)，先收到的在前 */
	public List<Map<String, String>> cloudScans() {
		synchronized (s) {
			return new ArrayList<>(s.data.logs.getOrDefault("CloudScan", List.of()));
		}
	}

	/** 推送地址收到的轮询(getAndroidMessage)次数 */
	public int polls() {
		synchronized (s) {
			return (int) s.data.logs.getOrDefault("push", List.of()).stream().filter(e -> "getAndroidMessage".equals(e.get("action"))).count();
		}
	}

	/** 给号码下发一条推送消息(标题、内容、要进入的模块，可为空)，下次轮询时送达 */
	public void send(String phone, String title, String body, String moduleId) {
		synchronized (s) {
			Message m = new Message();
			m.phone = phone;
			m.title = title;
			m.body = body;
			m.moduleId = moduleId;
			d.messages.add(m);
		}
	}

	// ---------------- 抽奖 ----------------

	/** 抽奖应答的头：抽奖的解析器把任何returnInfoContent都当作错误，成功时不带 */
	private Xml ok() {
		return s.xml().result(OK, null, null);
	}

	private String rules(ReplacementServer.Req r) {
		Xml x = ok();
		int index = 1;
		for (Map<String, String> rule : d.rules) {
			Map<String, String> rec = new LinkedHashMap<>();
			rec.put("index", String.valueOf(index++));
			rec.putAll(rule);
			x.open("dataObject").fields(rec).close("dataObject");
		}
		return x.toString();
	}

	/** 该号码的抽奖机会：用过的为已抽(lotteryFlag 1)，在有效期外的不可用(enabledFlag 0) */
	private String chances(ReplacementServer.Req r) {
		Xml x = ok();
		int index = 1;
		for (Chance c : d.chances) {
			if (!c.phone.equals(r.acc.phone)) {
				continue;
			}
			Policy p = policy(c.policy);
			Prize won = prize(c.prizeId);
			x.open("dataObject").el("index", index++).el("lotteryPolicyUserId", c.lotteryPolicyUserId).el("phonenumber", c.phone)
					.el("enabledFlag", c.prizeId != null || open(c) ? "1" : "0").el("lotteryFlag", c.prizeId != null ? "1" : "0")
					.el("chosenFlag", won != null && "1".equals(won.prizeFlag) ? "1" : "0").el("lotteryPolicyProfile", p.profile)
					.el("lotteryPolicyFlag", p.flag).el("startTime", c.startTime).el("endTime", c.endTime)
					.el("lotteryCode", c.lotteryCode).el("lotteryIcon", p.icon).close("dataObject");
		}
		return x.toString();
	}

	/** 一次机会的奖品：转盘上的格子，或可自选的奖品 */
	private String prizes(ReplacementServer.Req r) {
		Chance c = find(r.get("lotteryPolicyUserId"));
		String error = usable(c, r);
		if (error != null) {
			return s.fail(error);
		}
		Xml x = ok();
		int index = 1;
		for (Prize p : policy(c.policy).prizes) {
			x.open("dataObject").el("index", index++).el("lotteryPrizeId", p.lotteryPrizeId).el("prizeType", p.prizeType)
					.el("prizeFlag", p.prizeFlag).el("prizeCode", p.prizeCode).el("prizeName", p.prizeName)
					.el("prizeDetail", p.prizeDetail).close("dataObject");
		}
		return x.toString();
	}

	/** 抽奖(转盘：从奖池剩余的奖品中随机抽一件)或领奖(自选：lotteryPrizeIdChosen)；记在这次机会上，用过的机会不能再用 */
	private String submit(ReplacementServer.Req r) {
		Chance c = find(r.get("lotteryPolicyUserId"));
		String error = usable(c, r);
		if (error != null) {
			return s.fail(error);
		}
		Policy policy = policy(c.policy);
		Prize prize;
		if ("2".equals(policy.flag)) {
			prize = null;
			for (Prize p : policy.prizes) {
				if (p.lotteryPrizeId.equals(r.get("lotteryPrizeIdChosen"))) {
					prize = p;
				}
			}
			if (prize == null) {
				return s.fail("请选择要领取的奖品");
			}
			if (prize.stock <= 0) {
				return s.fail("“" + prize.prizeName + "”已领完，请选择其他奖品");
			}
		} else {
			int left = 0;
			for (Prize p : policy.prizes) {
				left += Math.max(0, p.stock);
			}
			if (left == 0) {
				return s.fail("本期奖品已抽完，感谢参与");
			}
			int pick = random.nextInt(left);
			prize = null;
			for (Prize p : policy.prizes) {
				pick -= Math.max(0, p.stock);
				if (prize == null && pick < 0) {
					prize = p;
				}
			}
		}
		prize.stock--;
		c.prizeId = prize.lotteryPrizeId;
		c.time = ReplacementServer.now();
		boolean won = "1".equals(prize.prizeFlag);
		c.ticketCode = "CODE".equals(prize.prizeType) ? String.format("%04X-%04X", random.nextInt(0x10000), random.nextInt(0x10000)) : null;
		c.operationFlag = "VAS".equals(prize.prizeType) || "ITOP".equals(prize.prizeType) ? "W" : null;
		String prompt = !won ? "很遗憾，这次没有抽中奖品，再接再厉！"
				: ("2".equals(policy.flag) ? "领取成功！您已领取“" : "恭喜您抽中“") + prize.prizeName + "”"
						+ (c.ticketCode != null ? "，兑换码" + c.ticketCode : "，奖品将在3个工作日内发放");
		return ok().el("enabledFlag", "1").el("chosenFlag", won ? "1" : "0").el("promptInfo", prompt)
				.el("lotteryPrizeId", prize.lotteryPrizeId).el("prizeType", prize.prizeType).el("prizeFlag", prize.prizeFlag)
				.el("prizeCode", prize.prizeCode).el("prizeName", prize.prizeName).el("prizeDetail", prize.prizeDetail)
				.el("lotteryTicketId", c.lotteryPolicyUserId + "-" + prize.lotteryPrizeId).el("ticketCode", c.ticketCode)
				.el("prizeUsageContent", won ? prize.prizeUsageContent : null).el("prizeUsageUrl", won ? prize.prizeUsageUrl : null)
				.toString();
	}

	/** 中奖记录：该号码中了奖的机会，新的在前 */
	private String history(ReplacementServer.Req r) {
		List<Chance> won = new ArrayList<>();
		for (Chance c : d.chances) {
			Prize p = prize(c.prizeId);
			if (c.phone.equals(r.acc.phone) && p != null && "1".equals(p.prizeFlag)) {
				won.add(c);
			}
		}
		won.sort((a, b) -> b.time.compareTo(a.time));
		Xml x = ok();
		int index = 1;
		for (Chance c : won) {
			Policy policy = policy(c.policy);
			Prize p = prize(c.prizeId);
			String code = c.ticketCode == null ? null : "兑换码：" + c.ticketCode;
			x.open("dataObject").el("index", index++).el("lotteryPolicyName", policy.name).el("phonenumber", c.phone)
					.el("lotteryTime", c.time).el("chosenFlag", "1").el("prizeName", p.prizeName).el("prizeCode", c.ticketCode)
					.el("prizeType", p.prizeType).el("operationFlag", c.operationFlag).el("lotteryIcon", policy.icon)
					.el("lotteryTimeShort", c.time.substring(0, 10)).el("prizeNameNew", p.prizeName).el("prizeCodeNew", code)
					.el("prizeUsageContent", p.prizeUsageContent).el("prizeUsageUrl", p.prizeUsageUrl).close("dataObject");
		}
		return x.toString();
	}

	/** 机会能否使用：属于这个号码、未用过、在有效期内；不能时为说明 */
	private String usable(Chance c, ReplacementServer.Req r) {
		if (c == null || !c.phone.equals(r.acc.phone)) {
			return "没有这次抽奖机会";
		}
		if (c.prizeId != null) {
			return "这次机会已经用过了，不能再抽";
		}
		return open(c) ? null : "这次机会不在有效期内";
	}

	private static boolean open(Chance c) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("effectDate", c.startTime);
		m.put("expireDate", c.endTime);
		return ReplacementServer.active(m);
	}

	private Chance find(String id) {
		for (Chance c : d.chances) {
			if (c.lotteryPolicyUserId.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private Policy policy(String id) {
		for (Policy p : d.policies) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		throw new IllegalStateException("no policy " + id);
	}

	private Prize prize(String id) {
		for (Policy policy : d.policies) {
			for (Prize p : policy.prizes) {
				if (p.lotteryPrizeId.equals(id)) {
					return p;
				}
			}
		}
		return null;
	}

	// ---------------- 安全检测 ----------------

	private String securityCheck(ReplacementServer.Req r) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> e : d.securityEvents) {
			if (r.acc.phone.equals(e.get("msisdn"))) {
				found.add(e);
			}
		}
		Xml x = s.xml().result(OK, "提示", "检测完成").el("checkSts", found.isEmpty() ? "0" : "1")
				.el("checkMsg", found.isEmpty() ? "未发现安全威胁" : "您的号码近期有" + found.size() + "条安全威胁记录，请及时处理")
				.open("dataList");
		int index = 1;
		for (Map<String, String> e : found) {
			Map<String, String> rec = new LinkedHashMap<>();
			rec.put("index", String.valueOf(index++));
			rec.putAll(e);
			x.open("dataObject").fields(rec).close("dataObject");
		}
		return x.close("dataList").toString();
	}

	// ---------------- 云查杀 ----------------

	/**
	 * 请求体jsonStringAndroid与应答都经应用自己的PayloadCodec编码。UUID 1为设备信息(记下，答空表)；
	 * 其余为扫描：Message-body中MD5在坏摘要表里的为染毒，应答{"Message-body":[{"MD5":...}]}只列这些。
	 */
	private String cloudScan(ReplacementServer.Req r) {
		JsonObject request = JsonParser.parseString(codec("decode", r.get("jsonStringAndroid"))).getAsJsonObject();
		JsonArray body = request.getAsJsonArray("Message-body");
		JsonArray infected = new JsonArray();
		if ("1".equals(request.get("UUID").getAsString())) {
			s.data.log("CloudDevice", ReplacementServer.entry("IMEI", request.get("IMEI").getAsString(), "info", body.toString()));
		} else {
			for (JsonElement e : body) {
				JsonObject item = e.getAsJsonObject();
				if (!item.has("MD5")) {
					continue;
				}
				String md5 = item.get("MD5").getAsString();
				boolean bad = d.badDigests.stream().anyMatch(md5::equalsIgnoreCase);
				s.data.log("CloudScan", ReplacementServer.entry("MD5", md5, "urlInfo",
						item.has("urlInfo") ? item.get("urlInfo").getAsString() : "", "infected", String.valueOf(bad)));
				if (bad) {
					JsonObject hit = new JsonObject();
					hit.addProperty("MD5", md5);
					infected.add(hit);
				}
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("Message-body", infected);
		return codec("encode", new Gson().toJson(reply));
	}

	/** 应用的PayloadCodec(包内可见，经反射调用) */
	private static String codec(String method, String text) {
		try {
			Class<?> c = Class.forName("com.evberia.mobileguard.net.PayloadCodec");
			Method m = method.equals("encode") ? c.getDeclaredMethod("encode", String.class, String.class)
					: c.getDeclaredMethod("decode", String.class);
			m.setAccessible(true);
			return (String) (method.equals("encode") ? m.invoke(null, text, "UTF-8") : m.invoke(null, text));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------- 推送 ----------------

	/** 轮询：username为DES(号码, key1)；答该号码下一条未送达的消息"标题#t#内容@模块"(无标题、无模块时省去该段)，没有则为"noMessage" */
	private String poll(ReplacementServer.Req r) {
		String phone = DES.decryptDES(r.get("username"), KeyManager.getKey1(null));
		s.data.log("push", ReplacementServer.entry("action", r.get("action"), "username", r.get("username"), "phone", phone));
		for (Message m : d.messages) {
			if (!m.delivered && m.phone.equals(phone)) {
				m.delivered = true;
				return (m.title == null || m.title.isEmpty() ? "" : m.title + "#t#") + m.body
						+ (m.moduleId == null || m.moduleId.isEmpty() ? "" : "@" + m.moduleId);
			}
		}
		return "noMessage";
	}
}
