/*
 * Starts a topic search when the keyboard's search action is pressed in the search field.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class TopicSearchEditorActionListener implements TextView.OnEditorActionListener
{
    final TopicSearchActivity activity;

    TopicSearchEditorActionListener(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
            activity.onSearchClicked();
        // Returns true for every action, not only search, so the editor treats every IME action as
        // handled and applies no default behaviour of its own.
        return true;
    }
}
