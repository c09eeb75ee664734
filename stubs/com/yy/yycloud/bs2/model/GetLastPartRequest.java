// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): asks how far an upload in parts got.
package com.yy.yycloud.bs2.model;

public class GetLastPartRequest extends BS2WebServiceRequest<GetLastPartRequest> {
    private String uploadId;

    public GetLastPartRequest withUploadId(String uploadId) {
        this.uploadId = uploadId;
        return this;
    }

    public String getUploadId() {
        return uploadId;
    }
}
