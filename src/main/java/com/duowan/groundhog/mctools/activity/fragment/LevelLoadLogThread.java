/*
 * Thread whose run writes one level-2 log line through FileUtil; the held activity is not read.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.selbezo.util.FileUtil;

class LevelLoadLogThread extends Thread{
	final FunctionalActivity activity;
	LevelLoadLogThread(FunctionalActivity activity){
		this.activity=activity;
	}
	public void run() {
		FileUtil.writeLog(2, "come into choiceMap  to onLevelDataLoad");
}
}
