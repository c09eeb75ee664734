package com.selbezo.util.network;

import java.io.IOException;
import java.util.concurrent.Callable;

public abstract class HttpCallable<V> implements Callable<V> {

    protected HttpCallable() {
    }

    /**
     * Compute a result
     *
     * @return result
     * @throws com.selbezo.util.network.HttpRequest.HttpRequestException
     * @throws IOException
     */
    protected abstract V compute() throws IOException;

    /**
     * Cleanup work after {@link #compute}
     *
     * @throws IOException
     *             This can be thrown during resource cleanup, but will only
     *             propagate if no I/O or request exception has already been thrown
     */
    protected abstract void cleanup() throws IOException;

    /**
     * HttpRequestException must be unchecked, since call declares no exceptions yet rethrows it.
     */
    @Override
    public V call() {
        boolean thrown = false;
        try {
            return compute();
        } catch (HttpRequest.HttpRequestException e) {
            thrown = true;
            throw e;
        } catch (IOException e) {
            thrown = true;
            throw new HttpRequest.HttpRequestException(e);
        } finally {
            // cleanup always runs, but its failure surfaces only if no I/O or request error was
            // thrown. A RuntimeException from compute leaves thrown false, so a cleanup failure
            // replaces it.
            try {
                cleanup();
            } catch (IOException e) {
                if (!thrown)
                    throw new HttpRequest.HttpRequestException(e);
            }
        }
    }
}
