// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the stored object's tag and address.
package com.yy.yycloud.bs2.transfer.model;

public class UploadResult {
    private String eTag;
    private String downloadUrl;

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
