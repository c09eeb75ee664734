/*
 * Fills two text views under the given root with the installed game's version and an instruction
 * line, and runs again from onResume so the text follows the current install state.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.util.McInstallInfoUtil;

public class DownloadGameHandler {
	private TextView verText;
	private Activity mContext;
	private View mView;
	private TextView version_instruction;

	public DownloadGameHandler(Activity context, View view) {
		this.mContext = context;
		this.mView = view;
		initView();
	}

	private void initView() {
		verText = (TextView) mView.findViewById(R.id.mc_version);
		version_instruction = (TextView) mView.findViewById(R.id.version_instruction);
		// When the game is installed, the version read from the so file wins, getMCVersion is the
		// fallback, and the uninstalled label shows if both are null.
		if (McInstallInfoUtil.isInstallMc(mContext)) {
			McInstallInfoUtil.getMCVersionBySo(mContext);
			String version = McInstallInfoUtil.getVersionFromSo();
			if (version == null)
				version = McInstallInfoUtil.getMCVersion(mContext);
			verText.setText(String.format("当前游戏版本：%s", version == null ? mContext.getResources().getString(R.string.label_uninstall) : version));
			version_instruction.setText("为确保资源支持，请安装与资源相匹配的版本。");
		} else {
			// When the game is not installed, this shows the uninstalled label and says the
			// creation tools cannot be used.
			verText.setText(String.format("当前游戏版本：%s", mContext.getResources().getString(R.string.label_uninstall)));
			version_instruction.setText("没有安装游戏版本，无法使用创作辅助工具。");
		}
	}

	public void onResume() {
		initView();

	}

}
