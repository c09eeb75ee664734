package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class MCDownloadInfosRespone implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MCDownloadInfos> versions;
}
