package com.selbezo.util.network;

public interface ProgressListener2 {

    /** Default listener that does nothing */
    public static final ProgressListener2 DEFAULT_LISTENER = new NoOpProgressListener();

    /**
     * Notification of stream progress
     *
     * @param loadedSize
     *            Loaded size
     * @param totalSize
     *            Total size
     */
    void onProgress(long loadedSize, long totalSize);
}
