/*
 * Result callback that passes the headers received for a download, with the resource details
 * captured at construction, to AppHelper2.startResourceDownload.
 */
package com.selbezo.app.util;

import android.app.Activity;

import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.Map;

final class ResourceDownloadAdapter implements ResultCallback{
	final ResourceDetailEntity resource;
	final long resourceId;
	final String resourceName;
	final Activity activity;
	ResourceDownloadAdapter(ResourceDetailEntity resource,long resourceId,String resourceName,Activity activity){
		this.resource=resource;
		this.resourceId=resourceId;
		this.resourceName=resourceName;
		this.activity=activity;
	}
	@Override
	public void onEvent(long id, Map<String, String> headers) {
		// The id passed in is ignored; the resourceId captured at construction is used instead.
		AppHelper2.startResourceDownload(headers, resource, resourceId,resourceName,activity);
		
	}
}
