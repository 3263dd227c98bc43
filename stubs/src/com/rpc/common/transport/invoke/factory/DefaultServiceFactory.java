package com.rpc.common.transport.invoke.factory;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the outside RPC SDK, which can't be had. Each call of a service interface is POSTed to the
 * gateway as JSON {"service": interface's simple name, "method": name, "args": [...]}, an object argument as its
 * public fields. A 200 answer {"result": ...} is mapped back to the method's return type (a String, or an object
 * whose public fields are filled from the result's keys); any other answer throws.
 */
public class DefaultServiceFactory implements ServiceFactory {
    private final Context context;

    public DefaultServiceFactory(Context context) {
        this.context = context;
    }

    @Override
    public <T> T getService(final Class<T> service, final RpcConfig config) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                JSONArray list = new JSONArray();
                for (int i = 0; args != null && i < args.length; i++) {
                    list.put(toJson(args[i]));
                }
                JSONObject call = new JSONObject();
                call.put("service", service.getSimpleName());
                call.put("method", method.getName());
                call.put("args", list);
                Object result = new JSONObject(post(config.getGateway(), call.toString())).opt("result");
                return fromJson(result, method.getReturnType());
            }
        };
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, handler));
    }

    private static Object toJson(Object arg) throws Exception {
        if (arg == null) {
            return JSONObject.NULL;
        }
        if (arg instanceof String || arg instanceof Number || arg instanceof Boolean) {
            return arg;
        }
        JSONObject json = new JSONObject();
        for (Field f : arg.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                json.put(f.getName(), toJson(f.get(arg)));
            }
        }
        return json;
    }

    private static Object fromJson(Object value, Class<?> type) throws Exception {
        if (value == null || value == JSONObject.NULL || type == void.class) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        JSONObject json = (JSONObject) value;
        Object obj = type.getConstructor().newInstance();
        for (Field f : type.getFields()) {
            Object v = json.opt(f.getName());
            if (v != null && v != JSONObject.NULL && !Modifier.isStatic(f.getModifiers())) {
                f.set(obj, f.getType() == String.class ? v.toString() : v);
            }
        }
        return obj;
    }

    private static String post(String gateway, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(gateway).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status == 200 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            if (status != 200) {
                throw new IOException("gateway answered " + status + ": " + text.toString("UTF-8"));
            }
            return text.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
