package com.mobile.xilibuy.activity.home.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TabHost;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.mine.ui.FavoriteFragment;
import com.mobile.xilibuy.activity.mine.ui.MineFragment;
import com.mobile.xilibuy.activity.shoppingcart.ui.CartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void splashOpensHomeAndEachTabShowsItsFragment() {
        HomeActivity home = homeFromSplash();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        Class<?>[] expected = {HomeFragment.class, CartFragment.class, FavoriteFragment.class, MineFragment.class};
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.setCurrentTab(i);
            assertEquals(expected[i], home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
        }
    }
}
