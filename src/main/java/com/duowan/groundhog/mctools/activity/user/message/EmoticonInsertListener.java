/*
 * Connects the emoticon picker to the fragment's comment input. A picked emoticon is built into a
 * "[group_code]" tag, turned into a span and inserted at the cursor. handleVipCheck acts as a
 * backspace that removes a whole tag at once. Both methods do nothing once the fragment is
 * detached, and they print and swallow any exception.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.text.Editable;
import android.text.SpannableString;
import android.widget.EditText;

import com.duowan.groundhog.mctools.activity.emoticon.EmoticonGroup;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonItem;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonListener;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;

class EmoticonInsertListener implements EmoticonListener {
    final CommentListFragment fragment;

    EmoticonInsertListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmoticonClick(EmoticonGroup group, EmoticonItem item) {
        // isAdded guards against the fragment's input being gone after the fragment is detached.
        if (fragment.isAdded() && item != null) {
            try {
                if (item.code != null) {
                    EditText editText = fragment.inputEdit;
                    int start = editText.getSelectionStart();
                    // The tag joins the group title and item code; for example, title "face" and
                    // code "01" give "[face_01]".
                    String pic = String.format("[%s_%s]", group.title, item.code);
                    SpannableString spannableString2 = EmoticonManager.getInstance().buildSpannableFromString(fragment.activity, pic);
                    if (spannableString2 != null && spannableString2.length() > 0) {
                        Editable editable = editText.getText();
                        // Inserted at the selection start without replacing any selected text.
                        // Nothing is inserted if the span could not be built.
                        editable.replace(start, start, spannableString2, 0, spannableString2.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleVipCheck(boolean vip) {
        // Runs only when vip is true, and always returns false.
        if (fragment.isAdded() && vip) {
            try {
                EditText editText = fragment.inputEdit;
                int start = editText.getSelectionStart();
                String content = editText.getText().toString();
                String preContent = start < content.length() ? content.substring(0, start) : content;
                boolean deleted = false;
                // Remove a whole "[...]" emoticon tag when the cursor sits right after its closing bracket
                if (start > 0 && "]".equals(content.substring(start - 1, start))) {
                    int last = preContent.lastIndexOf("[");
                    if (last >= 0 && last < start) {
                        Editable editable = editText.getText();
                        editable.delete(last, start);
                        deleted = true;
                    }
                }
                if (!deleted && start > 0) {
                    editText.getText().delete(start - 1, start);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
