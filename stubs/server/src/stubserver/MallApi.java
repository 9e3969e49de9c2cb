/*
 * Part of the stand-in for the app's backend server: the shopping mall (商城), read by the app with fastjson.
 * Tables (seed/mall.json): mall_categories, mall_shops, mall_goods, mall_reviews, mall_carts, mall_orders,
 * mall_activities, mall_seckills, receivers (shared with the HK and MD orders), districts; it also writes the
 * shared collects (style "0") and messages (category 6).
 */
package stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
final class MallApi {

	static final Gson GSON = new Gson();
	private static final String[] STATUS = {"待付款", "", "待发货", "已发货", "", "已取消", "", "已完成"};

	private MallApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("home/listCategory.do", req -> db.table("mall_categories"));
		s.on("home/listCategoryGoods.do", req -> goodsPage(req, db.where("mall_goods", "categoryId", req.get("categoryId"))));
		s.on("home/listGoods.do", req -> goodsPage(req, db.table("mall_goods")));
		s.on("shop/listShopGoods.do", req -> {
			List<Map<String, Object>> rows = db.where("mall_goods", "shopId", req.need("shopId"));
			int tag = req.getInt("tagId", -1);
			rows.removeIf(g -> tag != -1 && !Db.same(g.get("tagId"), tag));
			return goodsPage(req, rows);
		});
		s.on("goods/getStock.do", req -> goods(db, req.need("goodsId")));
		s.on("goods/getDetail.do", req -> {
			Map<String, Object> g = new LinkedHashMap<String, Object>(goods(db, req.need("goodsId")));
			Map<String, Object> shop = db.find("mall_shops", "id", g.get("shopId"));
			List<Map<String, Object>> reviews = newest(db.where("mall_reviews", "goodsId", g.get("id")));
			g.put("shopName", shop.get("name"));
			g.put("shopLogo", shop.get("logoUrl"));
			g.put("shopTel", shop.get("tel"));
			g.put("shopAccount", shop.get("account"));
			g.put("shopGoodsCnt", db.where("mall_goods", "shopId", shop.get("id")).size());
			g.put("shopFansCnt", db.where("collects", "type", "com", "style", "0", "code", shop.get("id")).size());
			g.put("reviewsCnt", reviews.size());
			g.put("goodsReviews", reviews.subList(0, Math.min(3, reviews.size())));
			return g;
		});
		s.on("goods/listGoodsReviews.do", req -> page(req, newest(db.where("mall_reviews", "goodsId", req.need("goodsId")))));
		s.on("shop/getDetail.do", req -> shop(db, req.need("shopId")));

		s.on("shopCart/addGoods.do", req -> {
			String user = req.need("clientId");
			Map<String, Object> g = goods(db, req.need("goodsId"));
			String spec = req.get("spec", "");
			List<Map<String, Object>> same = db.where("mall_carts", "clientId", user, "goodsId", g.get("id"), "spec", spec);
			int count = req.getInt("count", 1) + (same.isEmpty() ? 0 : (int) Db.d(same.get(0), "count"));
			if (count > Db.d(spec(g, spec), "stock")) {
				throw new StubServer.Fail("库存不足");
			}
			if (same.isEmpty()) {
				same.add(db.insert("mall_carts", Db.row("id", db.id(""), "clientId", user, "shopId", g.get("shopId"), "goodsId", g.get("id"), "spec", spec)));
			}
			same.get(0).put("count", count);
			return null;
		});
		s.on("shopCart/listCart.do", req -> {
			Map<Object, Map<String, Object>> shops = new LinkedHashMap<Object, Map<String, Object>>();
			for (Map<String, Object> c : db.where("mall_carts", "clientId", req.need("clientId"))) {
				Map<String, Object> g = goods(db, Db.s(c, "goodsId"));
				Map<String, Object> shop = shops.computeIfAbsent(Db.s(c, "shopId"), k -> Db.row("shopId", k,
						"shopName", db.find("mall_shops", "id", k).get("name"), "goodsList", new ArrayList<Object>()));
				((List<Object>) shop.get("goodsList")).add(Db.row("id", c.get("id"), "shopId", c.get("shopId"), "goodsId", c.get("goodsId"),
						"goodsName", g.get("name"), "spec", c.get("spec"), "count", c.get("count"), "price", spec(g, Db.s(c, "spec")).get("price"),
						"postPrice", g.get("postPrice"), "goodsStatus", 1, "thumbnailUrl", g.get("thumbnailUrl")));
			}
			return new ArrayList<Object>(shops.values());
		});
		s.on("shopCart/saveGoods.do", req -> {
			Map<String, Object> c = first(db.where("mall_carts", "id", req.need("id"), "clientId", req.need("clientId")), "购物车中没有该商品");
			int count = req.getInt("count", 1);
			if (count > Db.d(spec(goods(db, Db.s(c, "goodsId")), Db.s(c, "spec")), "stock")) {
				throw new StubServer.Fail("库存不足");
			}
			c.put("count", count);
			return null;
		});
		s.on("shopCart/deleteGoods.do", req -> {
			String user = req.need("clientId"), id = req.need("cartId");
			db.table("mall_carts").removeIf(c -> Db.same(c.get("id"), id) && Db.same(c.get("clientId"), user));
			return null;
		});

		s.on("order/prepareOrder.do", req -> Db.row("shop", shop(db, req.need("shopId")),
				"defaultReceiver", first(db.where("receivers", "userCode", req.need("clientId"), "isDefault", 1))));
		s.on("order/addOrder.do", req -> {
			String user = req.need("clientId");
			Map<String, Object> shop = shop(db, req.need("shopId"));
			List<Map<String, Object>> lines = jsonList(req.need("goodsList"));
			List<Object> results = new ArrayList<Object>();
			boolean saved = !lines.isEmpty();
			for (Map<String, Object> l : lines) {
				Map<String, Object> g = db.find("mall_goods", "id", Db.s(l, "goodsId"));
				boolean ok = g != null && Db.same(g.get("shopId"), shop.get("id")) && Db.d(l, "quantity") <= Db.d(spec(g, spec(l)), "stock");
				results.add(Db.row("success", ok, "msg", ok ? "" : "库存不足", "goodsName", g == null ? "" : g.get("name")));
				saved &= ok;
			}
			if (!saved) {
				return Db.row("orderSaved", false, "orderId", "", "totalAmount", "0", "goodsResults", results);
			}
			List<Object> items = new ArrayList<Object>();
			int quantity = 0;
			double amount = 0, post = 0;
			for (Map<String, Object> l : lines) {
				Map<String, Object> g = goods(db, Db.s(l, "goodsId"));
				int n = (int) Db.d(l, "quantity");
				stock(g, spec(l), -n);
				db.table("mall_carts").removeIf(c -> Db.same(c.get("id"), l.get("cartId")) && Db.same(c.get("clientId"), user));
				items.add(Db.row("goodsId", g.get("id"), "shopId", g.get("shopId"), "goodsName", g.get("name"), "spec", spec(l),
						"price", spec(g, spec(l)).get("price"), "quantity", n, "thumbnailUrl", g.get("thumbnailUrl"), "score", 5, "content", ""));
				quantity += n;
				amount += n * Db.d(spec(g, spec(l)), "price");
				post += n * Db.d(g, "postPrice");
			}
			String id = db.id("");
			boolean online = "1".equals(req.get("paymentType"));
			Map<String, Object> order = db.insert("mall_orders", Db.row("id", id, "clientId", user,
					"orderSn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id, "shopId", shop.get("id"),
					"shopName", shop.get("name"), "shopTel", shop.get("tel"), "orderStatus", 0, "orderStatusName", "",
					"paymentType", online ? 1 : 0, "paymentTypeName", online ? "在线支付" : "货到付款", "productTotalQuantity", quantity,
					"totalAmount", money(amount + post), "postFee", money(post), "postType", "", "postSn", "",
					"reviewStatus", 0, "name", req.get("name"), "phone", req.get("phone"), "address", req.get("address"),
					"area", req.get("area"), "memo", req.get("memo", ""), "formattedAddTime", now(), "formattedPaymentTime", "",
					"formattedEndTime", "", "goodsList", items));
			status(order, online ? 0 : 2);
			message(db, user, "6", "订单消息", "您在" + shop.get("name") + "的订单" + order.get("orderSn")
					+ (online ? "已提交，请尽快付款" : "已提交，商家将尽快发货"), id);
			return Db.row("orderSaved", true, "orderId", id, "totalAmount", order.get("totalAmount"), "goodsResults", results);
		});
		s.on("order/listOrder.do", req -> {
			String status = req.get("orderStatus"), review = req.get("reviewStatus");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : newest(db.where("mall_orders", "clientId", req.need("clientId")))) {
				if ((status == null || Db.same(o.get("orderStatus"), status) || "2".equals(status) && Db.same(o.get("orderStatus"), 3))
						&& (review == null || Db.same(o.get("reviewStatus"), review))) {
					rows.add(o);
				}
			}
			return page(req, rows);
		});
		s.on("order/getDetail.do", req -> order(db, req));
		s.on("order/cancelOrder.do", req -> {
			Map<String, Object> o = order(db, req, 0, 2);
			for (Map<String, Object> item : (List<Map<String, Object>>) o.get("goodsList")) {
				stock(goods(db, Db.s(item, "goodsId")), Db.s(item, "spec"), (int) Db.d(item, "quantity"));
			}
			status(o, 5);
			req.msg = "订单已取消";
			return null;
		});
		s.on("order/confirmOrder.do", req -> {
			Map<String, Object> o = order(db, req, 3);
			status(o, 7);
			o.put("formattedEndTime", now());
			req.msg = "确认收货成功";
			return null;
		});
		s.on("order/deleteOrder.do", req -> {
			db.table("mall_orders").remove(order(db, req, 5, 7));
			req.msg = "删除成功";
			return null;
		});
		s.on("order/prepareOrderReview.do", req -> order(db, req, 7).get("goodsList"));
		s.on("order/saveOrderReview.do", req -> {
			Map<String, Object> o = order(db, req, 7);
			Map<String, Object> u = db.need("users", "ucode", req.need("clientId"), "用户不存在");
			for (Map<String, Object> r : jsonList(req.need("reviewList"))) {
				db.insert("mall_reviews", Db.row("id", Integer.parseInt(db.id("")), "goodsId", Db.s(r, "goodsId"), "clientId", u.get("ucode"),
						"clientName", u.get("uname"), "clientAvatar", u.get("bhdicon"), "content", r.get("content") == null ? "" : r.get("content"),
						"score", (int) Db.d(r, "score"), "spec", spec(r), "formattedAddTime", now()));
				for (Map<String, Object> item : (List<Map<String, Object>>) o.get("goodsList")) {
					if (Db.same(item.get("goodsId"), Db.s(r, "goodsId")) && spec(r).equals(item.get("spec"))) {
						item.put("score", (int) Db.d(r, "score"));
						item.put("content", r.get("content"));
					}
				}
			}
			o.put("reviewStatus", 1);
			return null;
		});

		s.on("receiver/listReceiver.do", req -> db.where("receivers", "userCode", req.need("clientId")));
		s.on("receiver/saveReceiver.do", req -> {
			String user = req.need("clientId");
			Map<String, Object> r = req.get("id") == null ? Db.row("id", db.id(""), "userCode", user)
					: first(db.where("receivers", "id", req.get("id"), "userCode", user), "地址不存在");
			r.put("name", req.need("name"));
			r.put("phone", req.need("phone"));
			r.put("address", req.need("address"));
			String full = "";
			for (String level : new String[] {"province", "city", "district"}) {
				Map<String, Object> d = db.need("districts", "id", req.need(level + "Id"), "请选择所在地区");
				r.put(level + "Id", d.get("id"));
				r.put(level + "Name", d.get("name"));
				full += d.get("name");
			}
			r.put("detailAddress", full + r.get("address"));
			if ("1".equals(req.get("isDefault"))) {
				db.where("receivers", "userCode", user).forEach(o -> o.put("isDefault", 0));
			}
			r.put("isDefault", "1".equals(req.get("isDefault")) ? 1 : 0);
			if (req.get("id") == null) {
				db.insert("receivers", r);
			}
			return null;
		});
		s.on("receiver/deleteReceiver.do", req -> {
			String user = req.need("clientId");
			List<String> ids = Arrays.asList(req.need("ids").split(","));
			db.table("receivers").removeIf(r -> Db.same(r.get("userCode"), user) && ids.contains(Db.s(r, "id")));
			return null;
		});
		s.on("district/listSubDistrict.do", req -> db.where("districts", "parentId", req.get("parentId", "0")));

		s.on("store/saveGoodsStore.do", req -> collect(db, req.need("clientId"), "pro", "0", goods(db, req.need("goodsId")).get("id"), req.get("first")));
		s.on("store/saveShopStore.do", req -> collect(db, req.need("clientId"), "com", "0", shop(db, req.need("shopId")).get("id"), req.get("first")));
		s.on("store/listGoodsStore.do", req -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> c : newest(db.where("collects", "userCode", req.need("clientId"), "type", "pro", "style", "0"))) {
				Map<String, Object> g = goods(db, Db.s(c, "code"));
				rows.add(Db.row("id", c.get("ucode"), "goodsId", g.get("id"), "goodsName", g.get("name"), "price", g.get("price"), "thumbnailUrl", g.get("thumbnailUrl")));
			}
			return page(req, rows);
		});
		s.on("store/listShopStore.do", req -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> c : newest(db.where("collects", "userCode", req.need("clientId"), "type", "com", "style", "0"))) {
				Map<String, Object> shop = shop(db, Db.s(c, "code"));
				rows.add(Db.row("id", c.get("ucode"), "shopId", shop.get("id"), "shopName", shop.get("name"), "shopLogo", shop.get("logoUrl")));
			}
			return page(req, rows);
		});
		s.on("store/batchDelGoodsStore.do", req -> uncollect(db, req, "pro"));
		s.on("store/batchDelShopStore.do", req -> uncollect(db, req, "com"));

		s.on("ad/getActivity.do", req -> db.need("mall_activities", "id", req.need("id"), "活动不存在"));
		s.on("ad/getActivityGoods.do", req -> {
			List<Object> rows = new ArrayList<Object>();
			for (Object id : (List<Object>) db.need("mall_activities", "id", req.need("refId"), "活动不存在").get("goodsIds")) {
				rows.add(goods(db, (String) id));
			}
			return page(req, rows);
		});
		s.on("ad/getLatelySeckill.do", req -> {
			int now = LocalTime.now().toSecondOfDay(), left = Integer.MAX_VALUE;
			Map<String, Object> next = null;
			for (Map<String, Object> k : db.table("mall_seckills")) {
				int start = LocalTime.parse(Db.s(k, "start")).toSecondOfDay();
				int wait = now >= start && now < LocalTime.parse(Db.s(k, "end")).toSecondOfDay() ? 0 : (start - now + 86400) % 86400;
				if (wait < left) {
					left = wait;
					next = k;
				}
			}
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> sg : (List<Map<String, Object>>) next.get("goodsList")) {
				Map<String, Object> g = goods(db, Db.s(sg, "goodsId"));
				rows.add(Db.row("goodsId", g.get("id"), "goodsName", g.get("name"), "price", g.get("price"), "spPrice", sg.get("spPrice"), "thumbnailUrl", g.get("thumbnailUrl")));
			}
			return Db.row("leftSeconds", left, "goodsList", rows);
		});
	}

	private static Map<String, Object> goods(Db db, String id) throws StubServer.Fail {
		return db.need("mall_goods", "id", id, "商品不存在");
	}

	private static Map<String, Object> shop(Db db, String id) throws StubServer.Fail {
		return db.need("mall_shops", "id", id, "店铺不存在");
	}

	/** The spec row of the goods (its own price and stock), or the goods itself when it has no such spec. */
	private static Map<String, Object> spec(Map<String, Object> goods, String spec) {
		for (Map<String, Object> st : (List<Map<String, Object>>) goods.get("stockList")) {
			if (spec.equals(st.get("spec"))) {
				return st;
			}
		}
		return goods;
	}

	private static String spec(Map<String, Object> line) {
		return line.get("spec") == null ? "" : Db.s(line, "spec");
	}

	private static void stock(Map<String, Object> goods, String spec, int n) {
		Map<String, Object> st = spec(goods, spec);
		st.put("stock", (int) Db.d(st, "stock") + n);
		if (st != goods) {
			goods.put("stock", (int) Db.d(goods, "stock") + n);
		}
		goods.put("salesCnt", (int) Db.d(goods, "salesCnt") - n);
	}

	private static void status(Map<String, Object> order, int status) {
		order.put("orderStatus", status);
		order.put("orderStatusName", STATUS[status]);
	}

	/** The user's order named by orderId, which must be in one of the statuses given (any when none). */
	private static Map<String, Object> order(Db db, StubServer.Req req, int... statuses) throws StubServer.Fail {
		Map<String, Object> o = first(db.where("mall_orders", "id", req.need("orderId"), "clientId", req.need("clientId")), "订单不存在");
		for (int status : statuses) {
			if (Db.same(o.get("orderStatus"), status)) {
				return o;
			}
		}
		if (statuses.length > 0) {
			throw new StubServer.Fail("订单状态已变更，请刷新");
		}
		return o;
	}

	private static Map<String, Object> goodsPage(StubServer.Req req, List<Map<String, Object>> goods) {
		String name = req.get("name"), field = req.get("sortFields");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : goods) {
			if (name == null || Db.s(g, "name").contains(name)) {
				rows.add(g);
			}
		}
		if (field != null) {
			Comparator<Map<String, Object>> order = Comparator.comparingDouble(g -> Db.d(g, field));
			rows.sort("desc".equals(req.get("sortDirections")) ? order.reversed() : order);
		}
		return page(req, rows);
	}

	private static Map<String, Object> page(StubServer.Req req, List<?> rows) {
		int size = req.getInt("pageSize", 10);
		return Db.mallPage(rows, req.getInt("page", 0), size > 0 ? size : 10);
	}

	private static Object uncollect(Db db, StubServer.Req req, String type) throws StubServer.Fail {
		String user = req.need("clientId");
		List<String> ids = Arrays.asList(req.need("ids").split(","));
		db.table("collects").removeIf(c -> Db.same(c.get("userCode"), user) && type.equals(c.get("type")) && "0".equals(c.get("style"))
				&& ids.contains(Db.s(c, "ucode")));
		req.msg = "删除成功";
		return null;
	}

	/** A favourite's state {flag}; first "1" adds it when absent (the shared collects table). */
	static Map<String, Object> collect(Db db, String user, String type, String style, Object code, String first) {
		boolean has = !db.where("collects", "userCode", user, "type", type, "style", style, "code", code).isEmpty();
		if (!has && "1".equals(first)) {
			db.insert("collects", Db.row("ucode", db.id(""), "userCode", user, "type", type, "style", style, "code", String.valueOf(code), "rcdtime", now()));
			has = true;
		}
		return Db.row("flag", has ? "1" : "0");
	}

	static void message(Db db, String user, String category, String title, String content, String viewCode) {
		db.insert("messages", Db.row("ucode", db.id("MSG"), "receiver", user, "category", category, "cateName", title,
				"content", content, "rcdtime", now(), "read", "0", "viewCode", viewCode));
	}

	/** A JSON array of objects; elements that arrive as JSON text (org.json writes fastjson objects so) are parsed too. */
	static List<Map<String, Object>> jsonList(String text) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Object o : GSON.fromJson(text, List.class)) {
			out.add(o instanceof String ? GSON.fromJson((String) o, Map.class) : (Map<String, Object>) o);
		}
		return out;
	}

	static <T> List<T> newest(List<T> rows) {
		Collections.reverse(rows);
		return rows;
	}

	static <T> T first(List<T> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	static <T> T first(List<T> rows, String msg) throws StubServer.Fail {
		if (rows.isEmpty()) {
			throw new StubServer.Fail(msg);
		}
		return rows.get(0);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
