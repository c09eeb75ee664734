/*
 * Provides cleanup for HttpCallable tasks that own a resource: the resource is flushed when it is
 * Flushable, then closed, and close errors are swallowed when the flag given at construction is
 * true.
 */
package com.selbezo.util.network;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public abstract class ClosingCallable<V> extends HttpCallable<V> {

    private final Closeable closeable;
    private final boolean suppressCloseErrors;

    /**
     * Create closer for given resource
     *
     * @param closeable
     * @param suppressCloseErrors
     *            true to disable errors when closing the closeable
     */
    protected ClosingCallable(Closeable closeable,
            boolean suppressCloseErrors) {
        this.closeable = closeable;
        this.suppressCloseErrors = suppressCloseErrors;
    }

    @Override
    protected void cleanup() throws IOException {
        // Flush sits outside the suppression, so its IOException still propagates and close is not
        // reached.
        if (closeable instanceof Flushable)
            ((Flushable) closeable).flush();

        if (suppressCloseErrors)
            try {
                closeable.close();
            } catch (IOException e) {
                // Ignored
            }
        else
            closeable.close();
    }
}
