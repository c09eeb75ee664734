// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the stored object's tag and address.
package com.yy.yycloud.bs2.model;

public class CompleteMultiPartUploadResult {
    private final String eTag;
    private final String downloadUrl;

    public CompleteMultiPartUploadResult(String eTag, String downloadUrl) {
        this.eTag = eTag;
        this.downloadUrl = downloadUrl;
    }

    public String getETag() {
        return eTag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
