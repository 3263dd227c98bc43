/*
 * Empty default implementation of HttpMarker; AppContext creates one.
 */
package com.mobile.xilibuy.net.http;

public class DefaultHttpMarker implements HttpMarker {
	
}
