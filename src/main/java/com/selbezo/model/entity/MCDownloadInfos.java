package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 游戏版本下载信息，字段名与服务器json一致
 */
public class MCDownloadInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    public String version;
    public String MC_DL_URL;
    public String MC_DL_URL_BD;
    public String MC_DL_URL_MD5;
    public String MC_DL_URL_23;
    public String MC_DL_URL_42;
    public String MC_DL_URL_BD_23;
    public String MC_DL_URL_BD_42;
    public String MC_DL_URL_23_MD5;
    public String MC_DL_URL_42_MD5;
    public String MC_DL_URL_TITLE;
    public String MC_DL_URL_TIP;
}
