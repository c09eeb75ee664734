/*
 * Reacts to a row's enable switch. Switching on runs the version compatibility check for this
 * pack's minimum version and passes the result to SwitchConfirmCallback. Switching off removes the
 * pack from the texture handler, shows the commit button again once no pack is left, and redraws
 * the list.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;

class SwitchChangeListener2 implements WiperCheckedListener {
    final ResourceListAdapter adapter;
    /**
     * versionKey is the minimum game version computed by the adapter; fileName is the pack's zip
     * file name, which keys the texture handler.
     */
    final String versionKey,fileName;

    SwitchChangeListener2(ResourceListAdapter adapter,String versionKey,String fileName) {
        this.adapter = adapter;
        this.versionKey = versionKey;
        this.fileName = fileName;
    }

    @Override
    public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
        if (checked) {
            DialogFactory.checkVersionCompatible(adapter.fragment.hostActivity, 4, versionKey, new SwitchConfirmCallback(SwitchChangeListener2.this,wiperSwitch));
        } else {
            adapter.fragment.textureHandler.removePack(fileName);
            // The commit button returns only when the last active pack has been removed.
            if(adapter.fragment.textureHandler.getPackCount()==0){
                adapter.fragment.setCommitVisible(Boolean.TRUE);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
