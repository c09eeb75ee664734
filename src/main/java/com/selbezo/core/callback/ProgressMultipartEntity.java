/*
 * Wraps the stream given to writeTo in a counting filter, so every byte the parent multipart
 * entity writes, boundaries and part headers included, is tallied, and the running total goes to
 * the listener after each write.
 */
package com.selbezo.core.callback;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;

/**
 * Multipart entity with progress callback support
 */
public class ProgressMultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
    
    public interface ProgressListener {
        /**
         * Called to report progress
         * @param transferredBytes Number of bytes transferred
         */
        void onProgress(long transferredBytes);
    }
    
    private final ProgressListener listener;
    
    public ProgressMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset, ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }
    
    @Override
    public void writeTo(OutputStream out) throws IOException {
        // A new counting stream is made on each call, so every write of the entity restarts the
        // total at zero.
        super.writeTo(new ProgressOutputStream(out, listener));
    }
    
    /**
     * OutputStream wrapper that tracks progress
     */
    public static class ProgressOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long bytesWritten;
        
        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.bytesWritten = 0;
        }
        
        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten++;
            // The listener must be non-null, since it is called on every write.
            listener.onProgress(bytesWritten);
        }
        
        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            bytesWritten += length;
            // Forwards the whole chunk instead of using FilterOutputStream's byte-at-a-time
            // default, then reports once per chunk; writes of 4096 and then 100 bytes report 4096,
            // then 4196.
            listener.onProgress(bytesWritten);
        }
    }
}
