/*
 * Handles the reply to SignRankFragment's leaderboard request. A usable list replaces the
 * fragment's rankItems and gets the RankAdapter attached, and a failure only shows the message as
 * a toast.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignRankRespone;
import com.selbezo.util.ToastUtil;

class SignRankListCallback implements ResultCallback {
    final SignRankFragment owner;

    SignRankListCallback(SignRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleRankList((SignRankRespone) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (owner.isAdded() && message != null) {
            ToastUtil.showShortDirect(owner.getActivity().getApplicationContext(), message);
        }
    }

    public void handleRankList(SignRankRespone signRankRespones) {
        // A reply for a detached fragment or one without a result list is dropped, and the old
        // list stays in place.
        if (!owner.isAdded() || signRankRespones.getResult() == null || signRankRespones.getResult().getItems() == null) {
            return;
        }

        owner.rankItems = signRankRespones.getResult().getItems();
        // Setting the adapter again makes the list read the new rankItems from the start.
        owner.listView.setAdapter(owner.adapter);

        // A list of exactly 100 rows gets the footer, and the footer-count check stops it from
        // being added a second time.
        if (owner.rankItems.size() == 100 && owner.listView.getFooterViewsCount() == 0) {
            owner.listView.addFooterView(owner.footerView);
        }

        if (owner.rankItems.size() == 0) {
            owner.emptyText.setVisibility(View.VISIBLE);
        } else {
            owner.emptyText.setVisibility(View.GONE);
        }

        owner.networkErrorView.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
    }
}
