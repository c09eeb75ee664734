/*
 * Client calls for a user's works: list, detail, delete, report and medal download. Each method
 * builds a path from its arguments, takes the matching Gson type token and calls the shared
 * HttpEngine. Reads use getJson; writes use postJsonBody with a HashMap of string values. Only
 * IOException is caught, logged and turned into an ApiResponse with code 502 and a fixed message;
 * other exceptions propagate to the caller.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.netapi.PersonalWorksApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PersonalWorksApiImpl implements PersonalWorksApi{
	/**
	 * Engine taken from HttpEngine.getInstance() when the object is built; all calls below share
	 * it.
	 */
	private HttpEngine client = HttpEngine.getInstance();

	/**
	 * A tagId above zero is written into the path, otherwise that slot is left empty: tagId 5,
	 * page 1, pageSize 10 give /perw/list/owner-5-1-10.html, while tagId 0 gives
	 * /perw/list/owner--1-10.html.
	 */
	@Override
	public ApiResponse<PersonalWorksListResult> getMyWorksList(Map<String, String> headerParams,int tagId, int page, int pageSize) {
		Type type = new OwnerWorksListType(this).getType();
		ApiResponse<PersonalWorksListResult> result = null;
		try {
			String tag = tagId>0?("" + tagId):"";
			result = (ApiResponse<PersonalWorksListResult>) client.getJson(String.format("/perw/list/owner-%s-%d-%d.html",tag,page,pageSize), null, type, headerParams);
		} catch (IOException e) {
			Log.e("PersonalWorksApiImpl", "getMyWorksList error: " + e);
			result = new ApiResponse<PersonalWorksListResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Posts resourcesId, converted to a String, as the only body field, with a raw ApiResponse
	 * token, so the result carries no declared payload type.
	 */
	@Override
	public ApiResponse deleteWorks(Map<String, String> headerParams,long resourcesId) {
		Type type = new WorksDeleteType(this).getType();
		ApiResponse result = null;
		try {
			Map params_ = new HashMap();
			params_.put("resourcesId", String.valueOf(resourcesId));
			result = (ApiResponse) client.postJsonBody("/perw/delete", params_, type, headerParams);
		} catch (IOException e) {
			Log.e("PersonalWorksApiImpl", "deleteWorks error: " + e);
			result = new ApiResponse<PersonalWorksListResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Uses the same empty-tag rule as getMyWorksList, with userId after the tag and a _cache
	 * suffix: tagId 0, userId 42, page 2, pageSize 10 give /perw/list/user--42-2-10_cache.html.
	 */
	@Override
	public ApiResponse<PersonalWorksListResult> getUserWorksList(Map<String, String> headerParams,long userId,int tagId, int page, int pageSize) {
		Type type = new UserWorksListType(this).getType();
		ApiResponse<PersonalWorksListResult> result = null;
		try {
			String tag = tagId>0?("" + tagId):"";
			result = (ApiResponse<PersonalWorksListResult>) client.getJson(String.format("/perw/list/user-%s-%d-%d-%d_cache.html",tag,userId,page,pageSize), null, type, headerParams);
		} catch (IOException e) {
			Log.e("PersonalWorksApiImpl", "getUserWorksList error: " + e);
			result = new ApiResponse<PersonalWorksListResult>(502, "连接服务器失败");
		}
		return result;
	}
	/**
	 * A versionId of zero or below is sent as 0, so resourcesId 7 with versionId -1 gives
	 * /perw/detail/7-0.html, and versionId 3 gives /perw/detail/7-3.html.
	 */
	@Override
	public ApiResponse<PersonalWorksResult> getWorksDetail(Map<String, String> headerParams,long resourcesId,long versionId) {
		Type type = new WorksDetailType(this).getType();
		ApiResponse<PersonalWorksResult> result = null;
		try {//perw/detail/resourcesId-versionId
			String vid = versionId>0?("" + versionId):"0";
			result = (ApiResponse<PersonalWorksResult>) client.getJson(String.format("/perw/detail/%d-%s.html",resourcesId,vid), null, type, headerParams);
		} catch (IOException e) {
			Log.e("PersonalWorksApiImpl", "getWorksDetail error: " + e);
			result = new ApiResponse<PersonalWorksResult>(502, "连接服务器失败");
		}
		return result;
	}
	/**
	 * Builds four body fields: the id and informType go through String.valueOf, while imagePath
	 * and informContent are put as given, null included.
	 */
	@Override
	public ApiResponse reportWorks(Map<String, String> headerParams, long resourcesId, String imagePath,
			String informContent, int informType) {
		Type type = new WorksReportType(this).getType();
		ApiResponse result = null;
		try {//perw/resources/inform  
			Map params_ = new HashMap();
			params_.put("resourcesId", String.valueOf(resourcesId));
			params_.put("imagePath", imagePath);
			params_.put("informContent", informContent);
			params_.put("informType", String.valueOf(informType));
			result = (ApiResponse) client.postJsonBody("/perw/resources/inform", params_, type, headerParams);
		} catch (IOException e) {
			Log.e("PersonalWorksApiImpl", "report error: " + e);
			result = new ApiResponse<PersonalWorksListResult>(502, "连接服务器失败");
		}
		return result;
	}
	/**
	 * Same single-field body as deleteWorks, posted to /perw/medal/download with the raw
	 * MedalDownloadType token.
	 */
	@Override
	public ApiResponse downloadMedal(Map<String, String> headerParams,long resourcesId) {
		Type type = new MedalDownloadType(this).getType();
		ApiResponse result = null;
		try {//perw/medal/download
			Map params_ = new HashMap();
			params_.put("resourcesId", String.valueOf(resourcesId));
			result = (ApiResponse) client.postJsonBody("/perw/medal/download", params_, type, headerParams);
		} catch (IOException e) {
			Log.e("PersonalWorksApiImpl", "addIntegral error: " + e);
			result = new ApiResponse<PersonalWorksListResult>(502, "连接服务器失败");
		}
		return result;
	}
}
