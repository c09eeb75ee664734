/*
 * Keeps one reading-progress record per comic in a cached list, where each record's name joins
 * comic id, chapter number and image index with hyphens. getResources creates the DAO on first use
 * and loads the caricature-type records only once. Both other methods call it first and then
 * iterate the cached list. getResourceJson turns the first matching name into a JSON object, and
 * saveResource rewrites matching records or appends a new one before persisting it.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.persistence.McReadResourcesDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CaricatureManager {
	public static CaricatureManager instance=new CaricatureManager();
	private List<McReadResources> resources;
	private McReadResourcesDao resourceStore;
	
	public CaricatureManager() {
		
	}
	
	public static CaricatureManager getInstance(){
		return instance;
	}
	
	public List<McReadResources> getResources(){
		if(resourceStore==null){
			resourceStore=new McReadResourcesDao(MyApplication.getContext());
		}
		
		// Loaded once; saveResource edits and appends to this same list, so it stays current
		// without reloading.
		if(resources==null){
			resources=resourceStore.listByType(McReadResources.ResourceReadType.caricature.getCode());
		}
		return resources;
	}
	
	public synchronized String  getResourceJson(int cartoonId){
		// A negative id skips the lookup and returns null.
		if(cartoonId>=0){
			String cartoonIdStr=String.valueOf(cartoonId);
			getResources();
			for(McReadResources resource:resources){
				// 名称格式为 "漫画id-话数-图片序号"
				if(resource.getName().startsWith(cartoonIdStr+"-")){
					try {
						// For example, "12-3-7" gives objectId "12", curSerialNum "3" and
						// curImageIndex "7", all as strings.
						String[] nameStr=resource.getName().split("-");
						JSONObject jsonObject=new JSONObject();
						jsonObject.put("objectId", nameStr[0]);
						jsonObject.put("curSerialNum", nameStr[1]);
						jsonObject.put("curImageIndex", nameStr[2]);
						return jsonObject.toString();
					} catch (JSONException e) {
						e.printStackTrace();
						return resource.getName();
					}
				}
			}
		}
		
		return null;
	}
	
	public void saveResource(int cartoonId,int serialNum,int imageIndex){
		getResources();
		
		McReadResources curResource=null;
		String cartoonIdStr=String.valueOf(cartoonId);
		
		// The loop does not stop at the first match: every matching record is renamed, and
		// curResource ends as the last one.
		for(McReadResources resource:resources){
			if(resource.getName().startsWith(cartoonIdStr+"-")){
				resource.setCreateTime(System.currentTimeMillis());
				resource.setName(cartoonIdStr+"-"+serialNum+"-"+imageIndex);
				curResource=resource;
			}
		}
		
		if(curResource==null){
			curResource=new McReadResources();
			curResource.setName(cartoonIdStr+"-"+serialNum+"-"+imageIndex);
			curResource.setCreateTime(System.currentTimeMillis());
			curResource.setType(McReadResources.ResourceReadType.caricature.getCode());
			resources.add(curResource);
		}
		
		// Only curResource is written to the store, even when several records matched.
		resourceStore.saveOrUpdate(curResource);
	}
}
