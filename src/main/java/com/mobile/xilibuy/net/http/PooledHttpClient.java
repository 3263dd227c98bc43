package com.mobile.xilibuy.net.http;

import java.io.IOException;
import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.RequestAddCookies;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Thread-safe client shared by all request threads: a DefaultHttpClient on a pooled connection
 * manager, routed through the JVM's proxy selector (http.proxyHost/http.proxyPort).
 */
public class PooledHttpClient {

	private final DefaultHttpClient client;

	private PooledHttpClient(DefaultHttpClient client) {
		this.client = client;
	}

	/**
	 * @param userAgent User-Agent of every request
	 * @param maxConnections size of the connection pool
	 */
	public static PooledHttpClient newInstance(String userAgent, int maxConnections) {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUserAgent(params, userAgent);
		ConnManagerParams.setMaxTotalConnections(params, maxConnections);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxConnections));

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new SecureSocketFactory(), 443));

		DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		client.setRoutePlanner(new ProxySelectorRoutePlanner(registry, ProxySelector.getDefault()));
		// RequestImpl sends the worker's cookies itself, for every host.
		client.removeRequestInterceptorByClass(RequestAddCookies.class);
		return new PooledHttpClient(client);
	}

	public HttpParams getParams() {
		return client.getParams();
	}

	public void setCookieStore(CookieStore cookieStore) {
		client.setCookieStore(cookieStore);
	}

	public DefaultHttpClient getHttpClient() {
		return client;
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	/**
	 * Shuts the connection pool down; the client cannot be used afterwards.
	 */
	public void close() {
		client.getConnectionManager().shutdown();
	}
}
