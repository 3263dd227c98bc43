/*
 * Describes one tab: its tag, the fragment class to create, its argument bundle, and a fragment
 * slot that stays null until something assigns it.
 */
package com.mobile.xilibuy;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
    final String tag;
    final Class fragmentClass;
    final Bundle args;

    // fragment instance
    Fragment fragment;

    TabInfo(String tag, Class fragmentClass, Bundle args) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
