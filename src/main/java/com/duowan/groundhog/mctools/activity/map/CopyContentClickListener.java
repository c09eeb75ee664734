/*
 * Copies the text of the comment held by the menu listener to the clipboard as plain text labelled
 * "mctools", shows a toast and closes the popup that hosts the copy item.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class CopyContentClickListener implements View.OnClickListener {
    final CommentResourceMenuClickListener owner;
    final PopupWindow popup;

    CopyContentClickListener(CommentResourceMenuClickListener owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The context is reached through owner.holder.owner, the same fragment that supplies the
        // string resources below.
        ClipboardManager clipboard = (ClipboardManager) owner.holder.owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The stored content escapes angle brackets, so "&lt;" and "&gt;" are turned back into "<"
        // and ">". Other entities are copied as they are.
        ClipData clip = ClipData.newPlainText("mctools", owner.resource.getContent().replaceAll("&lt;","<").replaceAll("&gt;",">"));
        clipboard.setPrimaryClip(clip);
        ToastUtil.showShortDirect(owner.holder.owner.context, owner.holder.owner.getResources().getString(R.string.copy_content_toast));
        // Runs only after the clip is set and the toast shown, so an exception above leaves the
        // popup open.
        popup.dismiss();
    }
}
