/*
 * Runs after UnlockClickListener's detail request finishes and opens the unlock dialog with the
 * resource, lock view and buy listener from that click, unless the controller was released
 * meanwhile.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import java.util.Map;

import com.selbezo.app.util.ResultCallback;

class LoginCheckCallback implements ResultCallback {
    final UnlockClickListener listener;

    LoginCheckCallback(UnlockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(long actionId, Map<String, String> map) {
        if (!listener.controller.released) {
            listener.controller.showUnlockDialog(listener.resource, listener.lockView, listener.callback);
        }
    }
}
