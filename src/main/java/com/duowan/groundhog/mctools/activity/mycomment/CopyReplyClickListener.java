/*
 * Handles the copy action of a reply's popup menu. It puts the reply text of the parent listener's
 * item on the system clipboard as plain text, shows a success toast, and then closes the popup it
 * was built with.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;

class CopyReplyClickListener implements View.OnClickListener {
    final CommentPopupClickListener parent;
    final PopupWindow popupWindow;

    CopyReplyClickListener(CommentPopupClickListener popupClickListener, PopupWindow popupwindow)
    {
        parent = popupClickListener;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View v)
    {
        ClipboardManager cmb = (ClipboardManager)parent.adapter.activity.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only a description of the clip; what gets pasted is the reply content.
        cmb.setPrimaryClip(ClipData.newPlainText("mctools", parent.item.getReplyContent()));
        Toast.makeText(
                parent.adapter.activity.activity,
                parent.adapter.activity.getResources()
                        .getString(R.string.copy_success),
                Toast.LENGTH_SHORT).show();
        popupWindow.dismiss();
    }
}
