/*
 * Part of the stand-in for the app's backend server: market distribution ("MD", 超市配送 / 果蔬配送) and the
 * MD orders of "my orders". Tables (seed/md.json): md_stores, md_categories, md_products, md_comments, md_orders,
 * md_order_events; it also uses the shared receivers, coupons, collects (style "1") and messages (category 8).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
final class MdApi {

	private static final String[] STATU = {"待付款", "已付款", "已确认", "已发货", "商品打包中", "申请自提返款中", "自提商品待领取",
			"待评价", "已取消", "已完成", "已关闭"};

	private MdApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("md/peisong.do", req -> {
			List<Map<String, Object>> rows = db.where("md_stores", "category", req.get("category", "0"));
			rows.removeIf(st -> req.get("comCode") != null && !Db.same(st.get("comCode"), req.get("comCode")));
			return Db.page(rows, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
		});
		s.on("md/feilei.do", req -> {
			List<Map<String, Object>> rows = db.where("md_categories", "category", req.get("category", "0"));
			rows.add(0, Db.row("ucode", "0", "uname", "全部"));
			return rows;
		});
		s.on("md/product.do", req -> {
			String name = req.get("uname"), category = req.get("category", "0");
			List<Map<String, Object>> rows = db.where("md_products", "storeCode", req.need("storeCode"));
			rows.removeIf(p -> !"0".equals(category) && !Db.same(p.get("category"), category) || name != null && !Db.s(p, "uname").contains(name));
			return rows;
		});
		s.on("md/productDetail.do", req -> Db.row("comment", MallApi.newest(db.where("md_comments", "proCode", req.need("ucode")))));
		s.on("md/storeDetail.do", req -> store(db, req.need("ucode")));
		s.on("md/storeCollect.do", req -> MallApi.collect(db, req.need("userCode"), "com", "1", store(db, req.need("hkCode")).get("ucode"), req.get("first")));

		s.on("md/orderSubmit.do", req -> {
			Map<String, Object> o = MallApi.GSON.fromJson(req.need("order"), Map.class);
			Map<String, Object> store = store(db, Db.s(o, "storeCode"));
			if ("0".equals(store.get("statu"))) {
				throw new StubServer.Fail("商家休息中，暂不接单");
			}
			List<Object> products = new ArrayList<Object>();
			double pro = 0;
			int num = 0;
			for (Map<String, Object> line : (List<Map<String, Object>>) o.get("products")) {
				Map<String, Object> p = MallApi.first(db.where("md_products", "ucode", Db.s(line, "ucode"), "storeCode", store.get("ucode")), "商品已下架");
				int n = (int) Db.d(line, "ucount");
				if (n > Db.d(p, "stock")) {
					throw new StubServer.Fail(p.get("uname") + "库存不足");
				}
				Map<String, Object> item = Db.pick(p, "ucode", "uname", "cash", "sailNum", "picpath");
				item.put("ucount", n);
				products.add(item);
				pro += n * Db.d(p, "cash");
				num += n;
			}
			if (num == 0) {
				throw new StubServer.Fail("请选择商品");
			}
			Map<String, Object> coupon = o.get("coupons") == null ? null : db.need("coupons", "ucode", Db.s(o, "coupons"), "优惠券不存在");
			if (coupon != null && !"1".equals(Db.s(coupon, "flag"))) {
				throw new StubServer.Fail("优惠券不可用");
			}
			if (coupon != null) {
				coupon.put("flag", "0");
			}
			restock(db, products, -1);
			String postType = "2".equals(o.get("postType")) ? "2" : "1";
			double post = "2".equals(postType) || pro >= Db.d(store, "cash") ? 0 : Db.d(store, "postcash");
			String id = db.id("MD");
			Map<String, Object> order = db.insert("md_orders", Db.row("ucode", id,
					"orderCode", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id.substring(2), "userCode", Db.s(o, "userCode"),
					"storeCode", store.get("ucode"), "phone", store.get("phone"), "addressCode", "null".equals(o.get("addressCode")) ? null : o.get("addressCode"),
					"coupons", o.get("coupons"), "couCash", MallApi.money(coupon == null ? 0 : Db.d(coupon, "cash")), "postCash", MallApi.money(post),
					"postType", postType, "proCash", MallApi.money(pro), "proNum", num, "products", products, "memo", o.get("memo") == null ? "" : o.get("memo"),
					"servTime", o.get("servTime"), "rcdtime", MallApi.now(), "payTime", "", "payType", ""));
			event(db, order, 0, "订单已提交，请尽快完成支付");
			req.msg = "订单提交成功";
			return id;
		});
		s.on("my/getOrderStatus.do", req -> {
			Map<String, Object> o = order(db, req.need("orderCode"));
			return Db.row("list", MallApi.newest(db.where("md_order_events", "orderCode", o.get("ucode"))), "order", o);
		});
		s.on("my/getOrderDetail.do", req -> {
			Map<String, Object> o = order(db, req.need("ucode"));
			Map<String, Object> store = store(db, Db.s(o, "storeCode"));
			Map<String, Object> r = db.find("receivers", "id", o.get("addressCode"));
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> p : (List<Map<String, Object>>) o.get("products")) {
				items.add(Db.row("ucode", p.get("ucode"), "uname", p.get("uname"), "cash", p.get("cash"), "quantity", Db.s(p, "ucount")));
			}
			return Db.row("item", items, "address", r == null ? null : Db.row("uname", r.get("name"), "telphone", r.get("phone"), "address", r.get("detailAddress")),
					"store", Db.pick(store, "ucode", "uname", "star"), "order", myOrder(db, o));
		});
		s.on("my/orderListMd.do", req -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> o : MallApi.newest(db.where("md_orders", "userCode", req.need("userCode")))) {
				if (!"10".equals(Db.s(o, "statu"))) {
					Map<String, Object> row = myOrder(db, o);
					row.put("statu", STATU[Integer.parseInt(Db.s(o, "statu"))]);
					rows.add(row);
				}
			}
			return Db.page(rows, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
		});
		s.on("my/orderUnsubmitMd.do", req -> {
			Map<String, Object> o = order(db, req.need("ucode"), 0);
			Map<String, Object> coupon = db.find("coupons", "ucode", o.get("coupons"));
			if (coupon != null) {
				coupon.put("flag", "1");
			}
			restock(db, (List<Object>) o.get("products"), 1);
			event(db, o, 8, "订单已取消");
			return null;
		});
		s.on("my/orderDeleteMd.do", req -> {
			order(db, req.need("ucode"), 5, 8, 9).put("statu", "10");
			return null;
		});
		s.on("my/orderRecieveMd.do", req -> {
			Map<String, Object> o = order(db, req.need("orderCode"), 1, 3);
			if ("1".equals(o.get("statu")) && !"2".equals(o.get("postType"))) {
				throw new StubServer.Fail("商家尚未发货");
			}
			event(db, o, 7, "您已确认收货，欢迎评价");
			return null;
		});
		s.on("my/orderCommentMd.do", req -> {
			List<Map<String, Object>> comments = MallApi.jsonList(req.need("comment"));
			Map<String, Object> o = order(db, Db.s(comments.get(0), "orderCode"), 7);
			for (Map<String, Object> c : comments) {
				Map<String, Object> u = db.need("users", "ucode", Db.s(c, "userCode"), "用户不存在");
				db.insert("md_comments", Db.row("ucode", db.id("MC"), "proCode", Db.s(c, "proCode"), "storeCode", o.get("storeCode"),
						"orderCode", o.get("ucode"), "userCode", u.get("ucode"), "userName", u.get("uname"), "bhdicon", u.get("bhdicon"),
						"level", u.get("level") == null ? "Lev0" : u.get("level"), "content", c.get("content"), "star", Db.s(c, "star"), "rcdtime", MallApi.now()));
			}
			double stars = 0;
			List<Map<String, Object>> all = db.where("md_comments", "storeCode", o.get("storeCode"));
			for (Map<String, Object> c : all) {
				stars += Db.d(c, "star");
			}
			store(db, Db.s(o, "storeCode")).put("star", String.format(Locale.ROOT, "%.1f", stars / all.size()));
			event(db, o, 9, "评价成功，订单已完成");
			return null;
		});
	}

	private static Map<String, Object> store(Db db, String ucode) throws StubServer.Fail {
		return db.need("md_stores", "ucode", ucode, "商家不存在");
	}

	/** The order, which must be in one of the statuses given (any when none). */
	private static Map<String, Object> order(Db db, String ucode, int... statuses) throws StubServer.Fail {
		Map<String, Object> o = db.need("md_orders", "ucode", ucode, "订单不存在");
		for (int statu : statuses) {
			if (Db.same(o.get("statu"), statu)) {
				return o;
			}
		}
		if (statuses.length > 0) {
			throw new StubServer.Fail("订单状态已变更，请刷新");
		}
		return o;
	}

	/** Sets the order's statu and adds the matching status event. */
	private static void event(Db db, Map<String, Object> order, int statu, String msg) {
		order.put("statu", String.valueOf(statu));
		db.insert("md_order_events", Db.row("ucode", db.id("EV"), "orderCode", order.get("ucode"), "status", STATU[statu], "msg", msg,
				"pic", "", "rcdtime", MallApi.now(), "ordStatus", String.valueOf(statu)));
	}

	private static void restock(Db db, List<Object> products, int sign) {
		for (Object item : products) {
			Map<String, Object> p = db.find("md_products", "ucode", ((Map<String, Object>) item).get("ucode"));
			int n = sign * (int) Db.d((Map<String, Object>) item, "ucount");
			p.put("stock", (int) Db.d(p, "stock") + n);
			p.put("sailNum", (int) Db.d(p, "sailNum") - n);
		}
	}

	/** The order as the app's MyOrder reads it: with the store's name and logo and the first product's name. */
	private static Map<String, Object> myOrder(Db db, Map<String, Object> o) {
		Map<String, Object> store = db.find("md_stores", "ucode", o.get("storeCode"));
		List<Map<String, Object>> products = (List<Map<String, Object>>) o.get("products");
		Map<String, Object> row = new LinkedHashMap<String, Object>(o);
		row.remove("products");
		row.put("storeName", store.get("uname"));
		row.put("logo", store.get("logo"));
		row.put("proName", products.get(0).get("uname") + (products.size() > 1 ? "等" : ""));
		return row;
	}
}
