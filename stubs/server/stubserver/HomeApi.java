/*
 * The endpoints filter the seeded products through products(), which reduces each one to
 * Store.brief, and then slice the result with Store.page at ten per page. Hot products are sorted
 * by sales, highest first.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's catalogue endpoints: banners, product lists by page (all or by category, hot, new),
 * categories, search, the cart count and the app version check.
 */
final class HomeApi {
	static final int PAGE_SIZE = 10;

	private HomeApi() {
	}

	static void register(StubServer s) {
		s.route("/appServer/getBanner.jspx", c -> {
			List<JSONObject> l = new ArrayList<>();
			for (String id : c.store.banners) if (c.store.product(id) != null) l.add(Store.brief(c.store.product(id)));
			return c.ok(l);
		});
		s.route("/appServer/getIndexProduct.jspx", c -> {
			String cat = c.p("categoryId");
			return c.ok(Store.page(products(c, p -> cat.isEmpty() || c.store.inCategory(p, cat)), c.p("page"), PAGE_SIZE));
		});
		s.route("/appServer/getHotProduct.jspx", c -> {
			List<JSONObject> l = products(c, p -> true);
			l.sort((a, b) -> Integer.compare(b.optInt("sales"), a.optInt("sales")));
			return c.ok(Store.page(l, c.p("page"), PAGE_SIZE));
		});
		s.route("/appServer/getNewProduct.jspx", c -> c.ok(Store.page(products(c, p -> "1".equals(p.optString("is_new"))), c.p("page"), PAGE_SIZE)));
		s.route("/appServer/getGoodsCategory.jspx", c -> c.ok().put("list", c.store.categories));
		s.route("/xiliServer/searchProduct.jspx", c -> {
			String k = c.p("keyword").toLowerCase();
			return c.ok(Store.page(products(c, p -> p.optString("goodsname").toLowerCase().contains(k)), c.p("page"), PAGE_SIZE));
		});
		s.route("/shopServer/getMyCartNum.jspx", c -> {
			if (c.user == null) return c.fail("-100", "请先登录").put("count", "0");
			return c.ok().put("count", String.valueOf(c.store.cartCount(c.user.optString("id"))));
		});
		s.route("/xiliServer/checkUpgrade.jspx", c -> {
			int installed;
			try {
				installed = Integer.parseInt(c.p("insideversion"));
			} catch (NumberFormatException e) {
				return c.fail("-1", "版本号错误");
			}
			if (installed >= c.store.versionCode()) return c.ok();
			return c.okMap(Store.obj("appurl", c.store.appUrl(), "remark", c.store.versionRemark()));
		});
	}

	/** The products that pass the test, as the lists give them, in catalogue order. */
	private static List<JSONObject> products(StubServer.Call c, java.util.function.Predicate<JSONObject> test) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject p : c.store.products) if (test.test(p)) l.add(Store.brief(p));
		return l;
	}
}
