package com.rpc.client;

import com.rpc.client.sdk.core.util.LogUtil;
import com.rpc.facade.api.remote.service.request.DataUploadRequest;
import com.rpc.facade.api.remote.service.response.DataUploadResult;

/**
 * Runs one upload on its own thread and publishes the outcome through its result, which the
 * waiting caller reads.
 */
class UploadTask implements Runnable {

    final RpcGatewayImpl gateway;
    final DataUploadRequest request;
    volatile DataUploadResult result;

    UploadTask(RpcGatewayImpl gateway, DataUploadRequest param) {
        this.gateway = gateway;
        this.request = param;
    }

    @Override
    public void run() {
        try {
            result = gateway.uploadService.upload(request);
        } catch (Throwable e) {
            DataUploadResult failure = new DataUploadResult();
            failure.success = false;
            failure.message = "static data rpc upload error, " + LogUtil.getStackTrace(e);
            result = failure;
        }
    }
}
