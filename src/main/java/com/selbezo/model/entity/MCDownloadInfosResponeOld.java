package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 旧版本的游戏下载列表
 */
public class MCDownloadInfosResponeOld implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MCDownloadInfos> versions;
}
