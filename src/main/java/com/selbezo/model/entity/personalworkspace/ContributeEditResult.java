package com.selbezo.model.entity.personalworkspace;

import com.selbezo.model.entity.MapTypeDataItem;
import com.selbezo.model.entity.ModVersionDataItem;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑投稿时可选的分类、版本与清晰度，以及投稿权限
 */
public class ContributeEditResult implements Serializable {

    public List<MapTypeDataItem> types;
    /** 版本 */
    public List<ModVersionDataItem> attrBb;
    /** 清晰度 */
    public List<ModVersionDataItem> attrPeqingxidu;
    /** 1可投稿、0不可投稿、2需等待 */
    public int canContribute;
    public String contributeInfo;
    /** 1表示可以关联扩展包 */
    public int canAddOns;
    public int addonsId;
}
