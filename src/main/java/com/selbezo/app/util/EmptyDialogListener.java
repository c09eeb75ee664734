/*
 * Dialog callback that tests whether its first argument equals 1 and then takes no action.
 */
package com.selbezo.app.util;

import com.selbezo.util.Task;

class EmptyDialogListener implements Task {
final ResourceDownloadCallback outer;

	EmptyDialogListener(ResourceDownloadCallback outer) {
		this.outer= outer;
	}
	@Override
		public void execute(Object... args) {
			if (args != null && args[0].equals(1)) {
			}
		}
}
