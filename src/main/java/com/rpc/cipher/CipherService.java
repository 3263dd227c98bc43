/*
 * Single-method contract that maps a request string to a result string.
 */
package com.rpc.cipher;

public interface CipherService {
    public String process(String request);
}
