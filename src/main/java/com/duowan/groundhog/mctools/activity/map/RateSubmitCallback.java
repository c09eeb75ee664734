/*
 * Handles the reply to a rating sent by submitRate. On success it closes the rating dialog and
 * inserts the returned comment after the common-comments marker. It also updates the rating
 * statistics for detail type 2, refreshes the list and moves it to group 1. On failure it shows
 * the error text and leaves the dialog open.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentRateSubmitResult;
import com.selbezo.util.ToastUtil;

class RateSubmitCallback implements ResultCallback{
   
	final MapCommentFragment owner;

    RateSubmitCallback(MapCommentFragment mapCommentFragment) {
        this.owner = mapCommentFragment;
    }

    public void onRateSubmitted(CommentRateSubmitResult rateResult) {
        // Responses can arrive after the fragment is detached, when its views and resources are no
        // longer usable.
        if(owner.isAdded()){
            if(owner.ratingDialog != null) {
                owner.ratingDialog.dismiss();
            }
            owner.insertComment(rateResult.getComment());
            if(owner.detailType == 2){
                owner.bindRateData(rateResult.getRate());
            }
            owner.adapter.notifyDataSetChanged();
            owner.listView.setSelectedGroup(1);
            ToastUtil.showShortDirect(owner.context, owner.getResources().getString(R.string.send_comment_suc));
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorText) {
        if(owner.isAdded()){
            ToastUtil.showShortDirect(owner.context,errorText);
        }
    }

    @Override
    public void onApiSuccess(Object resData) {
        onRateSubmitted((CommentRateSubmitResult)resData);
    }
}
