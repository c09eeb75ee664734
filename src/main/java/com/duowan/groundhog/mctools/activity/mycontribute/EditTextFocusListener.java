/*
 * Focus handler for the publish fragment's edit fields. On gaining focus, the hint is moved into
 * the view's tag, the hint is cleared, and the soft keyboard is requested 200 ms later through a
 * Timer task. On losing focus, the hint is restored from the tag.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

class EditTextFocusListener implements View.OnFocusChangeListener {

    final ContributePublishFragment fragment;

    EditTextFocusListener(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText edit = (EditText) v;
        if (hasFocus) {
            // Keep the hint in the tag so it can be restored when focus is lost
            edit.setTag(edit.getHint().toString());
            edit.setHint("");

            final InputMethodManager imm = (InputMethodManager) fragment.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            Timer timer = new Timer();
            // java.util.Timer runs the task on its own background thread, not the main thread.
            timer.schedule(new ShowSoftInputTask(this, imm, edit), 200L);
        } else {
            // The tag is set only in the focus branch, so a field must gain focus before it loses
            // it for this restore to find a hint.
            edit.setHint(edit.getTag().toString());
        }
    }
}
