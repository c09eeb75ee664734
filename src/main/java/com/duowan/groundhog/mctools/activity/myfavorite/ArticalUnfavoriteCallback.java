/*
 * Completes the removal of one favorited article after the server accepts the unfavorite call. On
 * success it searches the fragment's list for the first entry whose article id equals the captured
 * entry's, removes it and redraws. On failure it shows the server's message. Matching by id does
 * not depend on the index the entry had when it was selected.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class ArticalUnfavoriteCallback implements ResultCallback{
    final FavoriteArticalFragment outer;
     final FavoriteArticalResult.StoreArtical storeArtical;
    ArticalUnfavoriteCallback(FavoriteArticalFragment fragment, FavoriteArticalResult.StoreArtical storeArtical) {
        this.outer = fragment;
        this.storeArtical = storeArtical;
    }

    public void removeArtical(JSONObject resultJson){
        if(!outer.isAdded()){
            return;
        }
        FavoriteArticalResult.StoreArtical removedArtical = null;
        for (FavoriteArticalResult.StoreArtical ia : outer.articals) {
            // Entries with a null article are skipped because they have no id to compare.
            if (ia.getArtical() != null && ia.getArtical().getId() == storeArtical.getArtical().getId()) {
                removedArtical = ia;
                break;
            }
        }
        if (removedArtical != null) {
            outer.articals.remove(removedArtical);
            outer.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onApiFailure(int errCode, String errMessage) {
        ToastUtil.showShortDirect(outer.activity,errMessage);
    }

    @Override
    public void onApiSuccess(Object result) {
       removeArtical((JSONObject) result);
    }
}
