package com.rpc.facade.api.remote.service.request;

/**
 * Stand-in for the outside RPC SDK, which can't be had: static data for the gateway to keep.
 */
public class DataUploadRequest {
    public String data;
}
