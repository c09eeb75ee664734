/*
 * Keeps the video play history in an ORMLite table, saving records by insert-or-update and reading
 * them newest viewTime first. Clearing reads the whole history through getRecords and deletes it
 * row by row.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.selbezo.model.persistence.VideoPlayRecord;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class PlayRecordStore {

	Context context;
	Dao<VideoPlayRecord, Long> recordDao;

	public PlayRecordStore(Context context) {
		this.context = context;
		try {
			recordDao = DatabaseHelper.getInstance(context).getDao(VideoPlayRecord.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<VideoPlayRecord> getRecords(){
		try {
			if(recordDao!=null){
				QueryBuilder<VideoPlayRecord, Long> q=recordDao.queryBuilder();
				// Passing false means descending, so the latest viewed record comes first.
				q.orderBy("viewTime", false);
				return	recordDao.query(q.prepare());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void saveRecord(VideoPlayRecord record){
		if(recordDao!=null){
			try {
				recordDao.createOrUpdate(record);
			} catch (Exception e) {}
		}
	}
	
	public void clearRecords(){
		List<VideoPlayRecord> list=	getRecords();
		if(list!=null&&list.isEmpty()==false){
			if(recordDao!=null){
				Iterator<VideoPlayRecord> iter=list.iterator();
				while(iter.hasNext()){
					VideoPlayRecord r=iter.next();
					try {
						// Each failed delete is ignored, so the loop keeps removing the remaining
						// records.
						recordDao.delete(r);
					} catch (Exception e) {}
				}
			}
		}
	}
}
