/*
 * Shows the About screen and sets up its click handling and version label. One shared
 * AboutClickListener serves the header image and the developer guide, Q&A and contribution rows;
 * it reads and resets clickCount and calls openPage to open web pages. The version label comes
 * from the installed package, and the numeric version code is appended only when the channel
 * meta-data equals one particular test channel.
 */
package com.duowan.groundhog.mctools.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.pesdk.util.McInstallInfoUtil;

public class AboutActivity extends BaseActionBarActivity {
    private LinearLayout devLayout;
    private LinearLayout contributeLayout;

    /**
     * Starts WebNormalActivity with the page title and address under the "title" and "url" extras.
     * It is package-private so AboutClickListener can call it.
     */
    final void openPage(String title, String url) {
        Intent intent = new Intent(this, WebNormalActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Counts taps on the header image. AboutClickListener increments it and sets it back to zero
     * after the seventh tap.
     */
    int clickCount;
    /**
     * Built when the activity object is created, so the single instance already exists when
     * onCreate attaches it to all four views.
     */
    private View.OnClickListener clickListener = new AboutClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setActionBarTitle(getResources().getString(R.string.title_activity_about));

        devLayout = (LinearLayout) findViewById(R.id.setting_dev);
        contributeLayout = (LinearLayout) findViewById(R.id.contribute_map);

        this.findViewById(R.id.setting_qa).setOnClickListener(clickListener);
        this.findViewById(R.id.head_img).setOnClickListener(clickListener);
        this.devLayout.setOnClickListener(clickListener);
        this.contributeLayout.setOnClickListener(clickListener);

        String channelName = PrefsStore.getMetaData(this, "UMENG_CHANNEL");
        TextView aboutVersion = (TextView) this.findViewById(R.id.about_version);
        String versionName = McInstallInfoUtil.getVersionName(this, getPackageName());
        String version = "Ver:" + versionName;
        // The null check comes first, so a missing channel value leaves the plain label. For
        // example, version name 1.2 gives "Ver:1.2", and on the test channel with version code 30
        // it gives "Ver:1.2code:30".
        if (channelName != null && channelName.equals("yytest2")) {
            int versionCode = McInstallInfoUtil.getVersionCode(this, getPackageName());
            version = version + "code:" + versionCode;
        }

        aboutVersion.setText(version);

    }
}
