/*
 * Returns the shared RpcGatewayImpl singleton for a non-null context, and null otherwise.
 */
package com.rpc.client;

import android.content.Context;

public class RpcGatewayFactory {
    public static RpcGateway create(Context context, GatewayOptions options) {
        if (context == null) {
            return null;
        }
        return RpcGatewayImpl.getInstance(context);
    }
}
