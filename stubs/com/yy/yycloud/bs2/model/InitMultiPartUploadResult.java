// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the id of an upload in parts.
package com.yy.yycloud.bs2.model;

public class InitMultiPartUploadResult {
    private final String uploadId;

    public InitMultiPartUploadResult(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
