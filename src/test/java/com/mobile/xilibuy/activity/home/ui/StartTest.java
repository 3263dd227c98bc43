/*
 * Robolectric tests of app start-up: the splash screen's delayed move to the home screen, the home
 * screen's four tabs, its cart-count broadcast receiver across recreation, and logging in when no
 * home screen is open. Each test drives activities through Robolectric controllers and the paused
 * main looper. Virtual time is moved on with idleFor, so the delays can be checked to the
 * millisecond without real waiting.
 */
package com.mobile.xilibuy.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.logon.ui.LoginActivity;
import com.mobile.xilibuy.activity.mine.ui.FavoriteFragment;
import com.mobile.xilibuy.activity.mine.ui.MineFragment;
import com.mobile.xilibuy.activity.shoppingcart.ui.CartFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void splashOpensHomeAndEachTabShowsItsFragment() {
        HomeActivity home = homeFromSplash();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        Class<?>[] expected = {HomeFragment.class, CartFragment.class, FavoriteFragment.class, MineFragment.class};
        // The loop runs from the last tab to the first because TabHost.setCurrentTab returns early
        // when the index is already current; going backwards makes each tab, tab 0 included, a
        // real switch from another tab.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.setCurrentTab(i);
            // The fragment class in realtabcontent must change with each switch, which shows that
            // the tab change has replaced the fragment.
            assertEquals(expected[i], home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
        }
    }

    @Test
    public void splashLeftOrPausedOpensHomeOnceTwoSecondsAfterItIsShownAgain() {
        ActivityController<InitActivity> splash = Robolectric.buildActivity(InitActivity.class).setup();
        // The splash has been visible for 1000 ms, which is half its two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.pause().stop();
        // It spends 3000 ms stopped; a timer that kept running would have fired by now, so the
        // null check below shows the start waits for the screen to be shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Visible time now adds up to 1000 + 1500 = 2500 ms. Pausing and resuming here must
        // restart the count, so nothing may fire until 2000 ms after this resume.
        splash.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        // At 1999 ms after the last resume there is still no start, which proves the count did
        // restart rather than add up.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // A second null shows the home screen was started exactly once, not once for each resume.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void homeRecreatedLeavesOneCartReceiver() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // settle lets the pending start-up work finish before recreate, so the receiver count is
        // taken from a quiet state.
        settle();
        home.recreate();
        settle();
        Intent cartNum = new Intent("android.intent.action.UPDATECARTNUM");
        // One receiver after recreate means the old instance unregistered its own receiver; two
        // would mean it leaked. After destroy the count must drop to zero.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(cartNum).size());
        home.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(cartNum).size());
    }

    @Test
    public void logInWithNoHomeScreenOpenOpensHomeWithItsList() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.view_user_name, "zhangsan");
        type(login, R.id.view_user_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives asynchronously, so the test polls until the next activity has
        // been started.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = openNext(login, HomeActivity.class);
        ListView list = home.findViewById(R.id.home_list_view);
        // The home list fills in from its own request; the test waits for five rows and then
        // settles so that late work cannot change the count before the assert.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        settle();
        assertEquals(5, list.getAdapter().getCount());
    }
}
