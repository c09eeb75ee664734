/*
 * Passes a banner index reported by the ad pager to the hot fragment's indicator. The first
 * parameter is parsed from its string form, so either an Integer or a numeric string works.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.util.Task;

class HotTabSwitchCallback implements Task {
    final CommunityHotFragment fragment;

    HotTabSwitchCallback(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(Object... params) {
        if (params != null) {
            Integer index = Integer.valueOf(params[0].toString());
            if (index != null) {
                fragment.updateIndicator(index.intValue());
            }
        }
    }
}
