package com.selbezo.app.widget;

import android.app.Activity;

/**
 * Loading dialog of the map screens: showMessage shows it with a text, close hides it.
 */
public class LoadingDialog2 extends LoadingDialog {
    private final Activity activity;

    public LoadingDialog2(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showMessage(String message) {
        if (!activity.isFinishing()) {
            showLoading(message);
        }
    }

    public void close() {
        dismissLoading();
    }

    public void loadingDialog(String message) {
        showMessage(message);
    }

    public void dismissDialog() {
        close();
    }
}
