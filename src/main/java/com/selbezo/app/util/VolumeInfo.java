/*
 * Holds one volume's path, flags, state and byte sizes; StorageUtils sets the package-private
 * fields directly, and callers read them through the getters.
 */
package com.selbezo.app.util;

public class VolumeInfo {
    String path;
    boolean removable;
    boolean emulated;

    String state;

    long totalSize;
    long freeSize;

    public VolumeInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isRemovable() {
        return removable;
    }

    public boolean isEmulated() {
        return emulated;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getFreeSize() {
        return freeSize;
    }

    /**
     * Compares with the literal value of Environment.MEDIA_MOUNTED; a null state counts as not
     * mounted.
     */
    public boolean isMounted() {
        return "mounted".equals(state);
    }

}
