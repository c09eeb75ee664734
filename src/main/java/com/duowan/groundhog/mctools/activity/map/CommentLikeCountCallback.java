/*
 * Puts the view and comment counts fetched for a MapResourceFragment2 into the fragment's header.
 * A successful result is cast to CommentLikeNumResult. The header is made visible and given a
 * click listener that opens the comments, and then the counts are written into the name and count
 * views. A failure shows the API message as a short toast. Both paths stop early when the fragment
 * is no longer added, so nothing touches the views of a detached fragment.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.util.ToastUtil;

import java.text.DecimalFormat;

class CommentLikeCountCallback implements ResultCallback {
        public void showCommentLikeNum(CommentLikeNumResult result) {
            if(!fragment.isAdded()) {
                return;
            }
            fragment.headerView.setVisibility(View.VISIBLE);
            fragment.headerView.setOnClickListener(new CommentLikeClickListener2(this));
            int pv  = result.getPv();
            // Counts above 10000 are shown in units of ten thousand with one decimal, followed by
            // the more_time text: pv 12345 gives 1.2345, which formats as "1.2". A count of
            // exactly 10000 takes the plain branch.
            if(pv>10000)
            {
                DecimalFormat df = new DecimalFormat( "##0.0");
                fragment.nameView.setText(fragment.activity.getResources().getString(R.string.mc_resource_group_name,df.format(pv/10000.0f) +fragment.activity.getResources().getString(R.string.more_time)));
            }
            else {
                fragment.nameView.setText(fragment.activity.getResources().getString(R.string.mc_resource_group_name,pv));
            }

            fragment.countView.setText(result.getComment()+fragment.activity.getResources().getString(R.string.comment_count));
        }

    @Override
    public void onApiFailure(int failureCode, String msg) {
        if(!fragment.isAdded()) {
            return;
        }
        ToastUtil.showShortDirect(fragment.activity, msg);
    }

    @Override
    public void onApiSuccess(Object data) {
        // The cast expects the API to hand this callback a CommentLikeNumResult; any other type
        // throws ClassCastException.
        CommentLikeNumResult numberResult = (CommentLikeNumResult) data;
        showCommentLikeNum(numberResult);
    }

    final MapResourceFragment2 fragment;

    CommentLikeCountCallback(MapResourceFragment2 fragment) {
        this.fragment = fragment;
    }
}
