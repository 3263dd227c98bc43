/*
 * Hosts the main screen as four fragment tabs (home, cart, favorites, mine) and keeps a count
 * badge on the cart tab. The badge changes only through updateCartCount. That method is reached by
 * message 26 on handler, which CartNumReceiver posts for the UPDATECARTNUM broadcast. Both
 * onCreate and the LOADCARTNUM broadcast call loadCartCount, which hands the same handler to
 * CartNumHandler. The launch intent and any new intent pick the shown tab from the currentTab
 * extra, and with denglu set on tab 0 they refresh that fragment.
 */
package com.mobile.xilibuy.activity.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.mobile.xilibuy.BaseFragment;
import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.FragmentTabHostAllowLoseState;
import com.mobile.xilibuy.R;
import com.mobile.xilibuy.activity.mine.ui.FavoriteFragment;
import com.mobile.xilibuy.activity.mine.ui.MineFragment;
import com.mobile.xilibuy.activity.shoppingcart.handler.CartNumHandler;
import com.mobile.xilibuy.activity.shoppingcart.ui.CartFragment;

public class HomeActivity extends DialogActivity {

	private FragmentTabHostAllowLoseState tabHost;

	private TextView cartCountView;

	/**
	 * Builds a tab indicator. Only for the cart title does it keep txtCount as cartCountView and
	 * show it, so updateCartCount needs the cart tab built first.
	 */
	private View createTabView(String tabTitle, int drawablePicId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.tab_indicator, null, false);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.tab_item_image_id);
		imageView.setImageResource(drawablePicId);

		if (tabTitle.equals(getStringRes(R.string.xl_cart))) {
			cartCountView = (TextView) view.findViewById(R.id.txtCount);
			cartCountView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// The receivers are field-initialized, so they already exist when registered here, before
		// any tab is built; onDestroy unregisters them.
		registerReceiver(updateCartNumReceiver, new IntentFilter(
				"android.intent.action.UPDATECARTNUM"));
		registerReceiver(loadCartReceiver, new IntentFilter(
				"android.intent.action.LOADCARTNUM"));

		tabHost = (FragmentTabHostAllowLoseState) findViewById(android.R.id.tabhost);
		tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);

		// Each tab's tag is its title string, which createTabView and HomeTabChangeListener
		// compare against.
		tabHost.addTab(tabHost.newTabSpec(getStringRes(R.string.xl_home))
				.setIndicator(
						createTabView(getStringRes(R.string.xl_home),
								R.drawable.bg_tab_shoping_centre)),
				HomeFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(getStringRes(R.string.xl_cart))
				.setIndicator(
						createTabView(getStringRes(R.string.xl_cart),
								R.drawable.bg_tab_shoping_cart)),
				CartFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(getStringRes(R.string.xl_favo))
				.setIndicator(
						createTabView(getStringRes(R.string.xl_favo),
								R.drawable.bg_tab_shoping_favo)),
				FavoriteFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(getStringRes(R.string.xl_mine))
				.setIndicator(
						createTabView(getStringRes(R.string.xl_mine),
								R.drawable.bg_tab_mine)),
				MineFragment.class, null);

		tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));

		// This runs after all the addTab calls because it clears only the indicators that exist at
		// that moment.
		this.clearTabBackgrounds();
		this.handleIntent(getIntent());
		loadCartCount();
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing currentTab extra gives 0, the home tab, because it was added first; for
        // example, currentTab=1 opens the cart tab.
        int index = intent.getIntExtra("currentTab", 0);
        tabHost.setCurrentTab(index);
        boolean denglu = intent.getBooleanExtra("denglu", false);

        // Only a denglu intent that lands on tab 0 refreshes; denglu with any other tab just
        // switches tabs.
        if ((denglu) && (index == 0)) refreshCurrentTab();
    }

	/**
	 * Hides the badge for null, empty or "0", and otherwise shows the text as given; for example,
	 * "12" shows 12, and the value is never parsed as a number.
	 */
	final void updateCartCount(String cartCount) {
		if (TextUtils.isEmpty(cartCount) || "0".equals(cartCount)) {
			cartCountView.setVisibility(View.GONE);
		} else {
			cartCountView.setVisibility(View.VISIBLE);
			cartCountView.setText(cartCount);
		}
	}

	/**
	 * Built by a field initializer while the activity is constructed, so it binds to that thread's
	 * looper and exists before onCreate registers the receivers that use it.
	 */
	Handler handler = new HomeActivityHandler(this);

	/**
	 * Passes handler to CartNumHandler; the only message this handler acts on, what 26, updates
	 * the badge.
	 */
	final void loadCartCount() {
		// 加载购物车数量
		new CartNumHandler(handler).loadCartNum();
	}

	/**
	 * Turns off the tab strip and removes the background drawable of each indicator; the loop ends
	 * by returning once j reaches the child count.
	 */
	private void clearTabBackgrounds() {
		TabWidget tabWidget = this.tabHost.getTabWidget();
		tabWidget.setStripEnabled(false);
		int tabCount = tabWidget.getChildCount();
		for (int j = 0;; j++) {
			if (j >= tabCount) {
				return;
			}
			View tabView = tabWidget.getChildAt(j);
			tabView.setBackgroundDrawable(null);
		}
	}

	/**
	 * Assumes the fragment in realtabcontent is a BaseFragment. Any other fragment there throws
	 * ClassCastException. A fragment without its view yet (added in this activity's onCreate)
	 * is not refreshed: it makes its first load when its view is made.
	 */
	private void refreshCurrentTab() {
		BaseFragment fragment = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		if (fragment.getView() != null) {
			fragment.refresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters both receivers registered in onCreate, so neither calls into this activity
		// after it is destroyed.
		unregisterReceiver(updateCartNumReceiver);
		unregisterReceiver(loadCartReceiver);
	}

	private BroadcastReceiver updateCartNumReceiver = new CartNumReceiver(this);

	private BroadcastReceiver loadCartReceiver = new CartLoadReceiver(this);
}
