/*
 * Caches the views of one search result row, so ReviewSearchAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.widget.ImageView;
import android.widget.TextView;

class ReviewSearchViewHolder {
    final ReviewSearchActivity activity;
    TextView approvedCount;
    ImageView cover;
    TextView size;
    TextView title;
    TextView type;
    TextView unapprovedCount;
    TextView verifyBadge;

    ReviewSearchViewHolder(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }
}
