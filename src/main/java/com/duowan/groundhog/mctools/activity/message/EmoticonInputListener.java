/*
 * Connects the emoticon panel to PrivateChatMainActivity's input field, editing its Editable in
 * place. handleVipCheck with a true flag acts as a backspace at the cursor, and onEmoticonClick
 * inserts the chosen emoticon as a span at the cursor. Both methods print and swallow any
 * exception.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.text.SpannableString;
import android.widget.EditText;

import com.duowan.groundhog.mctools.activity.emoticon.EmoticonGroup;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonItem;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonListener;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;

class EmoticonInputListener implements EmoticonListener {
    final PrivateChatMainActivity activity;

    EmoticonInputListener(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleVipCheck(boolean flag) {
        if (flag) {
            try {
                EditText edittext = activity.inputEdit;
                int selectionStart = edittext.getSelectionStart();
                String text = edittext.getText().toString();
                // This is the text before the cursor, or the whole text when the cursor is at the
                // end.
                String beforeCursor = selectionStart < text.length() ? text.substring(0, selectionStart) : text;
                boolean deletedEmoticon = false;
                // Remove a whole "[...]" emoticon code when the cursor sits right after its closing bracket
                if (selectionStart > 0 && "]".equals(text.substring(selectionStart - 1, selectionStart))) {
                    int openIndex = beforeCursor.lastIndexOf("[");
                    // Example: for "hi[a_1]" with the cursor at 7, "[" is found at 2 and indices 2
                    // to 7 are deleted, leaving "hi".
                    if (openIndex >= 0 && openIndex < selectionStart) {
                        edittext.getText().delete(openIndex, selectionStart);
                        deletedEmoticon = true;
                    }
                }
                // Otherwise only the single character before the cursor is removed, including a
                // "]" with no "[" before it. At position 0 nothing is removed.
                if (!deletedEmoticon && selectionStart > 0) {
                    edittext.getText().delete(selectionStart - 1, selectionStart);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Returns false whatever the flag.
        return false;
    }

    @Override
    public void onEmoticonClick(EmoticonGroup group, EmoticonItem item) {
        try {
            if (item != null && item.code != null) {
                EditText edittext = activity.inputEdit;
                int selectionStart = edittext.getSelectionStart();
                SpannableString spannablestring = EmoticonManager.getInstance().buildSpannableFromString(activity.context,
                        String.format("[%s_%s]", group.title, item.code));
                if (spannablestring != null && spannablestring.length() > 0) {
                    // Replacing an empty range at the cursor inserts the span there. A null or
                    // empty span inserts nothing.
                    edittext.getText().replace(selectionStart, selectionStart, spannablestring, 0, spannablestring.length());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
