/*
 * Click handler that resets the progress text to 0%, hides the cancel and retry buttons, and
 * starts the download on the ready handler. The buttons are set to GONE before startDownload is
 * called, so they take no clicks while the download begins.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import com.duowan.groundhog.mctools.R;

class DownloadStartListener implements View.OnClickListener {
    final Button cancelButton;
    final Context context;
    final VideoReadyHandler readyHandler;
    final Button retryButton;

    DownloadStartListener(VideoReadyHandler videoReadyHandler, Context context, Button button, Button button2) {
        this.readyHandler = videoReadyHandler;
        this.context = context;
        this.cancelButton = button;
        this.retryButton = button2;
    }

    @Override
    public void onClick(View v) {
        // The resource is a format string with one argument, which is filled here with the literal
        // "0%".
        this.readyHandler.progressText.setText(String.format(this.context.getResources().getString(R.string.download_start_listener_text), new Object[]{"0%"}));
        this.cancelButton.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.GONE);
        this.readyHandler.startDownload();
    }
}
