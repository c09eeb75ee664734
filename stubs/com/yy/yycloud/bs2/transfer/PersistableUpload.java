// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): what is kept of a file upload to go on with it later.
package com.yy.yycloud.bs2.transfer;

public class PersistableUpload extends PersistableTransfer {
    private final String bucketName;
    private final String keyName;
    private final String file;
    private final String uploadId;
    private final Long partSize;

    public PersistableUpload(String bucketName, String keyName, String file, String uploadId, Long partSize) {
        this.bucketName = bucketName;
        this.keyName = keyName;
        this.file = file;
        this.uploadId = uploadId;
        this.partSize = partSize;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getFile() {
        return file;
    }

    public String getUploadId() {
        return uploadId;
    }

    public Long getPartSize() {
        return partSize;
    }
}
