/*
 * Paged list of downloadable maps. onActivityCreated binds the LoadMoreListview to a
 * MapListAdapter. If the network is up, it shows a loading dialog and starts loader 0, a
 * MaplistResourseLoader built from mapType, searchContent and pageNum. onLoadFinished merges each
 * page into resourceList and posts message 1 on success or 2 on failure to resultHandler.
 * onLoadMore restarts the same loader while hasMore holds. Download progress comes through a
 * ResourceDownloadBrocast that is registered in onResume for "PROGRESS_DOWNLOAD_MAP", passed on to
 * progressHandler, and unregistered in onPause and onDestroy.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.loader.MaplistResourseLoader;
import com.selbezo.pesdk.archive.WorldItem;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.ResourceHelper;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.LoadMoreListview.OnLoadMoreListener;
import com.selbezo.app.widget.LoadingDialog2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class MapListFragment extends BaseFragment implements
	LoaderCallbacks<List<ResourceDetailEntity>>, OnLoadMoreListener {

	/**
	 * Static and shared by all instances; the month-day pattern turns a date into text such as
	 * "03-07".
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("MM-dd");
	Activity activity;
	/**
	 * Static and reused across calls and instances, so a new message replaces the text of the
	 * visible toast instead of stacking another. It keeps the activity of the first caller.
	 */
	private static Toast toast;
	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
	LoadMoreListview listView;
    LinearLayout emptyLayout;
	ResourceDownloadBrocast downloadReceiver;
	List<ResourceDetailEntity> resourceList = new ArrayList<ResourceDetailEntity>();
	MapListAdapter adapter;
	DownloadManager downloadManager;
	/**
	 * Semicolon-delimited world names with a leading and trailing ";", e.g. ";A;B;" for worlds A
	 * and B.
	 */
	String worldNames = ";";
	Handler progressHandler = new MapListProgressHandler(this);
	Handler resultHandler = new MapListResultHandler(this);
	LoadingDialog2 loadingUtil;
	private  int mapType;
    private String title;
    private String searchContent;
    private int pageNum;
    private boolean hasMore;
    private String channelName;
    TextView emptyText;
	/**
	 * Leaves mapType 0, title and searchContent null and pageNum 0, while the other constructor
	 * starts at page 1.
	 */
	public MapListFragment(){

    }
	public MapListFragment(int mapType,String title,String searchContent) {
		super();
        this.mapType = mapType;
		this.title = title;
		this.searchContent = searchContent;
        this.pageNum = 1;
	}


	/**
	 * Does nothing if the dialog was never created; any exception from dismissing is caught and
	 * printed, not thrown.
	 */
	public void dimissDialog(){
		try {
    		if(loadingUtil!=null){
    			loadingUtil.dismissDialog();
    		}
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		listView = (LoadMoreListview) getView().findViewById(R.id.mapResourceList);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.emptyLayout);
        adapter = new MapListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        emptyText = (TextView) this.getView().findViewById(R.id.emptyText);
        channelName = PrefsStore.getChannelName(activity);

        // The location is fetched on a background thread only when NetToolUtil.cachedLocation is
        // null or blank.
        if (NetToolUtil.cachedLocation ==null || NetToolUtil.cachedLocation.trim().length()==0){
	         new Thread(new MapListAddressFetchRunnable(this)).start();
        }

        this.getView().findViewById(R.id.retryButton).setOnClickListener(new MapListRetryClickListener(this));

        // With no network the loader is never started. The list is hidden, and the empty layout
        // shows the retry button and the no-network message.
        if (NetToolUtil.checkEnable(activity)) {
    		this.progressDialog("正在加载中。。。");
            this.getLoaderManager().initLoader(0, null, this);
        }  else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            this.getView().findViewById(R.id.retryButton).setVisibility(View.VISIBLE);
            if (emptyText!=null){
                emptyText.setText(activity.getResources().getString(R.string.empty_msg_no_network));
            }
        }
	}
    @Override
    public Loader<List<ResourceDetailEntity>> onCreateLoader(int id, Bundle args) {
    	// Built with the current pageNum. onLoadFinished reads pageNum back from the finished
    	// loader, so the page the loader reports is the one used on the next restart.
    	return new MaplistResourseLoader(this.activity,mapType,searchContent,pageNum);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout_ attributes are not resolved against
		// container.
		return inflater.inflate(R.layout.activity_map_resource_list, null);
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
        unReceiver();
	}

	@Override
	public void onLoadFinished(Loader<List<ResourceDetailEntity>> resultLoader,
			List<ResourceDetailEntity> list) {
        // A null list counts as failure and posts message 2, leaving resourceList untouched.
        if (resultLoader != null&&list!=null) {
            MaplistResourseLoader loader = (MaplistResourseLoader) resultLoader;
            pageNum = loader.getPageNum();
            // Page 1 replaces the list; later pages are appended.
            if (pageNum == 1){
		    	resourceList.clear();
			}
		    // A full page is 20 items. Example: 20 items keeps hasMore true, while 12 sets it
		    // false, so the next onLoadMore only shows a toast. A last page of exactly 20 still
		    // allows one more request.
		    if(list.size()<20){
                hasMore = false;
            } else {
                 hasMore = true;
            }
		    resourceList.addAll(list);
			adapter.notifyDataSetChanged();
            resultHandler.sendEmptyMessage(1);
        } else {
            resultHandler.sendEmptyMessage(2);
        }
	}

	/**
	 * Each branch that does not restart the loader calls onLoadMoreComplete, which ends the list's
	 * loading-more state.
	 */
	@Override
	public void onLoadMore() {
		if (NetToolUtil.checkEnable(activity)) {
			if (hasMore){
                getLoaderManager().restartLoader(0, null, this);
            } else {
                listView.onLoadMoreComplete();
                showToast("没有更多地图了");
            }
		} else {
            listView.onLoadMoreComplete();
            showToast("请连接网络");
		}
	}
	@Override
	public void onLoaderReset(Loader<List<ResourceDetailEntity>> loader) {
	}
	

	@Override
	public void onPause() {
		super.onPause();
        unReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The whole body shares one try block, so a failure reading world items also skips
			// receiver registration and the adapter refresh.
			List<WorldItem> worldItems = ResourceHelper.getWorldItems(activity);
			for (WorldItem item : worldItems) {
				// Empty names are skipped so no ";;" appears.
				if (!item.getName().isEmpty()) {
					worldNames += (item.getName() + ";");
				}
			}
		    // The null check stops a second registration on repeated resumes; unReceiver resets
		    // the field so the next resume registers again.
		    if (downloadReceiver ==null){
		    	downloadReceiver = new ResourceDownloadBrocast(progressHandler);
			    activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
            }
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	/**
	 * The LoadingDialog2 is created once, on first use, and reused; any exception is printed.
	 */
	public void progressDialog(String msg){
		try {
			if(loadingUtil==null){
			   loadingUtil = new LoadingDialog2(activity);
			}
			loadingUtil.loadingDialog(msg);
		} catch (Exception e) {
		    e.printStackTrace();
		}
 	}

    /**
     * Called from both onPause and onDestroy; the null check and the reset to null make the second
     * call do nothing.
     */
    public void unReceiver(){
        if (downloadReceiver !=null){
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

}
