/*
 * Handles the reply to removing one favorited resource. Success removes the entry with the same
 * resource id from the fragment's list and refreshes the adapter; failure shows the server message
 * as a toast.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.FavoriteResResult;

import org.json.JSONObject;

class DeleteResourceCallback implements ResultCallback {
    final ResourceFavoriteFragment fragment;
    final FavoriteResResult.StoreResource resource;

    DeleteResourceCallback(final ResourceFavoriteFragment fragment, final FavoriteResResult.StoreResource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    public void handleResponse(final JSONObject data) {
        if (!fragment.isAdded())
            return;
        FavoriteResResult.StoreResource deleteRes = null;

        // Entries whose inner resource is null are skipped so the id comparison never reads a null
        // resource; the loop stops at the first match.
        for (FavoriteResResult.StoreResource r : fragment.resources) {
            if (r.getResource() != null
                    && r.getResource().getId() == resource.getResource()
                    .getId()) {
                deleteRes = r;
                break;
            }
        }

        if (deleteRes != null) {
            fragment.resources.remove(deleteRes);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int code, String msg) {
        // No toast is shown when the fragment is detached or the message is null.
        if (fragment.isAdded() && msg != null) {
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onApiSuccess(Object data) {
        handleResponse((JSONObject) data);
    }
}
