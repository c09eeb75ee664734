package com.selbezo.model.result;

import com.selbezo.model.entity.ContributeFileItem;

import java.io.Serializable;
import java.util.List;

/**
 * 上传的文件
 */
public class ContributeUploadFileResult implements Serializable {

    private List<ContributeFileItem> dataItems;

    public List<ContributeFileItem> getDataItems() {
        return dataItems;
    }
}
