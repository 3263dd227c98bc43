package com.rpc.facade.api.remote.service.request;

/**
 * Stand-in for the outside RPC SDK, which can't be had: a request for the gateway to send params to url.
 */
public class ReportRequest {
    public String url;
    public String sign;
    public String params;
    public String method;
}
