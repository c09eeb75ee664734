/*
 * Sets a label to a hint that matches the current star rating, whether the user or code changed
 * it.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.widget.RatingBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class RatingLabelListener implements RatingBar.OnRatingBarChangeListener {
    RatingLabelListener(MapCommentFragment fragment, TextView textView) {
        owner = fragment;
        label = textView;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Integer hintRes = Integer.valueOf(0);
        // Ratings are matched by upper bound to five hints. Anything up to 1, including 0, gets
        // the first hint; 2.5 gets the third and 4.5 the fifth.
        if (rating <= 1.0f) {
            hintRes = Integer.valueOf(R.string.rating_hint_1);
        } else if (rating <= 2.0f) {
            hintRes = Integer.valueOf(R.string.rating_hint_2);
        } else if (rating <= 3.0f) {
            hintRes = Integer.valueOf(R.string.rating_hint_3);
        } else if (rating <= 4.0f) {
            hintRes = Integer.valueOf(R.string.rating_hint_4);
        } else {
            hintRes = Integer.valueOf(R.string.rating_hint_5);
        }
        label.setText(hintRes.intValue());
    }

    final MapCommentFragment owner;
    final TextView label;
}
