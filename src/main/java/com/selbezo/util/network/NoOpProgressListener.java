/*
 * Ignores every progress update; ProgressListener2.DEFAULT_LISTENER holds an instance.
 */
package com.selbezo.util.network;

final class NoOpProgressListener implements ProgressListener2 {
    @Override
    public void onProgress(long loadedSize, long totalSize) {
    }
}
