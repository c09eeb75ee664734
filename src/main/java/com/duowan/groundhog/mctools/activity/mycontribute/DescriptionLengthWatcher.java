/*
 * Updates the counter under the description box after each edit. The hint text shows the current
 * length out of 300, in the warning colour when the text is exactly 300 characters and in the
 * normal colour otherwise.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.text.Editable;

class DescriptionLengthWatcher implements android.text.TextWatcher {

    final ContributePublishFragment fragment;
    private CharSequence lastText;

    DescriptionLengthWatcher(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 无需处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextWatcher calls onTextChanged before afterTextChanged, so lastText is set by the time
        // it is read.
        this.lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The test is equality, so a length above 300 also uses the normal colour.
        if (lastText.toString().length() == 300) {
            fragment.imageHintText.setTextColor(android.graphics.Color.parseColor("#ec4f44"));
        } else {
            fragment.imageHintText.setTextColor(android.graphics.Color.parseColor("#ddc4a2"));
        }
        fragment.imageHintText.setText(fragment.descriptionEdit.getText().toString().length() + "/300");
    }
}
