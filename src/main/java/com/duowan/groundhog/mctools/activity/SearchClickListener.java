/*
 * Click handler whose search screen depends on MainActivity's current ViewPager page. Page 2 opens
 * McResourceSearchActivity with baseTypeId 10086, page 3 opens PostSearchActivity, and any other
 * page does nothing. These pages are the news and community tabs in TabPageChangeListener.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.community.PostSearchActivity;
import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;

class SearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.viewPager.getCurrentItem() == 2) {
            Intent intent = new Intent(activity, McResourceSearchActivity.class);
            intent.putExtra("baseTypeId", 10086);
            activity.startActivity(intent);
        } else if (activity.viewPager.getCurrentItem() == 3) {
            Intent intent = new Intent(activity, PostSearchActivity.class);
            activity.startActivity(intent);
        }
    }
}
