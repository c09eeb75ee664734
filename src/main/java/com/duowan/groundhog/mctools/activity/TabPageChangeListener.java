/*
 * Keeps MainActivity's bottom tab bar, title and top controls in step with the ViewPager.
 * onPageSelected records the page in the static MainActivity.selectedIndex and updates the five
 * tabs. The matching tab's check box is checked and its label gets tag_select_color; the other
 * four are unchecked with tag_unselect_color. It then sets the title and the tip, hint, overlay,
 * top bar and install button for that page. Scroll callbacks are empty.
 */
package com.duowan.groundhog.mctools.activity;

import android.support.v4.view.ViewPager;

import com.duowan.groundhog.mctools.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the switch, so selectedIndex follows every page, including positions past
        // 4 that change nothing else.
        MainActivity.selectedIndex = position;
        // No previous page is tracked, so each case sets all five check boxes and labels. This
        // keeps the bar correct from any starting state; a new tab needs lines in every case.
        switch (position) {
            // Page 0 checks the resource tab and takes its title from mctools_my_resource_btn. It
            // is the only page that shows the overlay; the install button, tip, hint and top bar
            // are off.
            case 0:
                activity.updateInstallButton(false);
                activity.toolCheck.setChecked(false);
                // Colors are read through the static MainActivity.instance, so that field must
                // point to a live activity whenever a page is selected.
                activity.toolLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.resourceCheck.setChecked(true);
                activity.resourceLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_select_color));
                activity.newsCheck.setChecked(false);
                activity.newsLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.communityCheck.setChecked(false);
                activity.communityLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.mineCheck.setChecked(false);
                activity.mineLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.setTipVisible(false);
                activity.setTitleText(activity.getResources().getString(R.string.mctools_my_resource_btn));
                activity.setHintVisible(false);
                activity.setOverlayVisible(true);
                activity.setTopBarVisible(false);
                break;
            // Page 1 checks the tool tab, uses the mctools_map title, and turns the tip, overlay,
            // top bar, hint and install button off.
            case 1:
                activity.toolCheck.setChecked(true);
                activity.toolLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_select_color));
                activity.resourceCheck.setChecked(false);
                activity.resourceLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.newsCheck.setChecked(false);
                activity.newsLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.setTipVisible(false);
                activity.setOverlayVisible(false);
                activity.setTopBarVisible(false);
                activity.communityCheck.setChecked(false);
                activity.communityLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.mineCheck.setChecked(false);
                activity.mineLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.setHintVisible(false);
                activity.setTitleText(activity.getResources().getString(R.string.mctools_map));
                activity.updateInstallButton(false);
                // Only page 1 calls resetRefreshPending on the resource fragment, and only if that
                // fragment exists.
                if (activity.resourceFragment != null) {
                    activity.resourceFragment.resetRefreshPending();
                }
                break;
            // Page 2 checks the news tab with the mctools_news title. It turns the install button
            // and tip on and the hint, overlay and top bar off; SearchClickListener opens resource
            // search on this page.
            case 2:
                activity.updateInstallButton(true);
                activity.setTipVisible(true);
                activity.setHintVisible(false);
                activity.setOverlayVisible(false);
                activity.setTopBarVisible(false);
                activity.setTitleText(activity.getResources().getString(R.string.mctools_news));
                activity.toolCheck.setChecked(false);
                activity.toolLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.communityCheck.setChecked(false);
                activity.communityLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.mineCheck.setChecked(false);
                activity.mineLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.resourceCheck.setChecked(false);
                activity.resourceLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.newsCheck.setChecked(true);
                activity.newsLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_select_color));
                break;
            // Page 3 checks the community tab, with the same control states as page 2 and the
            // mctools_community title; SearchClickListener opens post search here.
            case 3:
                activity.updateInstallButton(true);
                activity.setTitleText(activity.getResources().getString(R.string.mctools_community));
                activity.communityCheck.setChecked(true);
                activity.communityLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_select_color));
                activity.mineCheck.setChecked(false);
                activity.mineLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.setHintVisible(false);
                activity.setTipVisible(true);
                activity.setOverlayVisible(false);
                activity.setTopBarVisible(false);
                activity.toolCheck.setChecked(false);
                activity.toolLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.resourceCheck.setChecked(false);
                activity.resourceLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.newsCheck.setChecked(false);
                activity.newsLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                break;
            // Page 4 checks the mine tab. It is the only page that shows the hint and the top bar;
            // the install button is on, while the tip and overlay are off.
            case 4:
                activity.updateInstallButton(true);
                activity.setTitleText(activity.getResources().getString(R.string.mctools_mine));
                activity.communityCheck.setChecked(false);
                activity.communityLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.mineCheck.setChecked(true);
                activity.mineLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_select_color));
                activity.setHintVisible(true);
                activity.setTipVisible(false);
                activity.setOverlayVisible(false);
                activity.setTopBarVisible(true);
                activity.toolCheck.setChecked(false);

                activity.toolLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.resourceCheck.setChecked(false);
                activity.resourceLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                activity.newsCheck.setChecked(false);
                activity.newsLabel.setTextColor(MainActivity.instance.getResources().getColor(R.color.tag_unselect_color));
                break;
            // Positions outside 0 to 4 leave the tab bar and title as they were.
            default:
                break;
        }
    }
}
