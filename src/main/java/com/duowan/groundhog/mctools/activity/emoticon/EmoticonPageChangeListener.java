/*
 * Reacts to page swipes in EmoticonLayout. It moves the indicator, records currentPage, and
 * switches the title bar between an unlock hint and a plain state. A page has a hint only when the
 * pack's spannedCache holds text for its index. For the pack titled MC表情 and a logged-in user,
 * owning the checked medal or having grade level 6 or more clears the hint on every page, while
 * level 5 clears it only on page 1. Any exception is caught and ignored, so a partly applied
 * update can remain.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.util.NetToolUtil;

class EmoticonPageChangeListener implements ViewPager.OnPageChangeListener {
    final EmoticonLayout layout;

    EmoticonPageChangeListener(EmoticonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            layout.updateIndicator(position);
            layout.currentPage = position;
            // Keys are boxed page indices. A page with no entry falls through to the plain state
            // in the else branch.
            Spanned spanned = layout.pack.spannedCache.get(position);
            if (spanned != null) {
                MyApplication application = MyApplication.getInstance();
                if (layout.pack.title.equals("MC表情") && application.isLoggedIn()) {
                    String medalId = null;
                    // Which medal id is checked depends on whether channel equals
                    // debugChannel.
                    if (NetToolUtil.channel != null && NetToolUtil.channel.equals(NetToolUtil.debugChannel)) {
                        medalId = "29";
                    } else {
                        medalId = "43";
                    }
                    // Owners of the medal have every page unlocked
                    if (application.medalIds != null && application.medalIds.contains(medalId)) {
                        layout.titleView.setText("");
                        layout.iconView.setVisibility(View.INVISIBLE);
                        layout.divider.setVisibility(View.GONE);
                        layout.setBackgroundColor(0xfffffbe9);
                        return;
                    }
                    // A grade of 6 or more has the same effect as owning the medal: no hint on any
                    // page.
                    if (application.gradeLevel >= 6) {
                        layout.titleView.setText("");
                        layout.iconView.setVisibility(View.INVISIBLE);
                        layout.divider.setVisibility(View.GONE);
                        layout.setBackgroundColor(0xfffffbe9);
                        return;
                    }
                    // Level 5 clears the hint on page 1 only. Example: gradeLevel 5 at position 2
                    // fails all three checks and goes on to the hint code below.
                    if (application.gradeLevel >= 5l && application.gradeLevel < 6 && position == 1) {
                        layout.titleView.setText("");
                        layout.iconView.setVisibility(View.INVISIBLE);
                        layout.divider.setVisibility(View.GONE);
                        layout.setBackgroundColor(0xfffffbe9);
                        return;
                    }
                }
                // Hint state: title text, icon and divider are shown on a different background. A
                // VISIBLE iconView also blocks emoticon taps in EmoticonLayout.onItemClick.
                layout.titleView.setText(spanned);
                layout.setupLevelText(layout.titleView, position);
                layout.iconView.setVisibility(View.VISIBLE);
                layout.divider.setVisibility(View.VISIBLE);
                layout.setBackgroundColor(0xfffde0c6);
            } else {
                // No hint for this page, so it gets the same plain state as the unlocked branches
                // above.
                layout.setBackgroundColor(0xfffffbe9);
                layout.titleView.setText("");
                layout.iconView.setVisibility(View.INVISIBLE);
                layout.divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
