/*
 * Part of the stand-in for the app's backend server: the district-service endpoints (notices, repair contacts, guide,
 * votes, suggestions, property fees and utility bills) and the HTML pages that their URLs point at.
 * Tables: ds_community (per community: committee phone, guide page, collecting account), ds_notices (kind "0"
 * property, "1" committee), ds_repairs, ds_votes, ds_vote_options, ds_ballots, ds_advices, ds_buildings, ds_rooms,
 * ds_owners, ds_costs (flag "0" unpaid, "1" in a payment), ds_payments, ds_units, ds_unit_accounts.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class DsApi {

	private DsApi() {
	}

	static void register(StubServer s) {
		Db db = s.db;
		s.on("utiMessage/selectMessage.do", req -> notices(db, req, "0"));
		s.on("cteMessage/selectMessage.do", req -> {
			Map<String, Object> c = db.find("ds_community", "comCode", req.get("comCode"));
			req.token = c == null ? null : Db.s(c, "phone");
			return notices(db, req, "1");
		});
		s.on("ds/notice.html", req -> {
			Map<String, Object> n = db.need("ds_notices", "ucode", req.get("ucode"), "通知不存在");
			n.put("viewNum", String.valueOf(Integer.parseInt(Db.s(n, "viewNum")) + 1));
			return StubServer.Raw.html(Db.s(n, "title"), "<p>" + Db.s(n, "rcdtime") + "</p>" + Db.s(n, "content"));
		});
		s.on("comRepair/selectMessage.do", req -> page(req, pick(db.where("ds_repairs", "comCode", req.need("comCode")),
				"picpath", "uname", "address", "phone")));
		s.on("comGuide/selectContent.do", req -> {
			Map<String, Object> c = db.need("ds_community", "comCode", req.need("comCode"), "本小区暂无办事指南");
			return s.base + "ds/guide.html?comCode=" + Db.s(c, "comCode");
		});
		s.on("ds/guide.html", req -> StubServer.Raw.html("办事指南",
				Db.s(db.need("ds_community", "comCode", req.get("comCode"), "本小区暂无办事指南"), "guide")));

		s.on("vote/selectList.do", req -> page(req, pick(db.where("ds_votes", "comCode", req.need("comCode")), "ucode",
				"title", "descr", "startdate", "enddate", "rcdtime", "statu", "category")));
		s.on("vote/selectVote.do", req -> vote(db, req.need("ucode"), req.get("userCode")));
		s.on("vote/insertVote.do", req -> {
			String code = req.need("voteCode"), user = req.need("userCode");
			Map<String, Object> v = db.need("ds_votes", "ucode", code, "投票不存在");
			if (!"0".equals(Db.s(v, "statu"))) {
				throw new StubServer.Fail("投票已经结束");
			}
			if (!db.where("ds_ballots", "voteCode", code, "userCode", user).isEmpty()) {
				throw new StubServer.Fail("您已经投过票了");
			}
			Set<String> items = new LinkedHashSet<String>();
			for (String item : req.need("itemCode").split(",")) {
				if (db.where("ds_vote_options", "ucode", item.trim(), "voteCode", code).isEmpty()) {
					throw new StubServer.Fail("投票选项不存在");
				}
				items.add(item.trim());
			}
			if (items.size() > 1 && !"1".equals(Db.s(v, "category"))) {
				throw new StubServer.Fail("本投票只能选择一项");
			}
			for (String item : items) {
				db.insert("ds_ballots", Db.row("voteCode", code, "userCode", user, "itemCode", item, "rcdtime", now()));
			}
			req.msg = "投票成功";
			return vote(db, code, user);
		});
		s.on("ds/vote.html", req -> {
			Map<String, Object> v = db.need("ds_votes", "ucode", req.get("ucode"), "投票不存在");
			return StubServer.Raw.html(Db.s(v, "title"), Db.s(v, "body"));
		});

		s.on("ds/addAdvice.do", req -> {
			if (req.get("title", "").trim().isEmpty()) {
				throw new StubServer.Fail("请填写标题");
			}
			if (req.get("content", "").trim().isEmpty()) {
				throw new StubServer.Fail("请填写内容");
			}
			db.insert("ds_advices", Db.row("ucode", db.id("ADV"), "userCode", req.need("userCode"), "comCode",
					req.need("comCode"), "title", req.get("title"), "content", req.get("content"), "rcdtime", now()));
			req.msg = "您的意见提交成功";
			return null;
		});

		s.on("ds/selectBuiding.do", req -> pick(db.where("ds_buildings", "comCode", req.need("comCode")), "ucode", "uname"));
		s.on("ds/selectHouse.do", req -> pick(db.where("ds_rooms", "buildCode", req.need("buildCode")), "ucode", "uname",
				"buildCode", "ownCode", "memo", "rcdtime", "userCode"));
		s.on("ds/getCash.do", req -> {
			Map<String, Object> room = db.need("ds_rooms", "ucode", req.need("ucode"), "房间不存在");
			Map<String, Object> owner = db.need("ds_owners", "ucode", room.get("ownCode"), "该房间暂无业主信息");
			return Db.row("owner", Db.pick(owner, "ucode", "buildArea"), "cost", pick(db.where("ds_costs", "ownCode",
					owner.get("ucode"), "flag", "0"), "ucode", "cash", "costDate", "flag", "orderTime", "ownCode", "rcdtime"));
		});
		s.on("ds/payMoeny.do", req -> {
			Map<String, Object> owner = db.need("ds_owners", "ucode", req.need("ownCode"), "业主不存在");
			List<Map<String, Object>> costs = new ArrayList<Map<String, Object>>();
			double sum = 0;
			for (String code : new LinkedHashSet<String>(Arrays.asList(req.need("code").split(",")))) {
				Map<String, Object> c = db.find("ds_costs", "ucode", code.trim());
				if (c == null || !Db.same(c.get("ownCode"), owner.get("ucode")) || !"0".equals(Db.s(c, "flag"))) {
					throw new StubServer.Fail("所选月份已缴费或不存在");
				}
				costs.add(c);
				sum += Db.d(c, "cash");
			}
			String time = now();
			for (Map<String, Object> c : costs) {
				c.put("flag", "1");
				c.put("orderTime", time);
			}
			db.insert("ds_payments", Db.row("ucode", db.id("PAY"), "ownCode", owner.get("ucode"), "code", req.get("code"),
					"cash", String.format(Locale.ROOT, "%.2f", sum), "payType", req.get("payType", ""), "payFlow",
					req.get("payFlow", ""), "status", "0", "alipay", "", "rcdtime", time));
			req.msg = "订单提交成功";
			return null;
		});
		s.on("pay/selectBank.do", req -> {
			Map<String, Object> owner = db.find("ds_owners", "ucode", req.get("ownCode"));
			Map<String, Object> c = db.need("ds_community", "comCode", owner == null ? req.get("comCode")
					: owner.get("comCode"), "本小区暂未开通物业缴费");
			Map<String, Object> info = Db.pick(c, "bank", "bankName", "accName");
			info.put("alipay", owner == null ? "" : Db.s(owner, "alipay"));
			return info;
		});
		s.on("alipay/pay.do", req -> {
			Map<String, Object> owner = db.need("ds_owners", "ucode", req.need("ucode"), "业主不存在");
			Map<String, Object> pay = null;
			for (Map<String, Object> p : db.where("ds_payments", "ownCode", owner.get("ucode"))) {
				if (!"2".equals(Db.s(p, "status"))) {
					pay = p;
				}
			}
			if (pay == null) {
				throw new StubServer.Fail("没有待缴费的订单");
			}
			owner.put("alipay", req.need("alipay"));
			pay.put("alipay", req.get("alipay"));
			pay.put("payType", "alipay");
			pay.put("status", "1");
			return null;
		});

		s.on("company/selectCompany.do", req -> page(req, pick(db.where("ds_units", "category", req.need("category"),
				"comCode", req.need("comCode")), "ucode", "uname")));
		s.on("company/selectInfo.do", req -> {
			Map<String, Object> unit = db.need("ds_units", "ucode", req.need("unitCode"), "缴费单位不存在");
			List<Map<String, Object>> found = db.where("ds_unit_accounts", "unitCode", unit.get("ucode"), "account",
					req.need("account").trim());
			if (found.isEmpty()) {
				throw new StubServer.Fail("未查询到该户号的账单");
			}
			Map<String, Object> a = found.get(0);
			double use = Db.d(a, "current") - Db.d(a, "last");
			return Db.row("userName", a.get("userName"), "userAccount", a.get("account"), "address", a.get("address"),
					"accord", "上期" + Db.s(a, "last") + "，本期" + Db.s(a, "current") + "，用量" + (use == Math.floor(use) ? String.valueOf((long) use) : String.valueOf(use))
							+ Db.s(unit, "measure") + "，单价" + Db.s(unit, "price") + "元",
					"cash", String.format(Locale.ROOT, "%.2f", use * Db.d(unit, "price")));
		});
	}

	private static Object notices(Db db, StubServer.Req req, String kind) throws StubServer.Fail {
		return page(req, pick(db.where("ds_notices", "comCode", req.need("comCode"), "kind", kind), "title", "rcdtime",
				"viewNum", "descr", "url"));
	}

	private static Object vote(Db db, String code, String user) throws StubServer.Fail {
		Map<String, Object> v = db.need("ds_votes", "ucode", code, "投票不存在");
		Map<String, Object> vote = Db.pick(v, "ucode", "title", "descr", "content", "url", "rcdtime", "startdate",
				"enddate", "statu", "category");
		vote.put("voted", !db.where("ds_ballots", "voteCode", code, "userCode", user).isEmpty());
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> o : db.where("ds_vote_options", "voteCode", code)) {
			Map<String, Object> item = Db.pick(o, "ucode", "voteCode", "title", "content", "picpath", "rcdtime");
			item.put("voteNum", String.valueOf(db.where("ds_ballots", "itemCode", o.get("ucode")).size()));
			item.put("voted", db.where("ds_ballots", "itemCode", o.get("ucode"), "userCode", user).isEmpty() ? "0" : "1");
			items.add(item);
		}
		return Db.row("vote", vote, "voteItem", items);
	}

	private static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... fields) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			out.add(Db.pick(row, fields));
		}
		return out;
	}

	private static Object page(StubServer.Req req, List<?> items) {
		return Db.page(items, req.getInt("pageIndex", 0), req.getInt("pageSize", 10));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
