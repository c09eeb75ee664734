/*
 * Cancel-button handler for the dialog built in showRatingDialog; it only dismisses that dialog
 * and submits nothing.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final MapCommentFragment owner;

    DismissDialogListener(MapCommentFragment mapCommentFragment) {
        this.owner = mapCommentFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.ratingDialog.dismiss();
    }
}
