/*
 * Radio group listener that switches a label between two texts. It shows the small-tab text when
 * the watched button is the checked one and the middle-tab text for any other id.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

final class RadioCheckedTextListener implements RadioGroup.OnCheckedChangeListener {
    final RadioButton radioButton;
    final TextView label;

    RadioCheckedTextListener(RadioButton radioButton, TextView label) {
        this.radioButton = radioButton;
        this.label = label;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            if (radioButton.getId() == checkedId) {
                label.setText(R.string.is_small_tab_text);
            } else {
                label.setText(R.string.is_middle_tab_text);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
