/*
 * Owns one pooled HTTP client and the cookie store attached to it, and creates request objects
 * bound to itself. initClient is the hub: it builds the client and the store when they are absent,
 * adds a ticket cookie from stored preferences, and reattaches the store to the client.
 * newRequest, setTimeout and setLoginCookie each call it first, so they work again after
 * clearSession has dropped the client and the store.
 */
package com.mobile.xilibuy.net.http;

import android.os.Build;

import com.mobile.xilibuy.DialogActivity;
import com.mobile.xilibuy.log.Logger;
import com.mobile.xilibuy.net.WebViewUtils;

import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie2;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpWorker extends HttpWorkerBase implements RequestFactory{
	/**
	 * Built once, when the class loads, from the OS release, the default locale's language and the
	 * device model.
	 */
	public static String defaultUserAgent = "Mozilla/5.0(" + "Linux; U;" + "SNEBUY-APP; " + "Android "
			+ android.os.Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage()
            + "; " + Build.MODEL + ") "
			+ "AppleWebKit/533.0 (KHTML, like Gecko) "
			+ "Version/4.0 Mobile Safari/533.1";  

	/** defaultUserAgent */
	private String userAgent = defaultUserAgent;
	
	PooledHttpClient client;
	
    private CookieStore cookieStore;

	static int refCount = 0;
	static final Object lock = new Object();
	
	public HttpWorker() {
		super("HttpWorks");
		Logger.debug(this, "DEFAULT_USER_AGENT : " + userAgent);
		
		// 初始化 client 
		initClient();
	}

    /**
     * Joins each cookie as name=value with "; " between them, so cookies a=1 and b=2 give "a=1;
     * b=2". An empty store gives an empty string.
     */
    String buildCookieHeader(CookieStore cs) {
        List<Cookie> cookies = cs.getCookies();
        int size = cookies.size();
        StringBuilder buff = new StringBuilder();

        Cookie cookie = null;
        for (int i = 0; i < size; i++) {
            cookie = cookies.get(i);
            buff.append(cookie.getName()).append("=").append(cookie.getValue());
            if (i < size - 1) {
                buff.append("; ");
            }
        }

        Logger.debug(this, "cookie count=" + size);

        return buff.toString();
    }    
	
	final synchronized void  initClient(){
		if (client == null) {

            if(cookieStore == null){
                this.cookieStore = new BasicCookieStore();
            }

			client = PooledHttpClient.newInstance(userAgent, 24);
		}
		
		// 注入 ticket cookie
		if(cookieStore != null){
			// Runs on every call. BasicCookieStore replaces a cookie with the same name, domain
			// and path, so repeated calls do not pile up tickets. A missing token yields an empty
			// value under the default domain.
			String ticket = DialogActivity.prefs.getString("TOKEN", "");
			BasicClientCookie2 c = new BasicClientCookie2("ticket", ticket);
			c.setDomain(WebViewUtils.resolveCookieDomain(""));
			cookieStore.addCookie(c);
			
		}

        client.setCookieStore(cookieStore);
	}
	
    @Override
	public ApiResponse newRequest(String path, boolean post) {
        initClient();
		return new RequestImpl(this, path, post);    // 把creator当做outer
	}
	
	/**
	 * PooledHttpClient取得
	 * 
	 * @return client
	 */
	public PooledHttpClient getClient() {
		return client;
	}
	
	/**
	 * タイムアウト設定。
	 */
    @Override
	public void setTimeout(int timeout) {
        // Both the connection timeout and the socket read timeout are set to this value in
        // milliseconds.
        initClient();
        if (client != null) {
            HttpParams params = client.getParams();
            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);
        }
    }
	
	/**
	 * The cookie is added before initClient runs, so it is in the store that initClient attaches.
	 * The log lists cookie names only.
	 */
	public void setLoginCookie(Cookie c){
		if(cookieStore == null){
			cookieStore = new BasicCookieStore();
		}
		cookieStore.addCookie(c);
		initClient();
        List<Cookie> cookies = cookieStore.getCookies();
        int size = cookies.size();
        StringBuilder buff = new StringBuilder();
        
		Cookie cookie = null;
		for (int i = 0; i < size; i++) {
			cookie = cookies.get(i);
			buff.append(cookie.getName());
			if (i < size - 1) {
				buff.append("; ");
			}
		}
		Logger.debug(this, "login==cookie=" + buff.toString());
	}
	
	/**
	 * セッションクリア
	 */
	public void clearSession(){
		// The close runs on a new thread, while the cookies are cleared at once.
		if(client != null){
			new Thread(new ClientCloser(this)).start();
		}
		clearCookies();
	}

	public void clearCookies() {
		if(cookieStore != null){
			cookieStore.clear();
            cookieStore = null;
		}
	}
	
	/**
	 * Reads the store through the client, not from the cookieStore field.
	 */
	public CookieStore getCookieStore() {
		return client.getHttpClient().getCookieStore();
	}	

}
