package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's address endpoints (xiliServer): the session's user lists, adds, edits and deletes
 * only their own shipping addresses; without a session each answers -100.
 */
final class AddressApi {

	private AddressApi() {
	}

	static void register(StubServer s) {
		s.route("/xiliServer/getMyAddress.jspx", c -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject a : Store.of(c.store.addresses, c.needUser().optString("id"))) {
				list.add(Store.obj("id", a.optString("id"), "memberid", a.optString("memberid"), "shippingusername",
						a.optString("shippingusername"), "mobile", a.optString("mobile"), "street", a.optString("street"),
						"postcode", a.optString("postcode")));
			}
			return c.ok(list);
		});
		s.route("/xiliServer/addMyAddress.jspx", c -> {
			String userId = c.needUser().optString("id");
			c.store.addresses.add(fill(c, Store.obj("id", c.store.nextId(), "userid", userId, "memberid", userId)));
			return c.ok();
		});
		s.route("/xiliServer/editMyAddress.jspx", c -> {
			JSONObject a = own(c, c.p("id"));
			if (a == null) return c.fail("-2", "地址不存在");
			fill(c, a);
			return c.ok();
		});
		s.route("/xiliServer/delMyAddress.jspx", c -> {
			List<JSONObject> del = new ArrayList<>();
			for (String id : c.p("ids").split(",")) {
				JSONObject a = own(c, id.trim());
				if (a == null) return c.fail("-2", "地址不存在");
				del.add(a);
			}
			c.store.addresses.removeAll(del);
			return c.ok();
		});
	}

	/** The address with the id if it is the session's user's, else null. */
	private static JSONObject own(StubServer.Call c, String id) {
		String userId = c.needUser().optString("id");
		JSONObject a = Store.find(c.store.addresses, "id", id);
		return a != null && a.optString("userid").equals(userId) ? a : null;
	}

	/** Stores the request's name, tel, address and postcode under the address keys. */
	private static JSONObject fill(StubServer.Call c, JSONObject a) throws Exception {
		return a.put("shippingusername", c.p("name")).put("mobile", c.p("tel")).put("street", c.p("address"))
				.put("postcode", c.p("postcode"));
	}
}
