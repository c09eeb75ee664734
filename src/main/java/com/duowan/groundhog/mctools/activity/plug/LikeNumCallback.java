/*
 * Shows the like and comment counts from an API result in the fragment's header, making the header
 * visible and wiring its click to open comments. Failures toast the server message.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.util.ToastUtil;

import java.text.DecimalFormat;

class LikeNumCallback implements ResultCallback {
    final PluginListFragment fragment;

    LikeNumCallback(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    public void showLikeNum(CommentLikeNumResult like) {
        if (fragment.isAdded()) {
            fragment.headerView.setVisibility(View.VISIBLE);
            fragment.headerView.setOnClickListener(new LikeNumClickListener(this));
            int pv = like.getPv();
            // Counts above 10000 are shown in units of ten thousand with one decimal, plus the
            // unit string. For example, 25300 gives 2.53, formatted as "2.5". Exactly 10000 is
            // shown as the raw number.
            if (pv > 10000) {
                DecimalFormat df = new DecimalFormat("##0.0");
                float num = (float)pv / 10000;
                String pvStr = df.format(num) + fragment.activity.getResources().getString(R.string.like_num_wan);
                fragment.nameView.setText(fragment.activity.getResources().getString(R.string.like_num, pvStr));
            } else {
                fragment.nameView.setText(fragment.activity.getResources().getString(R.string.like_num, pv));
            }

            // The comment count is prefixed directly to the comment-num string, with no separator.
            fragment.descView.setText(like.getComment() + fragment.activity.getResources().getString(R.string.comment_num));
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        ToastUtil.showShortDirect(fragment.activity, msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onApiSuccess(Object t) {
        showLikeNum((CommentLikeNumResult) t);
    }
}
