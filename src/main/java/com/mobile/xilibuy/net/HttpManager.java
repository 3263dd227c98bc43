/*
 * Singleton that owns its own HttpWorker and thread pool and is created only by the first
 * initialize call; later calls return the existing instance and ignore their context. getInstance
 * returns null until initialize has run. Each login cookie goes both into the worker's cookie
 * store and into the WebView cookie manager.
 */
package com.mobile.xilibuy.net;

import android.content.Context;

import com.mobile.xilibuy.net.http.HttpWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class HttpManager {

	private static HttpManager instance;
	private ExecutorService executor;
	private Context context;
	
	private HttpWorker worker;
	
	private HttpManager(Context context) {
		super();
		this.executor = Executors.newFixedThreadPool(20);
		this.worker = new HttpWorker();
		this.context = context;
	}
	
	public static HttpManager getInstance() {
		return instance;
	}
	
	public static HttpManager initialize(Context ctx) {
		if (instance == null) {
			instance = new HttpManager(ctx);
		}
		return instance;   
	}
	
	public void addLoginCookie(Cookie c) {
		worker.setLoginCookie(c);
		WebViewUtils.setCookie(context, null, c);
	}
	
	public Context getContext() {
		return context;
	}
	
	public void release() {
		if (worker != null && worker.getClient() != null) {
			worker.clearSession();
		}
	}
	
	public CookieStore getCookieStore() {
		return worker.getCookieStore();
	}
	
}
