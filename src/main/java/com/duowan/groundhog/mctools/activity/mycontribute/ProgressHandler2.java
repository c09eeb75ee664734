/*
 * Turns upload progress messages into status line text on the thread that created it. Only
 * messages of type 4, the type UploadProgressListener sends, are shown.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;

class ProgressHandler2 extends android.os.Handler {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    ProgressHandler2(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(android.os.Message msg) {
        // Nothing is drawn once the fragment has no context.
        if (fragment.context != null) {
            int type = msg.what;
            // Payload is "<key>,<percent>"
            String percentStr = (String) msg.obj;
            String[] keyProgress = percentStr.split(",");
            switch (type) {
                case 4:
                    // For "a.png,42" this shows the formatted string with a.png followed by "42%";
                    // the key must hold no comma, because the text after the first comma is taken
                    // as the percent.
                    fragment.uploadStatusText.setText(fragment.getResources().getString(R.string.progress_handler2_text, keyProgress[0]) + keyProgress[1] + "%");
            }
        }
    }
}
