/*
 * Click listener that passes a view click, with the activity it was built with, to
 * AppHelper2.handleUrlClick.
 */
package com.selbezo.app.util;

import android.app.Activity;
import android.view.View;

final class ActivityLinkClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityLinkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper2.handleUrlClick(activity, "");
    }
}
