package com.rpc.client;

import com.rpc.facade.api.remote.service.request.DataUploadRequest;
import com.rpc.facade.api.remote.service.response.DataUploadResult;
import com.rpc.facade.api.remote.service.response.RpcResult;

/**
 * Every method reports failure by returning null or false, never by throwing, so callers must
 * check the result.
 */
public interface RpcGateway {
    /**
     * 发起请求
     *
     * @param url    目标url
     * @param params 业务参数
     * @param method 服务方法名
     * @param sign   签名
     * @return 应答对象，失败时为 null
     */
    public RpcResult sendRequest(String url, String params, String method, String sign);

    /**
     * 上送静态数据
     *
     * @param data 静态数据rpc封装参数
     * @return 应答对象，data 为空或等待超时时为 null
     */
    public DataUploadResult uploadStaticData(DataUploadRequest data);

    /**
     * 校验应答内容
     *
     * @param response 应答内容
     * @return 应答中 success 字段的值；内容为空或无法校验时为 false
     */
    public boolean verifyResponse(String response);
}
