package com.selbezo.model.result;

import com.selbezo.model.entity.DataResource;

import java.io.Serializable;

/**
 * 投稿详情
 */
public class ContributeDetailsResult implements Serializable {

    private DataResource resources;

    public DataResource getResources() {
        return resources;
    }
}
