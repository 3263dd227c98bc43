package com.rpc.facade.api.remote.service.response;

/**
 * Stand-in for the outside RPC SDK, which can't be had: the answer to a DataUploadRequest.
 */
public class DataUploadResult {
    public boolean success;
    public String message;
}
