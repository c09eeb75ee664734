/*
 * Click handler for the publish control: it records the mywork_click_publish statistics event,
 * then passes its MyWorksActivity to MyWorksActivity.openMyWorks.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

class PublishClickListener implements View.OnClickListener{
    final MyWorksActivity activity;

    PublishClickListener(MyWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        StatisticsUtil.onEvent((Context) activity, "mywork_click_publish", null);
        MyWorksActivity.openMyWorks(activity);
    }
}
