/*
 * Keeps the mute dialog's counter in step with its reason input: it shows the current length out
 * of 50 and turns red only when the length is exactly 50.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {
    /**
     * Text from the latest onTextChanged call. For each edit, the framework calls onTextChanged
     * before afterTextChanged, so this already holds the new content.
     */
    private CharSequence lastText;

    final MuteDialog dialog;

    CharCountWatcher(MuteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Shows the length as "n/50", e.g. 12 characters gives "12/50".
        dialog.countText.setText(dialog.reasonInput.getText().toString().length()+"/50" );
        //字数达到上限时字体颜色变为红色
        if(lastText.toString().length() == 50) {
            dialog.countText.setTextColor(Color.parseColor("#ec4f44") );//设置为红色
        }else {
            dialog.countText.setTextColor( Color.parseColor("#ddc4a2") );
        }
        dialog.countText.setText(dialog.reasonInput.getText().toString().length()+"/50" );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }
}
