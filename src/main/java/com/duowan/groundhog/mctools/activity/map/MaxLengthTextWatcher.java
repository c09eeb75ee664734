/*
 * Shows a max-length toast when the watched field's text reaches exactly 300 characters; it does
 * not cut or block input itself.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class MaxLengthTextWatcher implements TextWatcher {
    private CharSequence lastText;
    final MapCommentFragment owner;

    MaxLengthTextWatcher(MapCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Android calls onTextChanged before afterTextChanged for each edit, so lastText is set by
        // the time it is read below.
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exact match fires: typing from 299 to 300 characters shows the toast, while
        // pasting from 290 to 310 does not.
        if (lastText.toString().length() == 300) {
            ToastUtil.showShortDirect(owner.context, owner.context.getResources().getString(R.string.submit_comment_max_length));
        }
    }
}
