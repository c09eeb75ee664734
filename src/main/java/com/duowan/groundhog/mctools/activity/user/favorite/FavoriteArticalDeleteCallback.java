/*
 * Handles the server reply to un-favoriting one article. A failure toasts the server's message. A
 * success drops the matching entry from the fragment's list and refreshes the adapter. The entry
 * is matched by its article id rather than by object, so it can be found even if the list was
 * reloaded after the request was sent.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class FavoriteArticalDeleteCallback implements ResultCallback {
    final FavoriteArticalFragment fragment;
    final FavoriteArticalResult.StoreArtical artical;

    FavoriteArticalDeleteCallback(FavoriteArticalFragment fragment, FavoriteArticalResult.StoreArtical artical) {
        this.fragment = fragment;
        this.artical = artical;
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
        FavoriteArticalResult.StoreArtical uart = null;
        for (FavoriteArticalResult.StoreArtical m : fragment.items) {
            if (m.getArtical() != null) {
                if (m.getArtical().getId() == artical.getArtical().getId()) {
                    uart = m;
                    break;
                }
            }
        }
        // When no entry matches, for example because the list was cleared in the meantime, nothing
        // changes.
        if (uart != null) {
            fragment.items.remove(uart);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
