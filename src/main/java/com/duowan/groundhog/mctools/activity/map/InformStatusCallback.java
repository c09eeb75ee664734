/*
 * Receives the comment function status and sets the fragment's commentBoxShown to true only when
 * canInform is "1". An unsuccessful response or an API failure leaves the flag unchanged, and
 * nothing happens once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentFunctionStatus;
import com.selbezo.netapi.response.ApiResponse;

class InformStatusCallback implements ResultCallback {
    InformStatusCallback(MapCommentFragment fragment) {
        owner = fragment;
    }

    public void onInformStatusLoaded(ApiResponse result) {
        if (!owner.isAdded()) return;
        if (result.isSuccess()) {
            CommentFunctionStatus informStatus = (CommentFunctionStatus) result.getResult();
            owner.commentBoxShown = ("1".equals(informStatus.canInform));
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {    }

    @Override
    public void onApiSuccess(Object result) {
        // The result must be an ApiResponse holding a CommentFunctionStatus, or the casts fail.
        onInformStatusLoaded((ApiResponse) result);
    }

    final MapCommentFragment owner;
}
