package com.rpc.common.transport.invoke.factory;

/**
 * Stand-in for the outside RPC SDK, which can't be had: gives an object of a service interface whose calls run
 * on the gateway.
 */
public interface ServiceFactory {
    public <T> T getService(Class<T> service, RpcConfig config);
}
