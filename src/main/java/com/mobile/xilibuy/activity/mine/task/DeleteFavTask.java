/*
 * Deletes favourites by id string and reports to the handler: code "1" sends what 93 with "删除成功",
 * any other code sends 94, and a request failure sends 72 with blank obj.
 */
package com.mobile.xilibuy.activity.mine.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.xilibuy.activity.mine.request.DelFavRequest;
import com.mobile.xilibuy.network.response.JsonResponseHandler;

import org.json.JSONObject;

public class DeleteFavTask extends JsonResponseHandler {
    private Handler handler;

    public DeleteFavTask(Handler handler) {
        this.handler = handler;
    }

    public void deleteFav(String favIds) {
        DelFavRequest request = new DelFavRequest(this);
        request.setFavIds(favIds);
        request.startRequest();
    }

    @Override
    protected void handleFailure(int errorId, String responseData, Object... args) {
        Message msg = this.handler.obtainMessage();
        msg.obj = "";
        msg.what = 72;
        this.handler.sendMessage(msg);
    }

    @Override
    protected void onJsonSuccess(JSONObject response, Object... args) {
        // code is read with optString, so a numeric 1 in the JSON also matches "1".
        if ("1".equals(response.optString("code"))) {
            Message msg = this.handler.obtainMessage();
            msg.obj = "删除成功";
            msg.what = 93;
            this.handler.sendMessage(msg);
            return;
        }
        Message msg = this.handler.obtainMessage();
        String message = response.optString("msg");
        // obj carries the server's msg only when it is non-empty; otherwise it stays as
        // obtainMessage left it.
        if (!TextUtils.isEmpty(message)) {
            msg.obj = message;
        }
        msg.what = 94;
        this.handler.sendMessage(msg);
    }
}
