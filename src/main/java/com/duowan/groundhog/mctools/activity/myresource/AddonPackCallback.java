/*
 * Confirmation callback that opens an addon's info dialog once the user answers "1". The
 * fragment's AddonInfoDialog is created on first use and reused after that. An addon with both a
 * pack id and a pack version gets the activity's world items, resources and reviews plus the
 * fragment's storage loaded into the dialog, is opened in it, and the dialog is shown. An addon
 * missing either value gets an error toast instead.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonInfoDialog;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

class AddonPackCallback implements Task {
    final AddonResourceFragment fragment;
    final AddonItem addonItem;
    AddonPackCallback(AddonResourceFragment fragment,AddonItem addonItem){
        this.fragment = fragment;
        this.addonItem = addonItem;
    }
    @Override
    public void execute(Object... args) {
        if (args != null && args[0].equals("1")) {
            // Kept on the fragment, so later confirmations reuse the same dialog instead of
            // building a new one.
            if (fragment.addonExportType == null) {
                fragment.addonExportType = new AddonInfoDialog(
                        fragment.activity);
            }
            // Both pack id and pack version must be present, because the dialog is opened with
            // this addon's data.
            if (addonItem.getAddonPackId() != null
                    && addonItem.getAddonPackVersion() != null) {
                fragment.addonExportType.setData(fragment.activity.getWorldItems(),
                        fragment.activity.getMcResources(), fragment.activity.getReviews(),fragment.storage);
                fragment.addonExportType.openAddon(addonItem);
                fragment.addonExportType.show();
            } else {
                ToastUtil.showShortRes(fragment.activity.getApplicationContext(), R.string.str_add_on_can_not_use_data_error_add_on);
            }
        }
    }
}
