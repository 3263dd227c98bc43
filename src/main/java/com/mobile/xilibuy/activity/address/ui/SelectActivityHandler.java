/*
 * Receives network results for AddressSelectActivity and updates the screen. It is created during
 * the activity's field initialisation, so it runs on that thread's looper. Most cases first hide
 * the loading indicator. The list and delete codes lead to showAddressList or another load, 5
 * starts auto-login, and 10 stores msg.obj as TOKEN before reloading.
 */
package com.mobile.xilibuy.activity.address.ui;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.address.model.AddressList;
import com.mobile.xilibuy.activity.logon.ui.AutoLoginHelper;

class SelectActivityHandler extends Handler {

    final AddressSelectActivity activity;

    SelectActivityHandler(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 36: {
                // address list loaded
                activity.hideLoading();
                activity.addressList = (AddressList) msg.obj;
                activity.showAddressList();
                break;
            }
            case 5: {
                // session expired, log in again
                activity.hideLoading();
                // The helper is given this activity's handler, which is the object running this
                // switch.
                AutoLoginHelper helper = new AutoLoginHelper(activity, activity.handler);
                helper.tryAutoLogin();
                break;
            }
            case 10: {
                // msg.obj must be a String here, or the cast throws ClassCastException.
                AddressSelectActivity.saveString("TOKEN", (String) msg.obj);
                activity.hideLoading();
                activity.loadAddressList();
                break;
            }
            case 11: {
                activity.hideLoading();
                break;
            }
            case 37: {
                activity.hideLoading();
                break;
            }
            case 42: {
                // address deleted, reload the list
                activity.hideLoading();
                activity.loadAddressList();
                break;
            }
            case 43: {
                activity.hideLoading();
                activity.showMessage((String) msg.obj);
                break;
            }
            // Any code not listed above, for example what 38, closes the activity.
            default: {
                activity.finish();
            }
        }
    }
}
