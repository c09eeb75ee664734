// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the record of one upload (times, settings, sizes).
package com.yy.yycloud.bs2.stat.model;

public class TxUploadStat {
    public String txRequestId;
    public String bucketName;
    public String keyName;
    public String uploadId;
    public int forceOnceUpload;
    public Long confPartSize;
    public Integer confRetryTimes;
    public Integer confRetryInterval;
    public Integer confConnectTimeout;
    public Integer confReadTimeout;
    public Integer confWriteTimeout;
    public Long fileSize;
    public int lastUploadParts;
    public Long lastUploadBytes;
    public int totalUploadParts;
    public Long totalUploadBytes;
    public int canceled;
    public String exception;
    public long calledTick;
    public long startTick;
    public long getLastPartTick;
    public long initUploadTick;
    public long uploadPartsTick;
    public long completeUploadTick;
    public long onceUploadTick;
    public long endTick;
}
