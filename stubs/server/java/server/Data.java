// Part of the replacement server for the app's servers, which can't be had: its state, loaded from data.json.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 服务器状态：data.json的内容(gson按字段名读入)，以及运行中由请求改变的部分。
 */
final class Data {

	static final class Account {
		String phone;
		String password;
		String name;
		/** 新用户(NewUserCheck的newUserFlag为"1"，直到提交推荐人) */
		boolean newUser;
		String recommender;
		Product product;
		/** 余额，单位分 */
		long balance;
		Usage usage;
	}

	static final class Product {
		String id;
		String name;
		String desc;
	}

	static final class Usage {
		Amount voice;
		Amount sms;
		Amount data;
	}

	/** voice分钟、sms条、data为M */
	static final class Amount {
		long total;
		long used;
	}

	static final class Modules {
		List<Map<String, String>> func = new ArrayList<>();
		List<Map<String, String>> bottom = new ArrayList<>();
	}

	static final class Code {
		final String code;
		final long time;

		Code(String code, long time) {
			this.code = code;
			this.time = time;
		}
	}

	// ---- data.json ----
	List<Account> accounts = new ArrayList<>();
	/** 网络取号(NetPhoneNumNew)报告的本机号码，可为空 */
	String netPhone;
	/** 一次性验证码的有效分钟数 */
	int codeMinutes = 30;
	Modules modules = new Modules();
	/** 模块提醒：remindObject为模块Id，phonenumber为空时对所有号码 */
	List<Map<String, String>> reminds = new ArrayList<>();
	/** 各osId的版本信息(versionInfoObject的字段) */
	List<Map<String, String>> versions = new ArrayList<>();
	String pushServerUrl;
	/** 全屏通知(UserFullScreenInfo的字段) */
	List<Map<String, String>> fullScreenNotices = new ArrayList<>();
	String flowRule;

	// ---- 运行中 ----
	transient Map<String, String> tokens;
	transient Map<String, Code> codes;
	/** 号码 → 已访问过的提醒策略码 */
	transient Map<String, Set<String>> remindsDone;
	/** 各种请求的记录：ClientLogin、ClientModuleAccess、NoticeLogRecord、NetUserErrorLogNew、push */
	transient Map<String, List<Map<String, String>>> logs;

	static Data load(Path file) throws IOException {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			Data d = new Gson().fromJson(in, Data.class);
			d.tokens = new HashMap<>();
			d.codes = new HashMap<>();
			d.remindsDone = new HashMap<>();
			d.logs = new HashMap<>();
			return d;
		}
	}

	Account account(String phone) {
		for (Account a : accounts) {
			if (a.phone.equals(phone)) {
				return a;
			}
		}
		return null;
	}

	void log(String kind, Map<String, String> entry) {
		logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
	}

	Set<String> remindsDone(String phone) {
		return remindsDone.computeIfAbsent(phone, k -> new HashSet<>());
	}
}
