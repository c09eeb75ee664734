/*
 * A Handler bound to the search activity whose handleMessage has an empty body, so every message
 * sent to it is consumed without effect.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

class NoopSearchHandler extends Handler {

    final McResourceSearchActivity activity;

    NoopSearchHandler(final McResourceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {

    }
}
