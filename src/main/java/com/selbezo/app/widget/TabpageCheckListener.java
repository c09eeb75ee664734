/*
 * Radio group listener for the scrolling tab page. It moves the indicator to the checked id, then
 * reports the page and that id to the selection listener if one is set.
 */
package com.selbezo.app.widget;

import android.widget.RadioGroup;

class TabpageCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final ScrollTabpage tabpage;

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        tabpage.scrollIndicatorTo(checkedId);
        if(tabpage.onSelectedListener != null) {
            tabpage.onSelectedListener.onTabSelected(tabpage, checkedId);
        }
    }

    TabpageCheckListener(ScrollTabpage scrolltabpage) {
        tabpage = scrolltabpage;
    }
}
