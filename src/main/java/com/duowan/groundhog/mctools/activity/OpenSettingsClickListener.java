/*
 * Click handler that opens the SystemSettings screen from MainActivity through an explicit intent
 * that carries no extras.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.setting.SystemSettings;

class OpenSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SystemSettings.class);
        activity.startActivity(intent);
    }
}
