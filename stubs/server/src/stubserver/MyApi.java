/*
 * Part of the stand-in for the app's backend server: the "My" pages. About page, the user's community bindings
 * (saving one checks the room's owner name in the district-service tables ds_rooms/ds_owners),
 * favourites (the shared collects table, shown with the fields of their source rows), coupons and the wallet.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class MyApi {

	/** For favourites of products ("pro") and shops ("com"): style, source table, category the app opens by. */
	private static final String[][] SOURCES = {
			{"pro", "2", "hk_services", "1"}, {"pro", "3", "et_items", "2"}, {"pro", "0", "mall_goods", "3"},
			{"com", "2", "hk_companies", "1"}, {"com", "3", "et_merchants", "2"}, {"com", "1", "md_stores", "3"},
			{"com", "0", "mall_shops", "4"}};

	private MyApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("my/about.do", req -> s.base + "my/about.html");
		s.on("my/about.html", req -> StubServer.Raw.html("关于我们",
				"<p>真好社区为小区居民提供邻里圈子、小区服务、便民家政、休闲娱乐、超市配送和商城购物。</p><p>客服电话：400-000-0000</p>"));

		s.on("my/getCommunity.do", req -> {
			List<Map<String, Object>> rows = db.where("bindings", "userCode", req.need("ucode")).stream()
					.map(b -> Db.pick(b, "commCode", "commName", "buildCode", "unitCode", "address")).collect(Collectors.toList());
			return Db.row("totalCount", String.valueOf(rows.size()), "listItems", rows);
		});
		s.on("my/useCommunity.do", req -> {
			Map<String, Object> b = binding(db, req);
			Map<String, Object> u = db.need("users", "ucode", req.need("userCode"), "用户不存在");
			db.where("bindings", "userCode", u.get("ucode")).forEach(r -> r.put("use", "0"));
			b.put("use", "1");
			Map<String, Object> c = db.find("communities", "ucode", b.get("commCode"));
			u.put("comCode", b.get("commCode"));
			u.put("comName", b.get("commName"));
			if (c != null) {
				u.put("latitude", Db.s(c, "lat"));
				u.put("longitude", Db.s(c, "lng"));
			}
			return "修改成功";
		});
		s.on("my/saveCommunity.do", req -> {
			Map<String, Object> u = db.need("users", "ucode", req.need("userCode"), "用户不存在");
			Map<String, Object> room = MallApi.first(db.where("ds_rooms", "ucode", req.need("unitCode"), "buildCode", req.need("buildCode")), "房间不存在");
			Map<String, Object> owner = db.find("ds_owners", "ucode", room.get("ownCode"));
			if (owner == null || !Db.same(owner.get("uname"), req.need("uname"))) {
				throw new StubServer.Fail("业主姓名与房间登记不符");
			}
			Map<String, Object> b = MallApi.first(db.where("bindings", "userCode", u.get("ucode"), "commCode", req.need("commCode")));
			if (b == null) {
				b = db.insert("bindings", Db.row("userCode", u.get("ucode"), "commCode", req.get("commCode"), "use", "0"));
			}
			b.put("commName", req.get("commName"));
			b.put("buildCode", room.get("buildCode"));
			b.put("unitCode", room.get("ucode"));
			b.put("address", req.get("address"));
			return "保存成功";
		});
		s.on("my/deleteCommunity.do", req -> {
			db.table("bindings").remove(binding(db, req));
			return "删除成功";
		});

		s.on("collect/selectCollectPro.do", req -> collects(s, req, "pro"));
		s.on("collect/selectCollectCom.do", req -> collects(s, req, "com"));
		s.on("collect/delectCollectPro.do", req -> uncollect(db, req, "pro"));
		s.on("collect/delectCollectCom.do", req -> uncollect(db, req, "com"));

		s.on("coupon/selectMyCoupon.do", req -> Db.page(db.where("coupons", "userCode", req.need("userCode")),
				req.getInt("pageIndex", 0), req.getInt("pageSize", 10)));
		s.on("account/selectAccount.do", req -> {
			Map<String, Object> u = db.need("users", "ucode", req.need("ucode"), "用户不存在");
			Map<String, Object> a = db.find("accounts", "userCode", u.get("ucode"));
			if (a == null) {
				a = db.insert("accounts", Db.row("userCode", u.get("ucode"), "balance", "0.00"));
			}
			return Db.row("ucode", u.get("ucode"), "uname", u.get("uname"), "cash", Db.d(a, "balance"), "flag", "1",
					"payPwd", "", "rcdtime", u.get("rcdtime"));
		});
	}

	private static Map<String, Object> binding(Db db, StubServer.Req req) throws StubServer.Fail {
		for (Map<String, Object> b : db.where("bindings", "userCode", req.need("userCode"))) {
			if (Db.same(b.get("commCode"), req.get("commCode")) && same(b, "buildCode", req) && same(b, "unitCode", req)) {
				return b;
			}
		}
		throw new StubServer.Fail("未找到该小区");
	}

	private static boolean same(Map<String, Object> row, String field, StubServer.Req req) {
		String v = Db.s(row, field);
		return (v == null ? "" : v).equals(req.get(field, ""));
	}

	/** A page of the user's favourites of the type, skipping those whose source row is gone. */
	private static Object collects(StubServer s, StubServer.Req req, String type) throws StubServer.Fail {
		Db db = s.db;
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : db.where("collects", "userCode", req.need("userCode"), "type", type)) {
			for (String[] src : SOURCES) {
				Map<String, Object> row = src[0].equals(type) && Db.same(c.get("style"), src[1]) ? source(db, src[2], c.get("code")) : null;
				if (row != null) {
					Object logo = first(row, "logo", "thumbnailUrl", "logoUrl", "shopLogo", "picpath");
					items.add(Db.row("logo", "".equals(logo) ? s.img(src[2] + "-" + Db.s(c, "code")) : logo,
							"storeName", first(row, "uname", "name", "goodsName", "shopName"),
							"cash", first(row, "cash", "price"), "category", src[3], "storeCode", Db.s(c, "code")));
				}
			}
		}
		return Db.page(items, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
	}

	private static Map<String, Object> source(Db db, String table, Object code) {
		Map<String, Object> row = db.find(table, "ucode", code);
		return row != null ? row : db.find(table, "id", code);
	}

	private static Object first(Map<String, Object> row, String... fields) {
		for (String f : fields) {
			if (row.get(f) != null) {
				return Db.s(row, f);
			}
		}
		return "";
	}

	/** Deletes the favourites named in delCode (the list rows as the app holds them): of the token's user if known. */
	private static Object uncollect(Db db, StubServer.Req req, String type) throws StubServer.Fail {
		Map<String, Object> u = UserApi.byToken(db, req.get("token"));
		List<Map<String, Object>> del = new Gson().fromJson(req.need("delCode"), new TypeToken<List<Map<String, Object>>>() {
		}.getType());
		for (Map<String, Object> d : del) {
			Object user = u != null ? u.get("ucode") : d.get("userCode");
			for (String[] src : SOURCES) {
				if (src[0].equals(type) && Db.same(d.get("category"), src[3])) {
					db.table("collects").removeIf(c -> Db.same(c.get("type"), type) && Db.same(c.get("style"), src[1])
							&& Db.same(c.get("code"), d.get("storeCode")) && (user == null || Db.same(c.get("userCode"), user)));
				}
			}
		}
		return null;
	}
}
