/*
 * Selects a period cell in the calendar adapter and redraws the adapter, then updates the
 * fragment's sign button with code 1 and no value.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

class PeriodClickListener implements View.OnClickListener {
    final CalendarAdapter owner;
    final int position;

    PeriodClickListener(CalendarAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.selectedIndex = position;
        owner.notifyDataSetChanged();
        owner.fragment.updateSignButton(1, null);
    }
}
