/*
 * Callback for loaded level data that forwards to the host's onLevelDataLoad and then refreshes
 * FunctionalActivity's status; exceptions are printed and dropped.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.selbezo.pesdk.archive.LevelDataLoadListener;

class LevelDataLoadListener2 implements LevelDataLoadListener {
	final FunctionalActivity activity;
	LevelDataLoadListener2(FunctionalActivity activity){this.activity=activity;}
	@Override
	public void onLevelDataLoad() {
		try {
			activity.activity.onLevelDataLoad();// 加载相关信息
			activity.refreshStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
