/*
 * Keeps the play history. A lazily created single instance loads the saved records once and copies
 * their ids into a set, so played checks never go back to storage. recordPlay writes to the store
 * and to the set together, and clearRecords empties both, which keeps the two in step.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.persistence.VideoPlayRecord;
import com.selbezo.persistence.PlayRecordStore;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class PlayRecordManager {
	/**
	 * Created by the first getInstance call and reused for the rest of the process.
	 */
	private static PlayRecordManager instance;

	private PlayRecordStore recordStore;

	/**
	 * Ids of played videos; a set, so replaying the same video adds no second entry.
	 */
	private HashSet<Long> playedIds;

	private PlayRecordManager() {
		recordStore = new PlayRecordStore(MyApplication.getInstance());
		playedIds = new HashSet<Long>();

		List<VideoPlayRecord> records = recordStore.getRecords();
		if (records != null) {
			for (VideoPlayRecord record : records) {
				playedIds.add(record.id);
			}
		}
	}

	public static PlayRecordManager getInstance() {
		if (instance == null) {
			instance = new PlayRecordManager();
		}
		return instance;
	}

	/**
	 * 设置为已读
	 * @param videointfo 视频信息
	 */
	public void recordPlay(VideoSimpleInfo videointfo) {
		// Copies the listed fields into a new record stamped with the current time in
		// milliseconds. It reads statPv, so statPv must be set; null info does nothing.
		if (videointfo != null) {
			VideoPlayRecord record = new VideoPlayRecord();
			record.coverImage = videointfo.coverImage;
			record.id = videointfo.id;
			record.publishTime = videointfo.publishTime;
			record.title = videointfo.title;
			record.introduction = videointfo.introduction;
			record.totalCount = videointfo.statPv.totalCount;
			record.createTime = videointfo.createTime;
			record.updateTime = videointfo.updateTime;
			record.viewTime = new Date().getTime();

			// Save record
			if (recordStore != null) {
				recordStore.saveRecord(record);
			}

			// Update flag
			if (playedIds != null) {
				playedIds.add(record.id);
			}
		}
	}

	/**
	 * 是否已播放
	 *
	 * @param videoId 视频唯一id
	 */
	public boolean isPlayed(long videoId) {
		// Answers from the in-memory set only, not from the store.
		return playedIds == null ? false : playedIds.contains(videoId);
	}

	/**
	 * 清除播放历史记录
	 */
	public void clearRecords() {
		// Clears the store first and then the id set, so afterwards isPlayed returns false for
		// every id.
		if (recordStore != null) {
			recordStore.clearRecords();
		}

		if (playedIds != null) {
			playedIds.clear();
		}
	}
}
