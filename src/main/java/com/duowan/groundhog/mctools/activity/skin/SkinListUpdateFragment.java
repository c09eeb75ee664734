/*
 * Shows a paged, date-grouped list of skins for one type and URL, fetched by a loader that reports
 * back its page number and whether more pages exist. onActivityCreated wires the expandable list
 * and starts loader 0 behind a loading dialog; onLoadMore restarts the same loader for the next
 * page while hasNext holds. onLoadFinished merges a new page's first group into the last stored
 * group when their timestamps match, appends the rest to reflashList, and posts message 1 to
 * messageHandler, or 2 when no result came back. onResume rebuilds titleMap and registers a
 * download-progress receiver, which onPause and onDestroy remove again.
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
import com.duowan.groundhog.mctools.activity.loader.SkinListUpdateResourseLoader;
import com.duowan.groundhog.mctools.activity.skin.handler.SkinActionHandler;
import com.duowan.groundhog.mctools.entity.MapReflashResource;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.duowan.groundhog.mctools.persistence.ResourceDao;
import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.app.widget.LoadMoreExpandableListview;
import com.selbezo.app.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class SkinListUpdateFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<MapReflashResource>>, LoadMoreExpandableListview.OnLoadMoreListener {

	private Integer typeId;
	private String url;

    private String name;
	/**
	 * Copied from the loader after each load; onLoadMore only fetches another page while it is
	 * true.
	 */
	boolean hasNext;
	Activity activity;
	private ResourceDownloadBrocast resourceDownloadReceiver;
	SkinListUpdateAdapter adapter;
	/**
	 * Grows across pages and is never cleared here, so each load adds to what is already shown.
	 */
	List<MapReflashResource> reflashList = new ArrayList<MapReflashResource>();
    private LoadingDialog2 loadingUtil;
	ResourceDao resourceDao;
	/**
	 * Resource id to title, refilled on every onResume from stored records with base type 2.
	 */
	Map<Integer,String> titleMap = new HashMap<Integer,String>();
	/**
	 * Page handed to each new loader, then replaced by the loader's own getPageNum once that load
	 * finishes.
	 */
	private int pageNum = 1;
    /**
     * Given to the download receiver registered in onResume, so progress broadcasts arrive through
     * it.
     */
    Handler downloadHandler = new SkinListUpdateDownloadHandler(this);
    Handler messageHandler = new SkinListUpdateMessageHandler(this);
    LoadMoreExpandableListview listView;
	TextView emptyText;
	LinearLayout linearLayout;
    private DownloadManager downloadManager;

	/**
	 * 渠道号组成的字符串
	 */
	private String channelName;
	
	/**
	 * Empty constructor for the framework's recreation of the fragment. typeId and url then come
	 * back from the arguments in onActivityCreated.
	 */
	public SkinListUpdateFragment(){
		
	}
	
	public SkinListUpdateFragment(Integer typeId,String name,String url){
		this.typeId=typeId;
		this.name=name;
		this.url=url;
		// Kept in the arguments too, as a fragment the system makes again gets only those back.
		Bundle args = new Bundle();
		args.putInt("typeId", typeId);
		args.putString("url", url);
		setArguments(args);
	}
	
	
	/**
	 * Does nothing when no dialog has been created yet, so a load that finishes without one
	 * showing is harmless.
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
        // After a recreation through the empty constructor, typeId and url are null until they are
        // read back here, before onCreateLoader needs them.
        if (getArguments() != null) {
            typeId = getArguments().getInt("typeId");
            url = getArguments().getString("url");
        }
        listView = (LoadMoreExpandableListview) getView().findViewById(R.id.listview);
		emptyText = (TextView) getView().findViewById(R.id.listview_empty_text);
		linearLayout = (LinearLayout) getView().findViewById(R.id.listview_empty_linear);
        adapter = new SkinListUpdateAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new SkinListUpdateGroupClickListener(this));
        listView.setOnLoadMoreListener(this);
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        channelName = PrefsStore.getChannelName(activity);
        
    	// The server address is resolved on a background thread only while NetToolUtil.address is
    	// still null or blank.
    	if (null == NetToolUtil.address || NetToolUtil.address.trim().length() == 0) {
			new Thread(new SkinListUpdateAddressRunnable(this)).start();
        }
    	
    	getView().findViewById(R.id.retry_button).setOnClickListener(new SkinListUpdateRetryClickListener(this));
    	// The dialog is shown before the loader starts, and onLoadFinished dismisses it on both
    	// success and failure.
    	progressDialog("正在加载中。。。");
    	getLoaderManager().initLoader(0, null, this);
    	 
    	resourceDao = new ResourceDao(activity);
    	actionHandler = new SkinActionHandler(getActivity());
    	actionHandler.init();
    }

	@Override
	public Loader<List<MapReflashResource>> onCreateLoader(int id, Bundle args) {
		// Without a url no loader is built.
		if(null==url){
			return null;
		}
		return new SkinListUpdateResourseLoader(activity,pageNum, typeId, url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.skin_list_update_view, null);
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
			SkinListUpdateResourseLoader loader=(SkinListUpdateResourseLoader)resourceLoader;
			hasNext=loader.isHasNext();
			pageNum=loader.getPageNum();
			//判断时间是否是同一天，如果是，合并
			try {
				// Example: the last stored group has timestamp T with 5 items and the new page
				// starts with T and 3 items, so both are replaced by one group of 8. An empty page
				// or a null timestamp throws here; the exception is printed and the page is
				// appended unmerged.
				if(null!=reflashList&&reflashList.size()>0){
					String time=reflashList.get(reflashList.size()-1).getTimestamp();
					if(time.equals(resources.get(0).getTimestamp())){
						List<ResourceDetailEntity> detailList=reflashList.get(reflashList.size()-1).getDataItems();
						detailList.addAll(resources.get(0).getDataItems());
						// The merged group goes in at index 0 of the new page, so the addAll below
						// puts it back at the end of reflashList.
						resources.remove(0);
						reflashList.remove(reflashList.size()-1);
						MapReflashResource reflashResource = new MapReflashResource();
						reflashResource.setTimestamp(time);
						reflashResource.setDataItems(detailList);
						resources.add(0, reflashResource);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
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
		// Restarting loader 0 throws away the previous loader and builds a new one from the
		// current pageNum.
		if(NetToolUtil.checkEnable(activity)){
			//load more 
			if(hasNext){
	    	   	getLoaderManager().restartLoader(0, null, this);
			}else{
				listView.onLoadMoreComplete();
				ToastUtil.showToast(activity,"没有更多皮肤了");
			}
	    }else{
	    	listView.onLoadMoreComplete();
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
    public void onResume() {
        super.onResume();
        try {
            // Everything in onResume is in one try, so a failure here also skips registering the
            // receiver and refreshing the adapter.
            List<McResources> list = resourceDao.listByBaseTypeId(2);
            titleMap.clear();
            if(null!=list){
                for(McResources m : list){
                    titleMap.put(m.getId(), m.getTitle());
                }
            }

            // The null check keeps to one receiver; unregist resets it to null so the next
            // onResume registers a fresh one.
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
    	// The dialog is made once and reused for later messages.
    	if(loadingUtil==null){
    		loadingUtil = new LoadingDialog2(activity);  	
    	}
    	loadingUtil.loadingDialog(msg);
    }

    SkinActionHandler actionHandler;

    /**
     * Called from both onPause and onDestroy; nulling the field after the first call stops a
     * second unregister.
     */
    public void unregist(){
		if(null!=resourceDownloadReceiver){
			activity.unregisterReceiver(resourceDownloadReceiver);
			resourceDownloadReceiver = null;
		}
	}
	
}
