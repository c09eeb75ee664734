/*
 * Runnable posted by DialogCloseListener; when it runs, it finishes the activity held by that
 * listener, after the dialog has gone.
 */
package com.duowan.groundhog.mctools.activity.community;

class FinishActivityRunnable implements Runnable {

    private final DialogCloseListener closeListener;

    FinishActivityRunnable(DialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void run() {
        this.closeListener.activity.finish();
    }
}
