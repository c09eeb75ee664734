/*
 * Handles the detail page's action buttons by view id: the my-resource button logs an event and
 * opens MyResourceActivity, and the download button logs an event and hands the loaded resource to
 * SeedDownloadHelper.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.selbezo.util.StatisticsUtil;

class ResourceActionClickListener implements View.OnClickListener {
    final SeedDetailFragment fragment;

    ResourceActionClickListener(SeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_resource:
                StatisticsUtil.recordEvent(fragment.hostActivity, "resources_detail_myresources", null);
                Intent mInent = new Intent(fragment.hostActivity, MyResourceActivity.class);
                mInent.putExtra("type", 0);
                fragment.startActivity(mInent);
                // The detail screen is finished, so going back from MyResourceActivity does not
                // return to it.
                fragment.hostActivity.finish();
                break;
            case R.id.download:
                StatisticsUtil.recordEvent(fragment.hostActivity, "seed_detail_download_onclick", null);
                // resourceDetail is null until onDetailLoaded stores a response, so a tap before
                // then passes null.
                SeedDownloadHelper.getInstance().startDownload(fragment.resourceDetail, fragment.hostActivity);
                break;

        }
    }

}
