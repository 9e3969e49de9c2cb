/*
 * Part of the stand-in for the app's backend server: the entertainment endpoints (categories, items, merchants,
 * favourites, voucher orders and their reviews) and the ET order list of "my".
 * Tables: et_categories, et_merchants, et_items (ids in "ucode"; "pics" names the banner pictures), et_comments,
 * et_orders (status 0 unpaid, 2 paid, 5 cancelled, 7 finished, 8 consumed, 9 reviewed; orderCode = ucode);
 * shared: collects, coupons, users.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class EtApi {

	private static final String[] STATUS = { "待付款", "", "已付款", "", "", "已取消", "", "待评价", "已消费", "已评价" };

	private EtApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("et/fenlei.do", req -> {
			List<Object> list = new ArrayList<Object>();
			list.add(Db.row("ucode", "0", "uname", "全部"));
			for (Map<String, Object> c : db.table("et_categories")) {
				list.add(Db.pick(c, "ucode", "uname"));
			}
			return list;
		});
		s.on("et/product.do", req -> {
			double[] from = HkApi.origin(db, req);
			String category = req.get("category", "0"), name = req.get("uname", "").trim();
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : db.table("et_items")) {
				if (("0".equals(category) || category.equals(Db.s(item, "category")))
						&& (Db.s(item, "uname").contains(name) || Db.s(merchant(db, item), "uname").contains(name))) {
					found.add(item);
				}
			}
			if (from != null) {
				found.sort((a, b) -> Double.compare(HkApi.meters(from, merchant(db, a)), HkApi.meters(from, merchant(db, b))));
			}
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> item : found) {
				Map<String, Object> row = Db.pick(item, "ucode", "uname", "recCode", "cash", "sailNum", "logo");
				row.put("recName", Db.s(merchant(db, item), "uname"));
				row.put("distance", HkApi.distance(from, merchant(db, item)));
				list.add(row);
			}
			return Db.page(list, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
		});
		s.on("et/getServiceInfo.do", req -> {
			Map<String, Object> item = db.need("et_items", "ucode", req.need("ucode"), "商品不存在");
			List<Object> comments = new ArrayList<Object>();
			for (Map<String, Object> c : db.where("et_comments", "itemCode", item.get("ucode"))) {
				comments.add(0, Db.pick(c, "userName", "bhdicon", "rcdtime", "content", "level", "star"));
			}
			return Db.row("company", company(merchant(db, item)), "item", item(s, db, item), "comment", comments);
		});
		s.on("et/collectService.do", req -> HkApi.collect(db, req, "et_items", "3"));
		s.on("et/getCompanyInfo.do", req -> {
			Map<String, Object> m = db.need("et_merchants", "ucode", req.need("ucode"), "商家不存在");
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> item : db.where("et_items", "recCode", m.get("ucode"))) {
				items.add(item(s, db, item));
			}
			return Db.row("company", company(m), "item", items);
		});

		s.on("et/submitOrder.do", req -> {
			String user = req.need("userCode");
			Map<String, Object> item = db.need("et_items", "ucode", req.need("itemCode"), "商品不存在");
			if (req.get("recCode") != null && !Db.same(item.get("recCode"), req.get("recCode"))) {
				throw new StubServer.Fail("商品与商家不符");
			}
			int num = req.getInt("num", 0);
			if (num < 1 || num > 99) {
				throw new StubServer.Fail("购买数量须在1到99之间");
			}
			double cash = Db.d(item, "cash") * num, couCash = 0;
			Map<String, Object> coupon = null;
			if (req.get("couCode") != null) {
				List<Map<String, Object>> found = db.where("coupons", "ucode", req.get("couCode"), "userCode", user,
						"flag", "1");
				if (found.isEmpty() || Db.d(found.get(0), "minCash") > cash
						|| Db.s(found.get(0), "endtime").compareTo(DsApi.now().substring(0, 10)) < 0) {
					throw new StubServer.Fail("该优惠券不可用");
				}
				coupon = found.get(0);
				coupon.put("flag", "0");
				couCash = Db.d(coupon, "cash");
			}
			Map<String, Object> m = merchant(db, item);
			String ucode = db.id("ETO"), time = DsApi.now();
			Map<String, Object> o = db.insert("et_orders", Db.row("ucode", ucode, "orderCode", ucode, "orderNum", "ET"
					+ time.replaceAll("\\D", "").substring(0, 8) + ucode.substring(3), "userCode", user, "proCode",
					item.get("ucode"), "proName", item.get("uname"), "storeCode", m.get("ucode"), "storeName",
					m.get("uname"), "proNum", String.valueOf(num), "proCash", money(cash), "couCode", coupon == null ? ""
					: coupon.get("ucode"), "couCash", money(couCash), "totalMoney", money(Math.max(0, cash - couCash)),
					"costCode", String.format("%012d", (long) (new Random().nextDouble() * 1e12)), "status", "0",
					"statusName", STATUS[0], "rcdtime", time, "payTime", "", "logo", item.get("logo")));
			req.msg = "下单成功";
			return Db.row("ucode", ucode, "orderCode", ucode, "userCode", user, "itemCode", o.get("proCode"), "itemName",
					o.get("proName"), "recCode", o.get("storeCode"), "num", o.get("proNum"), "cash", o.get("proCash"),
					"coupons", o.get("couCash"), "couCode", o.get("couCode"), "totalMoney", o.get("totalMoney"),
					"costCode", o.get("costCode"), "statu", "0", "rcdtime", time, "memo", "");
		});
		s.on("my/orderInfoEt.do", req -> {
			Map<String, Object> o = db.need("et_orders", "ucode", req.need("ucode"), "订单不存在");
			Map<String, Object> info = Db.pick(o, "ucode", "orderCode", "orderNum", "userCode", "proCode", "proName",
					"storeCode", "storeName", "proNum", "proCash", "couCode", "couCash", "totalMoney", "costCode", "status",
					"statusName", "rcdtime", "payTime", "logo");
			Map<String, Object> m = db.find("et_merchants", "ucode", o.get("storeCode"));
			Map<String, Object> item = db.find("et_items", "ucode", o.get("proCode"));
			info.put("star", m == null ? 0 : m.get("star"));
			info.put("address", m == null ? "" : m.get("address"));
			info.put("phone", m == null ? "" : m.get("phone"));
			info.put("servFlow", item == null ? "" : item.get("servFlow"));
			return info;
		});
		s.on("my/orderInfoEtCancel.do", req -> {
			Map<String, Object> o = db.need("et_orders", "ucode", req.need("ucode"), "订单不存在");
			if (!"0".equals(Db.s(o, "status"))) {
				throw new StubServer.Fail("该订单不能取消");
			}
			status(o, "5");
			Map<String, Object> coupon = db.find("coupons", "ucode", o.get("couCode"));
			if (coupon != null) {
				coupon.put("flag", "1");
			}
			return null;
		});
		s.on("my/orderInfoEtDelete.do", req -> {
			Map<String, Object> o = db.need("et_orders", "ucode", req.need("ucode"), "订单不存在");
			if (!"5".equals(Db.s(o, "status")) && !"9".equals(Db.s(o, "status"))) {
				throw new StubServer.Fail("该订单不能删除");
			}
			db.table("et_orders").remove(o);
			return null;
		});
		s.on("my/orderCommentEt.do", req -> {
			Map<String, Object> o = db.need("et_orders", "ucode", req.need("orderCode"), "订单不存在");
			if (!"7".equals(Db.s(o, "status")) && !"8".equals(Db.s(o, "status"))) {
				throw new StubServer.Fail("该订单不能评价");
			}
			HkApi.comment(db, req, "et_comments", Db.row("orderCode", o.get("ucode"), "itemCode", o.get("proCode"),
					"recCode", o.get("storeCode")), db.need("et_merchants", "ucode", o.get("storeCode"), "商家不存在"),
					"recCode");
			status(o, "9");
			return null;
		});
		s.on("my/orderListEt.do", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : db.where("et_orders", "userCode", req.need("userCode"))) {
				Map<String, Object> row = Db.pick(o, "ucode", "orderCode", "logo", "proName", "storeName", "storeCode",
						"proCash", "proNum", "couCash", "rcdtime", "payTime", "userCode");
				row.put("statu", o.get("statusName"));
				list.add(row);
			}
			list.sort((a, b) -> Db.s(b, "rcdtime").compareTo(Db.s(a, "rcdtime")));
			return Db.page(list, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
		});
	}

	private static Map<String, Object> merchant(Db db, Map<String, Object> item) {
		return db.find("et_merchants", "ucode", item.get("recCode"));
	}

	private static Map<String, Object> company(Map<String, Object> m) {
		return Db.pick(m, "ucode", "uname", "logo", "star", "address", "phone");
	}

	private static Map<String, Object> item(StubServer s, Db db, Map<String, Object> item) {
		Map<String, Object> out = Db.pick(item, "ucode", "uname", "recCode", "cash", "sailNum", "logo", "servFlow",
				"enableDate", "disableDate", "useDate", "useRole", "rcdtime");
		out.put("recName", Db.s(merchant(db, item), "uname"));
		out.put("broad", HkApi.broad(s, item));
		return out;
	}

	private static void status(Map<String, Object> o, String status) {
		o.put("status", status);
		o.put("statusName", STATUS[Integer.parseInt(status)]);
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
