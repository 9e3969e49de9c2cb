/*
 * Part of the stand-in for the app's backend server: the housekeeping endpoints (companies, services, favourites,
 * coupons for an amount, the default contact, appointments and their reviews) and the HK order list of "my".
 * Tables: hk_companies, hk_services (ids in "ucode"; "pics" names the banner pictures), hk_comments, hk_orders
 * (statu 0 submitted, 1 accepted, 5 cancelled, 7 finished, 9 reviewed); shared: collects, coupons, messages,
 * users, communities (position), receivers (the mall's address book).
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HkApi {

	private static final String[] STATU = { "待确认", "商家已接单", "已付款", "服务中", "取消待确认", "已取消", "", "待评价", "",
			"已评价" };

	private HkApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("housekeeper/selectCompany.do", req -> {
			double[] from = origin(db, req);
			List<Map<String, Object>> found = db.where("hk_companies", "category", req.need("category"));
			if (from != null) {
				found.sort((a, b) -> Double.compare(meters(from, a), meters(from, b)));
			}
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> c : found) {
				Map<String, Object> row = company(c);
				row.put("distance", distance(from, c));
				list.add(row);
			}
			return Db.page(list, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
		});
		s.on("hk/jzbjCompany.do", req -> {
			Map<String, Object> c = db.need("hk_companies", "ucode", req.need("ucode"), "商家不存在");
			List<Object> services = new ArrayList<Object>();
			for (Map<String, Object> item : db.where("hk_services", "hkCode", c.get("ucode"))) {
				services.add(service(s, item));
			}
			return Db.row("house", company(c), "service", services);
		});
		s.on("hk/service.do", req -> {
			Map<String, Object> item = db.need("hk_services", "ucode", req.need("ucode"), "服务不存在");
			List<Object> comments = new ArrayList<Object>();
			for (Map<String, Object> c : db.where("hk_comments", "itemCode", item.get("ucode"))) {
				comments.add(0, Db.pick(c, "userName", "bhdicon", "rcdtime", "content", "level", "star"));
			}
			return Db.row("houseKeeper", company(db.need("hk_companies", "ucode", item.get("hkCode"), "商家不存在")),
					"hkService", service(s, item), "hkComment", comments);
		});
		s.on("hk/collectService.do", req -> collect(db, req, "hk_services", "2"));
		s.on("hk/cash.do", req -> {
			String today = DsApi.now().substring(0, 10);
			double amount = number(req.get("minCash", String.valueOf(Double.MAX_VALUE)));
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> c : db.where("coupons", "userCode", req.need("userCode"), "flag", "1")) {
				if (Db.s(c, "endtime").compareTo(today) >= 0 && Db.d(c, "minCash") <= amount) {
					list.add(Db.pick(c, "ucode", "userCode", "cash", "minCash", "source", "rcdtime", "endtime", "flag"));
				}
			}
			return Db.page(list, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
		});
		s.on("mail/address.do", req -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> r : db.where("receivers", "userCode", req.need("user"))) {
				list.add("1".equals(Db.s(r, "isDefault")) ? 0 : list.size(), address(r));
			}
			return Db.page(list, 0, 10);
		});

		s.on("hk/saveBill.do", req -> {
			String user = req.need("userCode");
			Map<String, Object> item = db.need("hk_services", "ucode", req.need("itemCode"), "服务不存在");
			Map<String, Object> c = db.need("hk_companies", "ucode", item.get("hkCode"), "商家不存在");
			if (!Db.same(c.get("ucode"), req.need("hkCode"))) {
				throw new StubServer.Fail("服务与商家不符");
			}
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				f.setLenient(false);
				f.parse(req.need("servTime"));
			} catch (ParseException e) {
				throw new StubServer.Fail("预约时间格式不正确");
			}
			List<Map<String, Object>> r = db.where("receivers", "id", req.need("addressCode"), "userCode", user);
			if (r.isEmpty()) {
				throw new StubServer.Fail("请选择联系地址");
			}
			Map<String, Object> a = address(r.get(0));
			String ucode = db.id("HKO"), time = DsApi.now();
			Map<String, Object> o = db.insert("hk_orders", Db.row("ucode", ucode, "orderCode", "HK"
					+ time.replaceAll("\\D", "").substring(0, 8) + ucode.substring(3), "userCode", user, "hkCode",
					c.get("ucode"), "itemCode", item.get("ucode"), "servName", item.get("uname"), "logo", item.get("logo"),
					"cash", Db.s(item, "cash"), "youhui", "0", "serviceFlow", item.get("serviceFlow"), "servTime",
					req.get("servTime"), "rcdtime", time, "payTime", "", "memo", req.get("memo", ""), "num", req.get("num",
					"0"), "addressCode", req.get("addressCode"), "uname", a.get("uname"), "telphone", a.get("telphone"),
					"address", a.get("address"), "statu", "0", "status", STATU[0]));
			item.put("sailNum", String.valueOf(Integer.parseInt(Db.s(item, "sailNum")) + 1));
			c.put("bill", String.valueOf(Integer.parseInt(Db.s(c, "bill")) + 1));
			req.msg = "预约成功";
			return order(o);
		});
		s.on("hk/selectBill.do", req -> {
			Map<String, Object> o = db.need("hk_orders", "ucode", req.need("ucode"), "订单不存在");
			return Db.row("hkOrder", order(o), "address", Db.pick(o, "uname", "telphone", "address"), "house",
					company(db.need("hk_companies", "ucode", o.get("hkCode"), "商家不存在")));
		});
		s.on("hk/cancelBill.do", req -> {
			Map<String, Object> o = db.need("hk_orders", "ucode", req.need("ucode"), "订单不存在");
			if (!"0".equals(Db.s(o, "statu"))) {
				throw new StubServer.Fail("该订单不能取消");
			}
			statu(o, "5");
			db.insert("messages", Db.row("ucode", db.id("MSG"), "receiver", o.get("userCode"), "category", "7", "cateName",
					"取消预约", "content", "您预约的" + Db.s(o, "servName") + "（订单号" + Db.s(o, "orderCode") + "）已取消",
					"rcdtime", DsApi.now(), "read", "0", "viewCode", o.get("ucode")));
			return null;
		});
		s.on("hk/deleteBill.do", req -> {
			Map<String, Object> o = db.need("hk_orders", "ucode", req.need("ucode"), "订单不存在");
			if (!"5".equals(Db.s(o, "statu")) && !"9".equals(Db.s(o, "statu"))) {
				throw new StubServer.Fail("该订单不能删除");
			}
			db.table("hk_orders").remove(o);
			return null;
		});
		s.on("hk/commentBill.do", req -> {
			Map<String, Object> o = db.need("hk_orders", "ucode", req.need("orderCode"), "订单不存在");
			if (!"7".equals(Db.s(o, "statu"))) {
				throw new StubServer.Fail("该订单不能评价");
			}
			comment(db, req, "hk_comments", Db.row("orderCode", o.get("ucode"), "itemCode", o.get("itemCode"), "hkCode",
					o.get("hkCode")), db.need("hk_companies", "ucode", o.get("hkCode"), "商家不存在"), "hkCode");
			statu(o, "9");
			return null;
		});
		s.on("my/orderListHk.do", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : db.where("hk_orders", "userCode", req.need("userCode"))) {
				Map<String, Object> c = db.find("hk_companies", "ucode", o.get("hkCode"));
				list.add(Db.row("ucode", o.get("ucode"), "orderCode", o.get("orderCode"), "logo", o.get("logo"), "statu",
						o.get("status"), "proName", o.get("servName"), "storeName", c == null ? "" : c.get("uname"),
						"storeCode", o.get("hkCode"), "proCash", o.get("cash"), "proNum", o.get("num"), "servTime",
						o.get("servTime"), "rcdtime", o.get("rcdtime"), "payTime", o.get("payTime"), "memo", o.get("memo"),
						"userCode", o.get("userCode")));
			}
			list.sort((a, b) -> Db.s(b, "rcdtime").compareTo(Db.s(a, "rcdtime")));
			return Db.page(list, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
		});
	}

	private static Map<String, Object> company(Map<String, Object> c) {
		return Db.pick(c, "ucode", "uname", "logo", "address", "phone", "star", "bill");
	}

	private static Map<String, Object> service(StubServer s, Map<String, Object> item) {
		Map<String, Object> out = Db.pick(item, "ucode", "uname", "hkCode", "logo", "picpath", "cash", "sailNum", "scope",
				"serviceFlow", "buyMemo", "starttime", "endtime", "rcdtime", "flag");
		out.put("broad", broad(s, item));
		return out;
	}

	private static Map<String, Object> order(Map<String, Object> o) {
		return Db.pick(o, "ucode", "orderCode", "statu", "status", "servName", "logo", "itemCode", "hkCode", "cash",
				"youhui", "serviceFlow", "servTime", "rcdtime", "payTime", "memo", "num", "addressCode", "userCode");
	}

	private static void statu(Map<String, Object> o, String statu) {
		o.put("statu", statu);
		o.put("status", STATU[Integer.parseInt(statu)]);
	}

	private static Map<String, Object> address(Map<String, Object> r) {
		String name = Db.s(r, "name");
		return Db.row("ucode", Db.s(r, "id"), "username", name, "uname", name, "telphone", Db.s(r, "phone"), "address",
				r.get("detailAddress") != null ? Db.s(r, "detailAddress") : Db.s(r, "address"));
	}

	/** The banner pictures of a service or item: one picture pair per name in its "pics". */
	static List<Object> broad(StubServer s, Map<String, Object> item) {
		List<Object> out = new ArrayList<Object>();
		for (Object name : (List<?>) item.get("pics")) {
			out.add(Db.row("ucode", item.get("ucode") + "-" + name, "sPic", s.img(String.valueOf(name)), "bPic",
					s.img(String.valueOf(name)), "rcdtime", item.get("rcdtime"), "hkCode", item.get("ucode")));
		}
		return out;
	}

	/** HK/ET favourite of a product: first "0" reports it, "1" adds it; a second add is refused. */
	static Object collect(Db db, StubServer.Req req, String table, String style) throws StubServer.Fail {
		String code = req.need("hkCode"), user = req.need("userCode");
		db.need(table, "ucode", code, "该服务不存在");
		List<Map<String, Object>> found = db.where("collects", "userCode", user, "type", "pro", "style", style, "code", code);
		Map<String, Object> c = found.isEmpty() ? null : found.get(0);
		if ("1".equals(req.get("first"))) {
			if (c != null) {
				throw new StubServer.Fail("您已经收藏过了");
			}
			c = db.insert("collects", Db.row("ucode", db.id("FAV"), "userCode", user, "type", "pro", "style", style,
					"code", code, "rcdtime", DsApi.now()));
			req.msg = "收藏成功";
		}
		return Db.row("flag", c == null ? "0" : "1", "hkCode", code, "userCode", user, "ucode", c == null ? null
				: c.get("ucode"), "rcdtime", c == null ? null : c.get("rcdtime"), "msg", c == null ? "未收藏" : "已收藏");
	}

	/** Stores a review (star above 0 and text needed) and sets the merchant's star to the average of its reviews. */
	static void comment(Db db, StubServer.Req req, String table, Map<String, Object> row, Map<String, Object> merchant,
			String merchantField) throws StubServer.Fail {
		double star = number(req.get("star", "0"));
		if (star <= 0 || req.get("content", "").trim().isEmpty()) {
			throw new StubServer.Fail(star <= 0 ? "请给出评价星级" : "请填写评语");
		}
		Map<String, Object> u = db.find("users", "ucode", req.need("userCode"));
		row.put("ucode", db.id("CMT"));
		row.put("userCode", req.get("userCode"));
		row.put("userName", u == null ? "" : Db.s(u, "uname"));
		row.put("bhdicon", u == null ? "" : Db.s(u, "bhdicon"));
		row.put("level", u == null || u.get("level") == null ? "Lev0" : Db.s(u, "level"));
		row.put("star", String.valueOf(star));
		row.put("content", req.get("content"));
		row.put("rcdtime", DsApi.now());
		db.insert(table, row);
		double sum = 0;
		List<Map<String, Object>> all = db.where(table, merchantField, merchant.get("ucode"));
		for (Map<String, Object> c : all) {
			sum += Db.d(c, "star");
		}
		merchant.put("star", Math.round(sum / all.size() * 10) / 10.0);
	}

	static double number(String text) throws StubServer.Fail {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new StubServer.Fail("数字格式不正确：" + text);
		}
	}

	/** Where the user is: the lat/lng sent, or else the position of the community. */
	static double[] origin(Db db, StubServer.Req req) {
		try {
			double lat = Double.parseDouble(req.get("lat")), lng = Double.parseDouble(req.get("lng"));
			if (lat != 0 || lng != 0) {
				return new double[] { lat, lng };
			}
		} catch (RuntimeException e) {
			// no position sent: use the community's
		}
		Map<String, Object> c = db.find("communities", "ucode", req.get("comCode"));
		return c == null ? null : new double[] { Db.d(c, "lat"), Db.d(c, "lng") };
	}

	static double meters(double[] from, Map<String, Object> to) {
		double la1 = Math.toRadians(from[0]), la2 = Math.toRadians(Db.d(to, "lat"));
		double dLa = la2 - la1, dLo = Math.toRadians(Db.d(to, "lng") - from[1]);
		double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
		return 12742000 * Math.asin(Math.sqrt(h));
	}

	static String distance(double[] from, Map<String, Object> to) {
		if (from == null) {
			return "";
		}
		double m = meters(from, to);
		return m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000);
	}
}
