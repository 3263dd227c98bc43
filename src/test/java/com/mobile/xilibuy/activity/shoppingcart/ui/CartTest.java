package com.mobile.xilibuy.activity.shoppingcart.ui;

import static com.mobile.xilibuy.activity.goods.ui.ProductDetailTest.openFirstProduct;
import static com.mobile.xilibuy.activity.goods.ui.ProductDetailTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.address.model.Address;
import com.mobile.xilibuy.activity.address.ui.AddressSelectActivity;
import com.mobile.xilibuy.activity.goods.ui.ProductDetailActivity;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.order.ui.MineOrderActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The cart tab, checkout from the cart and from the detail, the pay modes; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppTestSupport {

    /** Logs in as zhangsan, starts the app and opens the cart tab, its lines loaded. */
    private static HomeActivity cartTab() {
        HomeActivity home = startApp(true);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Waits for the adapter to be set and then for loading to end, so callers read rows at
        // once.
        waitFor(() -> lines(home).getAdapter() != null);
        waitLoaded(home);
        return home;
    }

    private static ListView lines(HomeActivity home) {
        return home.findViewById(R.id.cart_view_product_list_view);
    }

    /** The cart list's row i as shown. */
    private static View row(HomeActivity home, int i) {
        ListView list = lines(home);
        // getChildAt counts laid-out rows, not adapter positions, so the wait lasts until at least
        // i + 1 rows exist.
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** Total and checkout button of the cart tab, e.g. "74.90|去结算(2)". */
    private static String footer(HomeActivity home) {
        return text(home, R.id.cart_view_price_all) + "|" + text(home, R.id.cart_btn_goto_submit);
    }

    private static JSONObject line(String id) {
        return Store.find(server.store().carts, "id", id);
    }

    /** Ticks all lines of the cart tab and taps 去结算: the confirm-order screen. */
    private static CartActivity checkoutAll(HomeActivity home) {
        // Check-all ticks every line, so the order covers the whole cart: with the seed, two lines
        // and 3 items.
        home.findViewById(R.id.cart_layout_check_all).performClick();
        home.findViewById(R.id.cart_btn_goto_submit).performClick();
        return openNext(home, CartActivity.class);
    }

    /** Opens the address list from the confirm screen, ticks row i and hands the result back. */
    private static void pickAddress(CartActivity ca, int i) {
        ca.findViewById(R.id.confirm_order_layout_select_address).performClick();
        // Captured so AddressSelectActivity can be built from its intent and its result fed back
        // to the confirm screen.
        ShadowActivity.IntentForResult request = shadowOf(ca).getNextStartedActivityForResult();
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class, request.intent).setup().get();
        ListView list = select.findViewById(R.id.address_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        // Ticking the row's box is what sets the select screen's result.
        row(list, i).findViewById(R.id.address_item_view_check_box).performClick();
        shadowOf(ca).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Opens the pay-mode dialog and taps one of its buttons. */
    private static void payMode(CartActivity ca, int button) {
        ca.findViewById(R.id.confirm_order_layout_paymode).performClick();
        // The latest dialog is the one the pay-mode tap has just opened.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Taps 提交订单 and waits for the answer (or the screen's own message). */
    private static void submit(CartActivity ca) {
        ca.findViewById(R.id.confirm_order_view_submit).performClick();
        // waitLoaded covers both a server answer and a refusal raised by the screen alone, so the
        // last toast is the one to check.
        waitLoaded(ca);
    }

    /** The orders of the user, newest last. */
    private static List<JSONObject> orders(String userId) {
        // Store.of filters by user id; "1" is the logged-in user throughout.
        return Store.of(server.store().orders, userId);
    }

    private static JSONObject newestOrder() {
        List<JSONObject> l = orders("1");
        // Takes the last entry, so orders must be appended as they are created.
        return l.get(l.size() - 1);
    }

    /** Types the pay password into the screen CartActivity opened for it, confirms and hands the result back. */
    private static void payPassword(CartActivity ca, String password) {
        ShadowActivity.IntentForResult request = shadowOf(ca).getNextStartedActivityForResult();
        // The password screen must be started with request code 2000.
        assertEquals(2000, request.requestCode);
        PayPasswdActivity p = Robolectric.buildActivity(PayPasswdActivity.class, request.intent).setup().get();
        // An empty confirm first checks the empty-password refusal before the real password is
        // typed.
        p.findViewById(R.id.btn_pay_confirm).performClick();
        assertEquals("密码不能为空", lastToast());
        type(p, R.id.view_pay_pwd, password);
        p.findViewById(R.id.btn_pay_confirm).performClick();
        shadowOf(ca).receiveResult(request.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** Opens the detail of a product as a list row does, sets the quantity and taps 立即购买. */
    private static CartActivity buyNow(String goodsId, String quantity) {
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("productId", goodsId)).setup().get();
        // The name is filled in only once the product has loaded, so its length signals the load.
        waitFor(() -> text(d, R.id.prod_detail_name).length() > 0);
        type(d, R.id.cart_view_edit_edit, quantity);
        d.findViewById(R.id.prod_detail_buy_now_btn).performClick();
        return openNext(d, CartActivity.class);
    }

    @Test
    public void cartTabListsSelectsEditsAndDeletesLines() {
        HomeActivity home = cartTab();
        assertEquals(2, lines(home).getAdapter().getCount());
        View first = row(home, 0);
        assertEquals("海南香蕉|￥7.50|x2", text(first, R.id.cart_view_product_name) + "|"
                + text(first, R.id.cart_view_price_product) + "|" + text(first, R.id.cart_view_product_num));
        first.findViewById(R.id.cart_view_check_product).performClick();
        assertEquals("15.00|去结算(1)", footer(home));
        home.findViewById(R.id.cart_layout_check_all).performClick();
        assertEquals("74.90|去结算(2)", footer(home));

        home.findViewById(R.id.cart_view_edit_title).performClick();
        assertEquals("完成", text(home, R.id.cart_view_edit_title));
        View edit = row(home, 0);
        // In edit mode the adapter hands out CartItemEditView rows instead of the plain ones.
        assertTrue(edit.toString(), edit instanceof CartItemEditView);
        edit.findViewById(R.id.cart_view_edit_num_up).performClick();
        // Waits for the stored line to change before the total is read.
        waitFor(() -> "3".equals(line("1").optString("needquantity")));
        waitLoaded(home);
        assertEquals("82.40", text(home, R.id.cart_view_price_all));
        ((EditText) row(home, 0).findViewById(R.id.cart_view_edit_edit)).setText(""); // a cleared count is the line's 3
        row(home, 0).findViewById(R.id.cart_view_edit_num_down).performClick();
        waitFor(() -> "2".equals(line("1").optString("needquantity")));
        waitLoaded(home);
        row(home, 1).findViewById(R.id.cart_view_edit_delete).performClick();
        waitFor(() -> line("2") == null);
        waitLoaded(home);
        assertEquals(1, lines(home).getAdapter().getCount());
        assertEquals("15.00", text(home, R.id.cart_view_price_all));
    }

    /**
     * Unticking the first row after check-all leaves 59.90; a row built anew shows the first box
     * unticked, and edit mode carries the same selection into its own boxes.
     */
    @Test
    public void rowsMadeAnewAndTheEditModeKeepTheSelection() {
        HomeActivity home = cartTab();
        home.findViewById(R.id.cart_layout_check_all).performClick();
        row(home, 0).findViewById(R.id.cart_view_check_product).performClick();
        assertEquals("59.90|去结算(1)", footer(home));
        ListView list = lines(home);
        assertFalse(checked(row(list, 0), R.id.cart_view_check_product)); // as when scrolled off and back on
        home.findViewById(R.id.cart_view_edit_title).performClick();
        assertEquals("59.90|去结算(1)", footer(home));
        assertEquals("false|true", checked(row(list, 0), R.id.cart_view_edit_check_product) + "|"
                + checked(row(list, 1), R.id.cart_view_edit_check_product));
    }

    private static boolean checked(View row, int box) {
        return ((CheckBox) row.findViewById(box)).isChecked();
    }

    /**
     * Without a login the cart tab only toasts, and check-all and edit change nothing. A logged-in
     * home then asks for the cart and is destroyed before the answer; the test passes if the late
     * answer raises nothing.
     */
    @Test
    public void aCartNotLoadedTakesTheTapsAndAnAnswerAfterLeavingIsDropped() {
        HomeActivity home = startApp(false);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitLoaded(home);
        assertEquals("请先登录", lastToast());
        home.findViewById(R.id.cart_layout_check_all).performClick();
        home.findViewById(R.id.cart_view_edit_title).performClick();
        assertEquals("0.0|去结算(0)|编辑", footer(home) + "|" + text(home, R.id.cart_view_edit_title));

        logIn("zhangsan", "abc123");
        ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        ((TabHost) app.get().findViewById(android.R.id.tabhost)).setCurrentTab(1); // the cart is asked for
        app.pause().stop().destroy(); // and the user leaves before the answer
        settle();
    }

    /**
     * The confirm screen's checks come in order: address, then pay mode, then invoice title and
     * content; a complete order's stored fields are then read back.
     */
    @Test
    public void checkoutFromCartWithAddressInvoiceAndPayModeCreatesUnpaidOrder() {
        CartActivity ca = checkoutAll(cartTab());
        assertEquals(4, ((ViewGroup) ca.findViewById(R.id.confirm_order_layout_product)).getChildCount()); // 2 lines, 2 dividers
        assertEquals("共3件商品|74.90|0.00|74.90", text(ca, R.id.confirm_order_view_total_product) + "|"
                + text(ca, R.id.confirm_order_view_total_price) + "|" + text(ca, R.id.confirm_order_view_delivery_price) + "|"
                + text(ca, R.id.confirm_order_view_should_price));
        submit(ca);
        assertEquals("地址不能为空", lastToast());
        pickAddress(ca, 1);
        assertEquals("收货地址：北京市朝阳区建国路8号", text(ca, R.id.confirm_order_view_reciver_address));
        submit(ca);
        assertEquals("请选择支付方式", lastToast()); // the missing address also cleared the pay mode

        ca.findViewById(R.id.confirm_order_layout_invoice).performClick();
        ShadowActivity.IntentForResult request = shadowOf(ca).getNextStartedActivityForResult();
        InvoiceActivity inv = Robolectric.buildActivity(InvoiceActivity.class, request.intent).setup().get();
        inv.findViewById(R.id.invoice_btn_submit).performClick();
        assertEquals("发票抬头不能为空", lastToast());
        type(inv, R.id.invoice_view_edit_title, "张三");
        inv.findViewById(R.id.invoice_btn_submit).performClick();
        assertEquals("发票内容不能为空", lastToast());
        type(inv, R.id.invoice_view_edit_content, "食品");
        inv.findViewById(R.id.invoice_layout_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_invoice_type_company).performClick();
        assertEquals("公司", text(inv, R.id.invoice_view_type_str));
        inv.findViewById(R.id.invoice_btn_submit).performClick();
        // The invoice result is fed back by hand, as the address is.
        shadowOf(ca).receiveResult(request.intent, shadowOf(inv).getResultCode(), shadowOf(inv).getResultIntent());
        assertEquals("公司", text(ca, R.id.confirm_order_view_invoice));

        payMode(ca, R.id.btn_pay_zhifubao);
        assertEquals("支付宝支付", text(ca, R.id.confirm_order_view_paymode));
        // Counting first proves that exactly one order is added.
        int before = orders("1").size();
        submit(ca);
        assertEquals(before + 1, orders("1").size());
        JSONObject o = newestOrder();
        // The tests pair paymentid 1, 8 and 3 with the three pay buttons; addressid 2 belongs to
        // the second address row picked.
        assertEquals("74.90|0|2|1|张三|公司|食品", o.optString("shouldpay") + "|" + o.optString("paystate") + "|"
                + o.optString("addressid") + "|" + o.optString("paymentid") + "|" + o.optString("invoicepayee") + "|"
                + o.optString("invoicetype") + "|" + o.optString("invoicecontent"));
        // 支付宝支付: the payment stand-in takes the order and answers unpaid
        assertTrue(lastToast(), lastToast().startsWith("支付未完成: " + o.optString("orderid")));
        assertTrue(lastToast(), lastToast().endsWith(" ¥74.90")); // the order's amount, as the screen shows it
        assertEquals("0", newestOrder().optString("paystate"));

        // from 立即购买: 红富士苹果 x2 asks for the order's 25.00, not the unit price
        CartActivity now = buyNow("101", "2");
        pickAddress(now, 0);
        payMode(now, R.id.btn_pay_zhifubao);
        submit(now);
        // 12.50 x2 = 25.00 for goods 101.
        assertTrue(lastToast(), lastToast().endsWith(" ¥25.00"));
    }

    /**
     * Buy-now of 101 x2 paid by transfer stores one goods row with its quantity and total. The
     * success screen's buttons then start MineOrderActivity and HomeActivity with currentTab 0.
     */
    @Test
    public void buyNowByTransferOpensSuccessScreenWhoseButtonsWork() {
        logIn("zhangsan", "abc123");
        CartActivity ca = buyNow("101", "2");
        assertEquals("红富士苹果|x2|共2件商品|25.00|25.00", text(ca, R.id.confirm_order_view_product_name) + "|"
                + text(ca, R.id.confirm_order_view_product_num) + "|" + text(ca, R.id.confirm_order_view_total_product) + "|"
                + text(ca, R.id.confirm_order_view_total_price) + "|" + text(ca, R.id.confirm_order_view_should_price));
        pickAddress(ca, 0);
        payMode(ca, R.id.btn_pay_off_line);
        assertEquals("网上转账", text(ca, R.id.confirm_order_view_paymode));
        submit(ca);
        JSONObject o = newestOrder();
        assertEquals("101|2|25.00|8|0", o.optJSONArray("list").optJSONObject(0).optString("goodsid") + "|"
                + o.optString("needquantity") + "|" + o.optString("shouldpay") + "|" + o.optString("paymentid") + "|"
                + o.optString("paystate"));
        SubmitOrderSuccesss done = openNext(ca, SubmitOrderSuccesss.class);
        done.findViewById(R.id.success_btn_go_order).performClick();
        assertEquals(MineOrderActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // A fresh success screen is opened for the second button, since the first tap already
        // started another screen from it.
        done = open(SubmitOrderSuccesss.class);
        done.findViewById(R.id.success_btn_go_home).performClick();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName() + " 0", home.getComponent().getClassName() + " " + home.getIntExtra("currentTab", -1));
    }

    /**
     * Balance pay asks for the password, pays the order at once and opens the orders list; 425.10
     * is the balance left after 74.90.
     */
    @Test
    public void balancePayAsksPasswordLogsInAgainAndOpensOrders() {
        CartActivity ca = checkoutAll(cartTab());
        pickAddress(ca, 0);
        payMode(ca, R.id.btn_pay_yu_e);
        payPassword(ca, "abc123");
        waitFor(ca::isFinishing);
        assertEquals(MineOrderActivity.class.getName(), shadowOf(ca).getNextStartedActivity().getComponent().getClassName());
        JSONObject o = newestOrder();
        assertEquals("74.90|3|1", o.optString("shouldpay") + "|" + o.optString("paymentid") + "|" + o.optString("paystate"));
        assertEquals("425.10", Store.find(server.store().users, "id", "1").optString("balance"));
    }

    /**
     * Goods 101 is added twice and both adds land on one third line. Ticking that line alone then
     * gives 12.50 x5 = 62.50, and check-all brings all 8 items to the confirm screen.
     */
    @Test
    public void countsAddUpAndTotalsFollowTheLines() {
        HomeActivity home = startApp(true);
        ProductDetailActivity d = openFirstProduct(home);
        EditText qty = d.findViewById(R.id.cart_view_edit_edit);
        qty.setText("2");
        d.findViewById(R.id.prod_detail_add_cart_btn).performClick();
        waitLoaded(d);
        qty.setText("3");
        d.findViewById(R.id.prod_detail_add_cart_btn).performClick();
        waitLoaded(d);
        waitFor(() -> "8".equals(cartBadge(home).getText().toString())); // 2 + 1 in the seed, then 2 and 3
        List<JSONObject> mine = Store.of(server.store().carts, "1");
        assertEquals(3, mine.size()); // the second add raised the line
        assertEquals("101|5", mine.get(2).optString("goodsid") + "|" + mine.get(2).optString("needquantity"));

        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitLoaded(home);
        home.findViewById(R.id.cart_view_edit_title).performClick();
        row(home, 1).findViewById(R.id.cart_view_edit_num_down).performClick(); // 东北大米 x1 stays 1
        waitLoaded(home);
        assertEquals("1", line("2").optString("needquantity"));
        assertEquals("137.40", text(home, R.id.cart_view_price_all)); // 7.50x2 + 59.90 + 12.50x5
        // Edit mode is left before ticking, so the plain rows' boxes are the ones tapped.
        home.findViewById(R.id.cart_view_edit_title).performClick();
        row(home, 2).findViewById(R.id.cart_view_check_product).performClick();
        assertEquals("62.50|去结算(1)", footer(home));
        CartActivity ca = checkoutAll(home);
        assertEquals("共8件商品|137.40|137.40", text(ca, R.id.confirm_order_view_total_product) + "|"
                + text(ca, R.id.confirm_order_view_total_price) + "|" + text(ca, R.id.confirm_order_view_should_price));
    }

    @Test
    public void orderedLinesLeaveTheCartAndTheOthersStay() {
        HomeActivity home = cartTab();
        row(home, 0).findViewById(R.id.cart_view_check_product).performClick();
        home.findViewById(R.id.cart_btn_goto_submit).performClick();
        CartActivity ca = openNext(home, CartActivity.class);
        assertEquals("共2件商品|15.00", text(ca, R.id.confirm_order_view_total_product) + "|" + text(ca, R.id.confirm_order_view_should_price));
        pickAddress(ca, 0);
        payMode(ca, R.id.btn_pay_off_line);
        submit(ca);
        JSONObject o = newestOrder();
        assertEquals("15.00|1|110", o.optString("shouldpay") + "|" + o.optJSONArray("list").length() + "|"
                + o.optJSONArray("list").optJSONObject(0).optString("goodsid"));
        assertEquals(1, Store.of(server.store().carts, "1").size());
        assertTrue(line("1") == null && line("2") != null);

        TabHost tabs = home.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(1);
        waitLoaded(home);
        assertEquals(1, shadowOf(home.getApplication()).getReceiversForIntent(new Intent("android.intent.action.UPDATECART")).size());
        assertEquals(1, lines(home).getAdapter().getCount());
        assertEquals("东北大米", text(row(home, 0), R.id.cart_view_product_name));
    }

    /**
     * Goods 115 costs 320.00, so the first balance pay leaves 180.00 and the second is refused as
     * short. A wrong password is refused too, and neither refusal creates an order.
     */
    @Test
    public void balancePaysOnceThenIsShortAndAWrongPasswordOrdersNothing() {
        logIn("zhangsan", "abc123");
        CartActivity ca = buyNow("115", "1");
        pickAddress(ca, 0);
        payMode(ca, R.id.btn_pay_yu_e);
        payPassword(ca, "abc123");
        waitFor(ca::isFinishing);
        assertEquals("320.00|1", newestOrder().optString("shouldpay") + "|" + newestOrder().optString("paystate"));
        JSONObject user = Store.find(server.store().users, "id", "1");
        assertEquals("180.00", user.optString("balance"));

        int before = orders("1").size();
        CartActivity again = buyNow("115", "1");
        pickAddress(again, 0);
        payMode(again, R.id.btn_pay_yu_e);
        payPassword(again, "abc123");
        waitFor(() -> "余额不足".equals(lastToast()));
        assertEquals(before, orders("1").size());
        assertEquals("180.00", user.optString("balance"));

        payMode(again, R.id.btn_pay_yu_e);
        payPassword(again, "wrong");
        waitFor(() -> "密码错误".equals(lastToast()));
        assertEquals(before, orders("1").size());
    }

    /**
     * An unknown goods id can't be added to the cart or to favorites. Another user's address is
     * refused at submit, and switching accounts before submit makes the cart lines unknown. The
     * user's orders and cart lines stay at their seeded counts throughout.
     */
    @Test
    public void unknownGoodsAndAnotherUsersAddressOrLinesAreRefused() {
        logIn("zhangsan", "abc123");
        ProductDetailActivity gone = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("productId", "999")).setup().get();
        waitLoaded(gone);
        assertEquals("", text(gone, R.id.prod_detail_name));
        gone.findViewById(R.id.prod_detail_add_cart_btn).performClick();
        waitFor(() -> "加入购物车失败".equals(lastToast()));
        gone.findViewById(R.id.prod_detail_faverite_btn).performClick();
        waitFor(() -> "商品不存在".equals(lastToast()));
        assertEquals(2, Store.of(server.store().carts, "1").size());
        assertEquals(2, Store.of(server.store().favorites, "1").size());

        CartActivity ca = buyNow("101", "1");
        // Id 3 is an address the server refuses for this user; the result is handed over directly,
        // so the select list plays no part.
        Intent lisis = new Intent().putExtra("address", new Address(Store.find(server.store().addresses, "id", "3")));
        ca.findViewById(R.id.confirm_order_layout_select_address).performClick();
        shadowOf(ca).receiveResult(shadowOf(ca).getNextStartedActivityForResult().intent, Activity.RESULT_OK, lisis);
        payMode(ca, R.id.btn_pay_off_line);
        submit(ca);
        assertEquals("收货地址不存在", lastToast());

        HomeActivity home = cartTab();
        CartActivity cart = checkoutAll(home);
        pickAddress(cart, 0);
        payMode(cart, R.id.btn_pay_off_line);
        logIn("lisi", "abc123"); // another account on the device meanwhile
        submit(cart);
        assertEquals("购物车中没有该商品", lastToast());
        // 7 is the user's seeded order count, so none of the refused attempts stored an order.
        assertEquals(7, orders("1").size());
        assertEquals(2, Store.of(server.store().carts, "1").size());
    }
}
