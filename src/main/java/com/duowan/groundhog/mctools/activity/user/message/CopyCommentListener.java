/*
 * Click handler for the copyMenu entry of the popup that ShowCommentMenuListener builds. It
 * reaches the comment, fragment and activity through that parent listener.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;

/**
 * Copies the comment to the clipboard with &lt; and &gt; unescaped, as on screen, then shows a
 * toast and closes the popup.
 */
class CopyCommentListener implements View.OnClickListener {
    final ShowCommentMenuListener parent;
    final PopupWindow window;

    CopyCommentListener(ShowCommentMenuListener parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service comes from the hosting activity; the clip gets the fixed label
        // "mctools".
        Activity activity = parent.adapter.fragment.activity;
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("mctools", parent.resource.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">")));
        // The confirmation text comes from the Has_been_the_comments string. The popup is
        // dismissed only after the copy and the toast.
        Toast.makeText(parent.adapter.fragment.activity, parent.adapter.fragment.getResources().getString(R.string.Has_been_the_comments), Toast.LENGTH_SHORT).show();
        window.dismiss();
    }
}
