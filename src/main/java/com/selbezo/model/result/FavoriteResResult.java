package com.selbezo.model.result;

import java.io.Serializable;
import java.util.List;

/**
 * Resource counterpart of FavoriteArticalResult, with the same count, hasPage, lastId and items
 * fields. All are boxed and stay null until set, so check before unboxing.
 */
public class FavoriteResResult implements Serializable {
    private Integer count;

    private Integer hasPage;

    private List<FavoriteResResult$StoreResource> items;

    private Integer lastId;

    public Integer getCount() {
        return count;
    }

    public Integer getHasPage() {
        return hasPage;
    }

    public List<FavoriteResResult$StoreResource> getItems() {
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

    public void setItems(List<FavoriteResResult$StoreResource> items) {
        this.items = items;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }
}
