/*
 * Background thread started by MainHandler that loads all stored reviews and joins their ids into
 * a comma-separated string. It sends that string to the review service with a
 * ReviewStatusCallback, which writes the answers back into the same ReviewStore. With no stored
 * reviews nothing is sent.
 */
package com.duowan.groundhog.mctools.activity;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.ReviewStore;

import java.util.List;

class ReviewSyncThread extends Thread {
    final MainHandler mainHandler;

    ReviewSyncThread(MainHandler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void run() {
        ReviewStore persistence = new ReviewStore(mainHandler.activity);
        List<TBReview> reviews = persistence.getAllReviews();
        if (reviews != null && reviews.size() >= 1) {
            StringBuilder reviewIds = new StringBuilder();
            for (TBReview review : reviews) {
                reviewIds.append(review.getId()).append(",");
            }
            String idsStr = reviewIds.toString();
            if (idsStr != null && idsStr.length() > 0) {
                // Drops the trailing comma: ids 3 and 7 build "3,7," and send "3,7".
                idsStr = idsStr.substring(0, idsStr.length() - 1);
                ApiClient.getReviewService().queryReviewStatus(idsStr, new ReviewStatusCallback(this, reviews, persistence));
            }
        }
    }
}
