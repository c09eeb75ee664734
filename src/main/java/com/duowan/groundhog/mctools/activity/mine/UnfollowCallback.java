/*
 * Handles the server reply to an unfollow request sent by FollowClickListener, and puts the row's
 * item and view holder back into the not-followed state. onApiSuccess casts the result and passes
 * it to onUnfollowResponse, while onApiFailure shows the error as a toast. Either way the spinner
 * stops, but only while the owning fragment is still added.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UnfollowCallback implements ResultCallback {
    final FollowClickListener parent;

    UnfollowCallback(FollowClickListener followClickListener) {
        this.parent = followClickListener;
    }

    public void onUnfollowResponse(ApiResponse response) {
        if (this.parent.adapter.parent.isAdded()) {
            if (response.isSuccess()) {
                // userRela is non-null here, because FollowClickListener sends an unfollow only
                // when userRela exists and attend is non-zero.
                this.parent.item.userRela.attend = 0;
                this.parent.holder.followIcon.setImageResource(R.drawable.ic_action_new);
                this.parent.holder.followText.setText("关注");
                this.parent.holder.followText.setTextColor(-6960514);
                this.parent.holder.attentedBadge.setVisibility(View.GONE);
            } else {
                Toast.makeText(this.parent.adapter.parent.context, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
            this.parent.holder.hideProgress();
        }
    }

    @Override
    public void onApiFailure(int code, String errorMsg) {
        if (this.parent.adapter.parent.isAdded()) {
            Toast.makeText(this.parent.adapter.parent.context, errorMsg, Toast.LENGTH_SHORT).show();
            this.parent.holder.hideProgress();
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        onUnfollowResponse((ApiResponse) object);
    }
}
