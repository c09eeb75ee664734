/*
 * Completes enabling a resource after its switch is flipped: execute gets a result, checks the
 * item, and then either adds the item's name to the fragment's enabledNames and saves it, or turns
 * the switch back off. Each rejecting path unchecks switchView, so the switch ends up showing
 * whether the name was recorded.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

import java.io.File;

class ApplyResourceCallback implements Task {
	final PluginSwitchListener parent;
	final WiperSwitch switchView;

	ApplyResourceCallback(PluginSwitchListener parent, WiperSwitch switchView) {
		this.parent = parent;
		this.switchView = switchView;
	}

	@Override
	public void execute(Object... objects) {
		// Only a first argument whose string form is exactly "1" goes on; null arguments or any
		// other value uncheck the switch.
		if (objects == null || !objects[0].toString().equals("1")) {
			switchView.setChecked(false);
			return;
		}
		if (parent.item.getEncryptType() == 2) {
			File f1 = new File(parent.item.getFullName());
			if (f1.exists()) {
				String md5 = new MD5().getMD5(f1);
				// The check is skipped when the file is absent or no md5 is stored, so only an
				// existing file whose hash differs, ignoring case, blocks enabling.
				if (parent.item.md5 != null && !parent.item.md5.equalsIgnoreCase(md5)) {// md5不一样则提示用户重新下载
					ToastUtil.showShort(parent.adapter.fragment.activity.getApplicationContext(), "该资源已损坏,请重新下载");
					switchView.setChecked(false);
					return;
				}
			}
		}
		// Under isV16 only full names ending in ".js" are accepted, and under isV17 every item is
		// rejected; in all other cases the name is recorded. Each accepting path saves the whole
		// list before it clears the pending flag.
		if (McInstallInfoUtil.isV16()) {
			if (parent.item.fullName.endsWith(".js")) {
				parent.adapter.fragment.enabledNames.add(parent.item.getName());
				AppHelper.saveJsOpenedList(parent.adapter.fragment.enabledNames);
				ToolUtils.clearPendingFlag(parent.adapter.fragment.activity);
			} else {
				// 给出支持提示
				ToastUtil.showShort(parent.adapter.fragment.activity.getApplicationContext(), "0.16暂不支持modpkg");
				switchView.setChecked(false);
				return;
			}

		} else if (McInstallInfoUtil.isV17()) {
			// 给出支持提示
			ToastUtil.showShort(parent.adapter.fragment.activity.getApplicationContext(), "0.17暂不支持Mod");
			switchView.setChecked(false);
			return;
		} else {
			if (McInstallInfoUtil.isV100()) {
				parent.adapter.fragment.enabledNames.add(parent.item.getName());
				AppHelper.saveJsOpenedList(parent.adapter.fragment.enabledNames);
				ToolUtils.clearPendingFlag(parent.adapter.fragment.activity);
			} else {
				parent.adapter.fragment.enabledNames.add(parent.item.getName());
				AppHelper.saveJsOpenedList(parent.adapter.fragment.enabledNames);
				ToolUtils.clearPendingFlag(parent.adapter.fragment.activity);
			}

		}
	}

}
