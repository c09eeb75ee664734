package com.selbezo.model.result;

import java.io.Serializable;
import java.util.List;

/**
 * Result of favorite article items with count, hasPage and lastId. All four fields are boxed, so
 * each stays null until set and must be checked before unboxing.
 */
public class FavoriteArticalResult implements Serializable {
    private Integer count;

    private Integer hasPage;

    private List<FavoriteArticalResult$StoreArtical> items;

    private Integer lastId;

    public Integer getCount() {
        return count;
    }

    public Integer getHasPage() {
        return hasPage;
    }

    public List<FavoriteArticalResult$StoreArtical> getItems() {
        return items;
    }

    public Integer getLastId() {
        return lastId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setHasPage(Integer hasPage) {
        this.hasPage = hasPage;
    }

    public void setItems(List<FavoriteArticalResult$StoreArtical> items) {
        this.items = items;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }
}
