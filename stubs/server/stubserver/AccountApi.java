package stubserver;

import org.json.JSONObject;

/**
 * The stand-in backend's account endpoints: log in, identifying codes, register, the three steps of the
 * forgotten password, change password and log out.
 */
final class AccountApi {

	private AccountApi() {
	}

	static void register(StubServer s) {
		s.route("/appServer/login.jspx", c -> {
			JSONObject u = Store.find(c.store.users, "username", c.p("username"));
			if (u == null) u = Store.find(c.store.users, "mobile", c.p("username"));
			if (u == null) return c.fail("-9", "用户名不存在");
			if (!c.store.checkPassword(u, c.p("password"))) return c.fail("-10", "密码错误");
			return c.ok().put("ticket", c.store.newTicket(u));
		});
		s.route("/appServer/getIdentifyingCode.jspx", c -> {
			String phone = c.p("phonenumber");
			if (phone.isEmpty()) return c.fail("-1", "手机号不能为空");
			if (Store.find(c.store.users, "mobile", phone) != null) return c.fail("-2", "该手机号已注册");
			return c.ok().put("identifyingcode", c.store.newCode("register", phone));
		});
		s.route("/appServer/register.jspx", c -> {
			String phone = c.p("phonenumber"), name = c.p("username");
			if (!c.store.checkCode("register", phone, c.p("identifyingcode"))) return c.fail("-6", "验证码错误");
			if (name.isEmpty() || c.p("password").isEmpty()) return c.fail("-1", "用户名和密码不能为空");
			if (Store.find(c.store.users, "username", name) != null) return c.fail("-3", "用户名已存在");
			if (Store.find(c.store.users, "mobile", phone) != null) return c.fail("-2", "该手机号已注册");
			c.store.useCode("register", phone);
			JSONObject u = Store.obj("id", c.store.nextId(), "username", name, "realname", c.p("realname"), "mobile", phone,
					"address", c.p("address"), "headpath", "", "balance", "0.00", "points", "0");
			c.store.setPassword(u, c.p("password"));
			c.store.users.add(u);
			return c.ok().put("msg", "注册成功");
		});
		s.route("/appServer/forgetPwdStepOne.jspx", c -> {
			String phone = c.p("phonenumber");
			if (Store.find(c.store.users, "mobile", phone) == null) return c.fail("-1", "该手机号未注册");
			return c.ok().put("identifyingcode", c.store.newCode("reset", phone));
		});
		s.route("/appServer/forgetPwdStepTwo.jspx", c -> c.store.checkCode("reset", c.p("phonenumber"), c.p("identifyingcode"))
				? c.ok() : c.fail("-6", "验证码错误"));
		s.route("/appServer/forgetPwdStepThird.jspx", c -> {
			String phone = c.p("phonenumber");
			JSONObject u = Store.find(c.store.users, "mobile", phone);
			if (u == null || !c.store.checkCode("reset", phone, c.p("identifyingcode"))) return c.fail("-6", "验证码错误");
			if (c.p("newpassword").isEmpty()) return c.fail("-1", "新密码不能为空");
			c.store.setPassword(u, c.p("newpassword"));
			c.store.useCode("reset", phone);
			return c.ok();
		});
		s.route("/appServer/changeMyPwd.jspx", c -> {
			JSONObject u = c.needUser();
			if (!c.store.checkPassword(u, c.p("oldpassword"))) return c.fail("-1", "原密码错误");
			if (c.p("newpassword").isEmpty()) return c.fail("-2", "新密码不能为空");
			c.store.setPassword(u, c.p("newpassword"));
			return c.ok();
		});
		s.route("/appServer/logout.jspx", c -> {
			c.store.endSession(c.ticket);
			return c.ok();
		});
	}
}
