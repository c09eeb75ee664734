package com.selbezo.model.result;

import com.selbezo.model.entity.MapTypeDataItem;
import com.selbezo.model.entity.ModVersionDataItem;

import java.io.Serializable;
import java.util.List;

/**
 * 投稿权限检查，附带可选的分类、版本与清晰度
 */
public class ContributeCheckAuthResult implements Serializable {

    private List<MapTypeDataItem> types;
    /** 版本 */
    public List<ModVersionDataItem> attrBb;
    /** 清晰度 */
    public List<ModVersionDataItem> attrPeqingxidu;

    public List<MapTypeDataItem> getTypes() {
        return types;
    }
}
