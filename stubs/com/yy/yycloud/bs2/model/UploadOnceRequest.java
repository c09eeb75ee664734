// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): sends a whole object in one request.
package com.yy.yycloud.bs2.model;

import java.io.InputStream;

public class UploadOnceRequest extends BS2WebServiceRequest<UploadOnceRequest> {
    private InputStream input;
    private long size;

    public UploadOnceRequest withInput(InputStream input) {
        this.input = input;
        return this;
    }

    public InputStream getInput() {
        return input;
    }

    public UploadOnceRequest withSize(long size) {
        this.size = size;
        return this;
    }

    public long getSize() {
        return size;
    }
}
