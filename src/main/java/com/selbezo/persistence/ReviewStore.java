/*
 * Persists TBReview rows through ORMLite and converts between them and McResources objects. Saving
 * looks the row up by id first, so an existing row keeps its original databaseTime, and queries by
 * base type sort on that time. Deletes report success whenever the DAO call returns without an
 * exception. Errors are printed and mapped to null or false.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class ReviewStore {

	private Dao<TBReview,Long> reviewDao;
	private Context context;
	
	public ReviewStore(Context context){
		this.context=context;
		try {
			reviewDao= DatabaseHelper.getInstance(context).getDao(TBReview.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the listed fields one to one into a new TBReview; a null input gives null.
	 */
	public TBReview convertToReview(McResources mcresource){
		if(mcresource==null) return null;
		TBReview review=new TBReview();
		review.setId(mcresource.getId());
		review.setTitle(mcresource.getTitle());
		review.setCoverImage(mcresource.getCoverImage());
		review.setBriefDesc(mcresource.getBriefDesc());
		review.setDescription(mcresource.getDescription());
		review.setBaseTypeId(mcresource.getBaseTypeId());
		review.setTypeId(mcresource.getTypeId());
		review.setObjectSize(mcresource.getObjectSize());
		review.setAddress(mcresource.getAddress());
		review.setCreateTime(mcresource.getCreateTime());
		review.setPublishTime(mcresource.getPublishTime());
		review.setStatus(mcresource.getStatus());
		review.setTypeName(mcresource.getTypeName());
		review.setDatabaseTime(mcresource.getDatabaseTime());
		review.setResVersion(mcresource.getResVersion());
		return review;
	}
	
	public List<TBReview> getAllReviews(){
		List<TBReview> list=null;
		try {
			list=reviewDao.queryBuilder().query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<TBReview> getReviewsByBaseTypeId(int typeId){
		try {
			if(reviewDao!=null){
				QueryBuilder<TBReview, Long> q= reviewDao.queryBuilder();
				q.where().eq("baseTypeId", typeId);
				// Sorting databaseTime descending puts the reviews first saved most recently at
				// the top; update keeps that time, so saving a review again does not reorder it.
				q.orderBy("databaseTime", false);
				return reviewDao.query(q.prepare());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public boolean deleteReviewById(long id){
		boolean result=false;
		try {
			int deletedCount= reviewDao.deleteById(id);
			// deleteById returns a row count, so any result counts as success: deleting an id that
			// is absent gives 0 and still returns true.
			if(deletedCount>-1) result=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean saveReview(TBReview review){
		if(review==null) return false;
		try {
			// The existing row's databaseTime is copied onto the incoming review, so update keeps
			// the first-save time; only a new row gets the current time.
			TBReview temp=reviewDao.queryForId(review.getId());
			if(temp!=null){
				review.setDatabaseTime(temp.getDatabaseTime());
				reviewDao.update(review);
			}else{
				review.setDatabaseTime(System.currentTimeMillis());
				reviewDao.create(review);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean deleteReviewsByIds(Collection<Long> ids){
		boolean result=false;
		try {
			if(reviewDao!=null){
			   // Returns false without deleting when the DAO could not be created; otherwise, as
			   // in deleteReviewById, a count of 0 still counts as success.
			   int deletedCount=	reviewDao.deleteIds(ids);
			   if(deletedCount>-1) result=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public McResources convertToResources(TBReview review){
		if(review==null) return null;
		McResources resources=new McResources();
		resources.setId(review.getId());
        resources.setTitle(review.getTitle());
        resources.setCoverImage(review.getCoverImage());
        resources.setBriefDesc(review.getBriefDesc());
        resources.setDescription(review.getDescription());
        resources.setBaseTypeId(review.getBaseTypeId());
        resources.setTypeId(review.getTypeId());
        resources.setObjectSize(review.getObjectSize());
        resources.setAddress(review.getAddress());
        resources.setCreateTime(review.getCreateTime());
        resources.setPublishTime(review.getPublishTime());
        resources.setStatus(review.getStatus());
        resources.setTypeName(review.getTypeName());
        resources.setDatabaseTime(review.getDatabaseTime());
        resources.setResVersion(review.getResVersion());
        // Unlike the plain field copy, this marks the resource as coming from a review and carries
        // the verify flag across.
        resources.isReview=true;
        resources.verify=review.verify;
		return resources;
	}
	
}
