/*
 * Finishes a follow request started by AttendButtonListener in the user search screen. It acts
 * only while the adapter's activity is not finishing. On success it makes sure a relation exists,
 * sets attend to 1 and switches the button's icon, text and color to the followed state. Otherwise
 * it shows the server's message in a toast. Loading is hidden on every path that passes that
 * check.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class ProfileFollowCallback implements ResultCallback {
    final AttendButtonListener owner;

    ProfileFollowCallback(AttendButtonListener attendButtonListener) {
        this.owner = attendButtonListener;
    }

    public void handleAttendResponse(ApiResponse resp) {
        if (!this.owner.adapter.activity.isFinishing()) {
            if (resp.isSuccess()) {
                // A user with no relation has a null userRela, so one is created before attend is
                // set.
                if (this.owner.item.userRela == null) {
                    this.owner.item.userRela = new UserRelative();
                }
                this.owner.item.userRela.attend = 1;
                this.owner.holder.attendIcon.setImageResource(R.drawable.btn_attented);
                this.owner.holder.attendText.setText("取消关注");
                this.owner.holder.attendText.setTextColor(-2243422);
                // attendedTag is shown only when attended is non-zero.
                if (this.owner.item.userRela.attended == 0) {
                    this.owner.holder.attendedTag.setVisibility(View.GONE);
                } else {
                    this.owner.holder.attendedTag.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort(this.owner.adapter.activity.getApplicationContext(), resp.getMsg());
            }
            this.owner.holder.hideLoading();
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleAttendResponse((ApiResponse) response);
    }

    @Override
    public void onApiFailure(int errorCode, String errMsg) {
        // On an API failure the relation is left as it was, and only errMsg is shown.
        if (!this.owner.adapter.activity.isFinishing()) {
            ToastUtil.showShort(this.owner.adapter.activity.getApplicationContext(), errMsg);
            this.owner.holder.hideLoading();
        }
    }
}
