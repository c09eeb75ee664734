/*
 * Refreshes the adapters of both search result pages whenever a message arrives, checking each
 * page for null because the pager creates them only on demand.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

class SearchRefreshHandler extends Handler {

    final McResourceSearchActivity activity;

    SearchRefreshHandler(final McResourceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (activity.officialPage != null) {
            activity.officialPage.refreshAdapter();
        }
        if (activity.personalPage != null) {
            activity.personalPage.refreshAdapter();
        }

    }
}
