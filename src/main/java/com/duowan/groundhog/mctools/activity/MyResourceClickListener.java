/*
 * Click handler that opens MyResourceActivity from MainActivity and then records the
 * "resources_tool_myresources" statistics event with no extra parameters.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.selbezo.util.StatisticsUtil;

class MyResourceClickListener implements View.OnClickListener {
    final MainActivity activity;

    MyResourceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyResourceActivity.class));
        StatisticsUtil.onEvent(activity, "resources_tool_myresources", null);
    }


}
