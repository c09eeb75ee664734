/*
 * Confirm handler for a name-entry dialog. It validates the typed name and, if the name passes,
 * gives the name and the dialog to the callback. It never dismisses the dialog itself, and a
 * failed check shows a toast and leaves the dialog open.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

final class NameInputConfirmListener implements View.OnClickListener {
    final EditText nameInput;
    final Context context;
    final Task callback;
    final Dialog dialog;

    NameInputConfirmListener(EditText nameInput, Context context, Task callback, Dialog dialog) {
        this.nameInput = nameInput;
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {

            String dialogname = nameInput.getText().toString();
            // Checks stop at the first failure: empty, shorter than two characters, then
            // StringUtil.isValidName. The text is not trimmed, so two spaces pass the length check
            // and reach isValidName.
            if (dialogname.isEmpty()) {
                ToastUtil.showResDirect(context.getApplicationContext(), R.string.dialog_name_not_empty);
                return;
            } else if (dialogname.length() < 2) {
                ToastUtil.showResDirect(context.getApplicationContext(), R.string.dialog_name_not_two);
                return;
            } else if (!StringUtil.isValidName(dialogname)) {
                ToastUtil.showShortDirect(context.getApplicationContext(), context.getResources().getString(R.string.dialog_input_invalid_name));
                return;
            }
            if (callback != null) {
                callback.execute(dialogname, dialog);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
