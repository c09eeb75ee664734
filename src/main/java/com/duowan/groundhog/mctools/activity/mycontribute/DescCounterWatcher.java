/*
 * Keeps the description's character counter in step with typing: onTextChanged records the current
 * text, and afterTextChanged, which the text system calls after it for the same edit, recolors and
 * rewrites the counter.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.text.Editable;
import android.text.TextWatcher;

class DescCounterWatcher implements TextWatcher {
    private CharSequence lastText;
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    DescCounterWatcher(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable s) {
        // The counter gets the first color only when the text is exactly 300 characters long; any
        // other length, shorter included, gets the second.
        if (this.lastText.toString().length() == 300) {
            fragment.submitText.setTextColor(android.graphics.Color.parseColor("#ec4f44"));
        } else {
            fragment.submitText.setTextColor(android.graphics.Color.parseColor("#ddc4a2"));
        }
        // Shows the current length over the limit, for example "42/300" for 42 characters.
        fragment.submitText.setText(fragment.descriptionEdit.getText().toString().length() + "/" + 300);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.lastText = s;
    }
}
