package com.mobile.xilibuy.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.activity.home.loader.HotProductLoader;
import com.mobile.xilibuy.activity.home.loader.IndexProductLoader;
import com.mobile.xilibuy.activity.home.loader.NewProductLoader;
import com.mobile.xilibuy.activity.home.model.BannerInfo;
import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.home.model.ProductInfo;
import com.mobile.xilibuy.activity.search.request.SearchRequest;
import com.mobile.xilibuy.activity.shoppingcart.handler.CartNumHandler;
import com.mobile.xilibuy.activity.update.VersionInfo;
import com.mobile.xilibuy.activity.update.VersionRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stub server's rules that the home and search jobs rest on, asked through the app's own request classes. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends AppTestSupport {

    /** Sends one request with a handler of the test's own and gives the message the request class sent it. */
    private static Message answer(Consumer<Handler> send) {
        Message[] got = new Message[1];
        send.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                got[0] = Message.obtain(m);
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    private static List<String> ids(List<?> products) {
        List<String> l = new ArrayList<>();
        for (Object p : products) l.add(((ProductInfo) p).getProductId());
        return l;
    }

    private static List<String> index(int page, String categoryId) {
        Message m = answer(h -> new IndexProductLoader(h).loadCategoryPage(page, categoryId));
        assertEquals(18, m.what);
        return ids(((FavoriteList) m.obj).getItems());
    }

    private static List<String> search(String keyword) {
        Message m = answer(h -> new SearchRequest(h).search(1, keyword));
        assertEquals(44, m.what);
        return ids(((BannerInfo) m.obj).getItems());
    }

    private static Message version(String installed) {
        return answer(h -> new VersionRequest(h).requestVersion(installed));
    }

    @Test
    public void pagesEndWithAnEmptyListAndHotGoesBySales() {
        Message hot = answer(h -> new HotProductLoader(h).loadPage(3));
        assertEquals(22, hot.what);
        List<?> last = ((FavoriteList) hot.obj).getItems();
        assertEquals(6, last.size());
        for (int i = 1; i < last.size(); i++) {
            assertTrue(Integer.parseInt(((ProductInfo) last.get(i - 1)).getSellCount()) >= Integer.parseInt(((ProductInfo) last.get(i)).getSellCount()));
        }
        assertEquals("126", ((ProductInfo) last.get(5)).getProductId());
        assertEquals(0, ((FavoriteList) answer(h -> new HotProductLoader(h).loadPage(4)).obj).getItems().size());
        Message news = answer(h -> new NewProductLoader(h).loadPage(2));
        assertEquals(21, news.what);
        assertEquals(0, ((BannerInfo) news.obj).getItems().size());
    }

    @Test
    public void categoryFilterCoversSubCategoriesOfATopCategory() {
        List<String> fruit = index(1, "1");
        fruit.addAll(index(2, "1"));
        assertEquals(13, fruit.size());
        assertEquals("101", fruit.get(0));
        assertEquals("113", fruit.get(12));
        assertEquals(List.of("114", "115", "116", "117"), index(1, "21"));
        assertEquals(List.of("121", "122", "123", "124", "125", "126"), index(1, "3"));
        assertEquals(List.of(), index(1, "99"));
        assertEquals(10, index(1, "").size());
    }

    @Test
    public void searchMatchesThePartOfTheName() {
        assertEquals(List.of("118", "119", "120"), search("咖啡"));
        assertEquals(List.of("114", "115"), search("龙井"));
        assertEquals(List.of(), search("牛奶"));
        assertEquals(List.of(), ids(((BannerInfo) answer(h -> new SearchRequest(h).search(2, "咖啡")).obj).getItems()));
    }

    @Test
    public void versionIsNewerOnlyWhenPublishedAboveTheInstalledOne() {
        assertEquals(80, version("1").what);
        assertNull(version("1").obj);
        server.store().publishVersion(3, "新版本");
        VersionInfo v = (VersionInfo) version("2").obj;
        assertEquals("http://shop.example:8080/download/xilibuy-3.apk", v.getAppUrl());
        assertEquals("新版本", v.getRemark());
        assertNull(version("3").obj);
        assertNull(version("4").obj);
        Message bad = version("x");
        assertEquals(81, bad.what);
        assertEquals("版本号错误", bad.obj);
    }

    @Test
    public void cartCountNeedsASession() {
        assertEquals(27, answer(h -> new CartNumHandler(h).loadCartNum()).what);
        logIn("lisi", "abc123");
        Message m = answer(h -> new CartNumHandler(h).loadCartNum());
        assertEquals(26, m.what);
        assertEquals("0", m.obj);
    }
}
