// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the stored object's tag, address and size.
package com.yy.yycloud.bs2.model;

public class UploadOnceResult {
    private final String eTag;
    private final String downloadUrl;
    private final long bytesTransfered;

    public UploadOnceResult(String eTag, String downloadUrl, long bytesTransfered) {
        this.eTag = eTag;
        this.downloadUrl = downloadUrl;
        this.bytesTransfered = bytesTransfered;
    }

    public String getETag() {
        return eTag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getBytesTransfered() {
        return bytesTransfered;
    }
}
