/*
 * Routes taps on the wallet menu; titles and targets are parallel arrays indexed by list position,
 * so they must have the same length and order.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.util.StatisticsUtil;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MyWalletActivity activity;
    final String[] titles;
    final Class[] targets;

    MenuItemClickListener(MyWalletActivity activity, String[] titles, Class[] targets) {
        this.activity = activity;
        this.titles = titles;
        this.targets = targets;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The help-center entry is matched by its title text and opened through the activity, so
        // its slot in targets is not read.
        if (titles[position].equals("帮助中心")) {
            activity.openCoinHelp();
        } else {
            Intent intent = new Intent(activity, targets[position]);
            activity.startActivity(intent);
        }
        // Logged for every item, the help entry included, after the screen has been opened.
        StatisticsUtil.logEvent(activity.getApplicationContext(), "mywallet_menu_item_click/@item:" + titles[position], "");
    }
}
