/*
 * Click handler that closes a dialog and reports a radio button's state to a Task as a string
 * code.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.selbezo.util.Task;

final class CheckedChoiceClickListener implements View.OnClickListener {
        final Task callback;
        final Dialog dialog;
        final RadioButton button;
        CheckedChoiceClickListener(Task callback, Dialog dialog,RadioButton button)
        {
            this.callback = callback;
            this.dialog = dialog;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            try {
                // With a null callback nothing happens and the dialog stays open. Otherwise the
                // dialog closes first, then the callback gets "0" if the button is checked and "1"
                // if it is not.
                if(callback!=null){dialog.dismiss();boolean isChecked = button.isChecked();if(isChecked){callback.execute("0");}else{callback.execute("1");};}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
