/*
 * Finishes a follow request started by AttendClickListener2 and updates that row, but only while
 * the list fragment is still added. On success it makes sure a relation exists, sets attend to 1
 * and switches the button to its followed icon, text and color. A failed response shows the
 * server's message in a toast. Loading is hidden in both cases.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class ListFollowCallback implements ResultCallback {
    final AttendClickListener2 parent;

    ListFollowCallback(AttendClickListener2 attendClickListener2) {
        this.parent = attendClickListener2;
    }

    public void handleFollowResponse(ApiResponse resp) {
        if (this.parent.adapter.owner.isAdded()) {
            if (resp.isSuccess()) {
                // The relation is null for a user with no stored relation, so it must be created
                // before attend is written.
                if (this.parent.item.userRela == null) {
                    this.parent.item.userRela = new UserRelative();
                }
                this.parent.item.userRela.attend = 1;
                this.parent.holder.followIcon.setImageResource(R.drawable.btn_attented);
                this.parent.holder.followText.setText("取消关注");
                this.parent.holder.followText.setTextColor(-2243422);
                // The extra tag view is shown only when the relation's attended flag is non-zero.
                if (this.parent.item.userRela.attended == 0) {
                    this.parent.holder.emptyView.setVisibility(View.GONE);
                } else {
                    this.parent.holder.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShort(this.parent.adapter.owner.context.getApplicationContext(), resp.getMsg());
            }
            this.parent.holder.hideLoading();
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleFollowResponse((ApiResponse) response);
    }

    @Override
    public void onApiFailure(int errorCode, String errMsg) {
        // An API failure only shows errMsg; the item keeps attend unchanged, so the row stays in
        // its earlier state.
        if (this.parent.adapter.owner.isAdded()) {
            ToastUtil.showShort(this.parent.adapter.owner.context.getApplicationContext(), errMsg);
            this.parent.holder.hideLoading();
        }
    }
}
