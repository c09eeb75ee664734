package com.selbezo.model.entity.video;

import java.io.Serializable;

/**
 * 合集中的一集
 */
public class VideoGroupItemInfo implements Serializable {

    public VideoSimpleInfo article;
    /** 在合集中显示的名字，为空时用视频标题 */
    public String aliasName;
    /** 集数 */
    public int orderNum;
}
