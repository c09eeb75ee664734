package com.selbezo.model.entity.personalworkspace;

import java.io.Serializable;

/**
 * 一条投稿的进度
 */
public class ContributeStateDetailItem implements Serializable {

    public long id;
    public long resourceId;
    public String title;
    /** 资源大类，见 McResourceBaseTypeEnums */
    public int baseTypeId;
    /** 1表示已收录 */
    public int isContribute;
    /** 审核状态，1通过、8不通过、-1和9审核中 */
    public int verifyStatus;
    /** 审核意见 */
    public String verifyOpinion;
    public long publishTime;
    public long lastUpdateTime;
}
