/*
 * Toggles one row's index in the fragment's selectedPositions when its check box is tapped. It
 * swaps the check box image to match, so the image changes at once without a list redraw.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ArticalSelectToggleListener implements View.OnClickListener{
    final ArticalAdapter outer;
    final int position;

    ArticalSelectToggleListener(ArticalAdapter articalAdapter, int position) {
        this.outer = articalAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Boxing matters here: remove(Object) drops the matching value, while remove(int) would
        // drop the element at that index.
        Integer itemId = position;
        ImageView imageView = (ImageView) v;
        if (outer.outer.selectedPositions.contains(itemId)) {
            outer.outer.selectedPositions.remove(itemId);
            imageView.setImageResource(R.drawable.check_box_un);
        } else {
            outer.outer.selectedPositions.add(itemId);
            imageView.setImageResource(R.drawable.check_box_select);
        }
    }
}
