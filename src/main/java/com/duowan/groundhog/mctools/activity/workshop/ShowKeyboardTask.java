/*
 * Timer task that opens the soft keyboard for one EditText, so the bulletin screen can schedule
 * the request for later. Each run looks up the InputMethodManager from the field's context and
 * calls showSoftInput with no flags.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final WriteBulletinActivity activity;
        final EditText text;
        ShowKeyboardTask(WriteBulletinActivity activity, EditText text){
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void run() {
            InputMethodManager inputManager = (InputMethodManager) text.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(text, 0);
        }

    }
