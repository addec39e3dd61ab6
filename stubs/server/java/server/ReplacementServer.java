// Part of the replacement server for the app's servers, which can't be had: HTTP, protocol and the request handlers.
package server;

import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * 替代服务器：127.0.0.1上的HTTP服务，按路径最后一段分派请求，总是HTTP 200、text/xml。
 * 参数在查询串中；加密时为xmlFlag=1&entryStr=DES("k1=v1&...&opTime=..&token=..")，密钥同应用(KeyManager)。
 * 数据文件默认stubs/server/data.json(系统属性wal.server.data可改)，/files/下为其旁边files目录中的文件，/files/app.apk为构建打出并签名的本应用的包。
 */
public class ReplacementServer {

	/** 应用加密时用的密钥名(EncryptManager.encrypt的第二个参数)，逐个试解 */
	private static final String[] KEY_NAMES = { "KEY_DEFAULT", "KEY_LOGIN", "KEY_USERINFOS", "KEY_SERVICE", "KEY_LOTTERY" };
	/** 不需要token的请求 */
	private static final Set<String> OPEN = Set.of("NetPhoneNumNew", "ClientLoginVerifyNew", "ClientLoginRandomNew",
			"PushServerNew", "push", "update.json", "upload.json", "getAndroidResult");
	static final String OK = "0000";
	static final String FAIL = "0001";
	/** 应用收到1001(或1002)即回到登录界面 */
	private static final String TOKEN_INVALID = "1001";

	Data data;
	private final Path files;
	private final Map<String, Function<Req, String>> handlers = new HashMap<>();
	/** 各部分的请求(每个类在构造时用handle登记)，各自的数据在本文件旁的<部分>.json */
	final List<Object> areas = new ArrayList<>();
	/** 应用的WebView打开的网页：路径的第一段(如"/llb2/") → 由请求(含请求头)算出的HTML，由各部分登记 */
	final Map<String, Function<HttpExchange, String>> pages = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private ExecutorService executor;

	/** 一次请求：名称(路径最后一段)、参数(明文参数与entryStr解出的参数合并)、会话的账户 */
	static final class Req {
		final String name;
		final Map<String, String> p;
		boolean encrypted;
		Data.Account acc;

		Req(String name, Map<String, String> p) {
			this.name = name;
			this.p = p;
		}

		String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}
	}

	private ReplacementServer(Data data, Path files) {
		this.data = data;
		this.files = files;
		handlers.put("NetPhoneNumNew", this::netPhoneNumNew);
		handlers.put("ClientLoginVerifyNew", this::clientLoginVerifyNew);
		handlers.put("ClientLoginRandomNew", this::clientLoginRandomNew);
		handlers.put("ClientLogin", this::clientLogin);
		handlers.put("NewUserCheck", this::newUserCheck);
		handlers.put("NewUserRecUserSubmit", this::newUserRecUserSubmit);
		handlers.put("ClientModuleAccess", this::clientModuleAccess);
		handlers.put("ClientConfigNew", this::clientConfigNew);
		handlers.put("ClientModuleDisplay", this::clientModuleDisplay);
		handlers.put("ClientModuleDisplayFirst", this::clientModuleDisplay);
		handlers.put("ClientModuleDisplayFirstNew", this::clientModuleDisplay);
		handlers.put("NoticeInfoFullScreen", this::noticeInfoFullScreen);
		handlers.put("NoticeLogRecord", this::noticeLogRecord);
		handlers.put("PushServerNew", this::pushServerNew);
		handlers.put("push", this::push);
		handlers.put("NetUserErrorLogNew", this::netUserErrorLogNew);
		handlers.put("ClientChangePasswd", this::clientChangePasswd);
		handlers.put("wgUITotal", this::wgUITotal);
	}

	/** 构造时登记的(核心的)处理；各部分每次在它们之上重新登记，重置后不留上一次的 */
	private Map<String, Function<Req, String>> core;

	private void addAreas() {
		if (core == null) {
			core = new HashMap<>(handlers);
		}
		handlers.clear();
		handlers.putAll(core);
		areas.clear();
		areas.add(new HomeApi(this));
		areas.add(new CampaignApi(this));
		areas.add(new MoreApi(this));
		areas.add(new ServiceApi(this));
		areas.add(new StoreApi(this));
		areas.add(new HallApi(this));
		areas.add(new DrawApi(this));
		areas.add(new OldApi(this));
	}

	/** 回到数据文件的初始状态(测试之间用) */
	public synchronized void reset() {
		try {
			data = Data.load(files.resolveSibling(Paths.get(System.getProperty("wal.server.data", "stubs/server/data.json")).getFileName()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		addAreas();
	}

	/** 登记一个请求的处理 */
	void handle(String name, Function<Req, String> handler) {
		handlers.put(name, handler);
	}

	/** 当前登记的处理(没有则为unknown)：一个请求为几个部分共用时，后登记的部分可把不属于它的交给它 */
	Function<Req, String> handler(String name) {
		return handlers.getOrDefault(name, this::unknown);
	}

	/** 一个部分的数据文件(data.json旁的name)，以gson读成type */
	<T> T load(String name, Class<T> type) {
		try (java.io.Reader in = Files.newBufferedReader(files.resolveSibling(name), StandardCharsets.UTF_8)) {
			return new com.google.gson.Gson().fromJson(in, type);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// ---------------- 启动与停止 ----------------

	/** 在127.0.0.1:port启动(0为任一空闲端口) */
	public static ReplacementServer start(int port) {
		try {
			Path dataFile = Paths.get(System.getProperty("wal.server.data", "stubs/server/data.json"));
			ReplacementServer s = new ReplacementServer(Data.load(dataFile), dataFile.toAbsolutePath().resolveSibling("files"));
			s.addAreas();
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			s.http.createContext("/", s::exchange);
			s.executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "replacement-server");
				t.setDaemon(true);
				return t;
			});
			s.http.setExecutor(s.executor);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** 如http://127.0.0.1:8080，即应用的系统属性wal.server的值 */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** 最近一次为该号码生成的一次性验证码(代替短信)，没有则为null */
	public synchronized String lastCode(String phone) {
		Data.Code c = data.codes.get(phone);
		return c == null ? null : c.code;
	}

	/** 该号码提交的推荐人，没有则为null */
	public synchronized String recommender(String phone) {
		Data.Account a = data.account(phone);
		return a == null ? null : a.recommender;
	}

	/** 该号码的会话到期：其token不再有效(应用下次请求得到1001) */
	public synchronized void expireSessions(String phone) {
		data.tokens.values().remove(phone);
	}

	public static void main(String[] args) {
		ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Replacement server at " + s.baseUrl() + "  (app: -Dwal.server=" + s.baseUrl() + ")");
	}

	// ---------------- HTTP与协议 ----------------

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				file(ex, path.substring("/files/".length()));
				return;
			}
			Function<HttpExchange, String> page = pages.get(path.substring(0, path.indexOf('/', 1) + 1));
			if (page != null) {
				String html;
				synchronized (this) {
					html = page.apply(ex);
				}
				send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> params = query(ex.getRequestURI().getRawQuery());
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
				params.put("multipart", body); // 各部分由处理者读(新浪微博upload.json的文字和图片)
			} else if (body.contains("=")) {
				params.putAll(query(body));
			}
			String xml;
			try {
				xml = reply(path, params);
			} catch (RuntimeException e) {
				e.printStackTrace();
				xml = fail("服务器内部错误：" + e);
			}
			send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private synchronized String reply(String path, Map<String, String> params) {
		String name = path.startsWith("/push/") ? "push" : path.substring(path.lastIndexOf('/') + 1);
		Req r = new Req(name, params);
		String entry = params.remove("entryStr");
		if (entry != null) {
			String plain = decrypt(entry);
			if (plain == null) {
				return fail("参数解密失败");
			}
			r.p.putAll(plainParams(plain));
			r.encrypted = true;
		}
		if (!OPEN.contains(name)) {
			String error = session(r);
			if (error != null) {
				return xml().result(TOKEN_INVALID, "提示", error).toString();
			}
		}
		return handlers.getOrDefault(name, this::unknown).apply(r);
	}

	/** 会话：加密请求须带有效token；明文请求(应用的非加密模式不带token)无token时按phoneNumPara */
	private String session(Req r) {
		String token = r.get("token");
		String phone = token.isEmpty() && !r.encrypted ? r.get("phoneNumPara") : data.tokens.get(token);
		if (phone == null || data.account(phone) == null) {
			return "登录已失效，请重新登录";
		}
		if (!r.get("phoneNumPara").isEmpty() && !r.get("phoneNumPara").equals(phone)) {
			return "号码与登录信息不符，请重新登录";
		}
		r.acc = data.account(phone);
		return null;
	}

	/** 依次用应用的各个密钥解密，解出含opTime的参数串即为正确的密钥 */
	private static String decrypt(String entry) {
		for (String name : KEY_NAMES) {
			String plain = DES.decryptDES(entry, KeyManager.getInstance().getKey(name));
			if (plain.contains("opTime=")) {
				return plain;
			}
		}
		return null;
	}

	/** entryStr中的参数串：值未经转义，以第一个"="分开 */
	private static Map<String, String> plainParams(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return m;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}

	private void file(HttpExchange ex, String name) throws IOException {
		if (name.equals("app.apk")) { // 新版本：构建打出并签名的本应用的包(aapt的清单与资源，即Robolectric读的android_resource_apk)
			java.util.Properties config = new java.util.Properties();
			try (java.io.InputStream in = ReplacementServer.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
				config.load(in);
			}
			send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk"))));
			return;
		}
		Path f = files.resolve(name).normalize();
		if (!f.startsWith(files) || !Files.isRegularFile(f)) {
			send(ex, 404, "text/plain; charset=UTF-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = Files.probeContentType(f);
		if (name.endsWith(".apk")) {
			type = "application/vnd.android.package-archive";
		}
		send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	// ---------------- 应答的公共部分 ----------------

	Xml xml() {
		return new Xml(baseUrl());
	}

	/** 成功：returnInfoContent含应用比较的"成功"(R.string.SUCCESS) */
	String ok(String content) {
		return xml().result(OK, "提示", content).toString();
	}

	/** 失败：内容为服务器的说明，不含"成功" */
	String fail(String content) {
		return xml().result(FAIL, "提示", content).toString();
	}

	private String newToken(String phone) {
		data.tokens.values().remove(phone);
		String token;
		do {
			token = String.format("%032x", new java.math.BigInteger(128, random));
		} while (data.tokens.containsKey(token));
		data.tokens.put(token, phone);
		return token;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** effectDate/expireDate(yyyy-MM-dd HH:mm:ss，可缺)之间为有效 */
	static boolean active(Map<String, String> m) {
		String now = now();
		String from = m.get("effectDate");
		String to = m.get("expireDate");
		return (from == null || from.isEmpty() || from.compareTo(now) <= 0) && (to == null || to.isEmpty() || to.compareTo(now) >= 0);
	}

	static Map<String, String> entry(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		m.put("time", now());
		return m;
	}

	// ---------------- 请求(每个一个方法) ----------------

	/** 网络取号：本机号码与其token */
	private String netPhoneNumNew(Req r) {
		Data.Account a = data.netPhone == null ? null : data.account(data.netPhone);
		if (a == null) {
			return xml().result(null, "未能识别本机号码", null, "errorTitle", "未能识别本机号码").toString();
		}
		return xml().result(newToken(a.phone), "取号成功", null, "userNumber", a.phone).toString();
	}

	/** 登录：服务密码或有效的一次性验证码；成功时returnInfoCode为新token，returnInfoMessage为DES(号码, key4) */
	private String clientLoginVerifyNew(Req r) {
		String phone = r.get("phoneNumPara");
		String password = r.get("password");
		Data.Account a = data.account(phone);
		if (a == null) {
			return fail("该号码未开通服务");
		}
		Data.Code c = data.codes.get(phone);
		boolean codeOk = c != null && c.code.equals(password)
				&& System.currentTimeMillis() - c.time <= data.codeMinutes * 60_000L;
		if (password.isEmpty() || !(password.equals(a.password) || codeOk)) {
			return fail("密码错误");
		}
		return xml().result(newToken(phone), "提示", "登录成功",
				"returnInfoMessage", DES.encryptDES(phone, KeyManager.getKey4(null))).toString();
	}

	/** 随机密码：生成6位验证码(不发短信，lastCode可读) */
	private String clientLoginRandomNew(Req r) {
		String phone = r.get("phoneNumPara");
		if (data.account(phone) == null) {
			return fail("该号码未开通服务");
		}
		data.codes.put(phone, new Data.Code(String.format("%06d", random.nextInt(1_000_000)), System.currentTimeMillis()));
		return ok("验证码下发成功，" + data.codeMinutes + "分钟内有效");
	}

	/** 客户端登录记录：返回accessLogId */
	private String clientLogin(Req r) {
		String id = String.valueOf(100001 + data.logs.getOrDefault("ClientLogin", List.of()).size());
		data.log("ClientLogin", entry("accessLogId", id, "phone", r.acc.phone, "versionInfo", r.get("versionInfo"),
				"osId", r.get("osId"), "imeiCode", r.get("imeiCode")));
		return xml().result(OK, "提示", "登录成功", "accessLogId", id).toString();
	}

	/** 新用户检查：newUserFlag为"1"表示新用户且未提交推荐人 */
	private String newUserCheck(Req r) {
		String id = r.get("accessLogId");
		boolean known = data.logs.getOrDefault("ClientLogin", List.of()).stream()
				.anyMatch(e -> e.get("accessLogId").equals(id) && e.get("phone").equals(r.acc.phone));
		if (!known) {
			return fail("访问记录不存在");
		}
		String flag = r.acc.newUser && r.acc.recommender == null ? "1" : "0";
		return xml().result(OK, "提示", "查询成功", "newUserFlag", flag).toString();
	}

	/** 新用户提交推荐人 */
	private String newUserRecUserSubmit(Req r) {
		String recommender = r.get("MyRecommender").trim();
		if (!recommender.matches("1\\d{10}")) {
			return fail("推荐人号码有误");
		}
		if (recommender.equals(r.acc.phone)) {
			return fail("不能推荐自己");
		}
		if (r.acc.recommender != null) {
			return fail("您已提交过推荐人");
		}
		r.acc.recommender = recommender;
		return ok("提交成功");
	}

	/** 模块访问记录；带remindPolicyCode时这些提醒对该号码不再下发 */
	private String clientModuleAccess(Req r) {
		data.log("ClientModuleAccess", entry("phone", r.acc.phone, "moduleId", r.get("moduleId"), "versionInfo",
				r.get("versionInfo"), "imeiCode", r.get("imeiCode"), "remindPolicyCode", r.get("remindPolicyCode")));
		for (String code : r.get("remindPolicyCode").split(",")) {
			if (!code.trim().isEmpty()) {
				data.remindsDone(r.acc.phone).add(code.trim());
			}
		}
		return ok("记录成功");
	}

	/** 版本信息：按osId(缺省2)的versionInfoObject，推送地址取自数据 */
	private String clientConfigNew(Req r) {
		String osId = r.get("osId").isEmpty() ? "2" : r.get("osId");
		for (Map<String, String> v : data.versions) {
			if (osId.equals(v.get("osId"))) {
				Xml x = xml().result(OK, "提示", "查询成功").open("versionInfoObject").fields(v);
				if (!v.containsKey("pushServerUrl")) {
					x.el("pushServerUrl", data.pushServerUrl);
				}
				return x.close("versionInfoObject").toString();
			}
		}
		return fail("没有该系统的版本信息");
	}

	/** 模块列表：功能区、底部菜单、提醒；提醒并入对应模块(respire*、script*) */
	private String clientModuleDisplay(Req r) {
		String phone = r.acc.phone;
		List<Map<String, String>> reminds = new ArrayList<>();
		for (Map<String, String> rm : data.reminds) {
			String who = rm.get("phonenumber");
			if ((who == null || who.isEmpty() || who.equals(phone)) && active(rm)
					&& !data.remindsDone(phone).contains(rm.get("remindPolicyCode"))) {
				reminds.add(rm);
			}
		}
		Xml x = xml().result(OK, "提示", "查询成功");
		moduleSection(x, "moduleListFunc", data.modules.func, reminds);
		moduleSection(x, "moduleListBottem", data.modules.bottom, reminds);
		x.open("remindListModule");
		int index = 1;
		for (Map<String, String> rm : reminds) {
			Map<String, String> rec = new LinkedHashMap<>();
			rec.put("index", String.valueOf(index++));
			rec.put("phonenumber", phone);
			rm.forEach((k, v) -> {
				if (!k.equals("phonenumber") && !k.equals("effectDate") && !k.equals("expireDate")) {
					rec.put(k, v);
				}
			});
			x.open("dataObject").fields(rec).close("dataObject");
		}
		return x.close("remindListModule").toString();
	}

	private void moduleSection(Xml x, String section, List<Map<String, String>> modules, List<Map<String, String>> reminds) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> m : modules) {
			if (active(m)) {
				list.add(m);
			}
		}
		list.sort(Comparator.comparingInt(m -> Integer.parseInt(m.getOrDefault("displayOrder", "0"))));
		x.open(section);
		int index = 1;
		for (Map<String, String> m : list) {
			Map<String, String> rec = new LinkedHashMap<>();
			rec.put("index", String.valueOf(index++));
			rec.putAll(m);
			for (Map<String, String> rm : reminds) {
				if (Objects.equals(rm.get("remindObject"), m.get("moduleId"))) {
					if ("RESPIRE".equals(rm.get("remindDisplayType"))) {
						rec.put("respireType", "RESPIRE");
						rec.put("respireCode", rm.get("remindPolicyCode"));
					} else if ("SCRIPT".equals(rm.get("remindDisplayType"))) {
						rec.put("scriptType", "SCRIPT");
						rec.put("scriptCode", rm.get("remindPolicyCode"));
						rec.put("scriptContent", rm.get("remindContent"));
					}
				}
			}
			x.open("dataObject").fields(rec).close("dataObject");
		}
		x.close(section);
	}

	/** 全屏通知：当前有效的第一条，字段平铺在response下 */
	private String noticeInfoFullScreen(Req r) {
		for (Map<String, String> n : data.fullScreenNotices) {
			if (active(n)) {
				return xml().result(OK, "提示", "查询成功").fields(n).toString();
			}
		}
		return ok("查询成功，暂无全屏通知");
	}

	/** 全屏通知的查看/跳过记录 */
	private String noticeLogRecord(Req r) {
		String id = r.get("noticeInfoId");
		if (data.fullScreenNotices.stream().noneMatch(n -> id.equals(n.get("noticeInfoId")))) {
			return fail("通知不存在");
		}
		data.log("NoticeLogRecord", entry("phone", r.acc.phone, "noticeInfoId", id));
		return ok("记录成功");
	}

	/** 推送服务器地址(returnInfoContent) */
	private String pushServerNew(Req r) {
		return xml().result(OK, "提示", data.pushServerUrl).toString();
	}

	/** 推送服务器(ClientConfigNew的pushServerUrl)：androidLogin登记RegistrationId */
	private String push(Req r) {
		data.log("push", entry("action", r.get("action"), "username", r.get("username"), "resource", r.get("resource"),
				"RegistrationId", r.get("RegistrationId")));
		return "androidLogin".equals(r.get("action")) ? ok("推送登录成功") : ok("处理成功，暂无消息");
	}

	/** 换号记录 */
	private String netUserErrorLogNew(Req r) {
		data.log("NetUserErrorLogNew", entry("phone", r.acc.phone, "phonenumberLast", r.get("phonenumberLast"),
				"phonenumberThis", r.get("phonenumberThis"), "approvalSts", r.get("approvalSts")));
		return ok("记录成功");
	}

	/** 修改服务密码 */
	private String clientChangePasswd(Req r) {
		if (!r.get("passwordOld").equals(r.acc.password)) {
			return fail("原密码错误");
		}
		if (r.get("passwordNew").trim().isEmpty()) {
			return fail("新密码不能为空");
		}
		r.acc.password = r.get("passwordNew");
		return ok("密码修改成功");
	}

	/** 套餐使用量(首页)：语音、短信、流量 */
	private String wgUITotal(Req r) {
		data.log("wgUITotal", entry("phone", r.acc.phone, "refreshFlag", r.get("refreshFlag")));
		if (r.acc.usage == null) { // 没有套餐用量：dataListNum为0
			return xml().result(OK, "提示", "暂无套餐使用量").el("phoneNum", r.acc.phone).el("dataListNum", 0).toString();
		}
		Data.Usage u = r.acc.usage != null ? r.acc.usage : new Data.Usage();
		Xml x = xml().result(OK, "提示", "查询成功").el("phoneNum", r.acc.phone)
				.el("flowRemain", remain(u.data) + "M").el("updateTime", now()).el("flowRule", data.flowRule)
				.el("dataListNum", 3).open("dataList");
		usageItem(x, 1, "语音", "分钟", u.voice);
		usageItem(x, 2, "短信", "条", u.sms);
		usageItem(x, 3, "流量", "M", u.data);
		return x.close("dataList").toString();
	}

	private static long remain(Data.Amount a) {
		return a == null ? 0 : Math.max(0, a.total - a.used);
	}

	private static void usageItem(Xml x, int index, String name, String unit, Data.Amount a) {
		x.open("dataObject").el("index", index).el("discntname", name).el("unitDesc", unit)
				.el("discnttotal", a == null ? 0 : a.total).el("usevalue", a == null ? 0 : a.used)
				.el("canusevalue", remain(a)).close("dataObject");
	}

	private String unknown(Req r) {
		return fail("暂不支持该请求：" + r.name);
	}
}
