package com.duowan.groundhog.mctools.activity.map;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key (or enter) runs the typed search; other actions go on as usual.
 */
class MapDetailSearchEditorActionListener implements TextView.OnEditorActionListener {
    final MapDetailSearchActivity owner;

    MapDetailSearchEditorActionListener(MapDetailSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            owner.ActionToSearch();
            return true;
        }
        return false;
    }
}
