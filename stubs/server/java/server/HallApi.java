// Part of the replacement server for the app's servers, which can't be had: the requests of business halls and queueing.
package server;

import static server.ReplacementServer.OK;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 营业厅：附近(按请求的位置与范围，以数据中各厅的经纬度算距离)或按关键字的列表、详情、优惠活动，排队预约。
 * 数据在hall.json；预约保存在内存中，reset时清空。
 */
public final class HallApi {

	/** hall.json */
	static final class Store {
		/** 最多可预约几天之内的时间 */
		int bookDays;
		List<Hall> halls = new ArrayList<>();
	}

	static final class Hall {
		String businessHallId, hallName, bureauName, hallAddress, hallTel, hallLinkman, hallType;
		String latitudeValue, longitudeValue;
		/** 受理范围(应答的serviceContent为它加上营业时间) */
		String scope;
		String salePhonetype, saleContent;
		/** 排队机编号：有则可排队、预约(预约请求的officeId) */
		String hallCode;
		/** 营业时间"HH:mm-HH:mm"：只能预约其中的时间 */
		String hours;
		/** 正在排队的人数，每人平均办理的分钟数 */
		int waiting, minutesEach;
		/** 预约时段的长度(分钟)与每个时段可预约的人数 */
		int slotMinutes, slotCapacity;
		List<Map<String, String>> promotions = new ArrayList<>();
	}

	/** 一个预约 */
	public static final class Appointment {
		public final String phone, hallCode, time, code;

		Appointment(String phone, String hallCode, String time, String code) {
			this.phone = phone;
			this.hallCode = hallCode;
			this.time = time;
			this.code = code;
		}
	}

	private static final double EARTH_RADIUS_METRES = 6371000.0;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private final ReplacementServer s;
	private final Store store;
	private final List<Appointment> appointments = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();

	HallApi(ReplacementServer s) {
		this.s = s;
		this.store = s.load("hall.json", Store.class);
		s.handle("BusinessHallList", this::hallList);
		s.handle("BusinessHallDetail", this::hallDetail);
		s.handle("BusinessHallPromotionList", this::promotionList);
		s.handle("BusinessHallPromotionDetail", this::promotionDetail);
		s.handle("BusinessHallYuYueSearch", this::yuYueSearch);
		s.handle("BusinessHallYuYueOrder", this::yuYueOrder);
	}

	/** 服务器上的这一部分(测试读取其状态用) */
	public static HallApi of(ReplacementServer s) {
		synchronized (s) {
			for (Object a : s.areas) {
				if (a instanceof HallApi) {
					return (HallApi) a;
				}
			}
		}
		return null;
	}

	/** 该号码的预约，按预约先后 */
	public List<Appointment> appointments(String phone) {
		synchronized (s) {
			List<Appointment> list = new ArrayList<>();
			for (Appointment a : appointments) {
				if (a.phone.equals(phone)) {
					list.add(a);
				}
			}
			return list;
		}
	}

	// ---------------- 请求 ----------------

	/** 列表：有关键字时为名称、地址或分局含关键字的厅；否则为请求位置distanceValue米之内的厅，由近及远 */
	private String hallList(ReplacementServer.Req r) {
		String keyword = r.get("keywordSearch").trim();
		List<Hall> found = new ArrayList<>();
		if (!keyword.isEmpty()) {
			for (Hall h : store.halls) {
				if (h.hallName.contains(keyword) || h.hallAddress.contains(keyword) || h.bureauName.contains(keyword)) {
					found.add(h);
				}
			}
		} else {
			double lat, lng, range;
			try {
				lat = Double.parseDouble(r.get("latitudeValue"));
				lng = Double.parseDouble(r.get("longitudeValue"));
				range = Double.parseDouble(r.get("distanceValue"));
			} catch (NumberFormatException e) {
				return s.fail("位置或范围有误");
			}
			for (Hall h : store.halls) {
				if (distance(lat, lng, h) <= range) {
					found.add(h);
				}
			}
			found.sort(Comparator.comparingDouble(h -> distance(lat, lng, h)));
		}
		Xml x = s.xml().result(OK, "提示", "查询成功，共" + found.size() + "个营业厅");
		int index = 1;
		for (Hall h : found) {
			hall(x.open("dataObject").el("index", index++), h).close("dataObject");
		}
		return x.toString();
	}

	private String hallDetail(ReplacementServer.Req r) {
		Hall h = byId(r.get("businessHallId"));
		if (h == null) {
			return s.fail("营业厅不存在");
		}
		return hall(s.xml().result(OK, "提示", "查询成功").open("dataObject"), h).close("dataObject").toString();
	}

	/** 该厅当前有效的优惠活动 */
	private String promotionList(ReplacementServer.Req r) {
		Hall h = byId(r.get("businessHallId"));
		if (h == null) {
			return s.fail("营业厅不存在");
		}
		Xml x = s.xml().result(OK, "提示", "查询成功");
		int index = 1;
		for (Map<String, String> p : h.promotions) {
			if (ReplacementServer.active(p)) {
				promotion(x.open("dataObject").el("index", index++), h, p).close("dataObject");
			}
		}
		return x.toString();
	}

	private String promotionDetail(ReplacementServer.Req r) {
		String id = r.get("hallPromotionId");
		for (Hall h : store.halls) {
			for (Map<String, String> p : h.promotions) {
				if (p.get("hallPromotionId").equals(id)) {
					if (!ReplacementServer.active(p)) {
						return s.fail("该活动已结束");
					}
					return promotion(s.xml().result(OK, "提示", "查询成功").open("dataObject"), h, p).close("dataObject").toString();
				}
			}
		}
		return s.fail("活动不存在");
	}

	/** 排队情况(officeId为排队机编号) */
	private String yuYueSearch(ReplacementServer.Req r) {
		Hall h = byCode(r.get("officeId"));
		if (h == null) {
			return s.fail("该营业厅不支持排队");
		}
		return s.xml().result(OK, "提示", "查询成功", "hallWaitNo", h.waiting, "hallWaitTime", waitTime(h)).toString();
	}

	/**
	 * 预约：handleDate须在今后bookDays天之内、营业时间之内，所在时段未满；同一厅已有未到的预约时先问(0009)，
	 * cover为"1"时改约。成功时resultData为预约码。
	 */
	private String yuYueOrder(ReplacementServer.Req r) {
		Hall h = byCode(r.get("officeId"));
		if (h == null) {
			return order("0001", "该营业厅不支持预约", null);
		}
		LocalDateTime time;
		try {
			time = LocalDateTime.parse(r.get("handleDate"), TIME);
		} catch (DateTimeParseException e) {
			return order("0002", "预约时间有误", null);
		}
		LocalDateTime now = LocalDateTime.now();
		if (!time.isAfter(now)) {
			return order("0005", "预约时间已过，请选择今后的时间", null);
		}
		if (time.isAfter(now.plusDays(store.bookDays))) {
			return order("0007", "只能预约" + store.bookDays + "天之内的时间", null);
		}
		String[] hours = h.hours.split("-");
		if (time.toLocalTime().isBefore(LocalTime.parse(hours[0])) || !time.toLocalTime().isBefore(LocalTime.parse(hours[1]))) {
			return order("0006", h.hallName + "的营业时间为" + h.hours + "，请预约营业时间之内的时间", null);
		}
		LocalDateTime slot = slot(h, time);
		Appointment mine = null;
		int taken = 0;
		for (Appointment a : appointments) {
			if (!a.hallCode.equals(h.hallCode)) {
				continue;
			}
			LocalDateTime at = LocalDateTime.parse(a.time, TIME);
			if (a.phone.equals(r.acc.phone) && at.isAfter(now)) {
				mine = a;
			} else if (slot(h, at).equals(slot)) {
				taken++;
			}
		}
		if (taken >= h.slotCapacity) {
			return order("0008", slot.format(SHOWN) + "起的时段预约已满，请选择其他时间", null);
		}
		if (mine != null && !"1".equals(r.get("cover"))) {
			return order("0009", "您已预约" + h.hallName + " " + LocalDateTime.parse(mine.time, TIME).format(SHOWN) + "，确定改为"
					+ time.format(SHOWN) + "吗？", null);
		}
		appointments.remove(mine);
		String code = String.format("%06d", random.nextInt(1_000_000));
		appointments.add(new Appointment(r.acc.phone, h.hallCode, time.format(TIME), code));
		return order(OK, "预约成功：" + h.hallName + " " + time.format(SHOWN) + "，预约码" + code, code);
	}

	// ---------------- 应答的部分 ----------------

	private String order(String no, String des, String data) {
		return s.xml().result(OK, "提示", des, "resultNo", no, "resultDes", des, "resultData", data).toString();
	}

	private static Xml hall(Xml x, Hall h) {
		x.el("businessHallId", h.businessHallId).el("hallName", h.hallName).el("bureauName", h.bureauName)
				.el("hallAddress", h.hallAddress).el("hallTel", h.hallTel).el("hallLinkman", h.hallLinkman)
				.el("hallType", h.hallType).el("hallInfo", "营业时间 " + h.hours).el("longitudeValue", h.longitudeValue)
				.el("latitudeValue", h.latitudeValue).el("serviceContent", h.scope + "（营业时间 " + h.hours + "）")
				.el("salePhonetype", h.salePhonetype).el("saleContent", h.saleContent).el("hallCode", h.hallCode);
		if (!h.hallCode.isEmpty()) {
			x.el("hallWaitNo", h.waiting).el("hallWaitTime", waitTime(h));
		}
		return x;
	}

	private static Xml promotion(Xml x, Hall h, Map<String, String> p) {
		Map<String, String> rec = new LinkedHashMap<>(p);
		rec.put("businessHallId", h.businessHallId);
		rec.put("bureauName", h.bureauName);
		rec.put("hallType", h.hallType);
		return x.fields(rec);
	}

	/** 平均等待时间：排队人数乘每人的分钟数 */
	private static String waitTime(Hall h) {
		return h.waiting * h.minutesEach + "分钟";
	}

	/** 时间所在时段的开始 */
	private static LocalDateTime slot(Hall h, LocalDateTime t) {
		int minute = t.getHour() * 60 + t.getMinute();
		return t.toLocalDate().atStartOfDay().plusMinutes(minute - minute % h.slotMinutes);
	}

	/** 请求位置到厅的球面距离(米) */
	private static double distance(double lat, double lng, Hall h) {
		double lat1 = Math.toRadians(lat);
		double lat2 = Math.toRadians(Double.parseDouble(h.latitudeValue));
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(Double.parseDouble(h.longitudeValue) - lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	private Hall byId(String id) {
		for (Hall h : store.halls) {
			if (h.businessHallId.equals(id)) {
				return h;
			}
		}
		return null;
	}

	private Hall byCode(String code) {
		for (Hall h : store.halls) {
			if (!h.hallCode.isEmpty() && h.hallCode.equals(code)) {
				return h;
			}
		}
		return null;
	}
}
