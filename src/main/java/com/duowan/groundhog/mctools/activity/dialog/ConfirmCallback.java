/*
 * Callback that CountConfirmDialog invokes when its confirm button is pressed.
 */
package com.duowan.groundhog.mctools.activity.dialog;

public interface ConfirmCallback {
    public void onConfirm();
}
