package com.rpc.client.sdk.core.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the outside RPC SDK, which can't be had: logging of exceptions.
 */
public class LogUtil {
    private static final String TAG = "rpc";

    public static void logException(Throwable e) {
        Log.w(TAG, getStackTrace(e));
    }

    public static String getStackTrace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
