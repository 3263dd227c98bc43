/*
 * Copies cookies from the HTTP layer's store into the WebView CookieManager. The domain is chosen
 * in steps. resolveCookieDomain takes a reduced domain, or a bare IP, from a URL and falls back to
 * a fixed default host when the URL is empty. pickDomain prefers the given URI's own host.
 * pickCookieDomain uses the cookie's own domain only when no URI was given. The public methods are
 * static synchronized, so calls into them run one at a time.
 */
package com.mobile.xilibuy.net;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mobile.xilibuy.common.NetworkUtils;
import com.mobile.xilibuy.common.ReadOnlyIterator;
import com.mobile.xilibuy.log.Logger;

import java.util.Iterator;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class WebViewUtils {
    private static String defaultHost = "http://api.example:8080/server/";

    public static String resolveCookieDomain(String url) {
        if(TextUtils.isEmpty(url)){
            url = defaultHost;
        }
        String host = UrlUtils.getHost(url);
        if (!NetworkUtils.isIpAddress(host)) {
            host =  UrlUtils.getDomain(host);
        }
        return host;
    }

    private static String pickDomain(String uri, String domain) {
        return !TextUtils.isEmpty(uri) ? UrlUtils.getHost(uri) : domain;
    }

    /**
     * Uses a fixed host when domain is null. The cookie's own domain wins only when no uri was
     * given and that domain is non-empty.
     */
    private static String pickCookieDomain(String uri, Cookie cookie, String domain) {
        String ret = domain != null ? domain : "api.example:8080";
        String cd = cookie.getDomain();
        if (TextUtils.isEmpty(uri) && !TextUtils.isEmpty(cd)) {
            ret = cd;
        }
        return ret;
    }

    /**
     * 将由 {@link HttpManager#getCookieStore()} 方法获取的 cookie 全部同步到 Webkit 内部，使用默认的 domain 值。
     *
     * @param ctx
     */
    public static synchronized void syncAllCookies(Context ctx) {
        syncCookies(ctx, null);
    }

    /**
     * 将由 {@link HttpManager#getCookieStore()} 方法获取的 cookie 全部同步到 Webkit 内部。
     *
     * @param ctx
     * @param dataUri
     *            准备访问的 url 值，用来提供 domain 信息；如果为空，则使用默认的 domain 值。
     */
    public static synchronized void syncCookies(Context ctx, String dataUri) {

        // initialize returns the existing manager if there is one, so ctx matters only on the
        // first call.
        HttpManager app = HttpManager.initialize(ctx);
        CookieStore cookieStore = app.getCookieStore();

        if (cookieStore == null) {
            return;
        }

        List<Cookie> cookies = cookieStore.getCookies();
        if (cookies == null || cookies.size() == 0) {
            return;
        }

        Iterator<Cookie> iterator = null;
        // The iterator is created while holding the list's monitor, but the loop below runs
        // outside it.
        synchronized (cookies) {
            iterator = new ReadOnlyIterator(cookies.iterator());
        }

        CookieManager mgr = CookieManager.getInstance();
        mgr.setAcceptCookie(true);

        String domain = resolveCookieDomain(dataUri);

        // 传入uri时，cookie同步到该uri的host
        String uriDomain = pickDomain(dataUri, domain);

        while (iterator.hasNext()) {

            Cookie cookie = iterator.next();
            String cookieDomain = pickCookieDomain(dataUri, cookie, domain);

            String name = cookie.getName();
            if (name == null || name.trim().length() == 0) {
                continue;
            }
            String trimName = name.trim();

            String value = cookie.getValue();
            if (value == null) {
                continue;
            }
            String trimValue = value.trim();
            if (trimValue.length() == 0) {
                continue;
            }

            // Session id cookies are never copied into the WebView.
            if ("JSESSIONID".equalsIgnoreCase(trimName)) {
                continue;
            }
            if (trimValue.contains("DEL")) {  //去掉cookie中含有del的cookie
                continue;
            }

            StringBuilder buff = new StringBuilder();
            buff.append(trimName).append("=").append(trimValue)
            .append("; domain=").append(cookieDomain);

            String cookieStr = buff.toString();
            Logger.debug("WebViewUtils", "syncCookie " + trimName + "; domain=" + cookieDomain);
            // The cookie string always carries cookieDomain. Without a uri, cookieDomain is also the
            // URL key; with one, the uri's host is.
            if (TextUtils.isEmpty(dataUri)) {
                mgr.setCookie(cookieDomain, cookieStr);
            } else {
                mgr.setCookie(uriDomain, cookieStr);
            }
        }

        // createInstance sets up CookieSyncManager if needed, and sync flushes the CookieManager
        // changes made above.
        CookieSyncManager.createInstance(ctx).sync();
    }

    /**
     * Writes one cookie under the URI's host, or under the resolved default domain when dataUri is
     * empty; HttpManager.addLoginCookie passes a null URI. Unlike syncCookies, the name and value
     * are neither trimmed nor filtered, and the domain attribute comes straight from the cookie.
     */
    public static synchronized void setCookie(Context ctx, String dataUri, final Cookie c) {
        String domain = resolveCookieDomain(dataUri);

        domain = pickDomain(dataUri, domain);

        CookieSyncManager.createInstance(ctx);

        CookieManager mgr = CookieManager.getInstance();
        mgr.setAcceptCookie(true);

        StringBuilder buff = new StringBuilder();
        buff.append(c.getName());
        buff.append("=").append(c.getValue()).append(";domain=")
        .append(c.getDomain());

        mgr.setCookie(domain, buff.toString());

        Logger.debug("WebViewUtils", "city cookie=" + c.getName());

        CookieSyncManager.getInstance().sync();

    }


}
