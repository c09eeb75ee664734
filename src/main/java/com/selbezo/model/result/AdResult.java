package com.selbezo.model.result;

import com.selbezo.model.entity.AdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位的广告
 */
public class AdResult implements Serializable {

    private List<AdInfo> data;

    public List<AdInfo> getData() {
        return data;
    }
}
