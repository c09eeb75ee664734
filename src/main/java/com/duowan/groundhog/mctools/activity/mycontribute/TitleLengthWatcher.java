/*
 * Updates the counter for the title box after each edit. imageCountText shows the current length
 * out of 20, in the warning colour when the title is exactly 20 characters and in the normal
 * colour otherwise.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.text.Editable;

class TitleLengthWatcher implements android.text.TextWatcher {

    final ContributePublishFragment fragment;
    private CharSequence lastText;

    TitleLengthWatcher(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 无需处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextWatcher calls this before afterTextChanged, so lastText is never read before it is
        // set.
        this.lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (lastText.toString().length() == 20) {
            fragment.imageCountText.setTextColor(android.graphics.Color.parseColor("#ec4f44"));
        } else {
            fragment.imageCountText.setTextColor(android.graphics.Color.parseColor("#ddc4a2"));
        }
        // The count comes from titleEdit's current text, so it matches the field even when
        // lastText is a different sequence.
        fragment.imageCountText.setText(fragment.titleEdit.getText().toString().length() + "/20");
    }
}
