/*
 * Click handler that behaves the same as DownloadStartListener. It resets the progress text to 0%,
 * hides the cancel and retry buttons and calls startDownload on the ready handler again. The
 * buttons stay GONE until other code shows them again.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import com.duowan.groundhog.mctools.R;

class RetryDownloadListener implements View.OnClickListener {
    final Button cancelButton;
    final Context context;
    final VideoReadyHandler readyHandler;
    final Button retryButton;

    RetryDownloadListener(VideoReadyHandler videoReadyHandler, Context context, Button button, Button button2) {
        this.readyHandler = videoReadyHandler;
        this.context = context;
        this.cancelButton = button;
        this.retryButton = button2;
    }

    @Override
    public void onClick(View v) {
        this.readyHandler.progressText.setText(String.format(this.context.getResources().getString(R.string.download_start_listener_text), new Object[]{"0%"}));
        this.cancelButton.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.GONE);
        this.readyHandler.startDownload();
    }
}
