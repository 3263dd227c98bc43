/*
 * Base class for the app's fragments. Each lifecycle override calls the superclass first, then
 * logs the callback under the "main" tag with the concrete fragment's simple name. onCreate also
 * fetches the application singleton for subclasses to use.
 */
package com.mobile.xilibuy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.xilibuy.log.Logger;

public class BaseFragment extends Fragment {

    /**
     * Stays null until onCreate runs, so it is not yet available during onAttach.
     */
    protected XLBuyApplication application;
    /**
     * getClass() runs at construction and returns the runtime subclass, so every log line names
     * the concrete fragment rather than BaseFragment.
     */
    private String tag = getClass().getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Calling super before logging lets the framework finish its own work for this step before
        // the line is written.
        Logger.info("main", String.format("onAttach %s", tag));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = XLBuyApplication.getInstance();
        Logger.info("main", String.format("onCreate %s", tag));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("main", String.format("onActivityCreated %s", tag));
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("main", String.format("onStart %s", tag));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("main", String.format("onResume %s", tag));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("main", String.format("onPause %s", tag));
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info("main", String.format("onStop %s", tag));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info("main", String.format("onDestroyView %s", tag));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("main", String.format("onDestroy %s", tag));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.info("main", String.format("onDetach %s", tag));
    }

    /**
     * Only logs the call; nothing in this class invokes it.
     */
    public void refresh() {
        Logger.info("main", String.format("refresh %s", tag));
    }
}
