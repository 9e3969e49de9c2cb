/*
 * Part of the stand-in for the app's backend server: version check and APK, login (phone or WeChat), registration,
 * password and phone change, city and community pickers, a user's public profile, friends and reports.
 */
package stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class UserApi {

	private UserApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("version/selectVersion.do", req -> {
			Map<String, Object> v = db.need("versions", "sysPlatform", req.get("sysPlatform", "1"), "没有该平台的版本");
			boolean older = compare(req.get("sysVersion", "0"), Db.s(v, "sysVersion")) < 0;
			return Db.row("flag", older ? "1" : "0", "sysUrl", Db.s(v, "sysUrl"), "sysVersion", Db.s(v, "sysVersion"));
		});
		// Both download paths give these few fixed bytes in this stub, not an installable package
		// like the one the app's real server sends for its update.
		StubServer.Handler apk = req -> new StubServer.Raw("application/vnd.android.package-archive",
				"PK\3\4zhenhao".getBytes(StandardCharsets.ISO_8859_1));
		s.on("app/zhenhao.apk", apk);
		s.on("version/download.do", apk);

		s.on("user/check.do", req -> {
			Map<String, Object> u = db.find("users", "phone", req.need("phone"));
			if (u == null || !Db.s(u, "pwd").equals(req.get("pwd"))) {
				throw new StubServer.Fail("用户名或密码错误");
			}
			return login(s, req, u, "登录成功");
		});
		s.on("user/loginWx.do", req -> {
			Map<String, Object> u = req.get("ucode") == null ? null : db.find("users", "unionid", req.get("ucode"));
			if (u == null) {
				return new StubServer.Raw("application/json; charset=utf-8", new Gson().toJson(Db.row("status", "0",
						"msg", "该微信号尚未注册，请先注册", "errorCode", "", "info", Db.row("status", "3")))
						.getBytes(StandardCharsets.UTF_8));
			}
			return login(s, req, u, "登录成功");
		});
		s.on("user/regedit.do", req -> {
			if (db.find("users", "phone", req.need("phone")) != null) {
				throw new StubServer.Fail("手机号已被注册", "101");
			}
			Map<String, Object> c = db.need("communities", "ucode", req.need("comm"), "请选择小区");
			Map<String, Object> u = db.insert("users", Db.row("ucode", db.id("U"), "uname", req.get("name", req.get("phone")),
					"phone", req.get("phone"), "pwd", req.need("pwd"), "bhdicon", s.img("avatar-" + req.get("phone")),
					"level", "Lev0", "city", req.get("city", Db.s(c, "area")), "comCode", Db.s(c, "ucode"),
					"comName", Db.s(c, "uname"), "latitude", Db.s(c, "lat"), "longitude", Db.s(c, "lng"),
					"ownerInfo", null, "unionid", req.get("unionid"), "rcdtime", now()));
			db.insert("bindings", Db.row("userCode", u.get("ucode"), "commCode", c.get("ucode"), "commName", c.get("uname"),
					"buildCode", "", "unitCode", "", "address", Db.s(c, "uname") + " " + Db.s(c, "addr"), "use", "1"));
			return login(s, req, u, "注册成功");
		});
		s.on("my/updatePwd.do", req -> {
			db.need("users", "phone", req.need("phone"), "该手机号未注册").put("pwd", req.need("pwd"));
			req.msg = "修改密码成功";
			return "修改密码成功";
		});
		s.on("my/updatePhone.do", req -> {
			Map<String, Object> u = byToken(db, req.get("token"));
			if (u == null || !Db.same(u.get("ucode"), req.get("ucode"))) {
				throw new StubServer.Fail("登录已失效，请重新登录");
			}
			Map<String, Object> other = db.find("users", "phone", req.need("phone"));
			if (other != null && other != u) {
				throw new StubServer.Fail("手机号已被注册");
			}
			u.put("phone", req.get("phone"));
			req.msg = "修改手机号成功";
			return "修改手机号成功";
		});

		s.on("area/selectArea.do", req -> {
			String[] at = req.get("location", "0,0").split(",");
			double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at.length > 1 ? at[1] : "0");
			List<Map<String, Object>> all = db.table("cities");
			Map<String, Object> local = all.stream().min(Comparator.comparingDouble(
					c -> km(lat, lng, Db.d(c, "lat"), Db.d(c, "lng")))).orElse(null);
			return Db.row("local", local == null ? null : area(local),
					"hot", db.where("cities", "hot", "1").stream().map(UserApi::area).collect(Collectors.toList()),
					"area", all.stream().map(UserApi::area).collect(Collectors.toList()));
		});
		s.on("area/selectByName.do", req -> db.table("cities").stream()
				.filter(c -> Db.s(c, "uname").contains(req.get("name", ""))).map(UserApi::area).collect(Collectors.toList()));
		StubServer.Handler comm = req -> db.table("communities").stream()
				.filter(c -> req.get("area") == null || req.get("area").equals(Db.s(c, "area")))
				.filter(c -> Db.s(c, "uname").contains(req.get("uname", "")))
				.map(c -> Db.pick(c, "ucode", "uname", "addr")).collect(Collectors.toList());
		s.on("community/selectComm.do", comm);
		s.on("information/selectComm.do", comm);

		s.on("userInfo/viewFriend.do", req -> {
			Map<String, Object> u = db.need("users", "ucode", req.need("ucode"), "用户不存在");
			return Db.row("friend", Db.row("ucode", u.get("ucode"), "bhdicon", u.get("bhdicon"), "nickName", u.get("uname"),
					"realName", u.get("uname"), "phone", u.get("phone"), "usrLevel", u.get("level"),
					"address", u.get("comName"), "flag", "1", "rcdtime", u.get("rcdtime")),
					"article", NeighbourApi.list(s, db.where("articles", "userCode", u.get("ucode"))));
		});
		s.on("user/deleteFriend.do", req -> {
			String me = req.need("userCode"), other = req.need("friendCode");
			if (!db.table("friends").removeIf(f -> Db.same(f.get("userCode"), me) && Db.same(f.get("friendCode"), other)
					|| Db.same(f.get("userCode"), other) && Db.same(f.get("friendCode"), me))) {
				throw new StubServer.Fail("对方不是您的好友");
			}
			return "删除成功";
		});
		s.on("userInfo/insertInform.do", req -> {
			db.insert("reports", Db.row("ucode", db.id("RP"), "userCode", req.need("userCode"),
					"friendCode", req.need("friendCode"), "reason", req.get("reason", ""), "rcdtime", now()));
			return "举报成功";
		});
	}

	/** The login reply: a new token in the envelope and the user as the app stores it. */
	private static Object login(StubServer s, StubServer.Req req, Map<String, Object> u, String msg) {
		u.put("token", s.db.id("T"));
		req.token = Db.s(u, "token");
		req.msg = msg;
		return info(s.db, u);
	}

	static Map<String, Object> info(Db db, Map<String, Object> u) {
		Map<String, Object> out = Db.pick(u, "ucode", "uname", "phone", "pwd", "bhdicon", "level", "comCode", "comName",
				"ownerInfo", "latitude", "longitude");
		List<String> comms = new ArrayList<String>(), builds = new ArrayList<String>();
		for (Map<String, Object> b : db.where("bindings", "userCode", u.get("ucode"))) {
			comms.add(Db.s(b, "commCode"));
			if (!"".equals(Db.s(b, "buildCode"))) {
				builds.add(Db.s(b, "buildCode"));
			}
		}
		out.put("commList", new Gson().toJson(comms));
		out.put("buildList", new Gson().toJson(builds));
		return out;
	}

	/** The user whom the token was issued to, or null. */
	static Map<String, Object> byToken(Db db, String token) {
		return token == null ? null : db.find("users", "token", token);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Distance in km between two points. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
		return Math.sqrt(x * x + y * y) * 6371;
	}

	private static Map<String, Object> area(Map<String, Object> c) {
		return Db.pick(c, "ucode", "uname");
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int num(String t) {
		String digits = t.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
