/*
 * Part of the stand-in for the app's backend server: a user's messages (list, view, delete) and the lottery page,
 * whose prizes become coupons and prize messages.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class MessageApi {

	/** The wheel's prizes as coupon values, "0" = no prize; each draw takes one at random, a user has as many draws. */
	private static final String[] PRIZES = {"10", "0", "5"};
	private static final Random RANDOM = new Random();

	private MessageApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("message/selectMsg.do", req -> {
			List<Map<String, Object>> list = db.where("messages", "receiver", req.need("receiver"));
			Collections.reverse(list);
			list.sort(Comparator.comparing((Map<String, Object> m) -> Db.s(m, "rcdtime")).reversed());
			return Db.page(list, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
		});
		s.on("message/viewInfoMsg.do", req -> {
			Map<String, Object> m = db.need("messages", "ucode", req.need("ucode"), "消息不存在");
			m.put("read", String.valueOf(Integer.parseInt(Db.s(m, "read") == null ? "0" : Db.s(m, "read")) + 1));
			return null;
		});
		s.on("message/deleteMessage.do", req -> {
			List<Map<String, Object>> del = new Gson().fromJson(req.need("delCode"),
					new TypeToken<List<Map<String, Object>>>() {
					}.getType());
			for (Map<String, Object> d : del) {
				db.table("messages").removeIf(m -> Db.same(m.get("ucode"), d.get("ucode"))
						&& Db.same(m.get("receiver"), d.get("receiver")));
			}
			return null;
		});

		s.on("turnplate/show.do", req -> {
			Map<String, Object> u = db.find("users", "ucode", req.get("userCode", ""));
			if (u == null) {
				return StubServer.Raw.html("幸运大转盘", "<p>请先登录</p>");
			}
			List<Map<String, Object>> draws = db.where("draws", "userCode", u.get("ucode"));
			String result = "";
			if (req.get("draw") != null && draws.size() < PRIZES.length) {
				String cash = PRIZES[RANDOM.nextInt(PRIZES.length)];
				db.insert("draws", Db.row("userCode", u.get("ucode"), "prize", cash, "rcdtime", UserApi.now()));
				if ("0".equals(cash)) {
					result = "<p>很遗憾，没有中奖，谢谢参与</p>";
				} else {
					String day = UserApi.now().substring(0, 10);
					String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000));
					Map<String, Object> c = db.insert("coupons", Db.row("ucode", db.id("CP"), "userCode", u.get("ucode"),
							"cash", cash, "minCash", String.valueOf(Integer.parseInt(cash) * 5), "source", "幸运大转盘",
							"rcdtime", day, "endtime", end, "flag", "1"));
					db.insert("messages", Db.row("ucode", db.id("M"), "receiver", u.get("ucode"), "category", "5",
							"cateName", "中奖通知", "content", "恭喜您在幸运大转盘中获得" + cash + "元优惠券",
							"rcdtime", UserApi.now(), "read", "0", "viewCode", c.get("ucode")));
					result = "<p>恭喜您获得" + cash + "元优惠券，已放入我的优惠券</p>";
				}
				draws = db.where("draws", "userCode", u.get("ucode"));
			}
			int left = PRIZES.length - draws.size();
			return StubServer.Raw.html("幸运大转盘", "<p>" + Db.s(u, "uname") + "，奖品：5元、10元优惠券</p>" + result
					+ "<p>剩余抽奖次数：" + left + "</p>" + (left > 0 ? "<p><a href=\"show.do?token=" + req.get("token", "")
					+ "&userCode=" + u.get("ucode") + "&draw=1\">开始抽奖</a></p>" : ""));
		});
	}
}
