/*
 * Reacts to a plugin's on/off switch. Turning on an item whose file is missing only shows a toast.
 * Turning on an existing one goes through DialogFactory.checkVersionCompatible with the item's
 * supported versions and leaves the rest to ApplyResourceCallback. Turning off removes the name
 * from enabledNames and saves the list at once. In both of the last two cases the plugin
 * preference then follows whether enabledNames is empty.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.util.ToastUtil;

import java.io.File;

class PluginSwitchListener implements WiperCheckedListener {
	final PluginAdapter adapter;
	final JsItem item;
	PluginSwitchListener(PluginAdapter adapter, JsItem item){
		this.adapter=adapter;
		this.item=item;
	}
	@Override
	public void onCheckedChanged(WiperSwitch buttonView, boolean isChecked){
		File f  = new File(item.getFullName());
		// Turning off is allowed even when the file is missing, so a plugin whose file was deleted
		// can still be disabled.
		if(!f.exists() && isChecked){
			ToastUtil.showShortDirect(this.adapter.fragment.activity, this.adapter.fragment.activity.getResources().getString(R.string.item_not_exist));
		}else{
			if(isChecked){
				DialogFactory.checkVersionCompatible(this.adapter.fragment.activity,
						       6, 
						       StoragePaths.getSupportedVersions(AppHelper.parseServerVersions(item.resVersion), McResourceBaseTypeEnums.Script.getCode())
						       , new ApplyResourceCallback(this,buttonView));
			}
			else{
				this.adapter.fragment.enabledNames.remove(this.item.getName());
	            AppHelper.saveJsOpenedList(this.adapter.fragment.enabledNames);
			}
			
			if(adapter.fragment.enabledNames.size()>0){
				PrefsStore.enablePlugin(this.adapter.fragment.activity, true);
			}else{
				PrefsStore.enablePlugin(this.adapter.fragment.activity, false);
			}
		}
	}
}
