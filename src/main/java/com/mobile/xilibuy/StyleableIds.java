/*
 * Holds five fixed integer arrays, each filled once in the static initializer. Some ids appear in
 * more than one array.
 */
package com.mobile.xilibuy;

public final class StyleableIds {
    /**
     * The fields are final but the arrays stay mutable, so callers must not write into them.
     */
    public static final int[] indicatorAttrs;
    public static final int[] pagerAttrs;
    public static final int[] slidingTabAttrs;
    public static final int[] blockViewAttrs;
    public static final int[] tabBarAttrs;

    static {
        blockViewAttrs = new int[]{2130771970, 2130771971, 2130771972};
        pagerAttrs = new int[]{2130771968, 2130771969};
        tabBarAttrs = new int[]{2130771976};
        slidingTabAttrs = new int[]{2130771975, 2130771977, 2130771978, 2130771979};
        indicatorAttrs = new int[]{2130771973, 2130771974, 2130771975, 2130771976};
    }

    public StyleableIds() {
    }

}
