package com.duowan.groundhog.mctools.activity.community;

/**
 * Opens the soft keyboard for contentEdit when run.
 */
class FocusRunnable implements Runnable {

    private final WritePostActivity activity;

    FocusRunnable(WritePostActivity paramWritePostActivity) {
        this.activity = paramWritePostActivity;
    }

    @Override
    public void run() {
        this.activity.showKeyboard(this.activity.contentEdit);
    }
}
