/*
 * Builds the list of skins that SkinResourceFragment shows, on a background thread, and hands it
 * to the fragment's handler as message 0. It merges base type 2 resources, local skins converted
 * with toMCResources, and base type 2 reviews converted by reviewDao, then sorts them. While a
 * skin is enabled, the entry whose file name ends playerSkinPath moves to the front. If the merged
 * list is empty, the stored skin is cleared and the skin is marked disabled.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.SharedPreferences;
import android.os.Message;

import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.LocalSkin;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadResourceListThread extends Thread {
	final SkinResourceFragment fragment;

	LoadResourceListThread(SkinResourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			List<McResources> tmpList = new ArrayList<McResources>();
			List<McResources> list = new ArrayList<McResources>();
			List<TBReview> reviews = new ArrayList<TBReview>();
			List<McResources> result = fragment.resourceDao.listByBaseType(2);
			if (result != null) {
				tmpList.addAll(result);
			}
			/** 同时检索是否导入的皮肤 */
			List<LocalSkin> local_result = fragment.localSkinStore.findAll();
			if (local_result != null) {
				for (LocalSkin localSkin : local_result) {
					tmpList.add(localSkin.toMCResources());
				}
			}

			reviews = fragment.reviewDao.getReviewsByBaseTypeId(2);
			if (reviews != null && reviews.size() > 0) {
				for (TBReview review : reviews) {
					tmpList.add(fragment.reviewDao.convertToResources(review));
				}
			}
			// ResourceTimeComparator puts the newest database time first and places items with no
			// time after all timed ones.
			Collections.sort(tmpList, new ResourceTimeComparator(this));
			if (tmpList.size() > 0) {
				list.clear();
				// 找到默认皮肤的url
				if (fragment.skinEnabled && fragment.playerSkinPath != null) {
					McResources world = null;
					for (McResources mcr : tmpList) {
						String skinPath = SkinBitmapCache.getInstance().getSkinFileName(mcr);
						// Matching on File.separator plus the file name means a path ending
						// "/a.png" matches "a.png" but not "ba.png".
						if (fragment.playerSkinPath != null && fragment.playerSkinPath.endsWith(File.separator + skinPath)) {
							world = mcr;
							break;
						}
					}
					// 默认皮肤，放在第一个
					if (world != null) {
						tmpList.remove(world);
						list.add(0, world);
					}
					list.addAll(tmpList);
				} else {

					list.addAll(tmpList);
				}

			} else {
				// With no skins left, the saved path is set to "", zz_skin_enable is written false
				// and skinEnabled is cleared, so the handler will show the hint.
				StoragePaths.setSkin("", fragment.activity);
				SharedPreferences prefs = LauncherUtil.getPrefs(0);
				if (prefs != null) {
					prefs.edit().putBoolean("zz_skin_enable", false).apply();
				}
				fragment.skinEnabled = false;
				list.clear();
			}

			Message msg = new Message();
			msg.what = 0;
			msg.obj = list;
			fragment.handler.sendMessage(msg);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

}
