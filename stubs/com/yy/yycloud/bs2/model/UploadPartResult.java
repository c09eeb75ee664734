// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the bytes one part took (0 at the end of the stream).
package com.yy.yycloud.bs2.model;

public class UploadPartResult {
    private final long bytesTransfered;

    public UploadPartResult(long bytesTransfered) {
        this.bytesTransfered = bytesTransfered;
    }

    public long getBytesTransfered() {
        return bytesTransfered;
    }
}
