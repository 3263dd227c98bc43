/*
 * Contract for submitting one report; sendRequest fills the request and calls it.
 */
package com.rpc.service;

import com.rpc.facade.api.remote.service.request.ReportRequest;
import com.rpc.facade.api.remote.service.response.ReportResult;

public interface ReportSender {
    public ReportResult submit(ReportRequest source);
}
