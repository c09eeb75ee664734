/*
 * Stores and looks up video download records through an ORMLite DAO taken from the shared
 * DatabaseHelper. Lookups by url or vid return the first matching row, listing returns the newest
 * createTime first, and saving picks insert or update by whether the item already has an id. SQL
 * failures are printed and turned into null or false rather than thrown.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.VideoDownLoadItem;

import java.sql.SQLException;
import java.util.List;

public class DownloadItemStore {
	
	private Dao<VideoDownLoadItem,Integer> itemDao;
	private Context context;
	public DownloadItemStore(Context context){
		this.context=context;
		try {
			itemDao= DatabaseHelper.getInstance(context).getDao(VideoDownLoadItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public VideoDownLoadItem findByUrl(String url){
		// A null or empty url skips the query and falls through to the null return; when several
		// rows match, only the first row from the query is returned.
		if(url!=null&&url.isEmpty()==false){
			try {
				List<VideoDownLoadItem> list=	itemDao.queryBuilder().where().eq("url", url).query();
				if(list!=null&&list.size()>0){
					return list.get(0);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public VideoDownLoadItem findByVid(String vid){
		if(vid!=null&&vid.isEmpty()==false){
			try {
				List<VideoDownLoadItem> list=	itemDao.queryBuilder().where().eq("vid", vid).query();
				if(list!=null&&list.size()>0) return list.get(0);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	public List<VideoDownLoadItem> getAllItems() {
		List<VideoDownLoadItem> list=null;
		try {
			// Passing false sorts createTime descending, so the most recently created item comes
			// first; null is returned if the query fails.
			list=itemDao.queryBuilder().orderBy("createTime", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public boolean deleteItemById(int itemId){
		try {
			itemDao.deleteById(itemId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	public boolean saveItem(VideoDownLoadItem item){
		boolean result=false;
		if(item!=null){
			try {
				// A null id means the row was never inserted, so create assigns the id; otherwise
				// update overwrites the row with that id. Both paths stamp updateTime first.
				if(item.getId()==null){
					item.setUpdateTime(System.currentTimeMillis());
					itemDao.create(item);
				}else{
					item.setUpdateTime(System.currentTimeMillis());
					itemDao.update(item);
				}
				result=true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
