package com.duowan.groundhog.mctools.activity.plug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The script error dialog's copy button. The text is taken when the dialog is built, because
 * onResume clears ScriptErrorStr right after showing it.
 */
class CopyErrorListener implements DialogInterface.OnClickListener {
    final ScriptLoadActivity activity;
    final String errorText;

    CopyErrorListener(ScriptLoadActivity activity) {
        this.activity = activity;
        this.errorText = ScriptLoadActivity.ScriptErrorStr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", errorText));
    }
}
