/*
 * Click handler for one page of the theme pager; a click opens the theme that matches that page
 * through the fragment's openTheme.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.model.entity.ContributeTheme;

class ThemeNavClickListener implements View.OnClickListener {
    final com.duowan.groundhog.mctools.activity.mycontribute.ThemePagerAdapter holder;
    final int index;

    ThemeNavClickListener(com.duowan.groundhog.mctools.activity.mycontribute.ThemePagerAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    public void onClick(View v) {
        // With no themes, a click does nothing.
        if (this.holder.themeList != null && this.holder.themeList.size() > 0) {
            int count = this.holder.themeList.size();
            ContributeTheme targetTheme = this.holder.themeList.get(0);
            // Page 0 maps to the last theme, the last page to the first, and any other page to the
            // theme one before its index; with 3 themes and 5 pages, page 0 opens theme 2, page 4
            // opens theme 0 and page 2 opens theme 1.
            if (this.index == 0) {
                targetTheme = this.holder.themeList.get(count - 1);
            } else if (this.index == this.holder.pageViews.size() - 1) {
                targetTheme = this.holder.themeList.get(0);
            } else {
                targetTheme = this.holder.themeList.get(this.index - 1);
            }
            this.holder.fragment.openTheme(targetTheme);
        }
    }
}
