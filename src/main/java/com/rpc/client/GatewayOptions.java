package com.rpc.client;

/**
 * Options for {@link RpcGatewayFactory#create}, which ignores them today.
 */
public class GatewayOptions {
}
