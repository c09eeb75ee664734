/*
 * Click handler that starts a background task for its item id with fixed arguments, then passes
 * its message string to AppHelper2's URL handling. Both calls use the stored context.
 */
package com.selbezo.app.util;

import android.content.Context;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final Context context;
    final int itemId;
    final String message;

    ItemClickListener(Context context, int itemId, String message) {
        this.context = context;
        this.itemId = itemId;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ToolUtils.startBackgroundTask(this.context, 2, this.itemId, 300, 1, null);
        AppHelper2.handleUrlClick(this.context, this.message);
    }
}
