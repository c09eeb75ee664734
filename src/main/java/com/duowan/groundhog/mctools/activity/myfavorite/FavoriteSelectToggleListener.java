/*
 * Performs the same toggle as for article rows, but on the selectedPositions of FavoriteAdapter's
 * fragment. Each tap adds or removes this row's index and swaps the check box image at once.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class FavoriteSelectToggleListener implements View.OnClickListener{
    final FavoriteAdapter outer;
    final int position;

    FavoriteSelectToggleListener(FavoriteAdapter favoriteAdapter, int position) {
        this.outer = favoriteAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
       // Boxed so that remove(Object) removes the matching index value rather than the element at
       // that position.
       Integer itemId = position;
       ImageView imageView= (ImageView) v;
        if (outer.fragment.selectedPositions.contains(itemId)) {
          outer.fragment.selectedPositions.remove(itemId);
          imageView.setImageResource(R.drawable.check_box_un);
        } else {
            outer.fragment.selectedPositions.add(itemId);
            imageView.setImageResource(R.drawable.check_box_select);
        }
    }
}
