/*
 * Connects the emoticon picker to the activity's message box: a picked emoticon is turned into a
 * styled span and inserted at the cursor, and the delete callback removes either a whole bracketed
 * emoticon token or one character before the cursor.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.text.SpannableString;
import android.widget.EditText;

import com.duowan.groundhog.mctools.activity.emoticon.EmoticonGroup;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonItem;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonListener;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;

class EmoticonInputListener implements EmoticonListener {
    final VFansTopicDetailActivity activity;

    EmoticonInputListener(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmoticonClick(EmoticonGroup group, EmoticonItem itemData) {
        try {
            // A null item or item code inserts nothing.
            if (itemData != null && itemData.code != null) {
                EditText textEditor = activity.messageEdit;
                int cursorPos = textEditor.getSelectionStart();
                // The token text is built as "[group title_item code]" and converted to a span by
                // the shared EmoticonManager; an empty or null span inserts nothing.
                SpannableString span = EmoticonManager.getInstance().buildSpannableFromString(activity.context,
                        String.format("[%s_%s]", group.title, itemData.code));
                if (span != null && span.length() > 0) {
                    // Inserts at selection start without replacing any selected text; for example
                    // with cursor 2 in "hi", the span goes after "hi".
                    textEditor.getText().replace(cursorPos, cursorPos, span, 0, span.length());
                }
            }
        } catch (Exception e) {
            // Any failure while inserting is only printed, leaving the text unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleVipCheck(boolean checkVip) {
        // Only a true argument edits the text; false does nothing and still returns false.
        if (checkVip) {
            try {
                EditText textEditor = activity.messageEdit;
                int cursorPos = textEditor.getSelectionStart();
                String editText = textEditor.getText().toString();
                // Only the text before the cursor is searched, so a bracket after the cursor
                // cannot be matched.
                if (cursorPos < editText.length()) {
                    editText = editText.substring(0, cursorPos);
                }
                boolean deletedEmoticon = false;
                // Example: text "hi[a_1]" with cursor 7 ends in "]", the last "[" is at 2, so
                // positions 2 to 7 are deleted leaving "hi".
                if (cursorPos > 0 && "]".equals(editText.substring(cursorPos - 1, cursorPos))) {
                    int bracketPos = editText.lastIndexOf("[");
                    if (bracketPos >= 0 && bracketPos < cursorPos) {
                        textEditor.getText().delete(bracketPos, cursorPos);
                        deletedEmoticon = true;
                    }
                }
                // Without a whole token, acts as a single backspace; a cursor at 0 deletes
                // nothing.
                if (!deletedEmoticon && cursorPos > 0) {
                    textEditor.getText().delete(cursorPos - 1, cursorPos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always returns false, whatever was deleted.
        return false;
    }
}
