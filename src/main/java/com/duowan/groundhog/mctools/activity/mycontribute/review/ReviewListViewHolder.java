/*
 * Caches the row views of one review list item, so ReviewListAdapter can rebind a recycled row
 * without repeating findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.widget.ImageView;
import android.widget.TextView;

class ReviewListViewHolder {
    final ReviewListFragment fragment;
    TextView approvedCount;
    ImageView cover;
    TextView size;
    TextView title;
    TextView type;
    TextView unapprovedCount;
    TextView verifyBadge;

    ReviewListViewHolder(ReviewListFragment fragment) {
        this.fragment = fragment;
    }
}
