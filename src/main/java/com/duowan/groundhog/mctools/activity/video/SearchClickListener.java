/*
 * Opens McResourceSearchActivity from NewestVideosActivity when the bound view is clicked, passing
 * the fixed integer extra baseTypeId so that the search screen receives that type id.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;

class SearchClickListener implements View.OnClickListener{
    final NewestVideosActivity activity;

    SearchClickListener(NewestVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, McResourceSearchActivity.class);
        intent.putExtra("baseTypeId", 10086);
        activity.startActivity(intent);
    }
}
