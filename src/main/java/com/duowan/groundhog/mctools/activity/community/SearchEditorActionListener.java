package com.duowan.groundhog.mctools.activity.community;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Only actionId 3 starts a search, yet returning true reports every action as handled.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PostSearchActivity activity;

    SearchEditorActionListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 3) {
            this.activity.resetAndSearch();
        }
        return true;
    }
}
