/*
 * Writes the server's verification status into the reviews that ReviewSyncThread read from
 * ReviewStore, then saves each one back. A review matches a RangeValue whose minValue equals its
 * id, and that item's maxValue becomes review.verify. Reviews missing from the reply get -1.
 * Failures are ignored.
 */
package com.duowan.groundhog.mctools.activity;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.RangeValue;
import com.selbezo.model.entity.ReviewStatusResult;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.persistence.ReviewStore;

import java.util.List;

class ReviewStatusCallback implements ResultCallback {
    /**
     * Raw list of the TBReview objects whose ids went into the request; applyReviewStatus casts it
     * back.
     */
    final List reviews;
    final ReviewStore persistence;
    final ReviewSyncThread reviewTask;

    ReviewStatusCallback(ReviewSyncThread reviewTask, List<TBReview> reviews, ReviewStore persistence) {
        this.reviews = reviews;
        this.persistence = persistence;
        this.reviewTask=reviewTask;
    }

    public void applyReviewStatus(ApiResponse<ReviewStatusResult> results) {
        // Nothing is written when the activity is finishing or the response is unsuccessful or has
        // no result.
        if (!reviewTask.mainHandler.activity.isFinishing() && results != null && results.isSuccess() && results.getResult() != null) {
            List<RangeValue> dataItems = results.getResult().dataItems;
            for (TBReview review : (List<TBReview>) reviews) {
                boolean found = false;
                for (RangeValue rangeValue : dataItems) {
                    // Example: review 42 against items {41→1},{42→0} gets verify 0, and the loop
                    // stops at the first match. A null id never matches and ends with -1.
                    if (review.getId() != null && rangeValue.minValue !=null && review.getId().intValue() == rangeValue.minValue.intValue()) {
                        review.verify = rangeValue.maxValue;
                        found = true;
                        break;
                    }
                }

                // not returned by the server
                if (!found) {
                    review.verify = -1;
                }
                // Every review is saved, matched or not, so unmatched ones persist their -1.
                persistence.saveReview(review);
            }
        }

    }

    @Override
    public void onApiFailure(int errorCode, String message) {

    }

    @Override
    public void onApiSuccess(Object result) {
        applyReviewStatus((ApiResponse<ReviewStatusResult>) result);
    }
}
