/*
 * Shows one fragment per tab in a shared container. setup must run before any addTab, because both
 * use the context and FragmentManager it stores, and setup registers this object as TabHost's
 * change listener. tabs holds each tab's TabInfo and lastTab the tab whose fragment is attached.
 * So onTabChanged detaches that fragment and attaches or creates the new one in a single
 * transaction.
 */
package com.mobile.xilibuy;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments shown one at a time in a container, as the support library's
 * FragmentTabHost. A tab switch commits allowing state loss, so switching after the state was saved
 * (e.g. from onNewIntent) does not throw, and runs at once, so the new tab's fragment is in the
 * container as soon as setCurrentTab returns.
 */
public class FragmentTabHostAllowLoseState extends TabHost implements TabHost.OnTabChangeListener {
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private TabHost.OnTabChangeListener onTabChangeListener;
    /**
     * Tab whose fragment is attached now; null until the first switch.
     */
    private TabInfo lastTab;

    public FragmentTabHostAllowLoseState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        // This goes to TabHost's setter because the override here only stores the outside
        // listener. Storing this object there instead would make onTabChanged forward to itself
        // without end.
        super.setOnTabChangedListener(this);
    }

    /** The listener is told after the tab's fragment is shown. */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The tab's own content is an empty view; the fragment goes into the container.
        tabSpec.setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // A fragment restored with the activity's state is reused, detached until its tab is chosen.
        info.fragment = manager.findFragmentByTag(info.tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            manager.beginTransaction().detach(info.fragment).commitAllowingStateLoss();
        }
        // The tab is listed before the TabHost learns of it, so a tab change fired while adding it
        // can already find its TabInfo.
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        // There is no break: with duplicate tags the last added tab wins. With no match newTab
        // stays null, so the old fragment is detached and nothing is shown.
        for (TabInfo info : tabs) {
            if (info.tag.equals(tabId)) {
                newTab = info;
            }
        }
        if (lastTab != newTab) {
            FragmentTransaction ft = manager.beginTransaction();
            if (lastTab != null && lastTab.fragment != null) {
                ft.detach(lastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // This runs on the first visit only. The fragment is added under the tab's
                    // tag, which lets addTab find it again after the state is restored; later
                    // visits reattach the same instance.
                    newTab.fragment = Fragment.instantiate(context,
                            newTab.fragmentClass.getName(), newTab.args);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }
            lastTab = newTab;
            ft.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        // Called on every change event, even when the tab did not change.
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }
}
