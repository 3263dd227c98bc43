package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in backend's product, favourite, cart and checkout endpoints (shopServer): the product detail; the
 * session's user adds favourites, keeps cart lines (added, counted, deleted; each change answers the whole cart)
 * and creates orders from one product (buy now) or from cart lines, which then leave the cart. New orders are
 * unpaid; paymentid "3" pays at once from the balance, or nothing is created when the balance is short.
 */
final class CartApi {

	private CartApi() {
	}

	static void register(StubServer s) {
		s.route("/shopServer/productInfo.jspx", c -> {
			JSONObject p = c.store.product(c.p("goodsid"));
			return p == null ? c.fail("-1", "商品不存在") : c.okMap(new JSONObject(p.toString()));
		});
		s.route("/shopServer/addFav.jspx", c -> {
			String userId = c.needUser().optString("id");
			if (c.store.product(c.p("goodsid")) == null) return c.fail("-1", "商品不存在");
			for (JSONObject f : Store.of(c.store.favorites, userId)) {
				if (f.optString("goodsid").equals(c.p("goodsid"))) return c.fail("-2", "该商品已在收藏夹中");
			}
			c.store.favorites.add(Store.obj("userid", userId, "goodsid", c.p("goodsid")));
			return c.ok();
		});
		s.route("/shopServer/addCart.jspx", c -> {
			String userId = c.needUser().optString("id");
			if (c.store.product(c.p("goodsid")) == null) return c.fail("-1", "商品不存在");
			int n = count(c.p("count"));
			if (n < 1) return c.fail("-2", "数量错误");
			JSONObject line = null;
			for (JSONObject l : Store.of(c.store.carts, userId)) if (l.optString("goodsid").equals(c.p("goodsid"))) line = l;
			if (line == null) {
				c.store.carts.add(Store.obj("id", c.store.nextId(), "userid", userId, "goodsid", c.p("goodsid"), "needquantity", String.valueOf(n)));
			} else {
				line.put("needquantity", String.valueOf(line.optInt("needquantity") + n));
			}
			return c.ok().put("count", String.valueOf(c.store.cartCount(userId)));
		});
		s.route("/shopServer/myCart.jspx", c -> cart(c));
		s.route("/shopServer/editMyCartGoodsCount.jspx", c -> {
			JSONArray carts = c.params.optJSONArray("carts");
			List<JSONObject> lines = new ArrayList<>();
			List<Integer> counts = new ArrayList<>();
			for (int i = 0; carts != null && i < carts.length(); i++) {
				JSONObject e = carts.getJSONObject(i);
				JSONObject line = ownLine(c, e.optString("cartid"));
				if (line == null) return c.fail("-2", "购物车中没有该商品");
				int n = count(e.optString("count"));
				if (n < 1) return c.fail("-3", "数量错误");
				lines.add(line);
				counts.add(n);
			}
			for (int i = 0; i < lines.size(); i++) lines.get(i).put("needquantity", String.valueOf(counts.get(i)));
			return cart(c);
		});
		s.route("/shopServer/delMyCartGoods.jspx", c -> {
			List<JSONObject> lines = ownLines(c, c.p("cartids"));
			if (lines == null) return c.fail("-2", "购物车中没有该商品");
			c.store.carts.removeAll(lines);
			return cart(c);
		});
		s.route("/shopServer/addOrder.jspx", c -> {
			c.needUser();
			JSONObject p = c.store.product(c.p("goodsid"));
			if (p == null) return c.fail("-1", "商品不存在");
			int n = count(c.p("count"));
			if (n < 1) return c.fail("-2", "数量错误");
			List<JSONObject> goods = new ArrayList<>();
			goods.add(goods(c, p, n));
			return order(c, goods);
		});
		s.route("/shopServer/addCartOrder.jspx", c -> {
			List<JSONObject> lines = ownLines(c, c.p("cartids"));
			if (lines == null || lines.isEmpty()) return c.fail("-2", "购物车中没有该商品");
			List<JSONObject> goods = new ArrayList<>();
			for (JSONObject l : lines) goods.add(goods(c, c.store.product(l.optString("goodsid")), l.optInt("needquantity")));
			JSONObject answer = order(c, goods);
			if ("1".equals(answer.optString("code"))) c.store.carts.removeAll(lines);
			return answer;
		});
	}

	/** The whole count, or 0 when the text is not a whole number. */
	private static int count(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The session's user's cart line with the id, else null. */
	private static JSONObject ownLine(StubServer.Call c, String id) {
		JSONObject l = Store.find(c.store.carts, "id", id.trim());
		return l != null && l.optString("userid").equals(c.needUser().optString("id")) ? l : null;
	}

	/** The session's user's cart lines with the comma-separated ids; null if one is not theirs. */
	private static List<JSONObject> ownLines(StubServer.Call c, String ids) {
		List<JSONObject> lines = new ArrayList<>();
		for (String id : ids.split(",")) {
			if (id.trim().isEmpty()) continue;
			JSONObject l = ownLine(c, id);
			if (l == null) return null;
			lines.add(l);
		}
		return lines;
	}

	/** The user's whole cart: its lines with the goods' name, price, picture and stock, and the subtotals. */
	private static JSONObject cart(StubServer.Call c) throws Exception {
		JSONObject u = c.needUser();
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject l : Store.of(c.store.carts, u.optString("id"))) {
			JSONObject p = c.store.product(l.optString("goodsid"));
			String n = l.optString("needquantity");
			list.add(Store.obj("id", l.optString("id"), "cartid", l.optString("id"), "userid", u.optString("id"),
					"username", u.optString("username"), "goodsid", p.optString("goodsid"), "productid", p.optString("goodsid"),
					"goodsname", p.optString("goodsname"), "picture", p.optString("pictureurl").split(",")[0],
					"price", p.optString("price"), "needquantity", n, "subtotal", money(new BigDecimal(p.optString("price")).multiply(new BigDecimal(n))),
					"changeprice", "0.00", "quantity", p.optString("quantity"), "state", "", "order_tag", "", "htmlpath", "",
					"points", "0", "orderid", "", "weight", "", "favorable", "", "usersetnum", ""));
		}
		return c.ok(list);
	}

	/** One goods line of an order, in the seed's shape (its id, orderid and userid are set by order()). */
	private static JSONObject goods(StubServer.Call c, JSONObject p, int n) {
		return Store.obj("id", c.store.nextId(), "goodsid", p.optString("goodsid"), "goodsname", p.optString("goodsname"),
				"price", p.optString("price"), "needquantity", String.valueOf(n), "picture", p.optString("pictureurl"),
				"subtotal", money(new BigDecimal(p.optString("price")).multiply(BigDecimal.valueOf(n))));
	}

	/**
	 * Creates the user's unpaid order of the goods to the user's address; with paymentid "3" it is paid from the
	 * balance at once, and with a short balance nothing is created. Answers the order id.
	 */
	private static JSONObject order(StubServer.Call c, List<JSONObject> goods) throws Exception {
		JSONObject u = c.needUser();
		String userId = u.optString("id");
		JSONObject a = Store.find(c.store.addresses, "id", c.p("addressid"));
		if (a == null || !a.optString("userid").equals(userId)) return c.fail("-4", "收货地址不存在");
		String payment = c.p("paymentid");
		String paymentName = "1".equals(payment) ? "支付宝支付" : "3".equals(payment) ? "余额支付" : "8".equals(payment) ? "网上转账" : null;
		if (paymentName == null) return c.fail("-5", "请选择支付方式");
		BigDecimal amount = BigDecimal.ZERO;
		int quantity = 0;
		for (JSONObject g : goods) {
			amount = amount.add(new BigDecimal(g.optString("subtotal")));
			quantity += g.optInt("needquantity");
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String paytime = "";
		if ("3".equals(payment)) {
			BigDecimal balance = new BigDecimal(u.optString("balance", "0"));
			if (balance.compareTo(amount) < 0) return c.fail("-6", "余额不足");
			u.put("balance", money(balance.subtract(amount)));
			paytime = now;
		}
		String orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", Integer.parseInt(c.store.nextId()));
		for (JSONObject g : goods) g.put("orderid", orderId).put("userid", userId);
		c.store.orders.add(Store.obj("orderid", orderId, "userid", userId, "memberid", userId, "addressid", a.optString("id"),
				"paymentid", payment, "paymentname", paymentName, "amount", money(amount), "freight", "0.00",
				"shouldpay", money(amount), "needquantity", String.valueOf(quantity), "paystate", paytime.isEmpty() ? "0" : "1",
				"shippingstate", "0", "orderstate", "1", "createtime", now, "purchasetime", now, "paytime", paytime,
				"deliverytime", "", "expressnumber", "", "logisticname", "", "deliverynumber", "",
				"ordername", goods.get(0).optString("goodsname"), "shippingusername", a.optString("shippingusername"),
				"notice", "", "pic", "", "invoicepayee", c.p("invoicepayee"), "invoicetype", c.p("invoicetype"),
				"invoicecontent", c.p("invoicecontent"), "list", new JSONArray(goods)));
		return c.ok().put("orderid", orderId);
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}
}
