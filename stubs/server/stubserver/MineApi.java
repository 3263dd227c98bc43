/*
 * Each endpoint finds the session's user with needUser, which ends the call with -100 when there
 * is none. Feedback is the exception: it records an empty userid for an anonymous caller.
 * Favourites and messages are taken from the shared store lists by userid through Store.of.
 */
package stubserver;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The stand-in backend's endpoints of the "mine" area: the user's profile and its changes, favourites, messages,
 * recharge orders (pending until paid; nothing here pays them) and feedback. The upload servlet, the version
 * check and log out live in StubServer, HomeApi and AccountApi.
 */
final class MineApi {

	private MineApi() {
	}

	static void register(StubServer s) {
		s.route("/appServer/getMyInfo.jspx", c -> {
			JSONObject u = c.needUser();
			String id = u.optString("id");
			// Built field by field: the user object also holds the password hash, which is never sent.
			return c.okMap(Store.obj("id", id, "realname", u.optString("realname"), "mobile", u.optString("mobile"),
					"headpath", u.optString("headpath"), "balance", u.optString("balance"), "points", u.optString("points"),
					"favcount", String.valueOf(Store.of(c.store.favorites, id).size()),
					"msgcount", String.valueOf(Store.of(c.store.messages, id).size()), "address", u.optString("address")));
		});
		s.route("/appServer/changeMyInfo.jspx", c -> {
			JSONObject u = c.needUser();
			String name = c.p("realname").trim(), head = c.p("headpic").trim();
			if (name.isEmpty() && head.isEmpty()) return c.fail("-1", "没有要修改的内容");
			if (!name.isEmpty()) u.put("realname", name);
			if (!head.isEmpty()) u.put("headpath", head);
			return c.ok();
		});
		s.route("/appServer/myFav.jspx", c -> {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject f : Store.of(c.store.favorites, c.needUser().optString("id"))) {
				JSONObject p = c.store.product(f.optString("goodsid"));
				if (p != null) l.add(Store.brief(p));
			}
			return c.ok(l);
		});
		s.route("/appServer/delFav.jspx", c -> {
			String id = c.needUser().optString("id");
			List<String> ids = Arrays.asList(c.p("favids").replace(" ", "").split(","));
			List<JSONObject> mine = Store.of(c.store.favorites, id);
			mine.removeIf(f -> !ids.contains(f.optString("goodsid")));
			if (mine.isEmpty()) return c.fail("-1", "收藏不存在");
			c.store.favorites.removeAll(mine);
			return c.ok();
		});
		s.route("/appServer/getMessageList.jspx", c -> {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject m : Store.of(c.store.messages, c.needUser().optString("id"))) {
				l.add(Store.obj("type", m.optString("type"), "name", m.optString("name"), "title", m.optString("title"),
						"time", m.optString("time"), "content", m.optString("content")));
			}
			return c.ok(l);
		});
		s.route("/appServer/addRechargeOrder.jspx", c -> {
			JSONObject u = c.needUser();
			BigDecimal amount;
			try {
				amount = new BigDecimal(c.p("amount").trim());
			} catch (NumberFormatException e) {
				return c.fail("-1", "充值金额格式不正确");
			}
			if (amount.signum() <= 0) return c.fail("-2", "充值金额必须大于0");
			String orderId = "R" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + c.store.nextId();
			c.store.recharges.add(Store.obj("orderid", orderId, "userid", u.optString("id"), "amount",
					amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), "paymentid", c.p("paymentid"), "paystate", "0",
					"createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return c.ok().put("orderid", orderId);
		});
		s.route("/xiliServer/addFeedback.jspx", c -> {
			String text = c.p("feedback").trim();
			if (text.isEmpty()) return c.fail("-1", "反馈内容不能为空");
			c.store.feedback.add(Store.obj("userid", c.user == null ? "" : c.user.optString("id"), "planform", c.p("planform"),
					"feedback", text, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return c.ok();
		});
	}
}
