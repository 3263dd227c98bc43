/*
 * Robolectric tests of the Mine area against the stub server. They cover the Mine tab's contents
 * and the screen each entry opens, a home screen destroyed before its answers arrive, and the
 * account screen: header picture from camera or gallery, nickname, password and recharge. Later
 * tests cover recharge orders, messages, favourites in the tab and in their own screen, and the
 * browsing history kept on the device. Helpers read the server store directly, so each test can
 * compare what the app shows or changes with the stored data. User "1" is the account logged in by
 * most tests and "2" the second seeded user.
 */
package com.mobile.xilibuy.activity.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.ui.AddressSelectActivity;
import com.mobile.xilibuy.activity.goods.model.GoodsDetail;
import com.mobile.xilibuy.activity.goods.ui.ProductDetailActivity;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.logon.ui.ChangePwdActivity;
import com.mobile.xilibuy.activity.logon.ui.LoginActivity;
import com.mobile.xilibuy.activity.order.ui.MineOrderActivity;
import com.mobile.xilibuy.activity.order.ui.TypeOrderActivity;
import com.mobile.xilibuy.activity.setting.ui.SettingActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestSupport {

    /**
     * Users are found here by id, not by user name as in the account tests.
     */
    private static JSONObject user(String id) {
        return Store.find(server.store().users, "id", id);
    }

    private static List<String> favourites(String userId) {
        List<String> l = new ArrayList<>();
        // Store.of picks the user's favourite rows, and their goodsid values are collected in
        // store order, which the list asserts rely on.
        for (JSONObject f : Store.of(server.store().favorites, userId)) l.add(f.optString("goodsid"));
        return l;
    }

    // ---- the Mine tab

    @Test
    public void mineTabShowsTheUserAndEachEntryOpensItsScreen() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeTab(3);
        // The labels come from the seeded user; the favourite count of 2 matches the two rows that
        // favouritesTabListsOpensAndDeletes loads, and the history is 0 because nothing has been
        // saved on the device.
        assertEquals("用户名:张三  ", text(home, R.id.mine_view_user_name));
        assertEquals("余额:500.00    积分:120", text(home, R.id.mine_view_user_money));
        assertEquals("我的收藏(2)", text(home, R.id.mine_view_favorite));
        assertEquals("浏览历史(0)", text(home, R.id.mine_view_history));
        ImageView header = home.findViewById(R.id.mine_view_header);
        // The header picture loads asynchronously, so the test waits until the shown image is 80
        // pixels wide.
        waitFor(() -> pictureWidth(header) == 80);

        // Each pair maps a clickable view on the Mine tab to the activity its click must start.
        Object[][] entries = {{R.id.mine_view_setting, SettingActivity.class}, {R.id.mine_view_message, MsgActivity.class},
                {R.id.mine_layout_user_info, ManagerActivity.class}, {R.id.mine_view_favorite, MineFavoActivity.class},
                {R.id.mine_view_history, HistoryActivity.class}, {R.id.mine_layout_order_all, MineOrderActivity.class},
                {R.id.mine_layout_wait_pay, TypeOrderActivity.class}, {R.id.mine_layout_wait_recept, TypeOrderActivity.class},
                {R.id.mine_layout_return, TypeOrderActivity.class}, {R.id.mine_layout_recept_addresss, AddressSelectActivity.class}};
        List<String> types = new ArrayList<>();
        for (Object[] e : entries) {
            home.findViewById((Integer) e[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            if (next.hasExtra("ordertype")) types.add(next.getStringExtra("ordertype"));
            if (e[1] == AddressSelectActivity.class) assertFalse(next.getBooleanExtra("showcheck", true));
        }
        // Only the three order-type entries carry ordertype; in table order, wait-pay,
        // wait-receive and return give "wp", "wrp" and "r".
        assertEquals(Arrays.asList("wp", "wrp", "r"), types);
    }

    @Test
    public void mineTabWithoutLoginOpensLogin() {
        waitForLogin(homeTab(3));
    }

    @Test
    public void homeScreenLeftBeforeItsTabsAreAnswered() {
        logIn("zhangsan", "abc123");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
        // While the test holds the store's monitor the server's answers are held back, as the
        // comment says, so the tabs' requests are still open when the screen is destroyed.
        synchronized (server.store()) { // the server answers once the screen is gone
            home.setup();
            TabHost tabs = home.get().findViewById(android.R.id.tabhost);
            tabs.setCurrentTab(2);
            tabs.setCurrentTab(3);
            home.pause().stop().destroy();
        }
        // settle then lets the late answers reach the destroyed screen; the test has no assertion,
        // so it passes as long as nothing throws.
        settle();
    }

    /** Waits until the home screen has opened the login screen. */
    private static void waitForLogin(HomeActivity home) {
        waitFor(() -> {
            // Each poll takes one started intent off the queue, so starts of other activities are
            // skipped until the login screen appears.
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    // ---- the account screen

    private static ManagerActivity manager() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeTab(3);
        home.findViewById(R.id.mine_layout_user_info).performClick();
        return openNext(home, ManagerActivity.class);
    }

    /** Picks the header picture through the dialog's button and returns the intent the app sent. */
    private static Intent pick(ManagerActivity m, int button) {
        m.findViewById(R.id.manage_layout_header).performClick();
        m.headerDialog.findViewById(button).performClick();
        // The dialog must close once a source has been chosen.
        assertFalse(m.headerDialog.isShowing());
        return shadowOf(m).getNextStartedActivity();
    }

    private static void assertHeaderUploadedAndShown(ManagerActivity m, int width) {
        // The order matters: first the success toast, then the loading finishes, then the store
        // and the view are checked.
        waitFor(() -> "修改成功".equals(lastToast()));
        waitLoaded(m);
        String head = user("1").optString("headpath");
        assertTrue(head, head.startsWith("/upload/"));
        // The upload changes only the header path; the real name must stay as it was.
        assertEquals("张三", user("1").optString("realname"));
        // The width confirms that the header now shows the uploaded picture, whose width is the
        // one passed in.
        waitFor(() -> pictureWidth(m.headerView) == width);
    }

    @Test
    public void headerPictureFromTheCameraIsUploadedAndShown() throws Exception {
        mediaStore();
        ManagerActivity m = manager();
        assertEquals("张三", text(m, R.id.manage_view_name));
        Intent camera = pick(m, R.id.btn_picture_selectfrom_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write its picture to this media URI, so its result carries no data
        // of its own.
        assertEquals(Uri.parse("content://media/external/images/media/0"), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File shot = new File(Media.scanned());
        // A 5-pixel-wide PNG is copied to the scanned file's path, as if the camera had taken it;
        // the final check expects a width of 5.
        Files.copy(png(5).toPath(), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result data is null because the camera answer relies on the output URI given in the
        // request.
        shadowOf(m).receiveResult(camera, Activity.RESULT_OK, null);
        assertHeaderUploadedAndShown(m, 5);
        // The uploaded path keeps the name of the file that was sent.
        assertTrue(user("1").optString("headpath").endsWith(shot.getName()));
    }

    @Test
    public void headerPictureFromTheGalleryIsUploadedAndShown() throws Exception {
        mediaStore();
        // The picture is added to the media store first, so the gallery can answer with its
        // content URI.
        Uri picture = Media.add(png(7).getPath());
        ManagerActivity m = manager();
        Intent gallery = pick(m, R.id.btn_picture_selectfrom_storage);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(m).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(picture));
        assertHeaderUploadedAndShown(m, 7);
    }

    @Test
    public void headerPictureFromTheGalleryAsAFileAddressIsUploadedAndShown() throws Exception {
        mediaStore();
        File picture = new File(Environment.getExternalStorageDirectory(), "pick.png");
        picture.getParentFile().mkdirs();
        Files.copy(png(9).toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ManagerActivity m = manager();
        Intent gallery = pick(m, R.id.btn_picture_selectfrom_storage);
        // Here the answer carries a file URI instead of a content URI, and the same upload must
        // still follow.
        shadowOf(m).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/pick.png")));
        assertHeaderUploadedAndShown(m, 9);
    }

    @Test
    public void nicknameChangesOnlyTheNameAndPasswordAndRechargeOpen() {
        ManagerActivity m = manager();
        m.findViewById(R.id.manage_layout_name).performClick();
        // Peeking leaves the start for openNext, and the kept intent is used later to deliver the
        // result back to the account screen.
        Intent toName = shadowOf(m).peekNextStartedActivityForResult().intent;
        ChangeNameActivity name = openNext(m, ChangeNameActivity.class);
        name.findViewById(R.id.name_btn_submit).performClick();
        // The empty nickname is checked locally; the toast is read straight after the click, with
        // no waiting.
        assertEquals("昵称不能为空", lastToast());
        type(name, R.id.name_view_name, "小张");
        name.findViewById(R.id.name_btn_submit).performClick();
        waitFor(name::isFinishing);
        assertEquals("修改成功", lastToast());
        // Setting RESULT_OK is what lets the account screen react when the result is delivered.
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // rule: only the non-empty field changes
        assertEquals("小张", user("1").optString("realname"));
        assertEquals("/img/head.png", user("1").optString("headpath"));
        // Only the field that was filled in changes: the header path stays, and the other user is
        // untouched.
        assertEquals("李四", user("2").optString("realname"));

        // The result is delivered by hand, and the account screen must then reload and show the
        // new name.
        shadowOf(m).receiveResult(toName, Activity.RESULT_OK, null);
        waitFor(() -> "小张".equals(m.nameView.getText().toString()));

        m.findViewById(R.id.manage_layout_pwd).performClick();
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.findViewById(R.id.manage_layout_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- recharge

    @Test
    public void rechargeCreatesAPendingOrderAndTheBalanceStays() {
        ManagerActivity m = manager();
        m.findViewById(R.id.manage_layout_recharge).performClick();
        RechargeActivity r = openNext(m, RechargeActivity.class);
        r.findViewById(R.id.recharge_btn_confirm).performClick();
        // An empty amount is refused at once, before any request is made.
        assertEquals("请输入充值金额", lastToast());
        type(r, R.id.recharge_view_price, "50");
        r.findViewById(R.id.recharge_btn_confirm).performClick();
        // accountId is set when the server answers with the order id, so it marks the end of the
        // request.
        waitFor(() -> r.accountId != null);
        waitLoaded(r);
        JSONObject order = server.store().recharges.get(0);
        assertEquals(r.accountId, order.optString("orderid"));
        assertEquals("支付未完成: " + r.accountId + " 充值 ¥50", lastToast());
        assertEquals("0", order.optString("paystate"));
        assertEquals("50.00", order.optString("amount"));
        // The order is stored unpaid with paystate "0" and the amount as "50.00" from the typed
        // "50", while the balance stays 500.00 because nothing was paid.
        assertEquals("500.00", user("1").optString("balance"));
        HomeActivity home = homeTab(3);
        // The Mine tab, opened again, shows the same unchanged balance.
        assertEquals("余额:500.00    积分:120", text(home, R.id.mine_view_user_money));
    }

    @Test
    public void rechargeOfNoAmountIsRefusedByTheServer() {
        logIn("zhangsan", "abc123");
        RechargeActivity r = open(RechargeActivity.class);
        type(r, R.id.recharge_view_price, "0");
        r.findViewById(R.id.recharge_btn_confirm).performClick();
        // "0" passes the local check, so the refusal comes from the server's answer.
        waitFor(() -> "充值金额必须大于0".equals(lastToast()));
        assertNull(r.accountId);
        // A refused recharge leaves no order id and no stored order.
        assertTrue(server.store().recharges.isEmpty());
    }

    // ---- messages

    @Test
    public void messagesListTheUsersMessagesAndARowOpensTheDetail() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeTab(3);
        home.findViewById(R.id.mine_view_message).performClick();
        MsgActivity msgs = openNext(home, MsgActivity.class);
        ListView list = msgs.findViewById(R.id.msg_view_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        int[] icons = {R.drawable.bg_msg_system, R.drawable.bg_msg_logistics, R.drawable.bg_msg_cuxiao};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            // Each row's icon must come from the resource that matches its message kind, in the
            // order listed; getCreatedFromResId tells which drawable was loaded.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.msg_item_view_img)).getDrawable()).getCreatedFromResId());
        }
        View row = row(list, 1);
        assertEquals("物流通知", text(row, R.id.msg_item_name));
        assertEquals("2024-05-04", text(row, R.id.msg_item_time));
        assertTrue(text(row, R.id.msg_item_content).contains("SF1000000001"));
        row.findViewById(R.id.msg_item_layout).performClick();
        MsgDetailActivity detail = openNext(msgs, MsgDetailActivity.class);
        // The list row shows the date only, while the detail screen shows the full time stamp of
        // the same message.
        assertEquals("2024-05-04 15:30:00", text(detail, R.id.msg_detail_time));
        assertEquals("订单已发货", text(detail, R.id.msg_detail_title));
    }

    // ---- favourites

    private static ListView loadedList(Activity a, int id) {
        ListView list = a.findViewById(id);
        // The adapter is set once the list's request has been answered, so waiting for it means
        // the rows are there.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String rowName(ListView list, int i) {
        return text(row(list, i), R.id.favorite_item_view_product_name);
    }

    @Test
    public void favouritesTabListsOpensAndDeletes() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeTab(2);
        ListView list = loadedList(home, R.id.favorite_view_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("赣南脐橙", text(row, R.id.favorite_item_view_product_name));
        assertEquals("88人已购买", text(row, R.id.favorite_item_view_product_sales));
        row.findViewById(R.id.favorite_item_layout_product_info).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the product area opens its detail screen with the product id as a string extra.
        assertEquals("106", detail.getStringExtra("productId"));

        row.findViewById(R.id.favorite_item_view_product_delete).performClick();
        // After a delete both the toast and the shorter list must appear before the test goes on.
        waitFor(() -> "删除成功".equals(lastToast()) && list.getAdapter().getCount() == 1);
        waitLoaded(home);
        assertEquals("西湖龙井", rowName(list, 0));
        // Deleting row 0, product "106", leaves only "114", both on screen and in the store.
        assertEquals(Arrays.asList("114"), favourites("1"));
    }

    @Test
    public void myFavouritesScreenListsAndDeletes() {
        logIn("zhangsan", "abc123");
        HomeActivity home = homeTab(3);
        home.findViewById(R.id.mine_view_favorite).performClick();
        MineFavoActivity favs = openNext(home, MineFavoActivity.class);
        ListView list = loadedList(favs, R.id.favorite_view_list);
        assertEquals(2, list.getAdapter().getCount());
        // Deleting the second row removes "114" and leaves "106".
        row(list, 1).findViewById(R.id.favorite_item_view_product_delete).performClick();
        waitFor(() -> "删除成功".equals(lastToast()) && list.getAdapter().getCount() == 1);
        assertEquals("赣南脐橙", rowName(list, 0));
        assertEquals(Arrays.asList("106"), favourites("1"));
        // Opened again, the Mine tab shows the new count of 1.
        assertEquals("我的收藏(1)", text(homeTab(3), R.id.mine_view_favorite));
    }

    @Test
    public void favouritesTabWithoutLoginOpensLoginAndFreesTheHomeScreen() {
        HomeActivity home = homeTab(2);
        waitForLogin(home);
        // After sending the user to the login screen, the home screen must hide its loading view,
        // so it is not left blocked.
        assertEquals(View.GONE, home.loadingView.getVisibility());
    }

    @Test
    public void favouritesArePerUser() {
        logIn("lisi", "abc123");
        HomeActivity home = homeTab(2);
        ListView list = loadedList(home, R.id.favorite_view_list);
        // The second user has one favourite of their own.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("红富士苹果", rowName(list, 0));
        row(list, 0).findViewById(R.id.favorite_item_view_product_delete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(Arrays.asList("106", "114"), favourites("1"));
        // Deleting it empties that user's favourites and leaves user "1"'s favourites unchanged.
        assertTrue(favourites("2").isEmpty());
    }

    // ---- browsing history

    @Test
    public void historyListsTheProductsSeenAndDeletesOne() throws Exception {
        logIn("zhangsan", "abc123");
        List<GoodsDetail> seen = new ArrayList<>();
        // Product "106" is saved twice, and each visit counts as a separate entry, so the history
        // shows 3.
        for (String id : new String[] {"106", "114", "106"}) seen.add(new GoodsDetail(server.store().product(id)));
        // The history is saved on the device, not on the server.
        DialogActivity.saveHistory(seen);
        HomeActivity home = homeTab(3);
        assertEquals("浏览历史(3)", text(home, R.id.mine_view_history));
        home.findViewById(R.id.mine_view_history).performClick();
        HistoryActivity history = openNext(home, HistoryActivity.class);
        ListView list = history.findViewById(R.id.history_view_list);
        assertEquals(3, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("剩余数量：150", text(row, R.id.favorite_item_view_product_kucun));
        row.findViewById(R.id.favorite_item_view_product_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Deleting row 0 ("106") removes both of its entries: 3 entries minus two copies leaves 1.
        // Idling is enough because the delete happens on the device, with no request.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("西湖龙井", rowName(list, 0));
        // The saved history shrinks to the same single entry.
        assertEquals(1, DialogActivity.loadHistory().size());
    }

    @Test
    public void noHistoryShowsItsMessage() {
        open(HistoryActivity.class);
        // Opening the screen with nothing saved shows the empty-history toast at once.
        assertEquals("没有浏览历史哦", lastToast());
    }
}
