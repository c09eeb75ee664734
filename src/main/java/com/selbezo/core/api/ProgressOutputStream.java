/*
 * Pass-through stream that counts the bytes written and hands the running total to its listener
 * after each write.
 */
package com.selbezo.core.api;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

    private final ProgressListener2 listener;
    private long bytesWritten;


    public ProgressOutputStream(OutputStream out, ProgressListener2 listener) {
        super(out);
        this.listener = listener;
        bytesWritten = 0;
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        bytesWritten++;
        // The listener is also called on every single-byte write, so a writer that sends one byte
        // at a time triggers one callback per byte.
        listener.reportProgress(bytesWritten);
    }

    @Override
    public void write(byte[] buffer, int offset, int length)
            throws IOException {
        // FilterOutputStream's inherited array write would push each byte through write(int).
        // Overriding it sends the whole slice to the underlying stream at once and reports once.
        // For example, one 4096-byte write takes the total from 0 to 4096 in a single callback.
        out.write(buffer, offset, length);
        bytesWritten += length;
        listener.reportProgress(bytesWritten);
    }
}
