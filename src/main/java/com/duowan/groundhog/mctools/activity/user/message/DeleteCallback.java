/*
 * Handles the result of deleting one comment from CommentListFragment's list. A response code of
 * 200 removes the captured comment from the fragment's comments and refreshes the adapter. Any
 * other code shows the server message as a toast, unless that message is blank. Transport failures
 * also show their message. Every path is skipped once the fragment is no longer added.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class DeleteCallback implements ResultCallback {

    final CommentListFragment fragment;
    final CommentResource resource;
    DeleteCallback(CommentListFragment fragment, CommentResource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    public void onDeleteSuccess(BaseRespone response) {
        if (fragment.isAdded()) {
            if (response.getCode() == 200) {
                fragment.comments.remove(resource);
                fragment.commentAdapter.notifyDataSetChanged();
            } else {
                String errMsg = response.getMsg();
                if (!StringUtil.isBlank(errMsg)) {
                    ToastUtil.showShortDirect(fragment.activity, errMsg);
                }
            }
        }

    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.activity, msg);
        }

    }

    @Override
    public void onApiSuccess(Object urls) {
        onDeleteSuccess((BaseRespone) urls);
    }
}
