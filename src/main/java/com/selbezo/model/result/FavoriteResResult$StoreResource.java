package com.selbezo.model.result;

import com.selbezo.model.entity.FavoriteResources;

import java.io.Serializable;

/**
 * Pairs one FavoriteResources with a store record of the article result's UserStore type. It keeps
 * a final link to the owning result, which serialization carries along.
 */
public class FavoriteResResult$StoreResource implements Serializable {
    private FavoriteResources storeObject;

    private FavoriteArticalResult.UserStore userStore;

    final FavoriteResResult this$0;

    public FavoriteResResult$StoreResource(FavoriteResResult result) {
        this$0 = result;
    }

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
