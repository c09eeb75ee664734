/*
 * Reacts to a row's skin switch: on applies the skin file through the host, and off clears the
 * applied skin. After a successful apply it turns on the skin preference if it was off and redraws
 * the list, so the rows' switch states follow the new worn skin.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.SharedPreferences;

import com.duowan.groundhog.mctools.R;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;

class SwitchChangeListener implements WiperCheckedListener {
    final ResourceAdapter adapter;
    final String fileName;
    final McResources resource;

    SwitchChangeListener(ResourceAdapter adapter, String fileName, McResources resource) {
        this.adapter = adapter;
        this.fileName = fileName;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(WiperSwitch switchView, boolean isChecked) {
        if (isChecked) {
            // A failed apply shows a toast and turns the switch back off, so the switch matches
            // the outcome.
            if (!adapter.host.applyPlayerSkin(fileName, resource.getSex())) {
                ToastUtil.showShortDirect(adapter.host.activity.getApplicationContext(), adapter.host.activity.getResources().getString(R.string.tips_set_fail));
                switchView.setChecked(false);
            } else {
                // encrypted skins must still match their recorded MD5
                if (adapter.host.playerSkinPath != null && resource.getEncryptType() == 2 && !new MD5().getMD5(new File(adapter.host.playerSkinPath)).equals(resource.getMd5())) {
                    // On a mismatch the switch is reset and the method returns before the redraw
                    // and the preference update.
                    switchView.setChecked(false);
                    ToastUtil.showShort(adapter.host.activity.getApplicationContext(), "该资源已损坏,请重新下载");
                    return;
                }
                adapter.host.adapter.notifyDataSetChanged();
                adapter.host.setHintVisible(false);
                // The preference is written only when skins were off, so repeated enables cause no
                // extra writes. A null prefs object skips the write but keeps the in-memory flag
                // set.
                if (!adapter.host.skinEnabled) {
                    adapter.host.skinEnabled = true;
                    SharedPreferences prefs = LauncherUtil.getPrefs(0);
                    if (prefs != null) {
                        prefs.edit().putBoolean("zz_skin_enable", adapter.host.skinEnabled).apply();
                    }
                }
            }
        } else {
            // Passing nulls clears the applied skin; then the hint returns and the rows redraw.
            adapter.host.applyPlayerSkin(null, null);
            adapter.host.setHintVisible(true);
            adapter.host.adapter.notifyDataSetChanged();
        }
    }
}
