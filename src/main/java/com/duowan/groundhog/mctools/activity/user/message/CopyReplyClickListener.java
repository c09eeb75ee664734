/*
 * Copies one reply's text to the system clipboard when "copy" is chosen in the popup built by
 * ReplyMenuClickListener2, shows a short confirmation toast and closes the popup. The reply comes
 * from the parent listener's item, so each popup copies the reply it was opened for.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.duowan.groundhog.mctools.R;

class CopyReplyClickListener implements View.OnClickListener{
    final ReplyMenuClickListener2 parent;
    final PopupWindow window;

    CopyReplyClickListener(ReplyMenuClickListener2 parent, PopupWindow window){
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager)parent.adapter.fragment.activity
              .getSystemService(parent.adapter.fragment.activity.CLIPBOARD_SERVICE);
        // The text comes from the reply item's stored content rather than from a view on screen.
        ClipData clip = ClipData.newPlainText("mctools", parent.item.getReplyContent());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(parent.adapter.fragment.activity, parent.adapter.fragment.getResources().getString(R.string.copy_text_click_listener_text), Toast.LENGTH_SHORT).show();
        window.dismiss();
    }
}
