package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

/**
 * The edit icon of MySkinListActivity opens its menu (add, import, delete, rename), or closes it.
 */
class RightIconClickListener implements View.OnClickListener {
    final MySkinListActivity activity;

    RightIconClickListener(MySkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean shown = activity.popupLayout.getVisibility() == View.VISIBLE;
        activity.popupLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
