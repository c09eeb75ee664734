/*
 * Click listener that closes the dialog first and then starts DownloadGameActivity from the stored
 * context.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;

final class DownloadGameClickListenerB implements View.OnClickListener {
    final Dialog dialog;
    final Context context;

    DownloadGameClickListenerB(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The intent has no extras, so the activity gets nothing beyond its class.
        Intent intent = new Intent(context,DownloadGameActivity.class);
        context.startActivity(intent);
    }
}
