/*
 * Contract for the request object that RequestFactory.newRequest returns: status and entity
 * access, status checks, JSON callbacks and closing.
 */
package com.mobile.xilibuy.net.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public interface ApiResponse {
    public void close() throws IOException;

    public void checkStatus(final int statusCode) throws IOException;

    void handleJson(JSONObject response);

    void handleJsonWithTag(JSONObject response, String method);

	int getStatusCode();

	HttpEntity getEntity();
	
	
}
