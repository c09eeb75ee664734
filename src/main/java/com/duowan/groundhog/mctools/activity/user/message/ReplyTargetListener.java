/*
 * Turns the input box into a reply to the chosen reply. It stores that reply's id in the
 * fragment's replyToId, shows the author's nickname in the hint, moves the cursor to the end of
 * any typed text and closes the popup.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.R;

class ReplyTargetListener implements View.OnClickListener {
    ReplyPopupListener parent;
    PopupWindow popup;

    ReplyTargetListener(ReplyPopupListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.owner.replyToId = parent.replyItem.getReplyId();
        // Without a user the hint is left as it was, but replyToId has already been set.
        if (parent.replyItem.getUserSimple() != null) {
            parent.adapter.owner.inputEdit.setHint(
                    parent.adapter.owner.getResources().getString(R.string.reply_to_hint)
                            + parent.replyItem.getUserSimple().getNickName()
                            + ": ");
        }

        Editable text = parent.adapter.owner.inputEdit.getText();
        // The check guards the cast before Selection places the cursor at the text length. After
        // "abc", for example, the cursor lands at 3.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, spanText.length());
        }
        popup.dismiss();
    }
}
