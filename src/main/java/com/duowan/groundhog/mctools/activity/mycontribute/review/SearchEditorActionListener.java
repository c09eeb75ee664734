/*
 * Starts a search when the keyboard's search action is pressed in the search box.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ReviewSearchActivity activity;

    SearchEditorActionListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId == 3) {
            this.activity.startSearch();
        }
        // Returns true for every action, so the editor skips its default handling even for actions
        // other than search.
        return true;
    }
}
