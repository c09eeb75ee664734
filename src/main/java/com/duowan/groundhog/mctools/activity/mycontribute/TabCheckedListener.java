package com.duowan.groundhog.mctools.activity.mycontribute;

import android.widget.RadioGroup;
import com.duowan.groundhog.mctools.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ContributeListFragment fragment;

    TabCheckedListener(ContributeListFragment contributeListFragment) {
        this.fragment = contributeListFragment;
    }

    /**
     * The states button shows the state list and hides the theme list (0 is VISIBLE, 4 is
     * INVISIBLE). Any other id does the reverse.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.btn_contribute) {
            this.fragment.stateListView.setVisibility(0);
            this.fragment.themeListView.setVisibility(4);
            // An empty list triggers a reload. A filled list only hides the empty view.
            if (this.fragment.stateList.size() == 0) {
                this.fragment.refreshCurrentTab();
                return;
            } else {
                this.fragment.emptyView.setVisibility(8);
                return;
            }
        }
        this.fragment.stateListView.setVisibility(4);
        this.fragment.themeListView.setVisibility(0);
        if (this.fragment.themeList.size() == 0) {
            this.fragment.refreshCurrentTab();
        } else {
            this.fragment.emptyView.setVisibility(8);
        }
    }
}
