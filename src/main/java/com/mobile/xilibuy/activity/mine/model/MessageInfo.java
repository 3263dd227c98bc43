/*
 * Holds one message's five string fields, read once by key from a JSON object. Missing keys read
 * as empty strings, so getType returns "" rather than null for a message with no type.
 */
package com.mobile.xilibuy.activity.mine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One message: type "2" logistics, "3" promotion, else system; time is "yyyy-MM-dd HH:mm:ss".
 */
public class MessageInfo implements Serializable {
	private String type;
	private String name;
	private String title;
	private String time;
	private String content;

	public MessageInfo(JSONObject o) {
		type = o.optString("type");
		name = o.optString("name");
		title = o.optString("title");
		time = o.optString("time");
		content = o.optString("content");
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
