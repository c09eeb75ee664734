/*
 * Radio group listener for the Vfans tab page. It moves the indicator to the checked id, then
 * notifies the page's selection listener if one is set.
 */
package com.selbezo.app.widget;

import android.widget.RadioGroup;

class VfansTabCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final VfansScrollTabpage tabpage;
    VfansTabCheckListener(VfansScrollTabpage tp) {
        tabpage = tp;
    }

    @Override
    public void onCheckedChanged(RadioGroup  group, int checkedId) {
        tabpage.scrollIndicatorTo(checkedId);
        if(tabpage.onSelectedListener != null)
            tabpage.onSelectedListener.onTabSelected(tabpage, checkedId);
    }
}
