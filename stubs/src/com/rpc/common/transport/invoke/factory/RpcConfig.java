package com.rpc.common.transport.invoke.factory;

/**
 * Stand-in for the outside RPC SDK, which can't be had: where a service's calls go.
 */
public class RpcConfig {
    private String gateway;

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getGateway() {
        return gateway;
    }
}
