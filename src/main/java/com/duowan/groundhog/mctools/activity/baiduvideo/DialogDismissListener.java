/*
 * Click handler that dismisses the ready handler's progress dialog and clears its reference,
 * without posting the -1 message that CancelDownloadListener sends.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final VideoReadyHandler readyHandler;

    DialogDismissListener(VideoReadyHandler videoReadyHandler) {
        this.readyHandler = videoReadyHandler;
    }

    @Override
    public void onClick(View v) {
        this.readyHandler.progressDialog.dismiss();
        this.readyHandler.progressDialog = null;
    }
}
