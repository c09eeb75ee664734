/*
 * Task that forwards a tab index to the main screen's indicator update.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.util.Task;

class TabIndexCallback implements Task {
    final WorkRoomMainActivity activity;

    TabIndexCallback(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    // The first parameter carries the tab index
    @Override
    public void execute(Object... params) {
        if (params != null) {
            // The value is parsed from its string form, so an Integer or a numeric String both
            // work; anything else throws NumberFormatException.
            Integer index = Integer.valueOf(params[0].toString());
            if (index != null) {
                activity.updateIndicator(index);
            }
        }
    }
}
