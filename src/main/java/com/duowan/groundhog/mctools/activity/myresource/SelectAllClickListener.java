/*
 * Select-all toggle for the world list. If the button is already selected, it empties
 * selectedPositions. Otherwise it fills the list with each index of worldItems, for example 0, 1,
 * 2 for three worlds. An empty world list leaves the selection untouched, and the button state is
 * then recomputed from the counts.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final MyResourceFragment2 fragment;

    SelectAllClickListener(MyResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        synchronized (fragment.selectedPositions) {
            if (fragment.selectAllButton.isSelected()) {
                fragment.selectedPositions.clear();
                fragment.adapter.notifyDataSetChanged();
            } else {
                if (fragment.worldItems != null && fragment.worldItems.size() > 0) {
                    fragment.selectedPositions.clear();
                    for (int i = 0; i < fragment.worldItems.size(); i++) {
                        fragment.selectedPositions.add(i);
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
        fragment.updateSelectAllButton();
    }
}
