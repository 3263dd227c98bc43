package com.rpc.facade.api.remote.service.response;

/**
 * Stand-in for the outside RPC SDK, which can't be had: the answer to a ReportRequest.
 */
public class ReportResult extends RpcResult {
}
