/*
 * Limits the nickname edit field on UserSettings to 24 counted characters. Before each change it
 * saves the text in settings.pendingText, and after any edit that goes past 24 it puts that saved
 * text back.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;

class NicknameLengthWatcher implements TextWatcher {
    final UserSettings settings;

    NicknameLengthWatcher(UserSettings settings) {
        this.settings = settings;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs before every edit, so afterTextChanged always has the last accepted text to
        // roll back to.
        settings.pendingText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = settings.countChars(s);
        if (count > 24) {
            // setText runs this watcher again, with pendingText now holding the rejected text. The
            // restored text passes the check unless it was already over 24.
            settings.editText.setText(settings.pendingText);
            Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.tip_length_nickname), Toast.LENGTH_SHORT).show();
        }
    }
}
