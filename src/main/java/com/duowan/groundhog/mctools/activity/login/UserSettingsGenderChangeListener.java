/*
 * Maps the gender radio group on UserSettings to setSex. The radio_male button sets 1. Any other
 * checked id sets 2, including -1, which RadioGroup passes when the selection is cleared.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.RadioGroup;

import com.duowan.groundhog.mctools.R;

class UserSettingsGenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final UserSettings settings;

    UserSettingsGenderChangeListener(UserSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_male) {
            settings.setSex(1);
        } else {
            settings.setSex(2);
        }
    }
}
