package com.mobile.xilibuy;

import compat.support.app.fragment.CompatFragment;

import android.os.Bundle;

/**
 * Describes one tab. fragment starts null and is assigned later.
 */
final class TabInfo {
    final String tag;
    final Class fragmentClass;
    final Bundle args;

    // fragment instance
    CompatFragment fragment;

    TabInfo(String tag, Class fragmentClass, Bundle args) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
