/*
 * Toggles one row's selection in the post favorites fragment and swaps the checkbox image to
 * match, without redrawing the list.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class PostSelectClickListener implements OnClickListener {
    final PostAdapter adapter;
    final int position;

    PostSelectClickListener(final PostAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Boxed so that remove deletes this value; given an int, List.remove would treat it as an
        // index.
        Integer pos = position;

        ImageView check = (ImageView) v;
        if (adapter.fragment.selectedPositions.contains(pos)) {
            adapter.fragment.selectedPositions.remove(pos);
            check.setImageResource(R.drawable.icon_unselect);
        } else {
            adapter.fragment.selectedPositions.add(pos);
            check.setImageResource(R.drawable.icon_select);
        }
    }
}
