/*
 * Handles the reply to SignRankFragment's request for the current user's rank. A result fills the
 * leaderboard header through showRank, and a failure hides the header and may show the message as
 * a toast.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.MySignRankRespone;
import com.selbezo.util.ToastUtil;

class SignRankCallback implements ResultCallback {
    final SignRankFragment owner;

    SignRankCallback(SignRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleMyRank((MySignRankRespone) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        owner.headerView.setVisibility(View.GONE);
        // The toast needs an attached fragment for getActivity and is skipped when the message is
        // null.
        if (owner.isAdded() && message != null) {
            ToastUtil.showShortDirect(owner.getActivity().getApplicationContext(), message);
        }
    }

    public void handleMyRank(MySignRankRespone mySignRankRespone) {
        // A reply that reaches a detached fragment or carries no result is dropped, so showRank
        // never gets a null result.
        if (!owner.isAdded() || mySignRankRespone == null || mySignRankRespone.getResult() == null) {
            return;
        }
        owner.networkErrorView.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
        owner.showRank(mySignRankRespone);
    }
}
