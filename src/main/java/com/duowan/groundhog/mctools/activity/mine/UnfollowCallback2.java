/*
 * Handles the reply to an unfollow request started from a user list row. On success it sets the
 * item's attend flag to 0, swaps the row's follow icon, label and text colour, hides the row's
 * emptyView and shows a toast. On an error reply or a failure it shows the message instead. The
 * row's loading state ends in every case.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UnfollowCallback2 implements ResultCallback {
    final AttendClickListener2 listener;

    UnfollowCallback2(AttendClickListener2 listener) {
        this.listener = listener;
    }

    public void handleResponse(ApiResponse response) {
        // A reply that arrives after the fragment is detached is dropped without touching the row.
        if (listener.adapter.owner.isAdded()) {
            if (response.isSuccess()) {
                listener.item.userRela.attend = 0;
                listener.holder.followIcon.setImageResource(R.drawable.unfollow_callback2_icon);
                listener.holder.followText.setText("\u5173\u6CE8");
                listener.holder.followText.setTextColor(0xff95ca7e);
                listener.holder.emptyView.setVisibility(View.GONE);
                Toast.makeText(listener.adapter.owner.context, "\u53D6\u6D88\u5173\u6CE8\u6210\u529F", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(listener.adapter.owner.context, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Runs after both success and error replies, so the row never stays in its loading
            // state.
            listener.holder.hideLoading();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (listener.adapter.owner.isAdded()) {
            Toast.makeText(listener.adapter.owner.context, errorMessage, Toast.LENGTH_SHORT).show();
            listener.holder.hideLoading();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((ApiResponse) result);
    }
}
