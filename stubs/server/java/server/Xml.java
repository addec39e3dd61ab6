// Part of the replacement server for the app's servers, which can't be had: builds compact reply XML.
package server;

import java.util.Map;

/**
 * 应答XML：根元素response，元素之间无空白。
 * 值中的"{base}"换成本服务器地址。
 */
final class Xml {
	private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
	private final String base;

	Xml(String base) {
		this.base = base;
	}

	Xml open(String tag) {
		sb.append('<').append(tag).append('>');
		return this;
	}

	Xml close(String tag) {
		sb.append("</").append(tag).append('>');
		return this;
	}

	/** 空值不输出(空元素在应用里本来就读成null) */
	Xml el(String tag, Object value) {
		if (value == null || value.toString().isEmpty()) {
			return this;
		}
		open(tag);
		String text = value.toString().replace("{base}", base);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '&') {
				sb.append("&amp;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else {
				sb.append(c);
			}
		}
		return close(tag);
	}

	/** 记录的全部字段，按记录中的顺序 */
	Xml fields(Map<String, String> record) {
		record.forEach(this::el);
		return this;
	}

	/** 应答头：每个应答先经SaxDoc_ResultInfos读取；extra为成对的附加字段名和值 */
	Xml result(String code, String title, String content, Object... extra) {
		open("resultInfo").el("returnInfoCode", code).el("returnInfoTitle", title).el("returnInfoContent", content);
		for (int i = 0; i + 1 < extra.length; i += 2) {
			el((String) extra[i], extra[i + 1]);
		}
		return close("resultInfo");
	}

	@Override
	public String toString() {
		return sb + "</response>";
	}
}
