/*
 * Fills the texture manager's static clarityList from a VersionItems API result. Each received
 * entity is appended in order, and an entity named "16x" is first renamed with an added label. A
 * failed call changes nothing.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.model.entity.VersionItemsEntity;

import java.util.List;

/**
 * Callback for version items tag in texture market
 * 
 *
 */
class VersionItemsAppender implements ResultCallback {
	final TextureManagerActivity activity;
	
	VersionItemsAppender(final TextureManagerActivity aActivity) {
		activity=aActivity;
	}

	@Override
	public void onApiSuccess(Object data) {
		VersionItems versionItemsResult = (VersionItems) data;
		addItems(versionItemsResult);
	}
	
	/**
	 * A null result or null item list adds nothing. Nothing is cleared first, so each successful
	 * call appends again, and two successful responses leave every entry listed twice.
	 */
	public void addItems(VersionItems versionMcResult){
		if(versionMcResult != null && versionMcResult.getItems() !=null) {
			List<VersionItemsEntity> versionList = versionMcResult.getItems();
			if(versionList!=null) {
				for(VersionItemsEntity versionItemsEntity : versionList) {
					// Compares by equals on the attribute name, so only the exact string "16x" is
					// relabelled. The entity itself is changed before it is added.
					if (versionItemsEntity.getAttributeName().equals("16x")){
						versionItemsEntity.setAttributeName("16x(流畅)");
					}
					TextureManagerActivity.clarityList.add(versionItemsEntity);
				}
			}
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		
	}
}
