package com.selbezo.model.result;

import com.selbezo.model.entity.UserDownloadItems;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的下载记录，lastId用于取下一页
 */
public class UserDownloadResult implements Serializable {

    private List<UserDownloadItems> items;
    private int lastId;

    public List<UserDownloadItems> getItems() {
        return items;
    }

    public int getLastId() {
        return lastId;
    }
}
