/*
 * Drives the product detail screen under Robolectric against the stub server. startApp goes from
 * the splash to a loaded home list, optionally logged in first. openFirstProduct taps the list's
 * first product and waits until the detail has filled in. Each test then checks one area of the
 * detail: its texts and tabs, the quantity box, the cart and favourites, new-product paging after
 * a spec switch, tag layout, or stopping the gallery when the screen is torn down. Tests that edit
 * server.store() do so before startApp, so the screens load the edited data.
 */
package com.mobile.xilibuy.activity.goods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.model.GoodsDetail;
import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.logon.ui.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/** The product detail opened from the home list, its quantity box, cart and favourite. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends AppTestSupport {

    /** Starts the app from its splash (logged in as zhangsan when asked) and gives the home screen, its list loaded. */
    public static HomeActivity startApp(boolean loggedIn) {
        // The login happens before the splash, so home starts with the session already in place;
        // the cart badge test depends on that.
        if (loggedIn) {
            logIn("zhangsan", "abc123");
        }
        HomeActivity home = homeFromSplash();
        ListView list = home.findViewById(R.id.home_list_view);
        // The list fills asynchronously from the stub server, so the wait for at least one row
        // keeps callers from tapping a row that is not there yet.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return home;
    }

    /** Taps the first product of the home list (红富士苹果 500g, id 101) and gives its detail screen, loaded. */
    public static ProductDetailActivity openFirstProduct(HomeActivity home) {
        ListView list = home.findViewById(R.id.home_list_view);
        // Each row holds two products and big_layout1 is the first of them, so row 0's big_layout1
        // is the list's very first product.
        row(list, 0).findViewById(R.id.big_layout1).performClick();
        ProductDetailActivity detail = openNext(home, ProductDetailActivity.class);
        // The name stays empty until the detail's data arrives, so a non-empty name marks the
        // screen as loaded.
        waitFor(() -> text(detail, R.id.prod_detail_name).length() > 0);
        return detail;
    }

    /** Drags a finger up over the view and lets go. */
    private static void pullUp(android.view.ViewGroup v) {
        // Child 1 is the scrolling content; moving it far down first puts it at its end, so the
        // drag below reads as a pull up and not as a scroll of the content.
        v.getChildAt(1).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 400 to 0 in steps 10 ms apart, an upward drag of 400 px; only
        // the first event is DOWN, the rest are MOVE.
        int[] ys = {400, 380, 300, 100, 0};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 10, ys[i], 0));
        }
        // The UP at t+60 comes after the last MOVE at t+40 and ends the gesture, which is what
        // lets the view act on the pull.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    @Test
    public void detailShowsProductTabsAndVariantAndKeepsHistory() {
        ProductDetailActivity d = openFirstProduct(startApp(false));
        // The four fields are joined into one string, so a failure shows all of them at once.
        assertEquals("红富士苹果|￥12.50|规格:500g|库存:120", text(d, R.id.prod_detail_name) + "|" + text(d, R.id.prod_detail_price)
                + "|" + text(d, R.id.prod_detail_spec) + "|" + text(d, R.id.prod_detail_kucun));
        assertEquals(1, d.gallery.getAdapter().getCount());
        assertTrue(shadowOf(d.<android.webkit.WebView>findViewById(R.id.prod_detail_webview)).getLastLoadDataWithBaseURL().data
                .contains("产地直供"));
        // Opening the detail appends product 101 to the browsing history, so the newest entry is
        // the last one.
        List<?> history = DialogActivity.loadHistory();
        assertEquals("101", ((GoodsDetail) history.get(history.size() - 1)).getGoodsId());

        d.findViewById(R.id.prod_detail_tab_two_layout).performClick();
        ListView specs = d.findViewById(R.id.prod_detail_spec_list_view);
        assertEquals(View.VISIBLE, specs.getVisibility());
        View row = row(specs, 1);
        // The spec tab lists two rows; the second one (index 1) is the origin pair checked below.
        assertEquals(2, specs.getAdapter().getCount());
        assertEquals("产地=中国", text(row, R.id.prod_spec_item_name) + "=" + text(row, R.id.prod_spec_item_value));

        d.findViewById(R.id.prod_detail_tab_three_layout).performClick();
        ListView news = d.findViewById(R.id.prod_detail_new_product_list_view);
        // The new-product list arrives asynchronously after the tab is first shown, so its adapter
        // may still be null here.
        waitFor(() -> news.getAdapter() != null);
        assertEquals(4, news.getAdapter().getCount()); // 8 new products, two a row
        pullUp(d.findViewById(R.id.prod_detail_pulltorefresh));
        // With all eight new products already on the first page, a further pull finds nothing and
        // answers with the "没有更多了" toast.
        waitFor(() -> "没有更多了".equals(lastToast()));

        BlockView tags = d.findViewById(R.id.goods_detial_eva_label_layout);
        assertEquals(3, tags.getChildCount());
        // Tapping the second variant tag loads product 102 in place: the price and spec change to
        // 1kg at ￥23.00, and 102 becomes the newest history entry.
        tags.getChildAt(1).findViewById(R.id.eveluate_toplable_item_tv).performClick();
        waitFor(() -> text(d, R.id.prod_detail_price).equals("￥23.00"));
        assertEquals("规格:1kg", text(d, R.id.prod_detail_spec));
        history = DialogActivity.loadHistory();
        assertEquals("102", ((GoodsDetail) history.get(history.size() - 1)).getGoodsId());
    }

    @Test
    public void quantityStaysAWholeNumberOfAtLeastOneAndAddingLoggedOutAsksToLogIn() {
        ProductDetailActivity d = openFirstProduct(startApp(false));
        EditText qty = d.findViewById(R.id.cart_view_edit_edit);
        d.findViewById(R.id.cart_view_edit_num_up).performClick();
        d.findViewById(R.id.cart_view_edit_num_up).performClick();
        // Quantity starts at 1, so two taps on up give 3.
        assertEquals("3", qty.getText().toString());
        d.findViewById(R.id.cart_view_edit_num_down).performClick();
        assertEquals("2", qty.getText().toString());
        d.findViewById(R.id.cart_view_edit_num_down).performClick();
        d.findViewById(R.id.cart_view_edit_num_down).performClick();
        // Two taps on down from 2 stop at 1; the box never goes below 1.
        assertEquals("1", qty.getText().toString());
        qty.setText("");
        // Clearing the box or typing 0 is turned back into 1 at once.
        assertEquals("1", qty.getText().toString());
        qty.setText("0");
        assertEquals("1", qty.getText().toString());
        qty.setText("12");
        d.findViewById(R.id.cart_view_edit_num_up).performClick();
        // A typed value is kept and the up button counts on from it: 12 becomes 13.
        assertEquals("13", qty.getText().toString());

        // not logged in, 加入购物车 opens the login screen
        d.findViewById(R.id.prod_detail_add_cart_btn).performClick();
        // The login screen may start only after the tap has been handled, so the test waits for a
        // started activity before it reads its class.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addToCartShowsServerCountOnBadgeAndFavouriteOnce() {
        // Logged in, so adding to the cart goes to the server instead of opening the login screen;
        // the store keeps this user's cart and favourites under "1".
        HomeActivity home = startApp(true);
        ProductDetailActivity d = openFirstProduct(home);
        type(d, R.id.cart_view_edit_edit, "2");
        d.findViewById(R.id.prod_detail_add_cart_btn).performClick();
        waitFor(() -> "加入购物车成功".equals(lastToast()));
        // The badge belongs to home, which stays alive under the detail; its value comes from the
        // server's cart count, not from the quantity just typed.
        TextView badge = cartBadge(home);
        waitFor(() -> "5".equals(badge.getText().toString())); // seed cart 2 + 1, plus 2
        assertEquals(5, server.store().cartCount("1"));

        d.findViewById(R.id.prod_detail_faverite_btn).performClick();
        waitFor(() -> "恭喜您加入收藏成功".equals(lastToast()));
        assertEquals(1, Store.of(server.store().favorites, "1").stream().filter(f -> f.optString("goodsid").equals("101")).count());
        // A second tap on favourite is answered with the already-favourited toast, and the user's
        // favourites stay at 3 with 101 in them only once.
        d.findViewById(R.id.prod_detail_faverite_btn).performClick();
        waitFor(() -> "该商品已在收藏夹中".equals(lastToast()));
        assertEquals(3, Store.of(server.store().favorites, "1").size());
    }

    @Test
    public void afterASpecSwitchNewProductPagesAreAppended() throws Exception {
        // Marking four more products as new gives twelve, more than one page, so a second page
        // exists to load.
        for (String id : new String[] {"102", "103", "104", "107"}) server.store().product(id).put("is_new", "1"); // 12 new products
        ProductDetailActivity d = openFirstProduct(startApp(false));
        ((BlockView) d.findViewById(R.id.goods_detial_eva_label_layout)).getChildAt(1)
                .findViewById(R.id.eveluate_toplable_item_tv).performClick();
        waitFor(() -> text(d, R.id.prod_detail_price).equals("￥23.00"));
        d.findViewById(R.id.prod_detail_tab_three_layout).performClick();
        ListView news = d.findViewById(R.id.prod_detail_new_product_list_view);
        // Five rows is the first page after the switch: ten products, two to a row.
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() == 5);
        pullUp(d.findViewById(R.id.prod_detail_pulltorefresh));
        waitFor(() -> news.getAdapter().getCount() != 5);
        // Six rows and not one shows that the remaining two products were appended to the first
        // page and did not replace it.
        assertEquals(6, news.getAdapter().getCount());
    }

    @Test
    public void aSpecWiderThanTheRowIsTheFirstRow() throws Exception {
        // A very long description makes the first variant's tag wider than a whole row; it must
        // still be placed in the first row, with a top margin of 0.
        server.store().product("101").getJSONArray("specificationslist").getJSONObject(0).put("meta_description", "特大果".repeat(120));
        ProductDetailActivity d = openFirstProduct(startApp(false));
        BlockView tags = d.findViewById(R.id.goods_detial_eva_label_layout);
        assertEquals(3, tags.getChildCount());
        assertEquals(0, ((android.widget.RelativeLayout.LayoutParams) tags.getChildAt(0).getLayoutParams()).topMargin);
    }

    @Test
    public void leavingTheDetailStopsItsGalleryScrolling() throws Exception {
        // Three pictures give the gallery more than one page to move between.
        server.store().product("101").put("pictureurl", "/img/p1a.png,/img/p1b.png,/img/p2b.png");
        // The detail is built straight from an intent carrying productId 101, so the test holds
        // the controller and can drive the lifecycle itself.
        ActivityController<ProductDetailActivity> c = Robolectric.buildActivity(ProductDetailActivity.class,
                new android.content.Intent().putExtra("productId", "101")).setup();
        ProductDetailActivity d = c.get();
        // The wait ends once the auto-scroll runnable is posted on the activity's handler.
        waitFor(() -> d.gallery.getAdapter() != null && d.handler.hasCallbacks(d.autoScrollTask));
        c.pause().stop().destroy();
        // After destroy, neither the runnable nor a message with what 0 may remain queued on that
        // handler.
        assertFalse(d.handler.hasCallbacks(d.autoScrollTask) || d.handler.hasMessages(0));
    }
}
