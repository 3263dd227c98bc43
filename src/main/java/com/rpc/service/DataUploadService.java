/*
 * Contract for uploading one request; UploadTask invokes it on its own worker thread.
 */
package com.rpc.service;

import com.rpc.facade.api.remote.service.request.DataUploadRequest;
import com.rpc.facade.api.remote.service.response.DataUploadResult;

public interface DataUploadService {
    public DataUploadResult upload(DataUploadRequest source);
}
