/*
 * Handles the follow API reply for a row of the mixture search list. It reaches the activity, row
 * item and view holder through the AttendClickListener that created it. On success it marks the
 * item followed and redraws the button in its followed state. On failure it toasts the message.
 * Either way it hides the row's spinner, but only while the activity is not finishing.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class AttendCallback implements ResultCallback {
    final AttendClickListener parent;

    AttendCallback(AttendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleAttendResponse((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int error, String message) {
        // All UI work is skipped once the activity is finishing, so no views of a closing screen
        // are touched.
        if (!parent.adapter.activity.isFinishing()) {
            ToastUtil.showShort(parent.adapter.activity.getApplicationContext(), message);
            parent.holder.hideLoading();
        }
    }

    public void handleAttendResponse(ApiResponse response) {
        if (!parent.adapter.activity.isFinishing()) {
            if (response.isSuccess()) {
                // A user with no earlier relation has no relation object, so one is created before
                // attend is set to 1.
                if (parent.item.userRela == null) {
                    parent.item.userRela = new UserRelative();
                }
                parent.item.userRela.attend = 1;
                parent.holder.attendIcon.setImageResource(R.drawable.icon_profile_unfollow);
                parent.holder.attendText.setText("取消关注");
                parent.holder.attendText.setTextColor(0xFFDDC4A2);
                // attended is left as the server sent it, which is 0 on a freshly created
                // relation. The badge therefore shows only when attended is non-zero.
                if (parent.item.userRela.attended == 0) {
                    parent.holder.attendedBadge.setVisibility(View.GONE);
                } else {
                    parent.holder.attendedBadge.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort(parent.adapter.activity.getApplicationContext(), response.getMsg());
            }
            parent.holder.hideLoading();
        }
    }
}
