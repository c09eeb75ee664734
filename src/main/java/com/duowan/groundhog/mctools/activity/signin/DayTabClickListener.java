/*
 * Selects a day cell in the owning calendar adapter and redraws it, then updates the fragment's
 * sign button with code 1 when the cell's type is 1 and code 3 otherwise.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

class DayTabClickListener implements View.OnClickListener {
    final CalendarAdapter owner;
    final int position;
    final int type;

    DayTabClickListener(CalendarAdapter owner, int position, int type) {
        this.owner = owner;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        owner.selectedIndex = position;
        owner.notifyDataSetChanged();
        if (type == 1) {
            owner.fragment.updateSignButton(1, null);
        } else {
            owner.fragment.updateSignButton(3, null);
        }
    }
}
