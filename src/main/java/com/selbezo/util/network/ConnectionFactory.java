package com.selbezo.util.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public interface ConnectionFactory {

    /**
     * Shared instance with no state, opening connections straight from the URL.
     */
    public static final ConnectionFactory DEFAULT = new DefaultConnectionFactory();

    /**
     * Opens a {@link java.net.HttpURLConnection} for the specified {@link java.net.URL}
     * @param url
     * @return HttpURLConnection
     * @throws java.io.IOException
     */
    HttpURLConnection open(URL url) throws IOException;

    /**
     * Same as open, but routes the connection through proxy.
     */
    HttpURLConnection openWithProxy(URL url, Proxy proxy) throws IOException;

}
