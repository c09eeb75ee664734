package com.selbezo.model.result;

import com.selbezo.model.entity.ContributeThemeDataItem;

import java.io.Serializable;
import java.util.List;

/**
 * 主题投稿列表，hasPage为1表示还有下一页
 */
public class ContributeThemeStateListResult implements Serializable {

    public int hasPage;
    public List<ContributeThemeDataItem> dataItems;
}
