package com.mobile.xilibuy.activity.update;

import com.mobile.xilibuy.activity.BaseInfo;

import org.json.JSONObject;

/**
 * The published version from checkUpgrade's map; empty fields mean there is no update.
 */
public class VersionInfo extends BaseInfo {
    private String appUrl;
    private String remark;

    public VersionInfo(JSONObject json) {
        this.appUrl = json.optString("appurl");
        this.remark = json.optString("remark");
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public String getRemark() {
        return this.remark;
    }
}
