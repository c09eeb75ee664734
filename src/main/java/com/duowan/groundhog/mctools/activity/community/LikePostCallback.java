/*
 * Applies a successful like to the post screen: it raises the post's local like count by one,
 * shows the new number and switches the icon and text color to the liked style; failures only show
 * a toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.drawable.Drawable;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class LikePostCallback implements ResultCallback<ApiResponse> {
    final LikePostClickListener listener;

    LikePostCallback(LikePostClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onApiSuccess(ApiResponse result) {
        handleResult(result);
    }

    public void handleResult(ApiResponse response) {
        if (listener.adapter.activity.isFinishing()) {
            return;
        }
        // A null or unsuccessful response changes nothing and shows no message.
        if (response != null && response.isSuccess()) {
            // The count is updated locally instead of being fetched again; for example, 41 becomes
            // 42 and is written into the view.
            listener.post.lightCounts++;
            listener.holder.likeCountView.setText(String.valueOf(listener.post.lightCounts));
            Drawable likeImg = listener.adapter.activity.getResources().getDrawable(R.drawable.like_post_callback_icon);
            // setCompoundDrawables needs bounds to draw the drawable, so they are set to its
            // minimum size first.
            likeImg.setBounds(0, 0, likeImg.getMinimumWidth(), likeImg.getMinimumHeight());
            listener.holder.likeCountView.setCompoundDrawables(likeImg, null, null, null);
            listener.holder.likeCountView.setTextColor(listener.adapter.activity.getResources().getColor(R.color.like_post_callback_color));
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (listener.adapter.activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(listener.adapter.activity, errorMessage);
    }
}
