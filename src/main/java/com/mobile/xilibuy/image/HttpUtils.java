/*
 * Thin wrappers that turn a URL string into a URL and open an HTTP connection, either directly or
 * through a proxy. Each logs its exception and returns null instead of throwing, so callers must
 * cope with null.
 */
package com.mobile.xilibuy.image;

import com.mobile.xilibuy.log.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    /**
     * Only creates the connection object; nothing is sent until connect or a read. The cast
     * requires an http or https URL.
     */
    public static HttpURLConnection openConnection(URL url){
        URLConnection urlConn = null;
        try{
            urlConn = url.openConnection();
        }catch (IOException e) {
            Logger.errorTrace("HttpUrlConnectionUtils openConnection", e);
        }
        return (HttpURLConnection)urlConn;
    }

    public static HttpURLConnection openProxyConnection(URL url,Proxy proxy) {
        URLConnection urlConn = null;
        try {
            urlConn = url.openConnection(proxy);
        } catch (IOException e) {
            Logger.errorTrace("HttpUrlConnectionUtils openConnection", e);
        }
        return (HttpURLConnection)urlConn;
    }

    /**
     * Returns null for a malformed string, such as one with no scheme.
     */
    public static URL buildUrl(String urlStr) {
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            Logger.errorTrace("HttpUrlConnectionUtils buildURL", e);
        }
        return url;
    }
}
