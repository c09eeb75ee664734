/*
 * Toggles whether one list position is selected in the fragment's shared selection collection,
 * swaps the check icon to match, and refreshes the select-all button.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.duowan.groundhog.mctools.R;

/**
 * 选择项目状态的监听
 */
class SelectToggleClickListener implements View.OnClickListener {
    final ResourceListAdapter2 owner;
    final int pos;

    SelectToggleClickListener(final ResourceListAdapter2 owner, final int position) {
        this.owner = owner;
        pos = position;
    }

    @Override
    public void onClick(final View v) {
        // Boxed so that remove is called with an Integer, which on a List-typed collection selects
        // removal by value rather than by index.
        final Integer target = pos;
        // The check, the add or remove, and the select-all refresh all happen under the
        // collection's lock, so they see one consistent selection.
        synchronized (owner.fragment.selectedPositions) {
            if (owner.fragment.selectedPositions.contains(target)) {
                owner.fragment.selectedPositions.remove(target);
                v.setBackgroundResource(R.drawable.myresources_icon_select);
            } else {
                owner.fragment.selectedPositions.add(target);
                v.setBackgroundResource(R.drawable.myresources_icon_selected);
            }
            owner.fragment.updateSelectAllButton();
        }

    }
}
