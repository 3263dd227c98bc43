/*
 * Loads the favourite list and reports to the handler: code "1" parses the whole response into a
 * FavoriteList sent as what 65, code "-100" sends what 5, and every other code or a request
 * failure sends what 66.
 */
package com.mobile.xilibuy.activity.mine.task;

import android.os.Handler;
import android.os.Message;

import com.mobile.xilibuy.activity.home.model.FavoriteList;
import com.mobile.xilibuy.activity.mine.request.FavListRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class FavListTask extends JsonResponseHandler {
    private Handler handler;

    public FavListTask(Handler handler) {
        this.handler = handler;
    }

    public void loadFavorites() {
        new FavListRequest(this).startRequest();
    }

    @Override
    protected void handleFailure(int errorId, String responseData, Object... args) {
        Message msg = this.handler.obtainMessage();
        msg.obj = "";
        msg.what = 66;
        this.handler.sendMessage(msg);
    }

    @Override
    protected void onJsonSuccess(JSONObject response, Object... args) {
        String code = response.optString("code");
        if ("1".equals(code)) {
            // The full response object, not a nested key, is handed to FavoriteList, which does
            // the parsing.
            FavoriteList favoriteList = new FavoriteList(response);
            Message msg = this.handler.obtainMessage();
            msg.obj = favoriteList;
            msg.what = 65;
            this.handler.sendMessage(msg);
        } else if ("-100".equals(code)) {
            Message msg = this.handler.obtainMessage();
            msg.obj = "";
            msg.what = 5;
            this.handler.sendMessage(msg);
        } else {
            Message msg = this.handler.obtainMessage();
            msg.obj = "";
            msg.what = 66;
            this.handler.sendMessage(msg);
        }
    }
}
