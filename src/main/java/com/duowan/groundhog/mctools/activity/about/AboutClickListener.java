/*
 * Dispatches clicks from the About screen by view id. Taps on the header image count toward a
 * toast that shows the channel name. The three rows open web pages through AboutActivity.openPage,
 * and the contribution row also records a statistics event.
 */
package com.duowan.groundhog.mctools.activity.about;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.Constant;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class AboutClickListener implements View.OnClickListener {

    final AboutActivity aboutActivity;

    AboutClickListener(AboutActivity activity) {
        aboutActivity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                // The post-increment compares the old value, so the toast fires when the count was
                // 6. Starting from 0, that is the seventh tap, after which counting restarts at
                // zero.
                if (aboutActivity.clickCount++ == 6) {
                    ToastUtil.showShortDirect(aboutActivity, "channal name: " + StringUtil.getUmengChannel(aboutActivity));
                    aboutActivity.clickCount = 0;
                }
                break;
            case R.id.setting_dev:// 开发指南
                // The developer-guide and Q&A addresses are built by HttpEngine from relative
                // paths, while the contribution page below is built from the Constant prefix.
                aboutActivity.openPage(aboutActivity.getResources().getString(R.string.sett_dev), HttpEngine.buildStaticUrl("/page/mc_dev.html"));

                break;
            case R.id.setting_qa:
                aboutActivity.openPage(aboutActivity.getResources().getString(R.string.sett_qa),
                        HttpEngine.buildStaticUrl("/page/mc_qa.html"));
                break;
            case R.id.contribute_map:
                aboutActivity.openPage(aboutActivity.getResources().getString(R.string.contribute_map_head), Constant.SharePrexUrl + "/guide/tougao.html");
                // Recorded after the page is launched; of the three rows, only this one is
                // tracked.
                StatisticsUtil.recordEvent(aboutActivity, "contribute_map", "");
                break;
        }
    }
}
