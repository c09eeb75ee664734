/*
 * Tab check handler for the scroll view. It records the old and new index, moves the cursor, then
 * passes the index as a string to pageListener if one is set, and otherwise switches the view
 * pager.
 */
package com.selbezo.app.widget;

import android.widget.RadioGroup;

class HorizontalTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MyHorizontalScrollView scrollView;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is treated as a child index, so ids with no child at that position are
        // ignored.
        if (scrollView.tabGroup.getChildAt(checkedId) != null) {
            scrollView.unusedIndex = scrollView.currentIndex;
            scrollView.currentIndex = checkedId;
            scrollView.animateCursor(checkedId);
            if (scrollView.pageListener != null)//实现点击tab选项卡滑动片功能
            {
                scrollView.pageListener.execute(scrollView.currentIndex + "");
            } else {
                scrollView.viewPager.setCurrentItem(scrollView.currentIndex);
            }
        }
    }

    HorizontalTabCheckListener(MyHorizontalScrollView myhorizontalscrollview) {
        scrollView = myhorizontalscrollview;
    }
}
