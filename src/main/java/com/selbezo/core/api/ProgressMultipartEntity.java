/*
 * Multipart HTTP entity that reports upload progress. writeTo wraps the destination stream in
 * ProgressOutputStream, so every byte the parent class writes passes through it and the listener
 * sees cumulative totals.
 */
package com.selbezo.core.api;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

    private final ProgressListener2 listener;

    public ProgressMultipartEntity(final HttpMultipartMode mode,
                                   final String boundary, final Charset charset, ProgressListener2 listener) {
        super(mode, boundary, charset);
        this.listener = listener;

    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A new wrapper is built on each call, so every writeTo, including a repeated one,
        // restarts the count at zero.
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }
}
