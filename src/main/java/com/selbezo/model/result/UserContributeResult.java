package com.selbezo.model.result;

import com.selbezo.model.entity.ResourceDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户被收录的投稿
 */
public class UserContributeResult implements Serializable {

    private List<ResourceDetailEntity> dataItems;

    public List<ResourceDetailEntity> getDataItems() {
        return dataItems;
    }
}
