/*
 * Passes its fixed item index to the callback when that item's button is clicked, for example
 * index 2 for the third item; the sheet stays open.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ActionSheet sheet;
    final ResultCallback<Integer> callback;
    final int index;
    ItemClickListener(ActionSheet sheet, ResultCallback<Integer> callback, int index) {
        this.sheet = sheet;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        callback.onSelect(index);
    }
}
