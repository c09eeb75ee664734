// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): closes an upload in parts.
package com.yy.yycloud.bs2.model;

public class CompleteMultiPartUploadRequest extends BS2WebServiceRequest<CompleteMultiPartUploadRequest> {
    private String uploadId;
    private int partCount;

    public CompleteMultiPartUploadRequest withUploadId(String uploadId) {
        this.uploadId = uploadId;
        return this;
    }

    public String getUploadId() {
        return uploadId;
    }

    public CompleteMultiPartUploadRequest withPartCount(int partCount) {
        this.partCount = partCount;
        return this;
    }

    public int getPartCount() {
        return partCount;
    }
}
