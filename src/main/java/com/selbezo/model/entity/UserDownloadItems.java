package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 用户下载记录：下载的资源和下载时间
 */
public class UserDownloadItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private ResourceDetailEntity dlObject;

    public UserDl userDl;

    public ResourceDetailEntity getDlObject() {
        return dlObject;
    }

    public static class UserDl implements Serializable {

        private static final long serialVersionUID = 1L;

        private long createTime;

        public long getCreateTime() {
            return createTime;
        }
    }
}
