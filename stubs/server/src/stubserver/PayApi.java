/*
 * Part of the stand-in for the app's backend server: paying an order from the wallet balance (shared table accounts
 * {userCode, balance}). The order is marked paid in the table of its style: "0" mall_orders (orderStatus 0 -> 2),
 * "1" md_orders (statu 0 -> 1, with a status event), "2" hk_orders (statu 0 or 1 -> 7, paid and to be reviewed, the
 * only paid state that the HK order screens show; an optional couCode is the coupon used at payment), "3" et_orders
 * (status 0 -> 2).
 */
package stubserver;

import java.util.Arrays;
import java.util.Map;

final class PayApi {

	/** Per style: table, id field, user field, status field, statuses that may be paid. */
	private static final String[][] ORDERS = { { "mall_orders", "id", "clientId", "orderStatus", "0" },
			{ "md_orders", "ucode", "userCode", "statu", "0" }, { "hk_orders", "ucode", "userCode", "statu", "0", "1" },
			{ "et_orders", "ucode", "userCode", "status", "0" } };

	private PayApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("account/yuePay.do", req -> {
			String user = req.need("userCode"), style = req.need("style");
			int i = Arrays.asList("0", "1", "2", "3").indexOf(style);
			if (i < 0) {
				throw new StubServer.Fail("支付类型不正确");
			}
			String[] t = ORDERS[i];
			Map<String, Object> o = MallApi.first(db.where(t[0], t[1], req.need("orderCode"), t[2], user), "订单不存在");
			if (!Arrays.asList(t).subList(4, t.length).contains(Db.s(o, t[3]))) {
				throw new StubServer.Fail("该订单不能支付");
			}
			Map<String, Object> coupon = null;
			if ("2".equals(style) && req.get("couCode") != null) {
				coupon = MallApi.first(db.where("coupons", "ucode", req.get("couCode"), "userCode", user, "flag", "1"),
						"该优惠券不可用");
			}
			long money = Math.round(HkApi.number(req.need("money")) * 100);
			Map<String, Object> a = db.find("accounts", "userCode", user);
			long balance = a == null ? 0 : Math.round(Db.d(a, "balance") * 100);
			if (money <= 0) {
				throw new StubServer.Fail("支付金额不正确");
			}
			if (balance < money) {
				throw new StubServer.Fail("余额不足，请选择其他支付方式");
			}
			a.put("balance", MallApi.money((balance - money) / 100.0));
			String now = MallApi.now();
			if (i == 0) {
				o.put("orderStatus", 2);
				o.put("orderStatusName", "待发货");
				o.put("formattedPaymentTime", now);
			} else if (i == 1) {
				o.put("statu", "1");
				o.put("payTime", now);
				db.insert("md_order_events", Db.row("ucode", db.id("EV"), "orderCode", o.get("ucode"), "status", "已付款",
						"msg", "订单已支付", "pic", "", "rcdtime", now, "ordStatus", "1"));
			} else if (i == 2) {
				o.put("statu", "7");
				o.put("status", "待评价");
				o.put("payTime", now);
				if (coupon != null) {
					coupon.put("flag", "0");
					o.put("youhui", Db.s(coupon, "cash"));
				}
			} else {
				o.put("status", "2");
				o.put("statusName", "已付款");
				o.put("payTime", now);
			}
			req.msg = "支付成功";
			return Db.row("cash", a.get("balance"));
		});
	}
}
