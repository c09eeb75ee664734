/*
 * Sets up the input box to reply to the fragment's main comment when "reply" is chosen in the
 * MoreMenuClickListener popup. It names the author in the hint, moves the cursor to the end of any
 * existing text, closes the popup, focuses the box and forces the keyboard up. Unlike the
 * reply-row version, it does not check whether the author is the current user.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import com.duowan.groundhog.mctools.R;

class ReplyToUserMenuListener implements View.OnClickListener{
    final MoreMenuClickListener parent;
    final PopupWindow window;

    ReplyToUserMenuListener(MoreMenuClickListener parent, PopupWindow window){
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        // The hint changes only when the comment has a user summary. Otherwise the previous hint
        // stays.
        if (this.parent.fragment.comment2.getUserSimple() != null)
            this.parent.fragment.inputEdit.setHint(
                  this.parent.fragment.getResources().getString(R.string.reply_to_comment_click_listener_text) +
                        this.parent.fragment.comment2.getUserSimple().getNickName() + ": ");

        Editable etable = this.parent.fragment.inputEdit.getText();
        // Placing the selection at the text's length puts the cursor after the last character, for
        // example at offset 12 for twelve characters.
        if ((etable instanceof Spannable)) {
            Spannable spanText = (Spannable) etable;
            Selection.setSelection(spanText, spanText.length());
        }
        // The focusable popup is closed before the input requests focus.
        this.window.dismiss();

        // The view is made focusable in both modes first, because requestFocus does nothing on a
        // view that cannot take focus.
        this.parent.fragment.inputEdit.setFocusable(true);
        this.parent.fragment.inputEdit.setFocusableInTouchMode(true);
        this.parent.fragment.inputEdit.requestFocus();
        this.parent.fragment.inputEdit.requestFocusFromTouch();

        InputMethodManager imm = (InputMethodManager) this.parent.fragment.inputEdit.getContext()
              .getSystemService("input_method");
        // SHOW_FORCED keeps the keyboard up until it is closed explicitly.
        imm.showSoftInput(this.parent.fragment.inputEdit, InputMethodManager.SHOW_FORCED);
    }
}
