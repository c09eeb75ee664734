/*
 * Carries one page of favorited resources in the same shape as FavoriteArticalResult: count,
 * hasPage and lastId for paging, plus a list of StoreResource items. Each item pairs a
 * FavoriteResources entity with the UserStore record type declared in FavoriteArticalResult, so
 * both favorite lists share one record class.
 */
package com.selbezo.model.result;

import com.selbezo.model.entity.FavoriteResources;

import java.io.Serializable;
import java.util.List;

public class FavoriteResResult implements Serializable {
    private Integer count;

    private Integer hasPage;

    private List<StoreResource> items;

    private Integer lastId;

    public Integer getCount() {
        return count;
    }

    public Integer getHasPage() {
        return hasPage;
    }

    public List<StoreResource> getItems() {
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

    public void setItems(List<StoreResource> items) {
        this.items = items;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }

    public static class StoreResource implements Serializable {
        private FavoriteResources storeObject;

        private FavoriteArticalResult.UserStore userStore;

        /**
         * Holds the outer result given to the constructor. It is not transient, so it is
         * serialized with the item.
         */
        final FavoriteResResult this$0;

        public StoreResource(FavoriteResResult result) {
            this$0 = result;
        }

        /**
         * getResource/setResource expose the field storeObject under the bean property name
         * "resource".
         */
        public FavoriteResources getResource() {
            return storeObject;
        }

        public FavoriteArticalResult.UserStore getStore() {
            return userStore;
        }

        public void setResource(FavoriteResources artical) {
            this.storeObject = artical;
        }

        public void setStore(FavoriteArticalResult.UserStore store) {
            this.userStore = store;
        }
    }
}
