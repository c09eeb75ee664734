/*
 * Copies a chat message's text to the system clipboard as plain text labelled "mctools", shows a
 * confirmation toast and closes the popup that offered the copy action.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class CopyTextClickListener implements View.OnClickListener {
    final PrivateChatMainActivity activity;
    final String text;
    final PopupWindow popupWindow;

    CopyTextClickListener(PrivateChatMainActivity activity, String text, PopupWindow popupWindow) {
        this.activity = activity;
        this.text = text;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service is obtained through the activity's context field.
        ClipboardManager cmb = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // &lt; and &gt; are turned back into angle brackets so the clipboard holds the literal
        // characters. Other entities are copied unchanged.
        ClipData clip = ClipData.newPlainText("mctools", text.replaceAll("&lt;","<").replaceAll("&gt;",">"));
        // setPrimaryClip replaces whatever the clipboard held before.
        cmb.setPrimaryClip(clip);
        ToastUtil.showShortDirect(activity.context, activity.getResources().getString(R.string.txt_message_copy_ok));
        // The popup is dismissed last, so it stays open if any earlier step throws.
        popupWindow.dismiss();
    }

}
