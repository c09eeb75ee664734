/*
 * Runs the configuration, version, article-subtype and IP lookups as AsyncTasks so the caller's
 * thread does not wait on the network. Each public method wraps its arguments and callback in a
 * task that also receives this instance. Every method then starts the task with the same version
 * check: plain execute() on old platforms, the shared pool otherwise.
 */
package com.selbezo.core.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.core.api.ConfigApi;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.impl.ApiServiceImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint({ "NewApi" }) public class ApiService implements ConfigApi{
	private Context context;
	// Package-visible, so classes in this package that hold this instance can reach it; the
	// constructor sets it once to a new ApiServiceImpl.
	com.selbezo.netapi.ConfigApi api;
	// Static, so every ApiService instance shares it: at most five tasks run at once and further
	// ones wait in the pool's queue.
	private static ExecutorService EXECUTOR = Executors.newFixedThreadPool( 5 );

	public ApiService( Context context ) {
		super();
		this.context = context;
		this.api = new ApiServiceImpl();
	}

	@Override
	public void loadConfigValue( final String key, ResultCallback<String> callback ) {
		AsyncTask<Void, Void, ApiResponse<String> > task = new StringResultTask( this, key, callback );
		// executeOnExecutor exists only from Honeycomb on, which is why the class suppresses
		// NewApi. Since Honeycomb, plain execute() runs tasks one after another, so newer devices
		// use the pool to run several lookups in parallel.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
			task.execute();
		} else {
			task.executeOnExecutor( EXECUTOR );
		}
	}

	@Override
	public void loadVersionByChannel( final String channel, final String version, ResultCallback<VersionItems> callback ) {
		AsyncTask<Void, Void, ApiResponse<VersionItems> > task = new VersionQueryTask( this, channel, version, callback );
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
			task.execute();
		} else {
			task.executeOnExecutor( EXECUTOR );
		}
	}

    @Override
    public void loadArticleSubTypes( final String parentId,ResultCallback<ArticalSubTypeItems> callback ) {

        AsyncTask<Void, Void, ApiResponse<ArticalSubTypeItems> > task = new ArticalSubTypeTask(this, parentId,callback );
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {

            task.execute();
        } else {
            task.executeOnExecutor( EXECUTOR );
        }


    }


	@Override
	public void loadVersionByPlatform( final String platform, final String version, ResultCallback<VersionItems> callback ) {
		AsyncTask<Void, Void, ApiResponse<VersionItems> > task = new VersionCheckTask( this, platform, version, callback );
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
			task.execute();
		} else {
			task.executeOnExecutor( EXECUTOR );
		}
	}

	@Override
	public void loadIpInfo( final String ip, ResultCallback<ApiResponse<IpInfo>> callback ) {
		AsyncTask<Void, Void, ApiResponse<IpInfo> > task = new IpInfoTask( this, ip, callback );
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
			task.execute();
		} else {
			task.executeOnExecutor( EXECUTOR );
		}
	}
}
