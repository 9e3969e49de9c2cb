/*
 * Part of the stand-in for the app's backend server: the neighbourhood circle. Articles are listed by distance around
 * a community, by author and by participation (comments, praises, sign-ups); posts may carry uploaded pictures.
 * A post's detail lists its comments, praises and sign-ups; a user praises or signs up for an event once.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class NeighbourApi {

	private static final String[] CATEGORIES = {"活动", "运动", "亲子", "宠物", "求助", "棋牌", "二手", "购物分享"};

	private NeighbourApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("scope/selectByScope.do", req -> {
			Map<String, Object> here = db.find("communities", "ucode", req.get("comCode", ""));
			double distance = Double.parseDouble(req.get("distance", "1"));
			return page(s, req, a -> {
				Map<String, Object> c = db.find("communities", "ucode", a.get("comCode"));
				return Db.same(a.get("comCode"), req.get("comCode")) || here != null && c != null
						&& UserApi.km(Db.d(here, "lat"), Db.d(here, "lng"), Db.d(c, "lat"), Db.d(c, "lng")) <= distance;
			});
		});
		s.on("scope/selectByPublish.do", req -> page(s, req, a -> Db.same(a.get("userCode"), req.get("userCode"))));
		s.on("scope/selectByAccess.do", req -> {
			String me = req.need("userCode");
			Set<String> joined = new HashSet<String>();
			db.where("comments", "userCode", me).forEach(c -> joined.add(Db.s(c, "artCode")));
			db.where("praises", "ucode", me).forEach(p -> joined.add(Db.s(p, "artCode")));
			db.where("signs", "ucode", me).forEach(p -> joined.add(Db.s(p, "artCode")));
			return page(s, req, a -> joined.contains(Db.s(a, "ucode")));
		});
		s.on("scope/selectScope.do", req -> {
			List<Map<String, Object>> scopes = new ArrayList<Map<String, Object>>();
			for (String km : new String[] {"1", "3", "5", "10"}) {
				scopes.add(Db.row("ucode", km, "uname", km + "公里"));
			}
			return scopes;
		});

		s.on("article/insertArticle.do", req -> {
			Map<String, Object> u = db.need("users", "ucode", req.need("userCode"), "用户不存在");
			String id = db.id("AR"), category = req.get("category", "0");
			List<String> pics = new ArrayList<String>();
			for (int i = 0; i < 9; i++) {
				byte[] file = req.files.get("imgpath" + i);
				if (file != null) {
					String path = "img/upload-" + id + "-" + i;
					db.uploads.put(path, file);
					pics.add(s.base + path);
				}
			}
			db.insert("articles", Db.row("ucode", id, "userCode", u.get("ucode"), "userName", u.get("uname"),
					"bhdicon", u.get("bhdicon"), "comCode", req.get("comCode", Db.s(u, "comCode")), "title", req.get("title", ""),
					"content", req.get("content", ""), "category", category,
					"cateName", CATEGORIES[Math.min(CATEGORIES.length - 1, Math.max(0, Integer.parseInt(category)))],
					"childType", "6".equals(category) ? req.get("childType", "0") : "", "rcdtime", UserApi.now(), "viewNum", "0", "pics", pics));
			return "发布成功";
		});
		s.on("comment/insertComment.do", req -> {
			Map<String, Object> a = db.need("articles", "ucode", req.need("artCode"), "文章不存在");
			Map<String, Object> u = db.need("users", "ucode", req.need("userCode"), "用户不存在");
			db.insert("comments", Db.row("ucode", db.id("CM"), "artCode", a.get("ucode"), "userCode", u.get("ucode"),
					"userName", u.get("uname"), "bhdicon", u.get("bhdicon"), "content", req.need("content"),
					"rcdtime", UserApi.now()));
			return "评论成功";
		});
		s.on("article/selectDetail.do", req -> {
			Map<String, Object> a = db.need("articles", "ucode", req.need("artCode"), "文章不存在");
			a.put("viewNum", String.valueOf(Integer.parseInt(Db.s(a, "viewNum")) + 1));
			return Db.row("article", list(s, Collections.singletonList(a)).get(0),
					"comment", db.where("comments", "artCode", a.get("ucode")),
					"praise", db.where("praises", "artCode", a.get("ucode")),
					"sign", db.where("signs", "artCode", a.get("ucode")));
		});
		s.on("article/insertPraise.do", req -> {
			Map<String, Object> a = db.need("articles", "ucode", req.need("artCode"), "文章不存在");
			Map<String, Object> u = db.need("users", "ucode", req.need("userCode"), "用户不存在");
			if (!db.where("praises", "artCode", a.get("ucode"), "ucode", u.get("ucode")).isEmpty()) {
				throw new StubServer.Fail("您已经赞过了");
			}
			db.insert("praises", Db.row("artCode", a.get("ucode"), "ucode", u.get("ucode"), "bhdicon", u.get("bhdicon")));
			return "点赞成功";
		});
		s.on("article/insertSign.do", req -> {
			Map<String, Object> a = db.need("articles", "ucode", req.need("artCode"), "文章不存在");
			Map<String, Object> u = db.need("users", "ucode", req.need("userCode"), "用户不存在");
			if (!"0".equals(Db.s(a, "category"))) {
				throw new StubServer.Fail("只有活动可以报名");
			}
			if (!db.where("signs", "artCode", a.get("ucode"), "ucode", u.get("ucode")).isEmpty()) {
				throw new StubServer.Fail("您已经报名了");
			}
			db.insert("signs", Db.row("artCode", a.get("ucode"), "ucode", u.get("ucode"), "realName", req.need("realName"),
					"nickName", u.get("uname"), "bhdicon", u.get("bhdicon"), "phone", req.need("phone"), "carNum", "",
					"address", u.get("comName"), "rcdtime", UserApi.now(), "flag", "1", "usrLevel", u.get("level"), "idcard", ""));
			return "报名成功";
		});
		s.on("my/deleteArticleNg.do", req -> {
			String me = req.need("userCode");
			List<Map<String, Object>> del = new Gson().fromJson(req.need("artCode"),
					new TypeToken<List<Map<String, Object>>>() {
					}.getType());
			for (Map<String, Object> d : del) {
				if (db.table("articles").removeIf(a -> Db.same(a.get("ucode"), d.get("ucode")) && Db.same(a.get("userCode"), me))) {
					for (String t : new String[] {"comments", "praises", "signs"}) {
						db.table(t).removeIf(r -> Db.same(r.get("artCode"), d.get("ucode")));
					}
				}
			}
			req.msg = "删除成功";
			return null;
		});
	}

	/** One page of the articles that pass the filter and the optional category, newest first. */
	private static Object page(StubServer s, StubServer.Req req, Predicate<Map<String, Object>> filter) {
		List<Map<String, Object>> rows = s.db.table("articles").stream().filter(filter)
				.filter(a -> req.get("category") == null || Db.same(a.get("category"), req.get("category")))
				.collect(Collectors.toList());
		return Db.page(list(s, rows), req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
	}

	/** The articles as the app shows them, with the author's current name and live counts, newest first. */
	static List<Map<String, Object>> list(StubServer s, List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : rows) {
			Map<String, Object> v = Db.pick(a, "ucode", "userCode", "userName", "bhdicon", "title", "content", "category",
					"cateName", "childType", "rcdtime", "viewNum", "pics");
			Map<String, Object> u = s.db.find("users", "ucode", a.get("userCode"));
			if (u != null) {
				v.put("userName", u.get("uname"));
				v.put("bhdicon", u.get("bhdicon"));
			}
			v.put("cmtNum", String.valueOf(s.db.where("comments", "artCode", a.get("ucode")).size()));
			v.put("praNum", String.valueOf(s.db.where("praises", "artCode", a.get("ucode")).size()));
			v.put("pics", a.get("pics") == null ? new ArrayList<String>() : a.get("pics"));
			v.put("strIsDisplayCheckbox", "0");
			v.put("strCheckboxIsCheck", "0");
			out.add(v);
		}
		Collections.reverse(out);
		out.sort(Comparator.comparing((Map<String, Object> v) -> String.valueOf(v.get("rcdtime"))).reversed());
		return out;
	}
}
