/*
 * Enforces the edit view's maxLength using AppHelper2's display length. Before each change it
 * saves the current text, and after the change it puts the saved text back and shows a toast
 * naming the limit if the new text is too long.
 */
package com.selbezo.app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;

class MaxLengthTextWatcher implements TextWatcher {

    final DelayClickEditView editView;

    MaxLengthTextWatcher(DelayClickEditView delayClickEditView) {
        editView = delayClickEditView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Saved on every edit so that afterTextChanged always has the text from just before this
        // change.
        editView.lastText = s.toString();
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Restore the previous text when the limit is exceeded
        if ((AppHelper2.getDisplayLength(s) > editView.maxLength))
        {
            // setText runs this watcher again, and that nested pass checks the restored text.
            editView.setText(editView.lastText);
            Toast.makeText(editView.getContext(), String.format(editView.getContext().getResources().getString(R.string.txt_max_len_tip), editView.maxLength), Toast.LENGTH_SHORT).show();
        }
    }
}
