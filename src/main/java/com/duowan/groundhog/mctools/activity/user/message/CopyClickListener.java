/*
 * Copies the reply's text to the system clipboard as plain text labelled "mctools", confirms with
 * a short toast and closes the reply popup. The activity, resources and reply are all reached
 * through the popup listener that created this object.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;

class CopyClickListener implements View.OnClickListener {
    ReplyPopupListener parent;
    PopupWindow popup;

    CopyClickListener(ReplyPopupListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) parent.adapter.owner.activity.getSystemService(parent.adapter.owner.activity.CLIPBOARD_SERVICE);
        // The clip label is only a description stored with the clip. getReplyContent supplies the
        // text that is actually copied.
        cmb.setPrimaryClip(ClipData.newPlainText("mctools", parent.replyItem.getReplyContent()));
        Toast.makeText(parent.adapter.owner.activity, parent.adapter.owner.getResources().getString(R.string.already_copy_hint), Toast.LENGTH_SHORT).show();
        popup.dismiss();
    }
}
