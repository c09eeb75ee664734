/*
 * Dialog callback that asks Bugly's Beta module to check for an upgrade when its first argument
 * equals 1.
 */
package com.selbezo.app.util;

import com.selbezo.util.Task;
import com.tencent.bugly.beta.Beta;

class BetaUpgradeListener implements Task {
final ResourceDownloadCallback outer;

	BetaUpgradeListener(ResourceDownloadCallback outer) {
		this.outer=outer;
	}
	@Override
	public void execute(Object... args) {
		if (args != null && args[0].equals(1)) {
			Beta.checkUpgrade(true, false);
		}
	}
}
