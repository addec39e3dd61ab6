// Part of the replacement server for the app's servers, which can't be had: the requests of the more tab, version update, sharing and the speed test's log.
package server;

import static server.ReplacementServer.OK;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心(简档、推荐人、常见问题)、分享记录、测速记录，以及新浪微博的发微博(statuses/update.json、upload.json，
 * 应用的StatusesAPI经wal.server指到这里)。数据在more.json；版本信息是data.json的versions(ClientConfigNew)。
 */
public final class MoreApi {
	private final ReplacementServer s;
	private final MoreData d;

	static final class MoreData {
		/** 号码 → 简档中账户以外的字段(品牌、VIP等级、积分…) */
		Map<String, Map<String, String>> profiles = new LinkedHashMap<>();
		String recommenderRule;
		/** 常见问题：manualQaId、sts、question、answer */
		List<Map<String, String>> questions = new ArrayList<>();
	}

	MoreApi(ReplacementServer s) {
		this.s = s;
		this.d = s.load("more.json", MoreData.class);
		s.handle("MyProfile", this::myProfile);
		s.handle("UserRecommenderCheck", this::recommenderCheck);
		s.handle("UserRecommender", this::recommender);
		s.handle("ManualQaList.action", this::questions);
		s.handle("ShareRecord", this::shareRecord);
		s.handle("SpeedTestLog", this::speedTestLog);
		s.handle("update.json", this::sinaStatus);
		s.handle("upload.json", this::sinaStatus);
	}

	/** 服务器上的这一部分(测试读记录、改版本用) */
	public static MoreApi of(ReplacementServer s) {
		for (Object area : s.areas) {
			if (area instanceof MoreApi) {
				return (MoreApi) area;
			}
		}
		throw new IllegalStateException("no MoreApi");
	}

	/** 发布新版本：osId 2(安卓)的版本号和说明，此后ClientConfigNew答这个版本 */
	public void release(String versionInfo, String description) {
		synchronized (s) {
			for (Map<String, String> v : s.data.versions) {
				if ("2".equals(v.get("osId"))) {
					v.put("versionInfo", versionInfo);
					v.put("versionDescription", description);
					v.put("versionUpdateDate", ReplacementServer.now());
				}
			}
		}
	}

	/** 一种请求的记录(ShareRecord：分享日志；SpeedTestLog：测速结果；SinaStatus：发出的新浪微博) */
	public List<Map<String, String>> log(String kind) {
		synchronized (s) {
			return new ArrayList<>(s.data.logs.getOrDefault(kind, List.of()));
		}
	}

	/** 个人简档：号码、套餐取自账户，其余取自more.json */
	private String myProfile(ReplacementServer.Req r) {
		Xml x = s.xml().result(OK, "提示", "查询成功").el("phonenumber", r.acc.phone)
				.el("productName", r.acc.product == null ? null : r.acc.product.name).el("operTime", ReplacementServer.now());
		return x.fields(d.profiles.getOrDefault(r.acc.phone, Map.of())).toString();
	}

	/** 推荐人状态：2已提交(带号码)，1可提交；及推荐规则 */
	private String recommenderCheck(ReplacementServer.Req r) {
		String flag = r.acc.recommender != null ? "2" : "1";
		return s.xml().result(OK, "提示", "查询成功").el("userRecFlag", flag).el("userRecNumber", r.acc.recommender)
				.el("userRecRule", d.recommenderRule).toString();
	}

	/** 提交推荐人：1成功，2已提交过(原号码)，0失败(promptInfo说明) */
	private String recommender(ReplacementServer.Req r) {
		String number = r.get("MyRecommender").trim();
		String flag;
		String prompt;
		if (r.acc.recommender != null) {
			flag = "2";
			prompt = "您已提交过推荐人";
		} else if (!number.matches("1\\d{10}")) {
			flag = "0";
			prompt = "推荐人号码有误";
		} else if (number.equals(r.acc.phone)) {
			flag = "0";
			prompt = "不能推荐自己";
		} else {
			r.acc.recommender = number;
			flag = "1";
			prompt = "提交成功";
		}
		return s.xml().result(OK, "提示", "1".equals(flag) ? "提交成功" : "提交失败").el("userRecFlag", flag)
				.el("userRecNumber", r.acc.recommender).el("promptInfo", prompt).toString();
	}

	/** 常见问题：strContent为空时全部，否则问题或回答含该词的 */
	private String questions(ReplacementServer.Req r) {
		String word = r.get("strContent").trim();
		Xml x = s.xml().result(OK, "提示", "查询成功").open("dataList");
		int index = 1;
		for (Map<String, String> q : d.questions) {
			if (word.isEmpty() || q.getOrDefault("question", "").contains(word) || q.getOrDefault("answer", "").contains(word)) {
				x.open("dataObject").el("index", index++).fields(q).close("dataObject");
			}
		}
		return x.close("dataList").toString();
	}

	/** 分享记录：结果(0成功，1失败，200交给短信/邮件)、对象、渠道、内容 */
	private String shareRecord(ReplacementServer.Req r) {
		s.data.log("ShareRecord", ReplacementServer.entry("phone", r.acc.phone, "shareResult", r.get("shareResult"),
				"shareObjectType", r.get("shareObjectType"), "shareObject", r.get("shareObject"), "shareChannel",
				r.get("shareChannel"), "shareContent", r.get("shareContent"), "shareUrl", r.get("shareUrl")));
		return s.ok("记录成功");
	}

	/** 测速记录：网络类型、下载和上传的平均速率(如"1.5Mb/s"、"512.0Kb/s")；速率不成形时失败 */
	private String speedTestLog(ReplacementServer.Req r) {
		String rate = "\\d*\\.?\\d+[KM]b/s";
		if (!r.get("downloadSpeed").matches(rate) || !r.get("uploadSpeed").matches(rate)) {
			return s.fail("测速结果有误");
		}
		s.data.log("SpeedTestLog", ReplacementServer.entry("phone", r.acc.phone, "networkType", r.get("networkType"),
				"downloadSpeed", r.get("downloadSpeed"), "uploadSpeed", r.get("uploadSpeed")));
		return s.ok("记录成功：下载" + r.get("downloadSpeed") + "，上传" + r.get("uploadSpeed"));
	}

	/** 新浪微博发一条(表单，或带图片pic的multipart)：答这条微博的JSON */
	private String sinaStatus(ReplacementServer.Req r) {
		Map<String, String> p = new LinkedHashMap<>(r.p);
		String multipart = p.remove("multipart");
		if (multipart != null) {
			for (String part : multipart.split("\r\n--")) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head > 0 && name > 0 && name < head) {
					String key = part.substring(name + 6, part.indexOf('"', name + 6));
					// A pic part is kept only as the length of its body and no picture is stored
					// or published, whereas the real upload.json posts the image with the status.
					p.put(key, key.equals("pic") ? String.valueOf(part.length() - head - 4) : part.substring(head + 4));
				}
			}
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		String token = p.getOrDefault("access_token", "");
		String status = p.getOrDefault("status", "");
		// Only an empty access_token is refused here, whereas the real Weibo service also rejects
		// tokens that it did not issue or that have expired.
		if (token.isEmpty() || status.trim().isEmpty()) {
			reply.put("error", token.isEmpty() ? "auth faild!" : "content is null!");
			reply.put("error_code", token.isEmpty() ? 21301 : 20008);
			reply.put("request", "/2/statuses/" + r.name);
			return new Gson().toJson(reply);
		}
		// The id is made here from a fixed base plus the number of logged posts, whereas the real
		// service assigns its own status ids.
		String id = String.valueOf(3_500_000_000_000_000L + log("SinaStatus").size() + 1);
		s.data.log("SinaStatus", ReplacementServer.entry("id", id, "access_token", token, "status", status, "pic",
				p.get("pic"), "lat", p.get("lat"), "long", p.get("long")));
		// The reply holds only created_at, id and text, whereas a real Weibo status object also
		// carries further fields such as idstr and user.
		reply.put("created_at", ReplacementServer.now());
		reply.put("id", id);
		reply.put("text", status);
		return new Gson().toJson(reply);
	}
}
