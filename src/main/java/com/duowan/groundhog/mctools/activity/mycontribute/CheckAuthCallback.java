/*
 * Handles the reply to the skin fragment's permission check. On success it hides loading and fills
 * the type list once. On failure it shows the message as a toast and in the empty-state views.
 * Both paths first check isAdded, because the reply can arrive after the fragment has left its
 * activity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.util.ToastUtil;

// 校验权限返回
class CheckAuthCallback implements ResultCallback {
    final ContributeSkinFragment fragment;

    CheckAuthCallback(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    public void handleCheckAuth(ContributeCheckAuthResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            // Types are set only while typeList is empty, so a repeated check never replaces a
            // list the user may already be choosing from.
            if (result.getTypes() != null && fragment.typeList.size() == 0) {
                fragment.setTypes(result.getTypes());
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (fragment.isAdded()) {
            fragment.hideLoading();

            ToastUtil.showShortDirect(fragment.context, msg);

            fragment.imageLayout.setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.fixed_header).setVisibility(View.VISIBLE);

            // emptyText may be null, in which case only the toast carries the message.
            if (fragment.emptyText != null) {
                fragment.emptyText.setText(msg);
            }
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleCheckAuth((ContributeCheckAuthResult) result);
    }
}
