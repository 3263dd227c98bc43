/*
 * Robolectric tests of the order screens. Each test logs a seeded user in through AppTestSupport
 * and reaches the screens by performing clicks: from the Mine tab into the all-orders,
 * typed-order, detail, return and logistics screens. It then checks both the rendered rows and the
 * orders held in the server's Store. Lists are PullUpLoadListView instances that load
 * asynchronously, so every step that starts a load is followed by waitList or waitLoaded before
 * any row is read. Row text is flattened into pipe-joined strings so a whole list compares in one
 * assertEquals, and stored state is read back through states().
 */
package com.mobile.xilibuy.activity.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.order.callback.CancelOrderCallback;
import com.mobile.xilibuy.activity.order.callback.ConfirmReceiptCallback;
import com.mobile.xilibuy.activity.order.callback.ReturnOrderCallback;
import com.mobile.xilibuy.activity.order.utils.PullUpLoadListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTestSupport {

    /**
     * Set by mine(); allOrders() and typed() click its Mine-tab entries, so mine() must run first
     * in each test.
     */
    private HomeActivity home;
    /**
     * Set by returnScreen() so that a test can tap the same detail's return entry again after the
     * first return has finished.
     */
    private OrderDetailActivity detail;

    /** Logs in, starts the app from the splash and opens the Mine tab. */
    private void mine(String user) {
        if (DialogActivity.prefs != null) DialogActivity.saveString("TOKEN", ""); // the next login's ticket is awaited
        logIn(user, "abc123");
        home = homeFromSplash(3);
    }

    /** Mine tab -> 全部订单, its first tab loaded. */
    private MineOrderActivity allOrders() {
        home.findViewById(R.id.mine_layout_order_all).performClick();
        MineOrderActivity orders = openNext(home, MineOrderActivity.class);
        // Waits on the first tab's list, the one shown on opening, so callers read rows only after
        // its first page arrived.
        waitList(orders.findViewById(R.id.mine_order_view_delivery_list));
        return orders;
    }

    /** Mine tab -> 待支付 / 待收货 / 申请退货 (the entry's id), loaded. */
    private TypeOrderActivity typed(int entry) {
        home.findViewById(entry).performClick();
        TypeOrderActivity screen = openNext(home, TypeOrderActivity.class);
        waitList(list(screen));
        return screen;
    }

    private static PullUpLoadListView list(TypeOrderActivity screen) {
        return screen.findViewById(R.id.type_order_view_list);
    }

    /** Picks the tab (its layout's id) and waits for its list (the list's id). */
    private static PullUpLoadListView tab(MineOrderActivity orders, int tab, int list) {
        orders.findViewById(tab).performClick();
        // The list is looked up after the click and then waited on, because the click starts that
        // tab's load.
        PullUpLoadListView l = orders.findViewById(list);
        waitList(l);
        return l;
    }

    /** Waits until the list's load is over: no loading row above or below its rows. */
    private static void waitList(PullUpLoadListView list) {
        // The header row holds ll_pul_up_load and the footer row at index count(list) holds
        // ll_pul_load; the wait ends only when neither shows, so a load from either end is over.
        waitFor(() -> list.findViewById(R.id.ll_pul_up_load).getVisibility() != View.VISIBLE
                && row(list, count(list)).findViewById(R.id.ll_pul_load).getVisibility() != View.VISIBLE);
    }

    private static int count(PullUpLoadListView list) {
        // The adapter holds one extra row after the orders, the footer that waitList reads, so it
        // is left out: 10 orders give an adapter count of 11 and a count of 10.
        return list.getListView().getAdapter().getCount() - 1;
    }

    private static View row(PullUpLoadListView list, int i) {
        // Delegates to the inherited row(ListView, int) on the inner ListView.
        return row(list.getListView(), i);
    }

    /** The list's rows: "order no.|name|price|count|should pay". */
    private static List<String> rows(PullUpLoadListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            // Joins five text fields with '|' so a whole list is checked with one assertEquals.
            rows.add(text(row, R.id.order_item_number) + "|" + text(row, R.id.order_item_view_prod_name) + "|"
                    + text(row, R.id.order_item_view_price) + "|" + text(row, R.id.order_item_view_prod_num) + "|"
                    + text(row, R.id.order_item_view_should_pay));
        }
        return rows;
    }

    /** The order numbers of the list's rows. */
    private static List<String> ids(PullUpLoadListView list) {
        List<String> ids = new ArrayList<>();
        // Cuts off the prefix and everything from the first '|': "订单号：2024050100003|赣南脐橙|..."
        // gives "2024050100003".
        for (String r : rows(list)) ids.add(r.substring("订单号：".length(), r.indexOf('|')));
        return ids;
    }

    /** Taps the row of the order and opens its detail, loaded with its address. */
    private static OrderDetailActivity detail(Activity from, PullUpLoadListView list, String orderId) {
        // The row index comes from ids(), so the order must be among the rows already loaded.
        row(list, ids(list).indexOf(orderId)).findViewById(R.id.order_item_layout).performClick();
        OrderDetailActivity d = openNext(from, OrderDetailActivity.class);
        // Lets the detail's asynchronous fetch finish before the caller reads its fields.
        waitLoaded(d);
        return d;
    }

    private static boolean shown(Activity a, int id) {
        // Searches from the decor view, so an id anywhere in the window is found.
        return shown(a.getWindow().getDecorView(), id);
    }

    private static boolean shown(View v, int id) {
        // True only for VISIBLE; INVISIBLE and GONE both count as hidden.
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static JSONObject order(String id) {
        // Tests also change the returned object to set up server-side cases, such as an order
        // marked paid before it is cancelled.
        return Store.find(server.store().orders, "orderid", id);
    }

    private static String states(String id) {
        JSONObject o = order(id);
        // Joins paystate/shippingstate/orderstate; optString turns a missing key into an empty
        // part, e.g. "/0/1".
        return o.optString("paystate") + "/" + o.optString("shippingstate") + "/" + o.optString("orderstate");
    }

    /**
     * Each tab of 全部订单 lists one order, picking a tab hides the previous tab's list, and back
     * starts an activity with currentTab 3.
     */
    @Test
    public void allOrdersTabsListTheirOrders() {
        mine("zhangsan");
        MineOrderActivity orders = allOrders();
        PullUpLoadListView waiting = orders.findViewById(R.id.mine_order_view_delivery_list);
        assertEquals(Arrays.asList("订单号：2024050100003|赣南脐橙|￥19.90|x3|￥59.70"), rows(waiting));
        ImageView picture = row(waiting, 0).findViewById(R.id.order_item_view_prod_img);
        // The product picture loads asynchronously, so the test waits for its width instead of
        // asserting at once.
        waitFor(() -> pictureWidth(picture) == 120);
        assertEquals(Arrays.asList("2024050100007"), ids(tab(orders, R.id.mine_order_layout_return, R.id.mine_order_view_return_list)));
        assertFalse(shown(orders, R.id.mine_order_view_delivery_list));
        assertEquals(Arrays.asList("2024050100006"), ids(tab(orders, R.id.mine_order_layout_deal, R.id.mine_order_view_deal_list)));
        assertTrue(shown(orders, R.id.mine_order_view_deal_line));
        orders.findViewById(R.id.mine_order_btn_back).performClick();
        assertEquals(3, shadowOf(orders).getNextStartedActivity().getIntExtra("currentTab", -1));
    }

    /**
     * Each Mine-tab entry opens TypeOrderActivity with its own title and set of orders, newer ids
     * first; only rows awaiting receipt show the confirm button.
     */
    @Test
    public void typedListsShowUnpaidAwaitingReceiptAndReturnedOrders() {
        mine("zhangsan");
        TypeOrderActivity unpaid = typed(R.id.mine_layout_wait_pay);
        assertEquals("待支付", text(unpaid, R.id.type_view_title));
        assertEquals(Arrays.asList("2024050100002", "2024050100001"), ids(list(unpaid)));
        assertFalse(shown(row(list(unpaid), 0), R.id.order_item_view_operate_confirm));
        TypeOrderActivity receipt = typed(R.id.mine_layout_wait_recept);
        assertEquals("待收货", text(receipt, R.id.type_view_title));
        assertEquals(Arrays.asList("2024050100005", "2024050100004"), ids(list(receipt)));
        assertTrue(shown(row(list(receipt), 0), R.id.order_item_view_operate_confirm));
        TypeOrderActivity returned = typed(R.id.mine_layout_return);
        assertEquals(Arrays.asList("2024050100007"), ids(list(returned)));
        returned.findViewById(R.id.type_btn_back).performClick();
        assertTrue(returned.isFinishing());
    }

    /**
     * The detail of an order awaiting receipt shows its goods rows, total, address and only the
     * operate2 buttons; a returned order's detail shows neither button group.
     */
    @Test
    public void detailShowsGoodsAmountsAddressAndTheListsButtons() throws Exception {
        order("2024050100005").getJSONArray("list").getJSONObject(1).put("picture", ","); // 花生油 without a picture
        mine("zhangsan");
        TypeOrderActivity receipt = typed(R.id.mine_layout_wait_recept);
        OrderDetailActivity d = detail(receipt, list(receipt), "2024050100005");
        assertEquals("2024050100005", text(d, R.id.order_detail_view_orderid));
        LinearLayout goods = d.findViewById(R.id.order_detail_layout_product);
        assertEquals(3, goods.getChildCount()); // two goods rows and the line between them
        assertEquals("￥79.00", text(goods.getChildAt(2), R.id.order_item_view_price));
        assertEquals("x1", text(goods.getChildAt(2), R.id.order_item_view_prod_num));
        ImageView picture = goods.getChildAt(0).findViewById(R.id.order_item_view_prod_img);
        waitFor(() -> pictureWidth(picture) == 120);
        // The product price covers both goods rows, of which the second alone is 79.00.
        assertEquals("￥138.90", text(d, R.id.order_detail_view_prod_price));
        assertEquals("北京市朝阳区建国路8号", text(d, R.id.order_detail_view_address));
        assertEquals("13800000001", text(d, R.id.order_detail_view_phone));
        assertTrue(shown(d, R.id.order_detail_layout_operate2));
        assertFalse(shown(d, R.id.order_detail_layout_operate));
        d.findViewById(R.id.order_detail_btn_back).performClick();
        assertTrue(d.isFinishing());
        TypeOrderActivity returned = typed(R.id.mine_layout_return);
        OrderDetailActivity r = detail(returned, list(returned), "2024050100007");
        assertFalse(shown(r, R.id.order_detail_layout_operate2) || shown(r, R.id.order_detail_layout_operate));
    }

    @Test
    public void cancellingAnUnpaidOrderTakesItOffTheListWhichReloads() {
        mine("zhangsan");
        TypeOrderActivity unpaid = typed(R.id.mine_layout_wait_pay);
        OrderDetailActivity d = detail(unpaid, list(unpaid), "2024050100001");
        // Captured while the detail is open, so its result can be handed back to the list screen
        // by hand; Robolectric delivers no activity result on its own.
        ShadowActivity.IntentForResult request = shadowOf(unpaid).getNextStartedActivityForResult();
        assertTrue(shown(d, R.id.order_detail_layout_operate));
        d.findViewById(R.id.order_detail_view_cancle).performClick();
        waitFor(d::isFinishing);
        assertEquals("订单取消成功", lastToast());
        shadowOf(unpaid).receiveResult(request.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        waitList(list(unpaid));
        assertEquals(Arrays.asList("2024050100002"), ids(list(unpaid)));
        // The state triple is unchanged by cancelling, yet the reloaded list no longer holds the
        // order.
        assertEquals("0/0/1", states("2024050100001"));
    }

    /**
     * Tapping pay only raises a toast with the order, goods and amount; nothing is paid and the
     * detail stays open.
     */
    @Test
    public void payingGoesToThePaymentStandInAndTheOrderStaysUnpaid() {
        mine("zhangsan");
        TypeOrderActivity unpaid = typed(R.id.mine_layout_wait_pay);
        OrderDetailActivity d = detail(unpaid, list(unpaid), "2024050100002");
        d.findViewById(R.id.order_detail_view_pay).performClick();
        assertEquals("支付未完成: 2024050100002 挂耳咖啡 ¥39.90", lastToast());
        assertEquals("0/0/1", states("2024050100002"));
        assertFalse(d.isFinishing());
    }

    /**
     * Confirms the second row straight from the list; a MineOrderActivity then opens, and its deal
     * tab lists the order after the one already finished.
     */
    @Test
    public void confirmingReceiptMovesTheOrderToFinished() {
        mine("zhangsan");
        TypeOrderActivity receipt = typed(R.id.mine_layout_wait_recept);
        row(list(receipt), 1).findViewById(R.id.order_item_view_operate_confirm).performClick();
        waitLoaded(receipt);
        assertEquals("确认收货成功", lastToast());
        assertEquals("1/2/9", states("2024050100004"));
        MineOrderActivity orders = openNext(receipt, MineOrderActivity.class);
        PullUpLoadListView done = tab(orders, R.id.mine_order_layout_deal, R.id.mine_order_view_deal_list);
        assertEquals(Arrays.asList("2024050100006", "2024050100004"), ids(done));
    }

    /** From 全部订单's first tab: the order's detail, then 申请退货. */
    private ReturnOrderActivity returnScreen(String orderId) {
        // The order must be listed in the first tab of 全部订单 for detail() to find its row.
        MineOrderActivity orders = allOrders();
        detail = detail(orders, orders.findViewById(R.id.mine_order_view_delivery_list), orderId);
        detail.findViewById(R.id.order_detail_view_return).performClick();
        return openNext(detail, ReturnOrderActivity.class);
    }

    /**
     * A return is refused without a reason, then takes one camera and one gallery upload before it
     * is submitted. The stored order is then read back: its states, its notice, and both uploaded
     * files in upload order.
     */
    @Test
    public void returnNeedsAReasonUploadsThePicturesAndListsTheOrderAsReturned() throws Exception {
        mine("zhangsan");
        ReturnOrderActivity r = returnScreen("2024050100003");
        assertEquals("2024050100003", text(r, R.id.return_view_orderid));
        r.findViewById(R.id.return_btn_confirm).performClick();
        assertEquals("退货原因不能为空", lastToast());

        mediaStore();
        r.findViewById(R.id.return_layout_take_photo).performClick();
        Intent camera = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Media.scanned() gives the path the screen expects the camera to write; renaming a PNG
        // there plays the camera's part, and png(n) makes an image n pixels wide.
        File shot = new File(Media.scanned());
        assertTrue(png(5).renameTo(shot));
        // A RESULT_OK with no data makes the screen upload the file it named for the camera.
        shadowOf(r).receiveResult(camera, Activity.RESULT_OK, null);
        waitLoaded(r);
        assertEquals("图片上传成功", lastToast());

        Uri picture = Media.add(png(7).getPath());
        r.findViewById(R.id.return_layout_upload_photo).performClick();
        Intent gallery = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(r).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(picture));
        waitLoaded(r);
        assertEquals("图片上传成功", lastToast());

        type(r, R.id.return_view_return_reason, "坏了");
        r.findViewById(R.id.return_btn_confirm).performClick();
        waitFor(r::isFinishing);
        assertEquals("申请提交成功", lastToast());
        JSONObject o = order("2024050100003");
        assertEquals("1/0/4 坏了", states("2024050100003") + " " + o.optString("notice"));
        // pic holds the uploaded paths joined by commas, camera shot first: its path keeps the
        // shot's file name, and the gallery file is checked by reading its width back as 7.
        String[] pics = o.optString("pic").split(",");
        assertEquals(2, pics.length);
        assertTrue(pics[0], pics[0].startsWith("/upload/") && pics[0].endsWith(shot.getName()));
        assertEquals(7, ImageIO.read(new java.io.ByteArrayInputStream(server.store().file(pics[1]))).getWidth());
        // The new return leads the returned list, ahead of the older return.
        assertEquals(Arrays.asList("2024050100007", "2024050100003"), ids(list(typed(R.id.mine_layout_return))));
    }

    /**
     * The logistics WebView loads a tracking URL carrying the order's carrier and tracking number,
     * and back closes the screen.
     */
    @Test
    public void logisticsLoadsTheTrackingPageOfTheOrderAndCloses() {
        mine("zhangsan");
        TypeOrderActivity receipt = typed(R.id.mine_layout_wait_recept);
        OrderDetailActivity d = detail(receipt, list(receipt), "2024050100004");
        d.findViewById(R.id.order_detail_view_logistics).performClick();
        LogisticsActivity l = openNext(d, LogisticsActivity.class);
        WebView web = l.findViewById(R.id.logistics_view_web);
        assertEquals("https://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1000000001", shadowOf(web).getLastLoadedUrl());
        l.findViewById(R.id.logistics_btn_back).performClick();
        assertTrue(l.isFinishing());
    }

    // ---- the rules the screens rest on

    @Test
    public void pullingUpLoadsTheNextPageUntilAllAreLoadedAndAnEmptyListSaysSo() throws Exception {
        // Copies order 2024050100003 with new ids and earlier times, so the first tab holds more
        // orders than one page of 10.
        JSONObject seed = order("2024050100003");
        for (int i = 0; i < 11; i++) { // older paid, unshipped orders: 12 in all
            // Ids run from 2024040100110 to 2024040100120 and times from 10:10 to 10:20; the copy
            // with i = 0 is the oldest and ends last, at index 11.
            server.store().orders.add(new JSONObject(seed.toString()).put("orderid", "20240401001" + (10 + i))
                    .put("createtime", "2024-04-01 10:" + (10 + i) + ":00"));
        }
        mine("zhangsan");
        PullUpLoadListView list = allOrders().findViewById(R.id.mine_order_view_delivery_list);
        assertEquals(10, count(list));
        // The first pull brings the remaining 2; the second finds none and only toasts.
        pullUp(list);
        assertEquals(12, count(list));
        assertEquals("2024040100110", ids(list).get(11));
        pullUp(list);
        assertEquals("已经全部加载完了", lastToast());
        assertEquals(12, count(list));

        // A user without orders gets the empty notice and the empty row instead of any order rows.
        mine("lisi");
        MineOrderActivity none = allOrders();
        assertEquals("暂时没有订单", lastToast());
        PullUpLoadListView empty = none.findViewById(R.id.mine_order_view_delivery_list);
        assertTrue(shown(empty, R.id.tv_pul_up_empty));
        assertEquals(0, count(empty));
    }

    /** Scrolls the list to its end, as a pull up does, and waits for the page it loads. */
    private static void pullUp(PullUpLoadListView list) {
        ListView view = list.getListView();
        // Selecting the last adapter position, the footer, acts as the pull; idling the main
        // looper 100 ms lets the scroll handling run before the wait.
        view.setSelection(view.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitList(list);
    }

    /**
     * Orders are filtered by user, and another user's order can't be read, cancelled, confirmed or
     * returned, whether through the detail screen or by calling the callbacks directly.
     */
    @Test
    public void eachUserListsOnlyTheirOwnOrdersAndAnotherUsersOrderIsRefused() {
        mine("lisi");
        assertEquals(Arrays.asList("2024050100008"), ids(list(typed(R.id.mine_layout_wait_pay))));
        mine("zhangsan");
        Intent intent = new Intent().putExtra("orderid", "2024050100008").putExtra("tabconut", 3);
        // Opens the other user's order by intent, bypassing the lists that would hide it.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitLoaded(d);
        assertEquals("订单不存在", lastToast());
        assertFalse(shown(d, R.id.order_detail_layout_operate));
        List<Object> answers = new ArrayList<>();
        // Collects msg.obj of each answer posted to this main-looper Handler by the three
        // callbacks.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answers.add(msg.obj);
            }
        };
        new CancelOrderCallback(h).cancelOrder("2024050100008");
        new ConfirmReceiptCallback(h).confirmReceipt("2024050100008");
        new ReturnOrderCallback(h).returnOrder("2024050100008", "不要了", "");
        // The calls answer asynchronously, so the test waits until all three have arrived.
        waitFor(() -> answers.size() == 3);
        assertEquals(Arrays.asList("订单不存在", "订单不存在", "订单不存在"), answers);
        assertEquals("0/0/1", states("2024050100008"));
        assertFalse(order("2024050100008").has("cancelled"));
    }

    /**
     * Each case tries a move from a state that no longer allows it, then checks the refusal toast
     * and that the stored order is unchanged.
     */
    @Test
    public void movesFromTheWrongStateAreRefused() throws Exception {
        mine("zhangsan");
        // confirming twice from the same (not yet reloaded) row
        TypeOrderActivity receipt = typed(R.id.mine_layout_wait_recept);
        View row = row(list(receipt), 1);
        row.findViewById(R.id.order_item_view_operate_confirm).performClick();
        waitLoaded(receipt);
        // The row was not reloaded and still offers confirm, so the second tap reaches the server.
        row.findViewById(R.id.order_item_view_operate_confirm).performClick();
        waitLoaded(receipt);
        assertEquals("该订单不能确认收货", lastToast());
        assertEquals("1/2/9", states("2024050100004"));

        // cancelling an order that was paid meanwhile
        TypeOrderActivity unpaid = typed(R.id.mine_layout_wait_pay);
        OrderDetailActivity d = detail(unpaid, list(unpaid), "2024050100001");
        // Marking the order paid after the detail loaded makes the server, not the screen, refuse
        // the cancel.
        order("2024050100001").put("paystate", "1");
        d.findViewById(R.id.order_detail_view_cancle).performClick();
        waitLoaded(d);
        assertEquals("已支付的订单不能取消", lastToast());
        assertFalse(d.isFinishing() || order("2024050100001").has("cancelled"));

        // returning the same order twice (the detail still offers it), and an unpaid one
        ReturnOrderActivity r = returnScreen("2024050100003");
        type(r, R.id.return_view_return_reason, "坏了");
        r.findViewById(R.id.return_btn_confirm).performClick();
        waitFor(r::isFinishing);
        detail.findViewById(R.id.order_detail_view_return).performClick();
        ReturnOrderActivity again = openNext(detail, ReturnOrderActivity.class);
        type(again, R.id.return_view_return_reason, "还是坏了");
        again.findViewById(R.id.return_btn_confirm).performClick();
        waitFor(() -> "该订单不能退货".equals(lastToast()));
        // The notice still holds the first reason, so the second return stored nothing.
        assertEquals("坏了", order("2024050100003").optString("notice"));
        List<Object> answers = new ArrayList<>();
        // Order 2024050100002 is unpaid, so the callback's answer refuses the return.
        new ReturnOrderCallback(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answers.add(msg.obj);
            }
        }).returnOrder("2024050100002", "不要了", "");
        waitFor(() -> answers.size() == 1);
        assertEquals("该订单不能退货", answers.get(0));
        assertEquals("0/0/1", states("2024050100002"));
    }
}
