/*
 * Selects a sign choice cell in the calendar adapter and redraws it, then passes code 2 and the
 * pair's value to the fragment's sign button, the same steps RewardChoiceClickListener takes.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

class SignChoiceClickListener implements View.OnClickListener {
    final CalendarAdapter owner;
    final int position;
    final TextPair item;

    SignChoiceClickListener(CalendarAdapter owner, int position, TextPair item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.selectedIndex = position;
        owner.notifyDataSetChanged();
        owner.fragment.updateSignButton(2, item.value);
    }
}
