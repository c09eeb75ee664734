package com.selbezo.model.result;

import com.selbezo.model.entity.ContributeImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * 上传的图片
 */
public class ContributeUploadImagesResult implements Serializable {

    private List<ContributeImageItem> dataItems;

    public List<ContributeImageItem> getDataItems() {
        return dataItems;
    }
}
