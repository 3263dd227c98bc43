/*
 * Tests the home screen and search through the running app and the stub server. start() goes from
 * the splash to home and waits until the banners, the categories and the first list page are in.
 * The helpers list, rows, pull, pick and latestPopup all read or drive the HomeActivity kept in
 * home. Tests cover the banner gallery and its dots, the category popups, the three tab lists and
 * their paging, product taps opening ProductDetailActivity with a productId extra, search and its
 * history, and the version check. Calling start again replaces home with a freshly started app,
 * and the helpers then act on that one.
 */
package com.mobile.xilibuy.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.goods.ui.ProductDetailActivity;
import com.mobile.xilibuy.activity.home.model.ProductInfo;
import com.mobile.xilibuy.activity.home.util.GalleryFlow;
import com.mobile.xilibuy.activity.home.util.PullToRefreshView;
import com.mobile.xilibuy.activity.search.ui.SearchActivity;
import com.mobile.xilibuy.activity.search.ui.SearchResultActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen and search, from the app's start through the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest extends AppTestSupport {

    /**
     * Set by start(), or by a test that builds HomeActivity itself; list and rows always read
     * whichever home was set last.
     */
    private HomeActivity home;

    /** Splash, then home, waiting until the banners, the first page and the categories are in. */
    private HomeFragment start() {
        home = homeFromSplash();
        HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // galleryItems and categories stay null until their answers arrive, so the wait also needs
        // a first list page before any assertion is made.
        waitFor(() -> f.galleryItems != null && f.categories != null && rows(R.id.home_list_view) > 0);
        return f;
    }

    private ListView list(int id) {
        return home.findViewById(id);
    }

    private int rows(int id) {
        ListView lv = list(id);
        // A list that has no adapter yet counts as zero rows, so waits can poll before the first
        // load.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String openedProduct(android.app.Activity from) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts in order.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("productId");
    }

    /** A finger drag over the pull-to-refresh view: dy < 0 pulls up (after scrolling to the end), dy > 0 pulls down. */
    private static void pull(PullToRefreshView v, int dy) {
        View content = v.getChildAt(1);
        // Running the main looper first finishes pending layout, so the heights used below are
        // real.
        shadowOf(Looper.getMainLooper()).idle();
        if (content instanceof ScrollView) {
            // A pull up (dy < 0) needs the content at its end and a pull down needs it at its top.
            // For a ScrollView the end offset is the child's height minus its own height; a list
            // is moved by selecting its last or first item.
            content.scrollTo(0, dy < 0 ? ((ScrollView) content).getChildAt(0).getHeight() - content.getHeight() : 0);
        } else {
            ((AbsListView) content).setSelection(dy < 0 ? ((AbsListView) content).getCount() - 1 : 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The drag is a DOWN at y 300, four MOVEs of a quarter of dy each, and an UP at 300+dy.
        // For example, dy = -400 moves through 200, 100, 0 and -100, and lifts at -100.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    private static void pick(PopupWindow popup, int position) {
        ListView lv = popup.getContentView().findViewById(R.id.category_list);
        // performItemClick is given the real row view, so the popup's item listener runs as it
        // would on a tap.
        lv.performItemClick(row(lv, position), position, position);
    }

    private static PopupWindow latestPopup() {
        // The shadow application remembers the popup shown most recently, so once a sub-popup
        // opens it replaces the top one here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void splashThenHomeWithBannersListAndCartBadge() {
        logIn("zhangsan", "abc123");
        HomeFragment f = start();
        // five banners: five dots, the page's one dark; the gallery scrolls by itself every 5 s
        GalleryFlow gallery = home.findViewById(R.id.home_gallery_view);
        // There are six indicator ids; with five banners the first five dots are visible and the
        // sixth is gone.
        assertEquals(5, f.galleryCount);
        for (int i = 0; i < 6; i++) {
            assertEquals(i < 5 ? View.VISIBLE : View.GONE, home.findViewById(HomeFragment.galleryIndicatorIds[i]).getVisibility());
        }
        int before = gallery.getSelectedItemPosition();
        // Advancing the clock 5000 ms runs the auto-scroll once, which moves the gallery on by
        // exactly one position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        int after = gallery.getSelectedItemPosition();
        assertEquals(before + 1, after);
        // Gallery positions can exceed the banner count, so dots are chosen by position mod 5; for
        // example, position 5 lights dot 0.
        ImageView dot = home.findViewById(HomeFragment.galleryIndicatorIds[after % 5]);
        ImageView was = home.findViewById(HomeFragment.galleryIndicatorIds[before % 5]);
        assertEquals(R.drawable.balianban_dark, shadowOf(dot.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.balianban_gray, shadowOf(was.getDrawable()).getCreatedFromResId());
        // 全部分类: the first page, two products a row
        assertEquals("全部分类", text(home.findViewById(R.id.view_tab_one)));
        // Five rows is the first page, ten products at two to a row.
        assertEquals(5, rows(R.id.home_list_view));
        View first = row(list(R.id.home_list_view), 0);
        assertEquals("红富士苹果", text(first, R.id.item_title1));
        assertEquals("规格:500g", text(first, R.id.item_spec1));
        // the badge: zhangsan has 2 + 1 goods in the cart
        View badge = cartBadge(home);
        // The badge is filled by a separate request, so the test waits for its text before
        // checking it.
        waitFor(() -> "3".equals(text(badge)));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void bannerTapOpensThatProduct() {
        start();
        GalleryFlow gallery = home.findViewById(R.id.home_gallery_view);
        // banners 101, 103, 106, 112, 120; position 7 is the third banner (7 % 5)
        gallery.performItemClick(null, 7, 7);
        assertEquals("106", openedProduct(home));
        gallery.performItemClick(null, 4, 4);
        assertEquals("120", openedProduct(home));

        // seven banners: the gallery goes by the first six, and each page opens the banner it shows
        server.store().banners.addAll(List.of("110", "116"));
        HomeFragment f = start(); // the app started anew loads them
        GalleryFlow seven = home.findViewById(R.id.home_gallery_view);
        // With seven banners the pages cycle over the first six, so position 6 shows index 0 (101)
        // and position 9 shows index 3 (112). The tag of the page view gives the index it shows,
        // and that index must match the product that was opened.
        for (int p : new int[] {6, 9}) {
            seven.performItemClick(null, p, p);
            int shown = (Integer) seven.getAdapter().getView(p, null, seven).getTag();
            assertEquals(p == 6 ? "101" : "112", openedProduct(home));
            assertEquals(p == 6 ? "101" : "112", ((ProductInfo) f.galleryItems.getItems().get(shown)).getProductId());
        }
    }

    @Test
    public void categoryPopupsFilterTheListAndAllShowsEverythingAgain() {
        start();
        home.findViewById(R.id.layout_tab_one).performClick();
        PopupWindow top = latestPopup();
        assertTrue(top.isShowing());
        ListView cats = top.getContentView().findViewById(R.id.category_list);
        // The top popup lists 全部分类 first, followed by three categories.
        assertEquals(4, cats.getAdapter().getCount());
        assertEquals("全部分类", text(row(cats, 0), R.id.category_item_view_txt));
        assertEquals("水果", text(row(cats, 1), R.id.category_item_view_txt));
        // 水果 has sub-categories: a second popup; 苹果 there filters the list and names the tab
        pick(top, 1);
        PopupWindow sub = latestPopup();
        assertTrue(sub != top && sub.isShowing());
        pick(sub, 0);
        // The wait needs both the renamed tab and three rows, because the tab text may change
        // before the filtered list arrives.
        waitFor(() -> "苹果".equals(text(home.findViewById(R.id.view_tab_one))) && rows(R.id.home_list_view) == 3);
        // Picking in the sub-popup also closes it.
        assertFalse(sub.isShowing());
        assertEquals("青苹果", text(row(list(R.id.home_list_view), 1), R.id.item_title2));
        // 粮油 has none: its own six products at once
        home.findViewById(R.id.layout_tab_one).performClick();
        // Index 3 is 粮油, which has no sub-categories, so the pick filters the list at once without
        // a second popup.
        pick(latestPopup(), 3);
        waitFor(() -> "东北大米".equals(text(row(list(R.id.home_list_view), 0), R.id.item_title1)));
        assertEquals("粮油", text(home.findViewById(R.id.view_tab_one)));
        // Six products fill three rows.
        assertEquals(3, rows(R.id.home_list_view));
        // 全部分类 shows the first page of everything again
        home.findViewById(R.id.layout_tab_one).performClick();
        pick(latestPopup(), 0);
        // Picking 全部分类 sets the list back to the five-row first page of everything.
        waitFor(() -> "全部分类".equals(text(home.findViewById(R.id.view_tab_one))) && rows(R.id.home_list_view) == 5);
        assertEquals("红富士苹果", text(row(list(R.id.home_list_view), 0), R.id.item_title1));
        // and pull up adds its second page to the first
        pull(home.findViewById(R.id.home_pulltorefresh), -400);
        // The second page is appended below the first, giving ten rows with the first product
        // still on top.
        waitFor(() -> rows(R.id.home_list_view) == 10);
        assertEquals("红富士苹果", text(row(list(R.id.home_list_view), 0), R.id.item_title1));
    }

    @Test
    public void loggingInFromHomeShowsTheFirstPageAfresh() {
        // Home is built directly, without the splash and logged out, and its list is then paged to
        // ten rows before the login.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        home = c.get();
        waitFor(() -> rows(R.id.home_list_view) == 5);
        pull(home.findViewById(R.id.home_pulltorefresh), -400);
        waitFor(() -> rows(R.id.home_list_view) == 10);
        logIn("zhangsan", "abc123");
        // A new intent with denglu set reloads home, and the list must drop back to its five-row
        // first page.
        c.newIntent(new Intent().putExtra("currentTab", 0).putExtra("denglu", true)); // as the login screen opens home
        settle();
        assertEquals(5, rows(R.id.home_list_view));
        pull(home.findViewById(R.id.home_pulltorefresh), -400);
        waitFor(() -> rows(R.id.home_list_view) == 10);
        assertEquals("红富士苹果", text(row(list(R.id.home_list_view), 0), R.id.item_title1));
        // After the reload, paging starts over: row 5 begins the second page with 芒果, so no rows
        // are duplicated or left over from before.
        assertEquals("芒果", text(row(list(R.id.home_list_view), 5), R.id.item_title1));
    }

    @Test
    public void hotAndNewTabsLoadTheirLists() {
        start();
        home.findViewById(R.id.layout_tab_two).performClick();
        waitFor(() -> rows(R.id.home_hot_list_view) == 5);
        assertEquals(View.VISIBLE, list(R.id.home_hot_list_view).getVisibility());
        // Only the list of the selected tab is visible; the other lists are set to GONE.
        assertEquals(View.GONE, list(R.id.home_list_view).getVisibility());
        View hot = row(list(R.id.home_hot_list_view), 0);
        assertEquals("东北大米", text(hot, R.id.item_title1));
        assertEquals("130", text(hot, R.id.item_sell1));
        home.findViewById(R.id.layout_tab_three).performClick();
        // The new-products list holds four rows, so all of its products fit on one page.
        waitFor(() -> rows(R.id.home_new_list_view) == 4);
        assertEquals(View.GONE, list(R.id.home_hot_list_view).getVisibility());
        assertEquals("黄元帅苹果", text(row(list(R.id.home_new_list_view), 0), R.id.item_title2));
    }

    @Test
    public void pullUpPagesEachTabToTheEndAndPullDownRefreshes() {
        start();
        PullToRefreshView ptr = home.findViewById(R.id.home_pulltorefresh);
        // Each entry is {tab, list, final row count}: 全部分类 and hot end at 13 rows, new at 4.
        int[][] tabs = {{R.id.layout_tab_one, R.id.home_list_view, 13}, {R.id.layout_tab_two, R.id.home_hot_list_view, 13},
                {R.id.layout_tab_three, R.id.home_new_list_view, 4}};
        for (int[] t : tabs) {
            // Tab one is already showing after start, so only the other tabs are clicked and
            // waited for.
            if (t[0] != R.id.layout_tab_one) {
                home.findViewById(t[0]).performClick();
                waitFor(() -> rows(t[1]) > 0);
            }
            // Each pull must add rows before the next one is made, so the loop stops exactly at
            // the final count.
            for (int n = rows(t[1]); n < t[2]; n = rows(t[1])) {
                pull(ptr, -400);
                int before = n;
                waitFor(() -> rows(t[1]) > before);
            }
            // One pull past the end loads nothing and shows the "没有更多了" toast, and the row count
            // stays the same.
            pull(ptr, -400);
            waitFor(() -> "没有更多了".equals(lastToast()));
            assertEquals(t[2], rows(t[1]));
            // Resetting toasts keeps the next tab's wait from matching the toast this tab left
            // behind.
            ShadowToast.reset();
        }
        // pull down: back to 全部分类 and its first page, hot and new reload on their next visit
        pull(ptr, 400);
        waitFor(() -> rows(R.id.home_list_view) == 5 && list(R.id.home_list_view).getVisibility() == View.VISIBLE);
        assertEquals("全部分类", text(home.findViewById(R.id.view_tab_one)));
        assertEquals(View.GONE, list(R.id.home_new_list_view).getVisibility());
        home.findViewById(R.id.layout_tab_two).performClick();
        // The hot list loads again from its first page on the next visit.
        waitFor(() -> rows(R.id.home_hot_list_view) == 5);
    }

    @Test
    public void productTapInEachListOpensItsDetail() {
        start();
        row(list(R.id.home_list_view), 0).findViewById(R.id.big_layout2).performClick();
        assertEquals("102", openedProduct(home));
        home.findViewById(R.id.layout_tab_two).performClick();
        waitFor(() -> rows(R.id.home_hot_list_view) > 0);
        row(list(R.id.home_hot_list_view), 0).findViewById(R.id.big_layout1).performClick();
        assertEquals("121", openedProduct(home));
        home.findViewById(R.id.layout_tab_three).performClick();
        waitFor(() -> rows(R.id.home_new_list_view) > 0);
        row(list(R.id.home_new_list_view), 3).findViewById(R.id.big_layout2).performClick();
        assertEquals("125", openedProduct(home));
    }

    @Test
    public void searchFromTheBarPagesResultsAndKeepsHistory() {
        start();
        home.findViewById(R.id.layout_home_search_bar).performClick();
        SearchActivity search = openNext(home, SearchActivity.class);
        // Before the first search the history shows its empty text.
        assertEquals("搜索历史为空", text(search.findViewById(R.id.search_view_history)));
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("苹果");
        // The keyboard's search action submits the keyword and opens the results screen.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = openNext(search, SearchResultActivity.class);
        assertEquals("苹果", text(result.findViewById(R.id.search_result_title)));
        ListView lv = result.findViewById(R.id.search_result_list_view);
        // 苹果 matches three rows, and row 2's first product is 105.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertEquals("青苹果", text(row(lv, 1), R.id.item_title2));
        row(lv, 2).findViewById(R.id.big_layout1).performClick();
        assertEquals("105", openedProduct(result));
        // the history row searches again; an empty keyword finds everything, page by page
        home.findViewById(R.id.layout_home_search_bar).performClick();
        search = openNext(home, SearchActivity.class);
        // After a search the heading changes, and the keyword appears as the first history row.
        assertEquals("搜索历史", text(search.findViewById(R.id.search_view_history)));
        ListView history = search.findViewById(R.id.search_view_history_list);
        assertEquals("苹果", text(row(history, 0)));
        history.performItemClick(row(history, 0), 0, 0);
        assertEquals("苹果", openNext(search, SearchResultActivity.class).getIntent().getStringExtra("searchKey"));
        ((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        result = openNext(search, SearchResultActivity.class);
        ListView all = result.findViewById(R.id.search_result_list_view);
        PullToRefreshView ptr = result.findViewById(R.id.search_result_pulltorefresh);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 5);
        pull(ptr, -400);
        waitFor(() -> all.getAdapter().getCount() == 10);
        assertEquals("西湖龙井", text(row(all, 6), R.id.item_title2));
        pull(ptr, -400);
        waitFor(() -> all.getAdapter().getCount() == 13);
    }

    @Test
    public void versionCheckAtStart() throws Exception {
        start();
        settle();
        // With no newer version published, start-up leaves no loading view, no dialog and no toast
        // behind.
        assertEquals(View.GONE, home.loadingView.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lastToast());
        // After version 2 is published, a fresh start shows the upgrade dialog.
        server.store().publishVersion(2, "修复问题");
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = shownDialog(home);
        assertEquals("是否升级到最新版本", text(d.findViewById(R.id.tv_cdialog_content)));
        assertEquals("立即更新", text(d.findViewById(R.id.btn_cdialog_right)));
        assertEquals("下次再说吧", text(d.findViewById(R.id.btn_cdialog_left)));
        // The right button, 立即更新, closes the dialog and installs the version 2 package, which
        // installedPackage then reports.
        d.findViewById(R.id.btn_cdialog_right).performClick();
        assertFalse(d.isShowing());
        assertEquals("stand-in package, version 2", installedPackage(home));
    }
}
