/*
 * Reads a reply's "list" array into MessageInfo objects in array order. Without that array the
 * list is empty rather than null, and getList returns this same list each time.
 */
package com.mobile.xilibuy.activity.mine.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's messages from the getMessageList reply: its "list" array, as MessageInfo elements.
 */
public class MessageList {
	private List list;

	public MessageList(JSONObject o) {
		list = new ArrayList();
		JSONArray array = o.optJSONArray("list");
		if (array != null) {
			for (int i=0; i<array.length(); i++) {
				list.add(new MessageInfo(array.optJSONObject(i)));
			}
		}
	}

	public List getList() {
		return list;
	}
}
