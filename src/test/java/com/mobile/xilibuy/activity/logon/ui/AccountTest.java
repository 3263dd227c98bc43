/*
 * Robolectric tests of the account flows against an in-process stub server: logging in from the
 * Mine tab, registering, resetting a forgotten password, changing a password, an expired session
 * and logging out. The later tests check the rules on codes, duplicate names and phones, and stale
 * tickets. Private helpers open each screen the way a user reaches it, fill its fields and wait
 * for the asynchronous answer, usually shown as a toast. Assertions then compare the app's saved
 * preferences (TOKEN, NAME, PWD) with the server store's users, sessions and codes. Both the
 * preferences and the store carry state from one step of a test to the next.
 */
package com.mobile.xilibuy.activity.logon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.ui.AddressSelectActivity;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.home.ui.InitActivity;
import com.mobile.xilibuy.activity.mine.ui.ManagerActivity;
import com.mobile.xilibuy.activity.setting.ui.SettingActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * This phone belongs to no seeded user. It serves for fresh registrations and as the unknown
     * phone that gets no reset code, until one test adds a user with it on purpose.
     */
    private static final String PHONE = "13900000009";

    /** The app from its splash to the home screen; the controller lets a test hand it a new intent. */
    private static ActivityController<HomeActivity> startApp() {
        InitActivity splash = open(InitActivity.class);
        // The splash starts the home screen after two seconds of virtual time, so idling exactly
        // 2000 ms is enough for the intent to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // A fresh controller is built from the splash's intent rather than opened with openNext,
        // so the test keeps the controller and can later deliver newIntent to the same instance.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /** Clicks and waits until the answer has been shown as the given toast. */
    private static void clickForToast(Activity screen, int id, String toast) {
        // Resetting first keeps an identical toast from an earlier step from satisfying the wait
        // before this click has been answered.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        waitFor(() -> toast.equals(lastToast()));
    }

    private static String pref(String key) {
        // A missing key reads as the empty string, which is what the logged-out assertions compare
        // against.
        return DialogActivity.prefs.getString(key, "");
    }

    private static JSONObject user(String name) {
        return Store.find(server.store().users, "username", name);
    }

    private static boolean passwordIs(String name, String password) {
        // The check is left to the store, so tests need not know how a password is kept;
        // registersANewUser separately asserts that the plain text is absent.
        return server.store().checkPassword(user(name), password);
    }

    /** Types name and password on the login screen and taps 登录. */
    private static void submitLogin(LoginActivity login, String name, String password) {
        type(login, R.id.view_user_name, name);
        type(login, R.id.view_user_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The register screen as the login screen opens it, its fields filled (the code not yet asked for). */
    private static RegisterActivity registerScreen(String name, String phone) {
        // Every field is filled with a valid value, so each test can break just one of them and
        // expect that field's refusal.
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity reg = openNext(login, RegisterActivity.class);
        type(reg, R.id.register_view_register_name, name);
        type(reg, R.id.register_view_realname, "王五");
        type(reg, R.id.register_view_register_phone, phone);
        type(reg, R.id.register_view_address, "北京市海淀区1号");
        type(reg, R.id.register_view_pwd, "pw1234");
        type(reg, R.id.register_view_confirm_pwd, "pw1234");
        return reg;
    }

    /** Asks for the register code and waits until the screen has filled it in. */
    private static void askRegisterCode(RegisterActivity reg) {
        reg.findViewById(R.id.regiter_btn_confirm).performClick();
        // A non-empty code field means the server's answer has arrived and been shown.
        waitFor(() -> !text(reg, R.id.regiter_view_receved_num).isEmpty());
    }

    /** The forgotten-password screen as the login screen opens it, with the phone and new password typed. */
    private static FindMyPasswordActivity findPwdScreen(String phone, String newPwd) {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.btn_find_pwd).performClick();
        FindMyPasswordActivity find = openNext(login, FindMyPasswordActivity.class);
        type(find, R.id.find_view_phone, phone);
        type(find, R.id.find_view_pwd, newPwd);
        type(find, R.id.find_view_pwd_confirm, newPwd);
        return find;
    }

    /** Asks for the reset code; the app keeps it to itself, so the user reads it (here: from the server's log). */
    private static String askResetCode(FindMyPasswordActivity find, String phone) {
        find.findViewById(R.id.find_view_send_verifycode).performClick();
        // The store files reset codes under "reset:" plus the phone. The test polls for that key
        // and then reads the code back, as a user would from the message.
        waitFor(() -> server.store().codes.containsKey("reset:" + phone));
        return server.store().codes.get("reset:" + phone);
    }

    /** Logged in: Mine tab -> user area -> 修改密码. */
    private static ChangePwdActivity changePwdScreen() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeFromSplash(3);
        // This waits for the user label to carry its prefix, so the user info has loaded before
        // the user area is tapped.
        waitFor(() -> text(home, R.id.mine_view_user_name).contains("用户名:"));
        home.findViewById(R.id.mine_layout_user_info).performClick();
        ManagerActivity manager = openNext(home, ManagerActivity.class);
        manager.findViewById(R.id.manage_layout_pwd).performClick();
        return openNext(manager, ChangePwdActivity.class);
    }

    /** Logged in: Mine tab -> 设置. */
    private static SettingActivity settingScreen() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeFromSplash(3);
        home.findViewById(R.id.mine_view_setting).performClick();
        return openNext(home, SettingActivity.class);
    }

    /** The address list as Mine tab -> 收货地址 opens it: a screen whose request needs a user. */
    private static AddressSelectActivity addressScreen() {
        // Clearing the recorded starts first means a later awaitNext cannot be satisfied by an
        // intent left over from an earlier step, such as the login's return to home.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectActivity.class);
        // showcheck is false, as the Mine tab entry sends it (MineTest asserts that extra).
        return Robolectric.buildActivity(AddressSelectActivity.class, intent.putExtra("showcheck", false)).setup().get();
    }

    /** Waits until the screen starts another one, and opens that. */
    private static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        // The screen starts the next one only after an asynchronous answer, so this polls with
        // peek, which leaves the intent in place for openNext.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return openNext(from, expected);
    }

    // ---------------- flows ----------------

    @Test
    public void logInFromMineTab() {
        ActivityController<HomeActivity> app = startApp();
        HomeActivity home = app.get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        LoginActivity login = awaitNext(home, LoginActivity.class);

        submitLogin(login, "zhangsan", "wrong");
        waitFor(() -> "密码错误".equals(lastToast()));
        // A refused login must leave no ticket saved.
        assertEquals("", pref("TOKEN"));

        submitLogin(login, "zhangsan", "abc123");
        // TOKEN is written once the server's answer has been handled; the store then maps that
        // ticket back to the same user.
        waitFor(() -> !pref("TOKEN").isEmpty());
        assertEquals("zhangsan", server.store().userByTicket(pref("TOKEN")).optString("username"));
        assertEquals("zhangsan", pref("NAME"));
        assertEquals("abc123", pref("PWD"));
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // The login screen returns to home with the denglu extra set to true; the default false
        // makes a missing extra fail.
        assertTrue(back.getBooleanExtra("denglu", false));
        // home comes back on its home tab and refreshes: the cart badge now shows the user's count
        app.newIntent(back);
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());
        TextView badge = cartBadge(home);
        // The expected badge text is the store's cart count for user "1", turned into a string;
        // the badge updates asynchronously, hence the wait.
        String count = String.valueOf(server.store().cartCount("1"));
        waitFor(() -> count.equals(badge.getText().toString()));
    }

    @Test
    public void registersANewUser() {
        RegisterActivity reg = registerScreen("wangwu", PHONE);
        // Each refusal is provoked by spoiling one field and restoring it before the next check,
        // so only one rule fails at a time.
        type(reg, R.id.register_view_register_name, "");
        clickForToast(reg, R.id.register_btn_register, "请输入用户名");
        type(reg, R.id.register_view_register_name, "wangwu");
        type(reg, R.id.register_view_confirm_pwd, "other");
        clickForToast(reg, R.id.register_btn_register, "密码两次输入不一致");
        type(reg, R.id.register_view_confirm_pwd, "pw1234");

        askRegisterCode(reg);
        // The screen shows the same code that the store holds under "register:" plus the phone.
        assertEquals(server.store().codes.get("register:" + PHONE), text(reg, R.id.regiter_view_receved_num));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of virtual time after the request, the button reads 59秒, so its countdown has
        // ticked once.
        assertEquals("59秒", text(reg, R.id.regiter_btn_confirm));

        clickForToast(reg, R.id.register_view_apply_comments, "同意服务条款才能完成注册！");
        // The terms item shows its toast and starts RegisterXiyiActivity; openNext takes that
        // start off the queue before registration goes on.
        openNext(reg, RegisterXiyiActivity.class);

        clickForToast(reg, R.id.register_btn_register, "注册成功");
        JSONObject u = user("wangwu");
        assertEquals(PHONE, u.optString("mobile"));
        assertEquals("王五", u.optString("realname"));
        // No part of the stored user record may contain the plain password.
        assertFalse(u.toString().contains("pw1234"));
        logIn("wangwu", "pw1234");
        // A login with the new credentials must give a ticket that the store maps to the new user.
        assertEquals("wangwu", server.store().userByTicket(pref("TOKEN")).optString("username"));
    }

    @Test
    public void forgottenPassword() {
        FindMyPasswordActivity find = findPwdScreen("13800000001", "newpw1");
        String code = askResetCode(find, "13800000001");
        // A wrong code is picked that can never equal the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(find, R.id.find_view_receved_num, code.equals("000000") ? "111111" : "000000");
        clickForToast(find, R.id.find_view_next, "验证码错误");
        type(find, R.id.find_view_receved_num, code);
        clickForToast(find, R.id.find_view_next, "修改成功");
        // A successful reset finishes the screen.
        assertTrue(find.isFinishing());

        LoginActivity login = open(LoginActivity.class);
        submitLogin(login, "zhangsan", "abc123");
        // The old password is now refused, and the logIn call after it succeeds with the new one.
        waitFor(() -> "密码错误".equals(lastToast()));
        logIn("zhangsan", "newpw1");
    }

    @Test
    public void changePassword() {
        ChangePwdActivity change = changePwdScreen();
        type(change, R.id.change_view_old_pwd, "abc123");
        type(change, R.id.change_view_pwd, "xyz789");
        type(change, R.id.change_view_pwd_confirm, "xyz789");
        clickForToast(change, R.id.change_view_submit, "修改成功");
        assertTrue(change.isFinishing());
        // The change is checked in the store, not just by the screen's toast.
        assertTrue(passwordIs("zhangsan", "xyz789"));
    }

    @Test
    public void expiredSessionLogsInAgainOrOpensLogin() {
        logIn("zhangsan", "abc123");
        String old = pref("TOKEN");
        // Clearing sessions invalidates every ticket, while the app still holds the old TOKEN and
        // the saved name and password.
        server.store().sessions.clear();
        AddressSelectActivity list = addressScreen();
        waitFor(() -> ((ListView) list.findViewById(R.id.address_list_view)).getAdapter() != null);
        // The app has logged in again in the background with the saved credentials, so it holds a
        // new ticket that belongs to the same user.
        assertNotEquals(old, pref("TOKEN"));
        assertEquals("zhangsan", server.store().userByTicket(pref("TOKEN")).optString("username"));
        // After the silent re-login the list shows every address the store holds for user "1".
        assertEquals(Store.of(server.store().addresses, "1").size(),
                ((ListView) list.findViewById(R.id.address_list_view)).getAdapter().getCount());

        // without a saved name and password the app asks the user to log in
        server.store().sessions.clear();
        // A blank saved password rules out a silent re-login, so the app must fall back to the
        // login screen.
        DialogActivity.saveString("PWD", "");
        AddressSelectActivity again = addressScreen();
        awaitNext(again, LoginActivity.class);
    }

    @Test
    public void logOutFromSettings() {
        SettingActivity setting = settingScreen();
        String ticket = pref("TOKEN");
        View button = setting.findViewById(R.id.setting_btn_logon_out);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        waitFor(() -> button.getVisibility() == View.GONE);
        // Concatenating the three values equals "" only if each one is empty.
        assertEquals("", pref("TOKEN") + pref("NAME") + pref("PWD"));
        // Logging out also removes the ticket on the server side.
        assertNull(server.store().userByTicket(ticket));
        // a screen that needs a user: its request gets -100, and with nothing saved the login opens
        AddressSelectActivity list = addressScreen();
        awaitNext(list, LoginActivity.class);
    }

    // ---------------- rules ----------------

    @Test
    public void resetCodeIsKeptByStepTwoAndUsedUpByStepThree() {
        FindMyPasswordActivity find = findPwdScreen("13800000002", "lisi-2");
        String code = askResetCode(find, "13800000002");
        type(find, R.id.find_view_receved_num, code);
        clickForToast(find, R.id.find_view_next, "修改成功");
        // The first reset succeeds and the store holds the new password.
        assertTrue(passwordIs("lisi", "lisi-2"));

        // the same code again: step two refuses it, the password stays
        FindMyPasswordActivity again = findPwdScreen("13800000002", "lisi-3");
        type(again, R.id.find_view_receved_num, code);
        clickForToast(again, R.id.find_view_next, "验证码错误");
        assertTrue(passwordIs("lisi", "lisi-2"));

        // a code is for its phone only, and an unknown phone gets none
        String other = askResetCode(again, "13800000002");
        type(again, R.id.find_view_phone, "13800000001");
        type(again, R.id.find_view_receved_num, other);
        clickForToast(again, R.id.find_view_next, "验证码错误");
        FindMyPasswordActivity unknown = findPwdScreen(PHONE, "x");
        // The unregistered phone is refused at the code request itself.
        clickForToast(unknown, R.id.find_view_send_verifycode, "该手机号未注册");
    }

    @Test
    public void registerRefusesDuplicatesAndAWrongCode() {
        // a registered phone gets no code
        RegisterActivity reg = registerScreen("wangwu", "13800000001");
        // A phone that is already registered is refused when the code is requested, so no code is
        // issued.
        clickForToast(reg, R.id.regiter_btn_confirm, "该手机号已注册");

        // no code asked for: refused
        RegisterActivity noCode = registerScreen("wangwu", PHONE);
        // Submitting without ever asking for a code is refused as a wrong code.
        clickForToast(noCode, R.id.register_btn_register, "验证码错误");

        // a taken user name
        RegisterActivity taken = registerScreen("zhangsan", PHONE);
        askRegisterCode(taken);
        // The code is valid here, so the refusal comes from the taken user name alone.
        clickForToast(taken, R.id.register_btn_register, "用户名已存在");

        // the phone registered by someone else meanwhile
        type(taken, R.id.register_view_register_name, "wangwu");
        // The phone is added to the store after the code was issued. The refusal on the next
        // submit shows the server checks the phone again at registration, not only at the code
        // request.
        server.store().users.add(Store.obj("id", "77", "username", "zhaoliu", "mobile", PHONE));
        clickForToast(taken, R.id.register_btn_register, "该手机号已注册");
        // Neither refusal may create the user.
        assertNull(user("wangwu"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        ChangePwdActivity change = changePwdScreen();
        type(change, R.id.change_view_old_pwd, "nope");
        type(change, R.id.change_view_pwd, "xyz789");
        type(change, R.id.change_view_pwd_confirm, "xyz789");
        clickForToast(change, R.id.change_view_submit, "原密码错误");
        // A wrong old password keeps the screen open, and the stored password must stay unchanged.
        assertFalse(change.isFinishing());
        assertTrue(passwordIs("zhangsan", "abc123"));

        // with the session gone the server refuses and the screen says so
        server.store().sessions.clear();
        type(change, R.id.change_view_old_pwd, "abc123");
        // The correct old password is refused now only because the session is gone.
        clickForToast(change, R.id.change_view_submit, "请先登录");
        assertTrue(passwordIs("zhangsan", "abc123"));
    }

    @Test
    public void ticketIsInvalidAfterLogout() {
        SettingActivity setting = settingScreen();
        String ticket = pref("TOKEN");
        View button = setting.findViewById(R.id.setting_btn_logon_out);
        button.performClick();
        waitFor(() -> button.getVisibility() == View.GONE);

        // the old ticket, sent again, is refused (-100): with nothing saved the login opens
        DialogActivity.saveString("TOKEN", ticket);
        AddressSelectActivity list = addressScreen();
        awaitNext(list, LoginActivity.class);

        // logging out once more, with the session already gone, still clears what is saved
        logIn("zhangsan", "abc123");
        // The session is removed on the server first, so this logout's request finds no session;
        // the saved values must be cleared anyway.
        server.store().sessions.clear();
        // The settings screen is opened directly, because the login above already saved what it
        // needs.
        SettingActivity again = open(SettingActivity.class);
        View button2 = again.findViewById(R.id.setting_btn_logon_out);
        button2.performClick();
        waitFor(() -> button2.getVisibility() == View.GONE);
        assertEquals("", pref("TOKEN") + pref("NAME") + pref("PWD"));
    }
}
