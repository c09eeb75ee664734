/*
 * Copies input to output in chunks of request.bufferSize, adding each chunk to
 * request.totalWritten and reporting totalWritten and totalSize to request.progress; when run
 * through call, ClosingCallable then flushes and closes the given closeable.
 */
package com.selbezo.util.network;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copy input stream to output stream
 */
class StreamCopyTask extends ClosingCallable<HttpRequest> {

    final HttpRequest request;
    final InputStream input;
    final OutputStream output;

    /**
     * closeAfterCall is handed to ClosingCallable as its flag for swallowing close errors.
     */
    StreamCopyTask(HttpRequest request, Closeable closeable, boolean closeAfterCall, final InputStream input, final OutputStream output) {
        super(closeable, closeAfterCall);
        this.request = request;
        this.input = input;
        this.output = output;
    }

    public HttpRequest copyToOutput() throws IOException {
        // bufferSize must be above zero; an empty buffer reads 0 bytes and never reaches -1.
        final byte[] buffer = new byte[request.bufferSize];
        int bufferLength;
        while ((bufferLength = input.read(buffer)) != -1) {
            output.write(buffer, 0, bufferLength);
            request.totalWritten = request.totalWritten + bufferLength;
            //callback
            request.progress.onProgress(request.totalWritten, request.totalSize);
        }
        return request;
    }

    @Override
    public HttpRequest compute() throws IOException {
        return copyToOutput();
    }

}
