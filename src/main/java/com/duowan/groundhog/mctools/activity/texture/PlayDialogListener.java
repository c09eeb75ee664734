/*
 * Holds the URL and definition chosen by PlayClickListener. Pressing the dialog's positive button
 * then plays exactly that video through the fragment after the user accepts playback off WiFi.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.DialogInterface;

class PlayDialogListener implements DialogInterface.OnClickListener {
    final PlayClickListener outer;
    final String url;
    final String definition;

    PlayDialogListener(PlayClickListener outer, String url, String definition) {
        this.outer = outer;
        this.url = url;
        this.definition = definition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.fragment.playVideo(url, definition);
    }
}
