package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐位（banner）的一项
 */
public class McResourceRecommendItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<McResourceRecommendPictureEntity> extFieldValueShowViews;
    private ContentRecModuleItems contentRecModuleItems;

    public List<McResourceRecommendPictureEntity> getExtFieldValueShowViews() {
        return extFieldValueShowViews;
    }

    public ContentRecModuleItems getContentRecModuleItems() {
        return contentRecModuleItems;
    }

    /**
     * 推荐位关联的内容
     */
    public static class ContentRecModuleItems implements Serializable {

        private static final long serialVersionUID = 1L;

        private int relatedId;
        private String relatedUrl;

        public int getRelatedId() {
            return relatedId;
        }

        public String getRelatedUrl() {
            return relatedUrl;
        }
    }
}
