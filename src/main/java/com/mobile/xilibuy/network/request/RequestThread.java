/*
 * Runs a request on an executor thread, always as a POST through executeRequest(true).
 */
package com.mobile.xilibuy.network.request;

class RequestThread extends Thread {
    final BaseRequest request;

    RequestThread(BaseRequest req) {
        request = req;
    }

    @Override
    public void run() {
        request.executeRequest(true);
    }
}
