/*
 * Receives the view that was clicked, as a single-method callback.
 */
package com.selbezo.app.widget;

import android.view.View;

public interface ViewClickCallback {
    public void onViewClick(View view);
}
