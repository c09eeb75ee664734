/*
 * Handles the skin fragment's buttons by view id. Cancel leaves edit mode and clears the
 * selection; delete starts a background delete; select-all toggles selection of every deletable
 * skin; the library button opens SkinManagerActivity; reset removes the game's custom skin file
 * and disables the skin. Branches that change the selection or the skin state call
 * notifyDataSetChanged so the rows redraw.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;

class ResourceFragmentClickListener implements View.OnClickListener {
	final SkinResourceFragment fragment;

	ResourceFragmentClickListener(SkinResourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel_button:
				fragment.editMode = false;
				// setLoadingVisible only ever shows the layout, so hiding it depends on the
				// setVisibility call below.
				fragment.setLoadingVisible(false);
				fragment.activity.showProgress();
				fragment.selectedResources.clear();
				fragment.loadingLayout.setVisibility(View.GONE);
				fragment.adapter.notifyDataSetChanged();

				break;
			case R.id.delete_resource_button:
				// When nothing is selected, only a toast appears and edit mode stays on.
				if (fragment.selectedResources.size() == 0) {
					ToastUtil.showShortDirect(fragment.activity, fragment.getResources().getString(R.string.please_select_file_first));
				} else {
					fragment.deleteSelected();
					fragment.loadingLayout.setVisibility(View.GONE);
					fragment.activity.showProgress();
				}
				break;
			case R.id.select_all_button:
				// A selected button means every deletable skin is already selected, so the click
				// clears the selection instead.
				if (fragment.selectAllButton.isSelected()) {
					fragment.selectedResources.clear();
					fragment.adapter.notifyDataSetChanged();

				} else {
					if (fragment.resources != null && fragment.resources.size() > 0) {
						fragment.selectedResources.clear();
						for (McResources mr : fragment.resources) {
							String skinPath = SkinBitmapCache.getInstance().getSkinFileName(mr);
							// 判断当前默认皮肤
							if (fragment.skinEnabled && fragment.playerSkinPath != null && fragment.playerSkinPath.endsWith(File.separator + skinPath)) {
								// 设置为默认皮肤，不能删除
							} else {
								fragment.selectedResources.put(mr.getAddress(), mr);
							}
						}
						fragment.adapter.notifyDataSetChanged();
					}
				}

				// Runs after both branches and recomputes the button state from the new selection.
				fragment.updateSelectAllButton();
				break;
			case R.id.btn_skin_libary:
				StatisticsUtil.recordEvent(fragment.activity, "skin_library", null);
				Intent starter = new Intent(fragment.activity, SkinManagerActivity.class);
                fragment.activity.startActivity(starter);
				break;
			case R.id.bt_skin_reset:
				// Reset deletes custom.png under games/com.mojang/minecraftpe if it exists, shows
				// the hint, stores zz_skin_enable false and clears the stored skin path with null.
				String path = new File(Environment.getExternalStorageDirectory(),
						"games/com.mojang/minecraftpe/custom.png").getPath();
				if (new File(path).exists()) {
					new File(path).delete();
				}
				fragment.setHintVisible(true);
				fragment.skinEnabled = false;
				SharedPreferences prefs = LauncherUtil.getPrefs(0);
				if (prefs != null) {
					prefs.edit().putBoolean("zz_skin_enable", fragment.skinEnabled).apply();
				}
				StoragePaths.setSkin(null, fragment.activity);
				fragment.adapter.notifyDataSetChanged();
				break;

			}
	}
}
