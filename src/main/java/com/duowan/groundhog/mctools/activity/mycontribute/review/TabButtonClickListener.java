/*
 * Click handler for the fragment's empty view. It shows the list that matches the checked radio
 * button and hides the other list and the empty view. It starts a refresh only when that list's
 * state has no items yet.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

import com.duowan.groundhog.mctools.R;

class TabButtonClickListener implements View.OnClickListener {
    final ReviewListFragment fragment;

    TabButtonClickListener(ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any checked id other than maps selects the skin list, including -1 when no button is
        // checked.
        if (fragment.radioGroup.getCheckedRadioButtonId() == R.id.maps) {
            fragment.emptyView.setVisibility(View.INVISIBLE);
            fragment.skinListView.setVisibility(View.INVISIBLE);
            fragment.mapListView.setVisibility(View.VISIBLE);
            // A null or empty item list starts a refresh, which runs the list's refresh listener.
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
