/*
 * Enforces a maximum length on an EditText in a settings form. The text before each edit is
 * remembered, and an edit that goes over the limit is undone while a toast names the field and the
 * limit.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selbezo.util.ToastUtil;

class MaxLengthTextWatcher
implements TextWatcher {
    String previousText;
    final VFansSettingsActivity activity;
    final int maxLength;
    final EditText editText;
    final String fieldName;

    MaxLengthTextWatcher(VFansSettingsActivity vFansSettingsActivity, int n, EditText editText, String string) {
        this.activity = vFansSettingsActivity;
        this.maxLength = n;
        this.editText = editText;
        this.fieldName = string;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Context context;
        // With maxLength 10, typing an eleventh character gives length 11, so the ten-character
        // text is put back; setText then re-enters this watcher with length 10, which passes.
        if (editable.length() > this.maxLength) {
            // restore the text from before the edit
            this.editText.setText(this.previousText);
            context = this.activity;
            ToastUtil.showShortDirect(context, String.format("%s\u4e0d\u80fd\u8d85\u8fc7%d\u4e2a\u5b57\u7b26", this.fieldName, this.maxLength));
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // The restoring setText also passes through here with the over-long text, but the next
        // user edit captures the restored text again before it is needed.
        this.previousText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
