/*
 * Click handler for one sign-in activity item: it logs a statistics event, then has the owning
 * adapter open a dialog with the item's image and link.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

import com.selbezo.model.entity.sign.SignActivityItem;
import com.selbezo.util.StatisticsUtil;

class ActivityItemClickListener implements View.OnClickListener {
    final CalendarAdapter owner;
    final SignActivityItem activityItem;

    ActivityItemClickListener(CalendarAdapter owner, SignActivityItem activityItem) {
        this.owner = owner;
        this.activityItem = activityItem;
    }

    @Override
    public void onClick(View v) {
        // The event name joins the fixed key, a slash and the item id, and the same key serves as
        // the label.
        StatisticsUtil.onEvent(owner.context, "sign_activity_click_num" + "/" + activityItem.id, "sign_activity_click_num");
        owner.showImageDialog(activityItem.imageUrl, activityItem.refLinkUrl);
    }
}
