/*
 * Radio group listener that switches the fragment between its map and skin lists, hiding the empty
 * view on each switch. A list is refreshed on switch only when its state's items are null or
 * empty. Returning to a tab that already has items keeps those items and its page.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;
import android.widget.RadioGroup;

import com.duowan.groundhog.mctools.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ReviewListFragment fragment;

    TabCheckListener(ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.maps) {
            fragment.emptyView.setVisibility(View.INVISIBLE);
            fragment.skinListView.setVisibility(View.INVISIBLE);
            fragment.mapListView.setVisibility(View.VISIBLE);
            if ((fragment.primaryState.items == null)
                    || (fragment.primaryState.items.size() == 0)) {
                fragment.mapListView.startRefresh();
            }
        } else {
            fragment.emptyView.setVisibility(View.INVISIBLE);
            fragment.mapListView.setVisibility(View.INVISIBLE);
            fragment.skinListView.setVisibility(View.VISIBLE);
            if ((fragment.secondaryState.items == null)
                    || (fragment.secondaryState.items.size() == 0)) {
                fragment.skinListView.startRefresh();
            }
        }
    }
}
