package com.selbezo.core.update;

import java.io.Serializable;

/** 升级包信息，随 Intent 的 "apkinfo" 传递 */
public class UpdateApkInfo implements Serializable {
    private String apkDownloadUrl;
    private String apkName;
    private String apkVersion;
    private int aplVerCode;

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public int getAplVerCode() {
        return aplVerCode;
    }
}
