package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the YY security centre in the browser, where YY-number login is switched on, and closes the
 * dialog.
 */
class SecuritySettingsClickListener implements View.OnClickListener {
    final LoginActivity activity;
    final Dialog dialog;

    SecuritySettingsClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://aq.yy.com/acct/index.do"));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
