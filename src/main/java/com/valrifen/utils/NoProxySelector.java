/*
 * Hands out one shared selector whose select() answers every URI with a single NO_PROXY entry, so
 * a client that uses it connects directly.
 */
package com.valrifen.utils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * A proxy selector that connects to every address directly.
 */
public class NoProxySelector extends ProxySelector {
    private static final NoProxySelector INSTANCE = new NoProxySelector();

    public static NoProxySelector getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Proxy> select(URI uri) {
        // The list is an unmodifiable single element; connectFailed below has no proxy to report
        // on.
        return Collections.singletonList(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }
}
