// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): sends the next part (up to partSize bytes of the stream).
package com.yy.yycloud.bs2.model;

import java.io.InputStream;

public class UploadPartRequest extends BS2WebServiceRequest<UploadPartRequest> {
    private String uploadId;
    private int partNumber;
    private long partSize;
    private InputStream input;

    public UploadPartRequest withUploadId(String uploadId) {
        this.uploadId = uploadId;
        return this;
    }

    public String getUploadId() {
        return uploadId;
    }

    public UploadPartRequest withPartNumber(int partNumber) {
        this.partNumber = partNumber;
        return this;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public UploadPartRequest withPartSize(long partSize) {
        this.partSize = partSize;
        return this;
    }

    public long getPartSize() {
        return partSize;
    }

    public UploadPartRequest withInput(InputStream input) {
        this.input = input;
        return this;
    }

    public InputStream getInput() {
        return input;
    }
}
