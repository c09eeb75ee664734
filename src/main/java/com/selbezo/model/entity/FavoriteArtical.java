package com.selbezo.model.entity;

import com.duowan.groundhog.mctools.entity.ResourceStatModel;
import com.selbezo.model.Constant;

import java.io.Serializable;

/**
 * 收藏的文章
 */
public class FavoriteArtical implements Serializable {

    private Integer id;
    private String title;
    private String description;
    private String coverImage;
    private Integer typeId;//频道id
    private String typeName;//频道名称
    private int videoFlag;//是否是视频（0-不是1-是）
    private ResourceStatModel statPv;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverImage() {
        // 相对路径补全为图片域名地址
        if (!StringUtil.isBlank(coverImage)) {
            if (!coverImage.startsWith("http")) {
                coverImage = Constant.ImgUrl + coverImage;
            }
        }
        return coverImage;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public ResourceStatModel getStatPv() {
        return statPv;
    }
}
