package com.rpc.client.sdk.core.util;

/**
 * Stand-in for the outside RPC SDK, which can't be had: string helpers.
 */
public class StringUtil {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The form the cipher service takes: the text without surrounding white space.
     */
    public static String normalize(String s) {
        return s == null ? null : s.trim();
    }
}
