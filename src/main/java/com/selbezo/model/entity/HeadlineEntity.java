package com.selbezo.model.entity;

import com.duowan.groundhog.mctools.entity.ResourceStatModel;
import com.selbezo.model.Constant;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯
 */
public class HeadlineEntity implements Serializable {

    private int id;
    private String title;
    private String introduction;//简介
    private String coverImage;
    private long publishTime;
    private int typeId;//频道id
    private int baseType;
    private Integer groupId;//专题id
    private int videoFlag;//是否是视频（0-不是1-是）
    private String redirectUrl;//点击跳转地址
    private ResourceStatModel statPv;
    private List<HeadlineMarksItem> marks;

    public String typeName;
    public String coverImageVertical;//竖版封面
    public int isNewFlag;
    public int ext1;
    public int ext3;

    public String brief;
    public int position;
    public int showType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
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

    public long getPublishTime() {
        return publishTime;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getBaseType() {
        return baseType;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public ResourceStatModel getStatPv() {
        return statPv;
    }

    public List<HeadlineMarksItem> getMarks() {
        return marks;
    }
}
