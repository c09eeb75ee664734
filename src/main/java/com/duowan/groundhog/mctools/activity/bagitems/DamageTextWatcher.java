/*
 * Keeps the edit activity's seek bar and value text in step as the user types a number, using 0 to
 * 255 as the allowed range.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.text.Editable;
import android.text.TextWatcher;

class DamageTextWatcher implements TextWatcher {
    final EditInventorySlotActivity activity;
    
    DamageTextWatcher(EditInventorySlotActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text makes parseInt throw, and the catch leaves both widgets as
            // they are.
            Integer value = Integer.parseInt(String.valueOf(s));
            Integer values = Math.min(255, Math.max(0, value));
            if (!values.equals(activity.seekBar.getProgress())) {
                activity.seekBar.setProgress(value);
            }
            // Typing 300 clamps to 255, so the text is rewritten to 255.
            if (!value.equals(values)) {
                activity.valueText.setText(String.valueOf(values));
            }
        } catch (Exception e) {
            
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
