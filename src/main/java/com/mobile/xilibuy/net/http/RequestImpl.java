package com.mobile.xilibuy.net.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One exchange on the worker's client: the params go as a UTF-8 form field (jsonString by
 * default) and the worker's cookies as the Cookie header. getStatusCode runs the exchange.
 */
class RequestImpl implements ApiResponse {
	private final HttpWorker outer;
	private final HttpRequestBase request;
	private HttpResponse response;
	/** Kept from the exchange for checkStatus. */
	private IOException error;

	RequestImpl(HttpWorker outer, String url, boolean post) {
		this.outer = outer;
		this.request = post ? new HttpPost(url) : new HttpGet(url);
	}

	@Override
	public void handleJson(JSONObject params) {
		handleJsonWithTag(params, "jsonString");
	}

	@Override
	public void handleJsonWithTag(JSONObject params, String method) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(method, params.toString()));
		try {
			((HttpPost) request).setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getStatusCode() {
		if (response == null && error == null) {
			String cookies = outer.buildCookieHeader(outer.getCookieStore());
			if (cookies.length() > 0) {
				request.setHeader("Cookie", cookies);
			}
			try {
				response = outer.client.execute(request);
			} catch (IOException e) {
				error = e;
			}
		}
		return response != null ? response.getStatusLine().getStatusCode() : -1;
	}

	@Override
	public void checkStatus(int statusCode) throws IOException {
		if (error != null) {
			throw error;
		}
		if (statusCode < 200 || statusCode >= 300) {
			throw new IOException("HTTP status " + statusCode);
		}
	}

	@Override
	public HttpEntity getEntity() {
		return response != null ? response.getEntity() : null;
	}

	@Override
	public void close() throws IOException {
		if (response != null && response.getEntity() != null) {
			response.getEntity().consumeContent();
		} else {
			request.abort();
		}
	}
}
