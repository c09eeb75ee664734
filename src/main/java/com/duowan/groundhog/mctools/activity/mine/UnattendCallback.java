/*
 * Handles the unfollow API reply for a mixture search row, in the same way AttendCallback handles
 * a follow reply. On success it sets attend to 0 and redraws the button in its not-followed state.
 * Otherwise it toasts the message. The row's spinner is hidden either way, unless the activity is
 * finishing.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UnattendCallback implements ResultCallback {
    final AttendClickListener parent;

    UnattendCallback(AttendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleUnattendResponse((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int error, String message) {
        if (!parent.adapter.activity.isFinishing()) {
            Toast.makeText(parent.adapter.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            parent.holder.hideLoading();
        }
    }

    public void handleUnattendResponse(ApiResponse response) {
        if (!parent.adapter.activity.isFinishing()) {
            if (response.isSuccess()) {
                // userRela needs no null check here. AttendClickListener sends an unfollow only
                // when the relation exists and attend is non-zero.
                parent.item.userRela.attend = 0;
                parent.holder.attendIcon.setImageResource(R.drawable.icon_profile_follow);
                parent.holder.attendText.setText("关注");
                parent.holder.attendText.setTextColor(0xFF95CA7E);
                // The badge is hidden whatever attended holds, matching how the adapter draws a
                // not-followed row.
                parent.holder.attendedBadge.setVisibility(View.GONE);
            } else {
                Toast.makeText(parent.adapter.activity.getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
            }
            parent.holder.hideLoading();
        }
    }
}
