/*
 * Closes a worker's HTTP client, then nulls the field so that initClient builds a new one.
 */
package com.mobile.xilibuy.net.http;

class ClientCloser implements Runnable {
	final HttpWorker outer;
	
	ClientCloser(HttpWorker httpWorker) {
		this.outer = httpWorker;		
	}
	
	@Override
	public void run() {
		outer.client.close();
		outer.client = null;
	}
}
