// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a Java handler that JS calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
