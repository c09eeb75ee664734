/*
 * Starts a search through onSearchClick when the keyboard's search action is pressed in the search
 * field.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final WorkRoomSearchActivity activity;

    SearchEditorActionListener2(WorkRoomSearchActivity activity) {
        this.activity = activity;
    }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                activity.onSearchClick();
            }
            // Returns true for every action, so the editor's default handling of other IME actions
            // is consumed as well.
            return true;
        }
}
