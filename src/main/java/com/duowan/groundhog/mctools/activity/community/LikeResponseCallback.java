/*
 * Applies a successful like to the row: the post's count goes up by one, and the text view shows
 * the new number with the lit icon in the highlight colour. Failures only show a toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.drawable.Drawable;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class LikeResponseCallback implements ResultCallback {
    final LikeClickListener listener;
    LikeResponseCallback( LikeClickListener listener){
        this.listener=listener;
    }

    public void handleLikeResponse(ApiResponse result) {
        // A closing activity, a null reply or an unsuccessful one leaves the row untouched and
        // shows nothing.
        if (listener.outerAdapter.activity.isFinishing()) {
            return;
        }
        if (result == null || !result.isSuccess()) {
            return;
        }
        // The count is raised locally, not reloaded: 7 becomes 8 and is written to the view.
        listener.post.lightCounts++;
        listener.holder.subTitleView.setText(String.valueOf(listener.post.lightCounts));
        Drawable drawable = listener.outerAdapter.activity.getResources().getDrawable(R.drawable.hand_like_light);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        listener.holder.subTitleView.setCompoundDrawables(drawable,null, null, null);
        listener.holder.subTitleView.setTextColor(listener.outerAdapter.activity.getResources().getColor(R.color.org));

    }

    @Override
    public void onApiFailure(int statusCode, String message) {

        if (!listener.outerAdapter.activity.isFinishing()) {
            ToastUtil.showShortDirect(listener.outerAdapter.activity, message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleLikeResponse((ApiResponse) result);
    }

}
