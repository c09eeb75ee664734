/*
 * Runnable that, when run, asks WritePostActivity to open the soft keyboard for its contentEdit
 * field.
 */
package com.duowan.groundhog.mctools.activity.community;

class FocusRunnable implements Runnable {

    private final WritePostActivity activity;

    FocusRunnable(WritePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showKeyboard(this.activity.contentEdit);
    }
}
