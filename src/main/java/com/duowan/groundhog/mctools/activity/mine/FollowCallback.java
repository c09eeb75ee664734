/*
 * Handles the server reply to a follow request sent by FollowClickListener, and updates that row's
 * UserItem and view holder through the listener's fields. onApiSuccess casts the result and passes
 * it to onFollowResponse, while onApiFailure only shows the error message. Both paths stop the
 * row's spinner. Neither does anything once the owning fragment is no longer added, so a late
 * reply leaves the views untouched.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class FollowCallback implements ResultCallback {
    final FollowClickListener parent;

    FollowCallback(FollowClickListener followClickListener) {
        this.parent = followClickListener;
    }

    public void onFollowResponse(ApiResponse response) {
        if (this.parent.adapter.parent.isAdded()) {
            if (response.isSuccess()) {
                // An item with no relation record yet gets a new one, so that attend can be
                // recorded on it.
                if (this.parent.item.userRela == null) {
                    this.parent.item.userRela = new UserRelative();
                }
                this.parent.item.userRela.attend = 1;
                // The icon, label and colour here match the followed branch of
                // UserListAdapter.getView, so a later rebind of this row draws the same state.
                this.parent.holder.followIcon.setImageResource(R.drawable.ic_followed);
                this.parent.holder.followText.setText("取消关注");
                this.parent.holder.followText.setTextColor(-2243422);
                if (this.parent.item.userRela.attended == 0) {
                    this.parent.holder.attentedBadge.setVisibility(View.GONE);
                } else {
                    this.parent.holder.attentedBadge.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort(this.parent.adapter.parent.context.getApplicationContext(), response.getMsg());
            }
            this.parent.holder.hideProgress();
        }
    }

    @Override
    public void onApiFailure(int code, String errorMsg) {
        if (this.parent.adapter.parent.isAdded()) {
            ToastUtil.showShort(this.parent.adapter.parent.context.getApplicationContext(), errorMsg);
            this.parent.holder.hideProgress();
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        onFollowResponse((ApiResponse) object);
    }
}
