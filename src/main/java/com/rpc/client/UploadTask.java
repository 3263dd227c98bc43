package com.rpc.client;

import com.rpc.client.sdk.core.util.LogUtil;
import com.rpc.facade.api.remote.service.request.DataUploadRequest;
import com.rpc.facade.api.remote.service.response.DataUploadResult;

/**
 * Runs one upload on its own thread and publishes the outcome through RpcGatewayImpl.lastResult.
 */
class UploadTask implements Runnable {

    final RpcGatewayImpl gateway;
    final DataUploadRequest request;

    UploadTask(RpcGatewayImpl gateway, DataUploadRequest param) {
        this.gateway = gateway;
        this.request = param;
    }

    @Override
    public void run() {
        try {
            RpcGatewayImpl.lastResult = gateway.uploadService.upload(request);
        } catch (Throwable e) {
            RpcGatewayImpl.lastResult = new DataUploadResult();
            RpcGatewayImpl.lastResult.success = false;
            RpcGatewayImpl.lastResult.message = "static data rpc upload error, " + LogUtil.getStackTrace(e);
        }
    }
}
