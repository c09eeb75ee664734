/*
 * Switches the visible list when a tab is checked: btn_contribute shows the state list, and any
 * other id shows the theme list. The hidden list is set INVISIBLE, so it keeps its layout space.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.widget.RadioGroup;
import com.duowan.groundhog.mctools.R;
import android.view.View;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ContributeListFragment fragment;

    TabCheckedListener(ContributeListFragment contributeListFragment) {
        this.fragment = contributeListFragment;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.btn_contribute) {
            this.fragment.stateListView.setVisibility(View.VISIBLE);
            this.fragment.themeListView.setVisibility(View.INVISIBLE);
            // refreshCurrentTab reads the checked id, which has already moved to the new tab, so
            // an empty list reloads its own page 1.
            if (this.fragment.stateList.size() == 0) {
                this.fragment.refreshCurrentTab();
                return;
            } else {
                this.fragment.emptyView.setVisibility(View.GONE);
                return;
            }
        }
        this.fragment.stateListView.setVisibility(View.INVISIBLE);
        this.fragment.themeListView.setVisibility(View.VISIBLE);
        if (this.fragment.themeList.size() == 0) {
            this.fragment.refreshCurrentTab();
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
