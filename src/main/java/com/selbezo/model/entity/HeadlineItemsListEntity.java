package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表；搜索结果放在 dataItems
 */
public class HeadlineItemsListEntity implements Serializable {

    private List<HeadlineEntity> items;

    public List<HeadlineEntity> dataItems;

    public List<HeadlineEntity> getItems() {
        return items;
    }
}
