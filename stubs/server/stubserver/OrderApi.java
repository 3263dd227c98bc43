/*
 * Every endpoint except the list finds its order through own, which returns null both for an
 * unknown id and for another user's order, so both answer -2. State changes write their string
 * codes in place on the stored order objects. The list pages the user's orders ten at a time.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's order endpoints (server/): the session's user lists their orders by pay, shipping and
 * order state, reads one order, cancels an unpaid one, confirms the receipt of a shipped one and asks to return a
 * paid one. Another user's order is refused as unknown; without a session each answers -100.
 */
final class OrderApi {
	static final int PAGE_SIZE = 10;

	private OrderApi() {
	}

	static void register(StubServer s) {
		s.route("/server/myOrderList.jspx", c -> {
			List<JSONObject> orders = Store.of(c.store.orders, c.needUser().optString("id"));
			// "" (or an absent key) means any value; cancelled orders are never listed; the newest first
			orders.removeIf(o -> "1".equals(o.optString("cancelled")) || !matches(c, o, "paystats", "paystate")
					|| !matches(c, o, "shippingstats", "shippingstate") || !matches(c, o, "orderstats", "orderstate"));
			orders.sort((a, b) -> b.optString("createtime").compareTo(a.optString("createtime")));
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject o : Store.page(orders, c.p("page"), PAGE_SIZE)) {
				JSONObject first = o.getJSONArray("list").getJSONObject(0);
				list.add(Store.obj("orderid", o.optString("orderid"), "shouldpay", o.optString("shouldpay"),
						"needquantity", o.optString("needquantity"), "goodsname", first.optString("goodsname"),
						"price", first.optString("price"), "picture", first.optString("picture")));
			}
			return c.ok(list);
		});
		s.route("/server/getOrderInfo.jspx", c -> {
			JSONObject o = own(c);
			if (o == null) return c.fail("-2", "订单不存在");
			JSONObject map = new JSONObject(o.toString());
			map.remove("userid");
			return c.okMap(map);
		});
		s.route("/server/cancelOrder.jspx", c -> {
			JSONObject o = own(c);
			if (o == null || "1".equals(o.optString("cancelled"))) return c.fail("-2", "订单不存在");
			if (!"0".equals(o.optString("paystate"))) return c.fail("-3", "已支付的订单不能取消");
			o.put("cancelled", "1");
			return c.ok();
		});
		s.route("/server/confirmReceipt.jspx", c -> {
			JSONObject o = own(c);
			if (o == null || "1".equals(o.optString("cancelled"))) return c.fail("-2", "订单不存在");
			if (!"1".equals(o.optString("paystate")) || !"1".equals(o.optString("shippingstate")) || !"1".equals(o.optString("orderstate"))) {
				return c.fail("-3", "该订单不能确认收货");
			}
			o.put("shippingstate", "2").put("orderstate", "9");
			return c.ok();
		});
		s.route("/server/returnOrder.jspx", c -> {
			JSONObject o = own(c);
			if (o == null || "1".equals(o.optString("cancelled"))) return c.fail("-2", "订单不存在");
			if (!"1".equals(o.optString("paystate")) || "4".equals(o.optString("orderstate"))) return c.fail("-3", "该订单不能退货");
			if (c.p("notice").isEmpty()) return c.fail("-1", "退货原因不能为空");
			// The return lists look for orderstate 4 with shippingstate 0: the goods go back.
			o.put("orderstate", "4").put("shippingstate", "0").put("notice", c.p("notice")).put("pic", c.p("pic"));
			return c.ok();
		});
	}

	/** Whether the order's state key has the param's value; an empty or absent param matches any. */
	private static boolean matches(StubServer.Call c, JSONObject o, String param, String key) {
		return c.p(param).isEmpty() || c.p(param).equals(o.optString(key));
	}

	/** The session's user's order with the param orderid, else null. */
	private static JSONObject own(StubServer.Call c) {
		String userId = c.needUser().optString("id");
		JSONObject o = Store.find(c.store.orders, "orderid", c.p("orderid"));
		return o != null && o.optString("userid").equals(userId) ? o : null;
	}
}
