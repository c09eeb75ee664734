package com.selbezo.util.network;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One HTTP request over HttpURLConnection. The connection is opened on first use and its body is
 * read through StreamCopyTask, which reports progress to {@link #progress}.
 */
public class HttpRequest {

    /**
     * Unchecked wrapper for the I/O errors of a request.
     */
    public static class HttpRequestException extends RuntimeException {

        public HttpRequestException(IOException cause) {
            super(cause);
        }

        @Override
        public IOException getCause() {
            return (IOException) super.getCause();
        }
    }

    private final URL url;
    private final String requestMethod;
    private HttpURLConnection connection;

    int bufferSize = 8192;
    long totalSize = -1;
    long totalWritten = 0;
    ProgressListener2 progress = ProgressListener2.DEFAULT_LISTENER;

    public HttpRequest(String url, String method) throws HttpRequestException {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e);
        }
        this.requestMethod = method;
    }

    public static HttpRequest get(String url) throws HttpRequestException {
        return new HttpRequest(url, "GET");
    }

    public HttpURLConnection getConnection() {
        if (connection == null) {
            try {
                connection = ConnectionFactory.DEFAULT.open(url);
                connection.setRequestMethod(requestMethod);
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        }
        return connection;
    }

    /**
     * The response body as text in the charset that Content-Type names, UTF-8 when it names none.
     * An error status gives the error body.
     */
    public String body() throws HttpRequestException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            InputStream input = new BufferedInputStream(stream(), bufferSize);
            totalSize = getConnection().getContentLength();
            new StreamCopyTask(this, input, true, input, output).call();
            return output.toString(charset());
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    private InputStream stream() throws IOException {
        HttpURLConnection conn = getConnection();
        if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
            return conn.getInputStream();
        }
        InputStream error = conn.getErrorStream();
        return error != null ? error : new ByteArrayInputStream(new byte[0]);
    }

    private String charset() {
        String type = getConnection().getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }
}
