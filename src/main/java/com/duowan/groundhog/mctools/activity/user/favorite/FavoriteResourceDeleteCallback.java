/*
 * Handles the server reply to un-favoriting one resource. A failure toasts the server's message. A
 * success drops the matching entry from the fragment's list and refreshes the adapter. The entry
 * is matched by its resource id rather than by object, so it can be found even if the list was
 * reloaded after the request was sent.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class FavoriteResourceDeleteCallback implements ResultCallback {
    final FavoriteResourceFragment fragment;
    final FavoriteResResult.StoreResource resource;

    FavoriteResourceDeleteCallback(FavoriteResourceFragment fragment, FavoriteResResult.StoreResource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        ToastUtil.showShortDirect(fragment.activity, msg);
    }

    @Override
    public void onApiSuccess(Object result) {
        removeFavorite((JSONObject) result);
    }

    public void removeFavorite(JSONObject result) {
        FavoriteResResult.StoreResource ures = null;
        for (FavoriteResResult.StoreResource m : fragment.items) {
            if (m.getResource() != null) {
                if (m.getResource().getId() == resource.getResource().getId()) {
                    ures = m;
                    break;
                }
            }
        }
        // When no entry matches, for example because the list was cleared in the meantime, nothing
        // changes.
        if (ures != null) {
            fragment.items.remove(ures);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
