/*
 * Opens the my-works screen from the works fragment's activity; the empty view's button uses it.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class OpenMyWorksClickListener implements View.OnClickListener {
    final PersonalWorksFragment owner;

    OpenMyWorksClickListener(PersonalWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MyWorksActivity.openMyWorks(owner.activity);
    }
}
