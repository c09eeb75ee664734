/*
 * Connects the emoticon picker to the fragment's comment input. A picked emoticon is inserted at
 * the cursor as an image span, and the picker's delete action removes text before the cursor. Both
 * callbacks return early once the fragment is detached and catch exceptions thrown while editing
 * the text.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.text.SpannableString;
import android.widget.EditText;

import com.duowan.groundhog.mctools.activity.emoticon.EmoticonGroup;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonItem;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonListener;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;

class EmoticonSelectListener implements EmoticonListener {
    EmoticonSelectListener(MapCommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onEmoticonClick(EmoticonGroup group, EmoticonItem item) {
        if (!owner.isAdded()) return;
        if (item == null) {
            return;
        }
        try {
            if (item.code != null) {
                EditText editText = owner.commentInput;
                int selectionStart = editText.getSelectionStart();
                // The tag is written as [group_code] and built into a span; group title A with
                // code 5 gives "[A_5]". The span replaces an empty range at the cursor, so it is
                // inserted without removing any text.
                SpannableString exrTemp = EmoticonManager.getInstance().buildSpannable(owner.context, String.format("[%s_%s]", new Object[]{group.title, item.code}));
                if (exrTemp != null && exrTemp.length() > 0) {
                    editText.getText().replace(selectionStart, selectionStart, exrTemp, 0, exrTemp.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleVipCheck(boolean isVip) {
        if (!owner.isAdded()) return false;
        if (isVip) {
            try {
                EditText editText = owner.commentInput;
                int selectionStart = editText.getSelectionStart();
                String text = editText.getText().toString();
                // startStr holds only the text before the cursor, so the search for [ ignores tags
                // that follow it.
                String startStr = text;
                if (selectionStart < text.length()) {
                    startStr = text.substring(0, selectionStart);
                }
                // removes a whole "[...]" emoticon tag before the cursor, otherwise a single character
                boolean deleteIf = false;
                int lastIndexOf;
                // Example: with "hi[x_1]" and the cursor at the end, the character before it is ]
                // and the last [ is at 2, so "[x_1]" is removed and "hi" remains. With no ] before
                // the cursor, or no [ before it, a single character is deleted; at position 0
                // nothing is deleted.
                if (selectionStart <= 0 || !"]".equals(text.substring(selectionStart - 1, selectionStart))) {
                    deleteIf = false;
                } else {
                    lastIndexOf = startStr.lastIndexOf("[");
                    if (lastIndexOf >= 0 && lastIndexOf < selectionStart) {
                        editText.getText().delete(lastIndexOf, selectionStart);
                        deleteIf = true;
                    }
                }
                if (!deleteIf && selectionStart > 0) {
                    editText.getText().delete(selectionStart - 1, selectionStart);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    final MapCommentFragment owner;
}
