/*
 * Opens connections through URL.openConnection, directly or via the given Proxy, and casts the
 * result; a URL whose scheme does not yield an HttpURLConnection throws ClassCastException.
 */
package com.selbezo.util.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

final class DefaultConnectionFactory implements ConnectionFactory {

    @Override
    public HttpURLConnection open(URL url) throws IOException {
        return (HttpURLConnection)url.openConnection();
    }

    @Override
    public HttpURLConnection openWithProxy(URL url, Proxy proxy) throws IOException {
        return (HttpURLConnection)url.openConnection(proxy);
    }

}
