package com.selbezo.model.entity;

import com.selbezo.model.Constant;

import java.io.Serializable;

/**
 * 资讯专题
 */
public class HeadlineProjectEntity implements Serializable {

    private int id;
    private String title;
    private String introduction;
    private String headerImage;
    private int isNewFlag;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getHeaderImage() {
        // 相对路径补全为图片域名地址
        if (!StringUtil.isBlank(headerImage)) {
            if (!headerImage.startsWith("http")) {
                headerImage = Constant.ImgUrl + headerImage;
            }
        }
        return headerImage;
    }

    public int getIsNewFlag() {
        return isNewFlag;
    }
}
