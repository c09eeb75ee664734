package com.duowan.groundhog.mctools.activity.switchversion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.Constant;

/**
 * Opens the official game's introduction page in the system browser, or in the app's own web
 * screen when no browser takes the intent.
 */
class FooterClickListener implements View.OnClickListener {
    final GameVersionPanel owner;

    FooterClickListener(final GameVersionPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void onClick(final View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (AppHelper2.isPackageInstalled(owner.activity, "com.android.browser")) {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }
            intent.setData(Uri.parse(Constant.DOWNLOAD_INTRODUCE_URL));
            owner.activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(owner.activity, WebNormalActivity.class);
                intent.putExtra("url", Constant.DOWNLOAD_INTRODUCE_APP_URL);
                owner.activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
