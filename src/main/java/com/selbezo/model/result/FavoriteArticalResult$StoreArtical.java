package com.selbezo.model.result;

import com.selbezo.model.entity.FavoriteArtical;

import java.io.Serializable;

/**
 * Pairs one FavoriteArtical with its UserStore record. It keeps a final link to the owning result,
 * so serializing one item also serializes that whole result.
 */
public class FavoriteArticalResult$StoreArtical implements Serializable {
    private static final long serialVersionUID = -6346819680170638922L;

    private FavoriteArtical storeObject;

    private FavoriteArticalResult$UserStore userStore;

    final FavoriteArticalResult this$0;

    public FavoriteArticalResult$StoreArtical(FavoriteArticalResult result) {
        this$0 = result;
    }

    public FavoriteArtical getArtical() {
        return storeObject;
    }

    public FavoriteArticalResult$UserStore getStore() {
        return userStore;
    }

    public void setArtical(FavoriteArtical artical) {
        this.storeObject = artical;
    }

    public void setStore(FavoriteArticalResult$UserStore store) {
        this.userStore = store;
    }
}
