/*
 * Dispatches the fragment's message codes and ignores them once the fragment is detached. Code 0
 * refreshes the list, code 1 has the activity start its loading thread, and code 8 does the same
 * after clearing AppHelper.cachedValue.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Handler;
import android.os.Message;

import com.selbezo.app.util.AppHelper;

class ResourceHandler extends Handler {
    final MyResourceFragment2 fragment;

    ResourceHandler(MyResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            if (msg.what == 0) {
                fragment.refreshList();
            } else if (1 == msg.what) {//reload after edit or delete
                fragment.activity.startLoadingThread();
            } else if (8 == msg.what) {
                AppHelper.cachedValue = null;
                fragment.activity.startLoadingThread();
            }
        }
    }
}
