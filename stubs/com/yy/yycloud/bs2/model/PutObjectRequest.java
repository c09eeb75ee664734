// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): an upload of one file or stream.
package com.yy.yycloud.bs2.model;

import com.yy.yycloud.bs2.event.ProgressListener;

import java.io.File;
import java.io.InputStream;

public class PutObjectRequest extends BS2WebServiceRequest<PutObjectRequest> {
    private long size = -1;
    private File file;
    private InputStream input;
    private String contentType;
    private ProgressListener progressListener;

    public PutObjectRequest withSize(long size) {
        this.size = size;
        return this;
    }

    public long getSize() {
        return size;
    }

    public PutObjectRequest withFile(File file) {
        this.file = file;
        return this;
    }

    public File getFile() {
        return file;
    }

    public PutObjectRequest withInput(InputStream input) {
        this.input = input;
        return this;
    }

    public InputStream getInput() {
        return input;
    }

    public PutObjectRequest withContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public PutObjectRequest withProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }
}
