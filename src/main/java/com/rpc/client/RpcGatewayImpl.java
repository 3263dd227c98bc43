/*
 * Implements the gateway as a lazily created, process-wide singleton. Its constructor asks a
 * DefaultServiceFactory, configured with the gateway constant, for cipher, upload and report
 * services, and keeps whichever it obtains. sendRequest copies its arguments into a ReportRequest
 * for the report service. uploadStaticData runs the upload service on a worker thread and polls
 * for the outcome. verifyResponse passes the response through the cipher service and reads a
 * success flag from the returned JSON. Failures caught on these paths are logged and become null
 * or false.
 */
package com.rpc.client;

import android.content.Context;

import com.rpc.client.sdk.core.gateway.config.GatewayConstants;
import com.rpc.client.sdk.core.util.LogUtil;
import com.rpc.client.sdk.core.util.StringUtil;
import com.rpc.common.transport.invoke.factory.DefaultServiceFactory;
import com.rpc.common.transport.invoke.factory.RpcConfig;
import com.rpc.common.transport.invoke.factory.ServiceFactory;
import com.rpc.cipher.CipherService;
import com.rpc.service.DataUploadService;
import com.rpc.service.ReportSender;
import com.rpc.facade.api.remote.service.request.DataUploadRequest;
import com.rpc.facade.api.remote.service.request.ReportRequest;
import com.rpc.facade.api.remote.service.response.DataUploadResult;
import com.rpc.facade.api.remote.service.response.ReportResult;
import com.rpc.facade.api.remote.service.response.RpcResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RpcGatewayImpl implements RpcGateway {

    private ServiceFactory serviceFactory = null;
    CipherService cipherService = null;
    /**
     * Package-private so that UploadTask, in the same package, can call it from its worker thread.
     */
    DataUploadService uploadService = null;
    ReportSender reportService = null;
    private Context context;
    private static RpcGatewayImpl instance = null;

    private RpcGatewayImpl(Context context) {
        this.context = context;
        try {
            RpcConfig options = new RpcConfig();
            options.setGateway(GatewayConstants.GATEWAY);
            serviceFactory = new DefaultServiceFactory(context);
            cipherService = (CipherService) serviceFactory.getService(CipherService.class, options);
            uploadService = (DataUploadService) serviceFactory.getService(DataUploadService.class, options);
            reportService = (ReportSender) serviceFactory.getService(ReportSender.class, options);
        } catch (Exception e) {
            // A failure here leaves the service being fetched and every later one null. The
            // methods below check for null or catch the resulting exception.
            LogUtil.logException(e);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the first call's
     * context is kept; later context arguments are ignored.
     */
    public static synchronized RpcGatewayImpl getInstance(Context context) {
        if (instance == null) {
            instance = new RpcGatewayImpl(context);
        }
        return instance;
    }

    @Override
    public RpcResult sendRequest(String url, String params, String method, String sign) {

        ReportResult response = null;
        try {
            ReportRequest req = new ReportRequest();
            req.url = url;
            req.sign = sign;
            req.params = params;
            req.method = method;
            // Any exception here is logged and null is returned.
            response = this.reportService.submit(req);
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        // ReportResult is returned as the RpcResult. It is null when submit throws, including when
        // reportService was never obtained.
        return response;
    }

    @Override
    public DataUploadResult uploadStaticData(DataUploadRequest data) {
        DataUploadResult response = null;

        // A null request returns null without starting a thread.
        if (data == null) {
            return response;
        }

        if (this.uploadService != null) {
            try {
                // 在新线程中上传，当前线程轮询等待结果，最长约 300 秒
                UploadTask task = new UploadTask(this, data);
                new Thread(task).start();

                // The budget is 30 * 10000 = 300000 ms. Each pass sleeps 50 ms and subtracts 50,
                // and the loop runs while the budget is >= 0, so there are at most 6001 sleeps.
                // UploadTask.result is volatile, so the worker's write is seen here. UploadTask
                // also sets a failure result when the upload throws, so only a null return from
                // upload makes the loop wait out the full budget.
                int waitInMills = 30 * 10000;
                while (task.result == null && waitInMills >= 0) {
                    Thread.sleep(50);
                    waitInMills -= 50;
                }
                // On timeout this is still null and null is returned, while the worker thread
                // keeps running.
                response = task.result;

            } catch (Exception e) {
                // An interrupted sleep also lands here, and response stays null.
                LogUtil.logException(e);
            }
        }

        return response;

    }

    @Override
    public boolean verifyResponse(String retinfo) {
        boolean ret = false;
        if (StringUtil.isBlank(retinfo)) {
            return ret;
        }

        String jsonResult = null;
        JSONObject jsonObj = null;
        // Without a cipher service the answer is always false.
        if (cipherService != null) {
            try {
                // A failure here is logged and leaves jsonResult null, so the result stays false.
                jsonResult = cipherService.process(StringUtil.normalize(retinfo));
            } catch (Exception e) {
                LogUtil.logException(e);
            }

            if (!StringUtil.isBlank(jsonResult)) {
                try {
                    jsonObj = new JSONObject(jsonResult);
                    // For example, {"success":true} yields true. A missing "success" key throws
                    // JSONException, which is caught below and leaves false.
                    ret = (Boolean) jsonObj.get("success");
                } catch (JSONException e) {
                    LogUtil.logException(e);
                }
            }
        }

        return ret;
    }
}
