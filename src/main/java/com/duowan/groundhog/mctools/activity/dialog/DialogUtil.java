package com.duowan.groundhog.mctools.activity.dialog;

import android.content.Context;

import com.selbezo.util.ClickCallback;
import com.selbezo.util.Task;

/**
 * Dialogs answered through a ClickCallback. They are DialogFactory's dialogs; the callback gets
 * what the dialog's task gets: 1 for confirm and 0 for cancel, the typed name and the dialog for
 * an input, the picked count for the player count picker.
 */
public class DialogUtil {

	static Task toTask(final ClickCallback callback) {
		return new Task() {
			@Override
			public void execute(Object... args) {
				if (callback != null) {
					callback.onCallback(args);
				}
			}
		};
	}

	public static void showDialog(Context context, String msg, String primary, String secondary,
								  boolean disableSecondary, ClickCallback callback) {
		DialogFactory.showOptionDialog(context, msg, primary, secondary, disableSecondary, toTask(callback));
	}

	public static void showConfirmDialog(Context context, String msg, String primary, String secondary,
										 ClickCallback callback) {
		DialogFactory.showOptionDialog(context, msg, primary, secondary, false, toTask(callback));
	}

	public static void showConfirm(Context context, String msg, ClickCallback callback) {
		showConfirmDialog(context, msg, null, null, callback);
	}

	public static void showTipDialog(Context context, int baseType, CharSequence msg, ClickCallback callback) {
		showConfirmDialog(context, String.valueOf(msg), null, null, callback);
	}

	public static void showInput(Context context, String name, ClickCallback callback) {
		DialogFactory.showDefaultEditDialog(context, name, toTask(callback));
	}

	public static void showPeopleCountPicker(Context context, ClickCallback callback) {
		DialogFactory.showVersionListDialog(context, toTask(callback));
	}
}
