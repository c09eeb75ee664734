/*
 * Cancel handler for batch selection: it leaves select mode, hides the bottom bar, empties the
 * selected positions under their lock and redraws the list so each row drops its select icon.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

class ClearSelectionListener implements View.OnClickListener {
    final MyResourceFragment2 fragment;

    ClearSelectionListener(MyResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectMode = false;
        fragment.bottomBar.setVisibility(View.GONE);
        synchronized (fragment.selectedPositions) {
            fragment.selectedPositions.clear();
        }
        fragment.activity.showProgress();
        fragment.adapter.notifyDataSetChanged();
    }
}
