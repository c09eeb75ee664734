/*
 * Copies the text of one reply to the clipboard under the label "mctools", shows a confirmation
 * toast and closes the popup. The reply comes from the MoreMenuClickListener that opened the
 * popup.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class CopyReplyClickListener implements View.OnClickListener {
    /**
     * Menu listener that holds the reply and, through owner.owner, the fragment used for context
     * and resources.
     */
    final MoreMenuClickListener owner;
    final PopupWindow popup;

    CopyReplyClickListener(MoreMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) owner.owner.owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Unlike CopyContentClickListener, the reply content is copied without turning "&lt;" or
        // "&gt;" back into brackets.
        ClipData clip = ClipData.newPlainText("mctools", owner.reply.getReplyContent());
        clipboard.setPrimaryClip(clip);
        ToastUtil.showShortDirect(owner.owner.owner.context, owner.owner.owner.getResources().getString(R.string.copy_content_toast));
        // The popup passed in is the one MoreMenuClickListener created, so dismissing it closes
        // the whole more menu.
        popup.dismiss();
    }
}
