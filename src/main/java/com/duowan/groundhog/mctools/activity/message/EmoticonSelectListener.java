/*
 * Connects the emoticon pager to the comment input. A tapped emoticon becomes a bracketed text
 * token, which EmoticonManager renders to a spannable that is inserted at the cursor. When
 * handleVipCheck is passed true, it acts as a backspace: it removes a whole token ending at the
 * cursor, or else one character.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.text.Editable;
import android.text.SpannableString;
import android.widget.EditText;

import com.duowan.groundhog.mctools.activity.emoticon.EmoticonGroup;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonItem;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonListener;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;

class EmoticonSelectListener implements EmoticonListener {
    final MessageReplyFragment fragment;

    EmoticonSelectListener(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEmoticonClick(EmoticonGroup group, EmoticonItem item)
    {
        try
        {
            if (item != null && item.code != null)
            {
                EditText inputView = fragment.commentInput;
                int start = inputView.getSelectionStart();
                // The token is "[" + group title + "_" + item code + "]"; for example, group "a"
                // and code "01" give "[a_01]", the bracket form that handleVipCheck looks for when
                // deleting.
                String emoticon = String.format("[%s_%s]", group.title,
                        item.code);
                SpannableString spanEmoticon = EmoticonManager.getInstance()
                        .buildSpannableFromString(fragment.context, emoticon);
                // If EmoticonManager returns null or an empty spannable, nothing is inserted.
                if (spanEmoticon != null && spanEmoticon.length() > 0)
                {
                    Editable editable = inputView.getText();
                    // Replacing the empty range start..start inserts the emoticon without
                    // overwriting any selected text.
                    editable.replace(start, start, spanEmoticon, 0,
                            spanEmoticon.length());
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean handleVipCheck(boolean vip)
    {
        if (vip)
        {
            try
            {
                EditText inputView = fragment.commentInput;
                int start = inputView.getSelectionStart();
                String inputText = inputView.getText().toString();
                String textLeft = inputText;
                // With the cursor at the end, start equals the length and textLeft stays the whole
                // text; otherwise textLeft is cut at the cursor.
                if (start < inputText.length())
                {
                    textLeft = inputText.substring(0, start);
                }
                boolean deleted = false;
                if (start > 0)
                {
                    String lastChar = inputText.substring(start - 1, start);
                    // Example: "hi[a_01]" with the cursor at 8 ends in "]", the last "[" is at 2,
                    // and 2..8 is deleted, leaving "hi"; "ab" with the cursor at 2 has no "]" and
                    // loses only "b".
                    if ("]".equals(lastChar))
                    {
                        int bracketPos = textLeft.lastIndexOf("[");
                        if (bracketPos >= 0 && bracketPos < start)
                        {
                            inputView.getText().delete(bracketPos, start);
                            deleted = true;
                        }
                    }
                }
                // 删除一个字符
                if (!deleted && start > 0)
                {
                    inputView.getText().delete(start - 1, start);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        // The result is always false, whether or not anything was deleted.
        return false;
    }

}
