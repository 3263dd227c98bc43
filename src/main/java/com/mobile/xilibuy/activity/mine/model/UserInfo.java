/*
 * Profile model built from one JSON object of a server reply; every field is kept as a String, and
 * the getters expose balance, head path, real name, favourite count and points.
 */
package com.mobile.xilibuy.activity.mine.model;

import com.mobile.xilibuy.activity.BaseInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo extends BaseInfo implements Serializable {
    private String address;
    private String balance;
    private String browseCount;
    private String favCount;
    private String headPath;
    private String id;
    private String mobile;
    private String msgCount;
    private String points;
    private String realName;

    /**
     * Keys are read in lower case, such as "msgcount", "headpath" and "realname"; optString means
     * a missing key gives its default text instead of throwing, so a partial object still builds.
     */
    public UserInfo(JSONObject json) {
        this.balance = json.optString("balance");
        this.msgCount = json.optString("msgcount");
        this.mobile = json.optString("mobile");
        this.browseCount = json.optString("browsecount");
        this.headPath = json.optString("headpath");
        this.address = json.optString("address");
        this.id = json.optString("id");
        this.realName = json.optString("realname");
        this.favCount = json.optString("favcount");
        this.points = json.optString("points");
    }

    public String getBalance() {
        return this.balance;
    }

    public String getHeadPath() {
        return this.headPath;
    }

    public String getRealName() {
        return this.realName;
    }

    public String getFavCount() {
        return this.favCount;
    }

    public String getPoints() {
        return this.points;
    }
}
