package com.rpc.facade.api.remote.service.response;

/**
 * Stand-in for the outside RPC SDK, which can't be had: an answer of the gateway; success tells whether the
 * target answered with a 2xx status, result holds the text it answered.
 */
public class RpcResult {
    public boolean success;
    public String result;
}
