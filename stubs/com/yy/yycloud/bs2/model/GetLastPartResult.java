// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the last part stored of an upload (-1 when none) and the bytes stored.
package com.yy.yycloud.bs2.model;

public class GetLastPartResult {
    private final String uploadId;
    private final int partNumber;
    private final long currentSize;

    public GetLastPartResult(String uploadId, int partNumber, long currentSize) {
        this.uploadId = uploadId;
        this.partNumber = partNumber;
        this.currentSize = currentSize;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getCurrentSize() {
        return currentSize;
    }
}
