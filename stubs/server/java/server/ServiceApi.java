// Part of the replacement server for the app's servers, which can't be had: the requests of the business zone's services, the flow tab and the web screens.
package server;

import static server.ReplacementServer.FAIL;
import static server.ReplacementServer.OK;

import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 业务专区(增值业务的类型、列表、详情、订购与退订、推荐、相关业务)、流量宝页面(/llb2/)和模块网页(/pages/名称)。
 * 数据在service.json；订购记录按号码保存在内存中，reset时回到文件的状态。
 */
public final class ServiceApi {

	/** service.json */
	static final class Store {
		/** 流量类业务的类型Id(流量宝页面列出这类业务) */
		String flowType;
		List<Map<String, String>> types = new ArrayList<>();
		/** 业务：字段名即应答中的元素名；recommend为"1"的上推荐位，lottery为"1"的订购后可抽奖，related为相关业务Id(逗号分隔) */
		List<Map<String, String>> services = new ArrayList<>();
		/** 号码 → 已订购的业务(vasId、time) */
		Map<String, List<Map<String, String>>> orders = new LinkedHashMap<>();
		Map<String, Page> pages = new LinkedHashMap<>();
	}

	/** 模块网页：链接的type为页面调用的桥(MODULE、VAS、URL等，由JavaScriptObject.ButtonClickOnAndroid传给应用)或href(普通链接) */
	static final class Page {
		String title;
		String text;
		List<Map<String, String>> links = new ArrayList<>();
	}


	private final ReplacementServer s;
	private final Store store;

	ServiceApi(ReplacementServer s) {
		this.s = s;
		this.store = s.load("service.json", Store.class);
		s.handle("VasTypeListNew", this::vasTypeList);
		s.handle("MyVasSubscription.action", this::myVasSubscription);
		s.handle("VasDetail", this::vasDetail);
		s.handle("VasSubscribe.action", this::vasSubscribe);
		s.handle("VasRelaList", this::vasRelaList);
		s.handle("VasRecommendList", this::vasRecommendList);
		s.pages.put("/llb2/", this::flowPage);
		s.pages.put("/pages/", this::modulePage);
	}

	/** 服务器上的这一部分(测试读取其状态用) */
	public static ServiceApi of(ReplacementServer s) {
		synchronized (s) {
			for (Object a : s.areas) {
				if (a instanceof ServiceApi) {
					return (ServiceApi) a;
				}
			}
		}
		return null;
	}

	/** 该号码已订购的业务Id，按订购先后 */
	public List<String> orders(String phone) {
		synchronized (s) {
			List<String> ids = new ArrayList<>();
			for (Map<String, String> o : orders(phone, false)) {
				ids.add(o.get("vasId"));
			}
			return ids;
		}
	}

	// ---------------- 请求 ----------------

	/** 业务类型(vasTypeList)与全部业务(vasList)；类型栏按busiTypeId筛选列表 */
	private String vasTypeList(ReplacementServer.Req r) {
		Xml x = s.xml().result(OK, "提示", "查询成功").open("vasTypeList");
		for (Map<String, String> t : store.types) {
			x.open("dataObject").el("busiTypeId", t.get("busiTypeId")).el("busiTypeName", t.get("busiTypeName")).close("dataObject");
		}
		x.close("vasTypeList").open("vasList");
		int index = 1;
		for (Map<String, String> v : store.services) {
			record(x, index++, v, null);
		}
		return x.close("vasList").toString();
	}

	/** 我的业务：该号码订购的业务，remark为订购时间 */
	private String myVasSubscription(ReplacementServer.Req r) {
		List<Map<String, String>> mine = orders(r.acc.phone, false);
		Xml x = s.xml().result(OK, "提示", mine.isEmpty() ? "查询成功，您还没有订购业务" : "查询成功").open("dataList");
		int index = 1;
		for (Map<String, String> o : mine) {
			Map<String, String> v = service(o.get("vasId"));
			if (v != null) {
				record(x, index++, v, "订购时间：" + o.get("time"));
			}
		}
		return x.close("dataList").toString();
	}

	/** 业务详情：字段在resultInfo中(SaxDoc_VasDetail在resultInfo处建对象)，subscribeFlag为该号码是否已订购 */
	private String vasDetail(ReplacementServer.Req r) {
		Map<String, String> v = service(r.get("vasId"));
		if (v == null) {
			return s.fail("该业务不存在或已下线");
		}
		return s.xml().result(OK, "提示", "查询成功", "sts", "A", "vasId", v.get("vasId"), "vasName", v.get("vasName"),
				"introduction", v.get("introduction"), "icon", v.get("icon"), "alertpay", v.get("alertpay"),
				"androidAppUrl", v.get("androidAppUrl"), "examplePic1", v.get("examplePic1"), "examplePic2", v.get("examplePic2"),
				"subscribeFlag", ordered(r.acc.phone, v.get("vasId")) ? "1" : "0").toString();
	}

	/**
	 * 订购(confirmFlag=1)或退订(2)。已订购的再订购、未订购的退订都不改变状态，只回说明。
	 * 订购成功时附上"订购了该业务的用户还订购了"的业务(最多2个：其他号码的订购，不足时取相关业务)。
	 */
	private String vasSubscribe(ReplacementServer.Req r) {
		Map<String, String> v = service(r.get("vasId"));
		String flag = r.get("confirmFlag");
		if (v == null) {
			return s.xml().result(FAIL, "办理失败", "该业务不存在或已下线").toString();
		}
		String id = v.get("vasId");
		String name = v.get("vasName");
		boolean had = ordered(r.acc.phone, id);
		s.data.log("VasSubscribe", ReplacementServer.entry("phone", r.acc.phone, "vasId", id, "confirmFlag", flag,
				"vasFlag", r.get("vasFlag")));
		if ("1".equals(flag)) {
			if (had) {
				return s.xml().result(FAIL, "订购失败", "您已订购" + name + "，无需重复订购").toString();
			}
			orders(r.acc.phone, true).add(ReplacementServer.entry("vasId", id));
			Xml x = s.xml().result(OK, "订购成功", "您已成功订购" + name + "，资费" + v.get("alertpay") + "。",
					"returnInfoContentPrompt", "可在“我的业务”中查看或退订", "vasLotteryFlag", v.get("lottery")).open("dataList");
			int index = 1;
			for (String also : alsoOrdered(r.acc.phone, v)) {
				Map<String, String> a = service(also);
				x.open("dataObject").el("index", index++).el("sts", "A").el("vasId", also).el("vasName", a.get("vasName"))
						.el("icon", a.get("icon")).el("iconRec", a.get("icon")).el("alertpay", a.get("alertpay"))
						.el("profile", a.get("profile")).close("dataObject");
			}
			return x.close("dataList").toString();
		}
		if ("2".equals(flag)) {
			if (!had) {
				return s.xml().result(FAIL, "退订失败", "您未订购" + name + "，无需退订").toString();
			}
			orders(r.acc.phone, false).removeIf(o -> id.equals(o.get("vasId")));
			return s.xml().result(OK, "退订成功", "您已成功退订" + name + "，次月起不再收取费用。").toString();
		}
		return s.xml().result(FAIL, "办理失败", "办理类型有误").toString();
	}

	/** 相关业务 */
	private String vasRelaList(ReplacementServer.Req r) {
		Map<String, String> v = service(r.get("vasId"));
		if (v == null) {
			return s.fail("该业务不存在或已下线");
		}
		Xml x = s.xml().result(OK, "提示", "查询成功").open("dataList");
		int index = 1;
		for (String id : ids(v.get("related"))) {
			Map<String, String> rel = service(id);
			if (rel != null) {
				x.open("dataObject").el("index", index++).el("sts", "A").el("vasId", id).el("vasName", rel.get("vasName"))
						.el("introduction", rel.get("introduction")).el("icon", rel.get("icon")).close("dataObject");
			}
		}
		return x.close("dataList").toString();
	}

	/** 推荐位(业务专区的轮播)：recommend为"1"的业务 */
	private String vasRecommendList(ReplacementServer.Req r) {
		Xml x = s.xml().result(OK, "提示", "查询成功").open("dataList");
		int index = 1;
		for (Map<String, String> v : store.services) {
			if ("1".equals(v.get("recommend"))) {
				x.open("dataObject").el("index", index++).el("sts", "A").el("vasId", v.get("vasId")).el("vasName", v.get("vasName"))
						.el("introduction", v.get("introduction")).el("icon", v.get("icon")).el("alertpay", v.get("alertpay"))
						.el("profile", v.get("profile")).el("banner", v.get("banner")).el("bannerBig", v.get("bannerBig"))
						.close("dataObject");
			}
		}
		return x.close("dataList").toString();
	}

	// ---------------- 网页 ----------------

	/** 流量宝：该号码的流量使用与流量类业务(页面经桥订购)，分享；/llb2/rule为使用规则 */
	private String flowPage(HttpExchange ex) {
		Data.Account a = account(ex);
		String base = s.baseUrl();
		if (ex.getRequestURI().getPath().startsWith("/llb2/rule")) {
			return html("流量使用规则", "<p>" + esc(s.data.flowRule) + "</p>");
		}
		if (a == null) {
			return html("流量宝", "<p>请在客户端中打开流量宝。</p>");
		}
		Data.Amount d = a.usage == null || a.usage.data == null ? new Data.Amount() : a.usage.data;
		long remain = Math.max(0, d.total - d.used);
		StringBuilder b = new StringBuilder();
		b.append("<p>").append(esc(a.name)).append("，您的").append(a.product == null ? "套餐" : esc(a.product.name))
				.append("本月国内流量共").append(d.total).append("M，已用").append(d.used).append("M，剩余")
				.append(remain).append("M。</p><h2>流量包</h2><ul>");
		for (Map<String, String> v : store.services) {
			if (store.flowType.equals(v.get("vasTypeId"))) {
				b.append("<li>").append(esc(v.get("vasName"))).append("（").append(esc(v.get("alertpay"))).append("） ")
						.append(ordered(a.phone, v.get("vasId")) ? "已订购" : bridge("VAS", v.get("vasId"), "订购")).append("</li>");
			}
		}
		String share = "{\"title\":\"流量宝\",\"content\":\"我本月还剩" + remain + "M流量，流量宝帮我把流量用得明明白白\",\"link\":\""
				+ base + "/llb2/\",\"imgUrl\":\"" + base + "/files/vas_flow.png\"}";
		b.append("</ul><p><a href=\"/llb2/rule\">流量使用规则</a></p><script>function share(to){Unicom.ButtonClickOnAndroidShare(to,'")
				.append(share).append("');}</script>")
				.append("<button onclick=\"share('WeixinToFriend')\">分享给微信好友</button>")
				.append("<button onclick=\"share('WeixinToLine')\">分享到朋友圈</button>");
		return html("流量宝", b.toString());
	}

	/** 模块网页(/pages/名称)：页面的文字与链接，办理类链接标出该号码是否已订购 */
	private String modulePage(HttpExchange ex) {
		Page p = store.pages.get(ex.getRequestURI().getPath().substring("/pages/".length()));
		if (p == null) {
			return html("页面不存在", "<p>您访问的页面不存在。</p>");
		}
		Data.Account a = account(ex);
		StringBuilder b = new StringBuilder();
		if (a != null) {
			b.append("<p>尊敬的").append(esc(a.name)).append("：</p>");
		}
		b.append("<p>").append(esc(p.text)).append("</p><ul>");
		for (Map<String, String> l : p.links) {
			String type = l.get("type");
			String id = l.get("id").replace("{base}", s.baseUrl());
			b.append("<li>");
			if ("href".equals(type)) {
				b.append("<a href=\"").append(esc(id)).append("\">").append(esc(l.get("text"))).append("</a>");
			} else if ("VAS".equals(type) && a != null && ordered(a.phone, id)) {
				b.append(esc(l.get("text"))).append("（已订购）");
			} else {
				b.append(bridge(type, id, l.get("text")));
			}
			b.append("</li>");
		}
		return html(p.title, b.append("</ul>").toString());
	}

	/** 应用的WebView带的请求头：unicomwohousekeeperphonenum = DES(号码, key1) */
	private Data.Account account(HttpExchange ex) {
		String phone = DES.decryptDES(ex.getRequestHeaders().getFirst("unicomwohousekeeperphonenum"), KeyManager.KEY1);
		return phone == null || phone.isEmpty() ? null : s.data.account(phone);
	}

	/** 页面调用应用的桥(BaseWebViewActivity以"Unicom"登记的JavaScriptObject) */
	private static String bridge(String type, String id, String text) {
		return "<button onclick=\"Unicom.ButtonClickOnAndroid('" + esc(type) + "','" + esc(id) + "')\">" + esc(text) + "</button>";
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1>" + body + "</body></html>";
	}

	private static String esc(String t) {
		return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------- 状态 ----------------

	private Map<String, String> service(String vasId) {
		for (Map<String, String> v : store.services) {
			if (v.get("vasId").equals(vasId)) {
				return v;
			}
		}
		return null;
	}

	private List<Map<String, String>> orders(String phone, boolean create) {
		List<Map<String, String>> mine = store.orders.get(phone);
		if (mine == null) {
			mine = new ArrayList<>();
			if (create) {
				store.orders.put(phone, mine);
			}
		}
		return mine;
	}

	private boolean ordered(String phone, String vasId) {
		return orders(phone, false).stream().anyMatch(o -> o.get("vasId").equals(vasId));
	}

	/** 订购了v的其他号码还订购的业务，再补相关业务；去掉本号码已订购的，最多2个 */
	private List<String> alsoOrdered(String phone, Map<String, String> v) {
		Set<String> also = new LinkedHashSet<>();
		store.orders.forEach((who, list) -> {
			if (!who.equals(phone) && list.stream().anyMatch(o -> o.get("vasId").equals(v.get("vasId")))) {
				list.forEach(o -> also.add(o.get("vasId")));
			}
		});
		also.addAll(ids(v.get("related")));
		List<String> out = new ArrayList<>();
		for (String id : also) {
			if (out.size() < 2 && !id.equals(v.get("vasId")) && !ordered(phone, id) && service(id) != null) {
				out.add(id);
			}
		}
		return out;
	}

	private static List<String> ids(String list) {
		List<String> out = new ArrayList<>();
		for (String id : (list == null ? "" : list).split(",")) {
			if (!id.trim().isEmpty()) {
				out.add(id.trim());
			}
		}
		return out;
	}

	/** 列表中的一个业务(SaxDoc_VasList/SaxDoc_VasOrderList的字段) */
	private void record(Xml x, int index, Map<String, String> v, String remark) {
		String typeName = null;
		for (Map<String, String> t : store.types) {
			if (t.get("busiTypeId").equals(v.get("vasTypeId"))) {
				typeName = t.get("busiTypeName");
			}
		}
		x.open("dataObject").el("index", index).el("sts", "A").el("vasId", v.get("vasId")).el("vasName", v.get("vasName"))
				.el("introduction", v.get("introduction")).el("icon", v.get("icon")).el("vasTypeId", v.get("vasTypeId"))
				.el("vasTypeName", typeName).el("alertpay", v.get("alertpay")).el("profile", v.get("profile"))
				.el("remark", remark).close("dataObject");
	}
}
