/*
 * Finishes an unfollow request from AttendButtonListener while the activity is not finishing. A
 * successful response sets attend to 0, restores the follow button's icon, text and color, and
 * hides attendedTag. A failed response or an API failure shows a short toast instead. In every
 * case loading is then hidden.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class ProfileUnfollowCallback implements ResultCallback {
    final AttendButtonListener owner;

    ProfileUnfollowCallback(AttendButtonListener attendButtonListener) {
        this.owner = attendButtonListener;
    }

    public void handleUnattendResponse(ApiResponse resp) {
        if (!this.owner.adapter.activity.isFinishing()) {
            if (resp.isSuccess()) {
                // userRela is used here without a null check, so this callback must only be given
                // for an item whose relation is set.
                this.owner.item.userRela.attend = 0;
                this.owner.holder.attendIcon.setImageResource(R.drawable.btn_attent);
                this.owner.holder.attendText.setText("关注");
                this.owner.holder.attendText.setTextColor(-6960514);
                // attendedTag is hidden whatever attended holds.
                this.owner.holder.attendedTag.setVisibility(View.GONE);
            } else {
                Toast.makeText(this.owner.adapter.activity.getApplicationContext(), resp.getMsg(), Toast.LENGTH_SHORT).show();
            }
            this.owner.holder.hideLoading();
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleUnattendResponse((ApiResponse) response);
    }

    @Override
    public void onApiFailure(int errorCode, String errMsg) {
        if (!this.owner.adapter.activity.isFinishing()) {
            Toast.makeText(this.owner.adapter.activity.getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
            this.owner.holder.hideLoading();
        }
    }
}
