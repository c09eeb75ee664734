/*
 * Handles the server's reply to removing one favorited post. On success it drops the matching post
 * from the fragment's list and redraws it. On failure it shows the server message as a toast.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Post;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DeletePostCallback implements ResultCallback {
    final PostFavoriteFragment fragment;
    final Post post;

    DeletePostCallback(final PostFavoriteFragment fragment, final Post post) {
        this.fragment = fragment;
        this.post = post;
    }

    /**
     * Finds the post by id, not by reference, and removes the first match. Nothing happens once
     * the fragment is detached, since its list and activity may be gone.
     */
    public void handleResponse(final ApiResponse data) {
        if (!fragment.isAdded())
            return;

        Post deletePost = null;

        for (Post p : fragment.posts) {
            if (p.id == post.id) {
                deletePost = p;
                break;
            }
        }

        if (deletePost != null) {
            fragment.posts.remove(deletePost);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int code, String msg) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.activity,
                    msg);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleResponse((ApiResponse) data);
    }
}
