/*
 * Serializable community settings that hold post width limits in a nested Config with a maximum
 * and a minimum width.
 */
package com.selbezo.model.entity.community;

import java.io.Serializable;

/**
 * Description: 社区常量配置相关实体
 * ProjectName: SELBEZO-ANDROID
 */
public class CommunityConfig implements Serializable {

    /**
     * 帖子宽度限制相关设置
     */
    public Config tie;

    /**
     * Inner, non-static class, so each Config belongs to an enclosing CommunityConfig instance.
     */
    public class Config implements Serializable {

        /** 限定最大宽度 */
        public int widthLimit;

        /** 最小宽度限制 */
        public int widthMin;

    }
}
