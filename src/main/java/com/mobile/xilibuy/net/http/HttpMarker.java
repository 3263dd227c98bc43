/*
 * Marker interface with no methods, implemented by DefaultHttpMarker.
 */
package com.mobile.xilibuy.net.http;

public interface HttpMarker {

}
