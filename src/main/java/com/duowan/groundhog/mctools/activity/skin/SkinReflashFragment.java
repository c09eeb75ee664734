/*
 * Shows a date-grouped skin list that supports pull-to-refresh and load-more, each load made by a
 * loader built from the current refreshing flag and pageNum. The first load runs loader 0 with
 * page -1; onRefresh sets refreshing, resets pageNum to 1 and restarts loader 1; onLoadMore clears
 * refreshing and restarts loader 0 while hasNext holds. onLoadFinished copies hasNext and pageNum
 * back from the loader, clears reflashList while firstPageFlag is 0, appends the page and posts
 * message 1 to messageHandler, or 2 on a null result. onResume rebuilds titleMap and registers a
 * download-progress receiver that onPause and onDestroy remove.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.loader.SkinReflashResourseLoader;
import com.duowan.groundhog.mctools.activity.skin.handler.SkinActionHandler;
import com.duowan.groundhog.mctools.entity.MapReflashResource;
import com.duowan.groundhog.mctools.persistence.ResourceDao;
import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.app.widget.LoadingDialog2;
import com.selbezo.app.widget.PullAndLoadExpandableListView;
import com.selbezo.app.widget.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinReflashFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<MapReflashResource>>,PullAndLoadExpandableListView.OnLoadMoreListener,PullToRefreshExpandableListView.OnRefreshListener {
	Activity activity;
    ResourceDownloadBrocast resourceDownloadReceiver;
    SkinReflashAdapter adapter;
    List<MapReflashResource> reflashList=new ArrayList<MapReflashResource>();
    List<MapReflashResource> oldReflashList=null;
    boolean hasNext;
    LoadingDialog2 loadingUtil;
    PullAndLoadExpandableListView listView;
    ResourceDao resourceDao;
    final String fileName = "skin_data_news.txt";
    /**
     * Passed to every new loader; set true only by onRefresh and back to false by onLoadMore.
     */
    boolean refreshing;
    /**
     * Replaced by the loader's reported page after each finished load.
     */
    int pageNum=1;
    /**
     * While it is 0, a finished load replaces reflashList instead of adding to it; onRefresh sets
     * it back to 0.
     */
    int firstPageFlag=0;
	/**
	 * Resource id to title, rebuilt on every onResume from stored records with base type 2.
	 */
	Map<Integer,String> titleMap = new HashMap<Integer,String>();
	Handler downloadHandler = new SkinReflashDownloadHandler(this);
	Handler messageHandler = new SkinReflashMessageHandler(this);
	LinearLayout linearLayout;
	TextView emptyText;
	DownloadManager downloadManager;
	SkinActionHandler actionHandler;
	/**
	 * 渠道号组成的字符串
	 */
	String channelName;
	/**
	 * Does nothing when the dialog was never created.
	 */
	public void dimissDialog() {
        if(null!=loadingUtil){
        	loadingUtil.dismissDialog();
        }
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        activity=getActivity();
        listView = (PullAndLoadExpandableListView) getView().findViewById(R.id.listview);
        emptyText = (TextView) getView().findViewById(R.id.listview_empty_text);
        linearLayout = (LinearLayout) getView().findViewById(R.id.listview_empty_linear);
        adapter = new SkinReflashAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new SkinReflashGroupClickListener(this));
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        channelName = PrefsStore.getChannelName(activity);
        
    	refreshing = false;
    	
    	if (null == NetToolUtil.address || NetToolUtil.address.trim().length() == 0) {
			new Thread(new SkinReflashAddressRunnable(this)).start();
        }
    	getView().findViewById(R.id.retry_button).setOnClickListener(new SkinReflashRetryClickListener(this));

        // The first load is made with page -1, whereas a refresh uses 1.
        pageNum = -1;
    	progressDialog("正在加载中。。。");
    	getLoaderManager().initLoader(0, null, this);
    	 
    	
    	resourceDao = new ResourceDao(activity);

    	actionHandler = new SkinActionHandler(getActivity());
    	actionHandler.init();
    }

	@Override
	public Loader<List<MapReflashResource>> onCreateLoader(int id, Bundle args) {
		// Unlike the paged type list, a loader is always built here, whatever the state.
		return new SkinReflashResourseLoader(activity,refreshing, pageNum);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		
		return inflater.inflate(R.layout.skin_reflash_view,null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregist();
	}
	
	

	@Override
	public void onLoadFinished(Loader<List<MapReflashResource>> resourceLoader, List<MapReflashResource> resources) {
		dimissDialog();
		if(null!=resourceLoader&&null!=resources){
			SkinReflashResourseLoader loader=(SkinReflashResourseLoader) resourceLoader;
			hasNext=loader.isHasNext();
			pageNum=loader.getPageNum();
			// A refresh resets the flag to 0, so its results replace the old list rather than
			// being added after it.
			if(firstPageFlag==0){
				reflashList.clear();
			}
			reflashList.addAll(resources);
			adapter.notifyDataSetChanged();
			messageHandler.sendEmptyMessage(1);
		}else{
			messageHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onLoadMore() {
		// Cleared first so the loader rebuilt below is made as a paging load, even after a
		// refresh.
		refreshing = false;
		if(NetToolUtil.checkEnable(activity)){
           //load more
			if(hasNext){
	    	   	getLoaderManager().restartLoader(0, null, this);
			}else{
				// Both calls end the widget's load-more state, since no loader will run to finish
				// it.
				listView.onLoadMoreComplete();
				listView.onStopLoadMore();
				ToastUtil.showToast(activity,"没有更多皮肤了");
			}
	    }else{
	    	listView.onLoadMoreComplete();
	    	listView.onStopLoadMore();
	    	ToastUtil.showToast(activity,"请连接网络");
	    }
	}

	@Override
	public void onLoaderReset(Loader<List<MapReflashResource>> loader) {
		
	}

	@Override
	public void onPause() {
		super.onPause();
		unregist();
	}

	@Override
	public void onRefresh() {
		if(NetToolUtil.checkEnable(activity)){
			refreshing = true;
			firstPageFlag = 0;
			pageNum=1;
			// Refresh uses loader id 1 and paging uses id 0; both report to this fragment's same
			// callbacks.
			getLoaderManager().restartLoader(1, null, this);
		}else{
			// Stops both the refresh and load-more indicators, as no load starts without a
			// network.
			listView.onLoadMoreComplete();
	    	listView.onRefreshComplete();
	    	ToastUtil.showToast(activity,"请连接网络");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        try {
            // A failure here skips the receiver registration and adapter refresh that follow in
            // the same try.
            List<McResources> list = resourceDao.listByBaseTypeId(2);
            titleMap.clear();
            if(null!=list){
                for(McResources m : list){
                    titleMap.put(m.getId(), m.getTitle());
                }
            }

            // Registered only when none is held; unregist clears the field so the next onResume
            // registers again.
            if (null == resourceDownloadReceiver) {
                resourceDownloadReceiver = new ResourceDownloadBrocast(downloadHandler);
                activity.registerReceiver(resourceDownloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_SKIN"));
            }

            actionHandler.resetStatus();

            if(null!=adapter){
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public void progressDialog(String msg){ 
    	if(loadingUtil==null){
    		loadingUtil = new LoadingDialog2(activity);
    	}
    	loadingUtil.loadingDialog(msg);
    }


	
	/**
	 * The null check stops a second unregister when onPause is followed by onDestroy.
	 */
	public void unregist(){
		if(null!=resourceDownloadReceiver){
			activity.unregisterReceiver(resourceDownloadReceiver);
			resourceDownloadReceiver = null;
		}
	}
	
}
