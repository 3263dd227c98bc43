/*
 * Finishes the activity it holds whenever it receives a broadcast, whatever the intent carries.
 */
package com.mobile.xilibuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver
extends BroadcastReceiver {
    final DialogActivity activity;

    ExitReceiver(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
