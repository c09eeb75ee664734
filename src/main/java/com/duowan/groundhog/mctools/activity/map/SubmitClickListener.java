/*
 * Checks a rated comment and passes it to the fragment's submitRate. The checks run in order and
 * stop with a toast at the first failure: blank text, then a double-width length under 6, then no
 * rating.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(MapCommentFragment fragment, RatingBar ratingBar, EditText editText) {
        owner = fragment;
        this.ratingBar = ratingBar;
        commentInput = editText;
    }

    @Override
    public void onClick(View view) {
        // The rating is cut to whole stars, so 3.5 becomes 3 and any rating below 1 counts as no
        // rating.
        int rate = (int) this.ratingBar.getRating();

        String content = commentInput.getText().toString();
        if (content.trim().length() < 1) {
            ToastUtil.showShortDirect(owner.context, owner.context.getResources().getString(R.string.comment_length_empty));
            return;
        }

        // The length check uses StringUtil's double-width length and runs only after the blank
        // check has passed.
        if (StringUtil.getDoubleWidthLength(content) < 6) {
            ToastUtil.showShortDirect(owner.context, owner.context.getResources().getString(R.string.comment_length_limit));
            return;
        }

        if (rate == 0) {
            ToastUtil.showShortDirect(owner.context, owner.context.getResources().getString(R.string.rating_empty));
            return;
        }
        // the rating bar shows half of the submitted score
        owner.submitRate(owner.detailId, owner.detailType, commentInput.getText().toString(), rate * 2);
    }


    final MapCommentFragment owner;
    final RatingBar ratingBar;


    final EditText commentInput;
}
