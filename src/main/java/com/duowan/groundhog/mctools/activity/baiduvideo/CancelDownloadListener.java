/*
 * Click handler that dismisses the ready handler's progress dialog, clears that reference, and
 * posts message -1 to the ready handler's handler.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener {
    final VideoReadyHandler readyHandler;

    CancelDownloadListener(VideoReadyHandler videoReadyHandler) {
        this.readyHandler = videoReadyHandler;
    }

    @Override
    public void onClick(View v) {
        this.readyHandler.progressDialog.dismiss();
        this.readyHandler.progressDialog = null;
        this.readyHandler.handler.sendEmptyMessage(-1);
    }
}
