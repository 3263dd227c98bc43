package com.rpc.client.sdk.core.gateway.config;

/**
 * Stand-in for the outside RPC SDK, which can't be had: the gateway's address. The host is a placeholder; like the
 * app's own requests, the call goes through the JVM's proxy setting (http.proxyHost/http.proxyPort) to the stub
 * server, which serves the gateway (stubs/server/stubserver/RpcGatewayApi.java).
 */
public class GatewayConstants {
    public static final String GATEWAY = "http://gateway.rpc.example/rpc/gateway";
}
