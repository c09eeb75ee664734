package com.selbezo.model.entity.community;

import java.io.Serializable;

/**
 * 帖子引用的资源
 */
public class PostRefResource implements Serializable {

    public Long resourceId;
    /** 资源大类，见 McResourceBaseTypeEnums */
    public Integer innerTypeId;
    public Integer dataTypeId;
    public String title;
    public String coverImage;
    public String authorUserName;
    public Integer objectSize;
}
