/*
 * Copies the checked button id of a RadioGroup into WritePostActivity's typeId. After clearCheck,
 * the group reports -1, so typeId becomes -1.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.RadioGroup;

class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final WritePostActivity activity;

    TypeCheckedListener(WritePostActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int i) {
        this.activity.typeId = i;
    }
}
