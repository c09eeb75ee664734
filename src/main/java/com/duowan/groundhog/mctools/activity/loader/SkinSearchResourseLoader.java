package com.duowan.groundhog.mctools.activity.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.duowan.groundhog.mctools.entity.ResourceItemRespone;
import com.duowan.groundhog.mctools.network.NetUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.NetToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

public class SkinSearchResourseLoader extends AsyncTaskLoader<List<ResourceDetailEntity>> {

    int pageSize = 20;
    int pageNum;
    long time;
    int type;
    String search;
    List<ResourceDetailEntity> cachedData;
    Context context;
    private boolean hasNext;


    public SkinSearchResourseLoader(Context context, int type, String search, long time) {
        super(context);
        this.context = context;
        this.type = type;
        this.search = search;
        this.time = time;
    }

    @Override
    public void deliverResult(List<ResourceDetailEntity> data) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (data != null) {
                releaseData(data);
            }
        } else {
            List<ResourceDetailEntity> oldApps = cachedData;
            cachedData = data;

            if (isStarted()) {
                // If the Loader is in a started state, deliver the results to the
                // client.  The superclass method does this for us.
                super.deliverResult(data);
            }

            // Invalidate the old data as we don't need it any more.
            if (oldApps != null && oldApps != data) {
                releaseData(oldApps);
            }
        }
    }

    @Override
    public List<ResourceDetailEntity> loadInBackground() {
        try {

            String content = null;
            String url = "";
            String random = String.valueOf(new Random().nextInt(1000));
            if (type == 1) {
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/2/getMcResByCondition-" + search + "--" + pageSize + "-" + time + ".html?t=" + random;
            } else if (type == 2) {
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/2/getMcResByCondition--" + search + "-" + pageSize + "-" + time + ".html?t=" + random;
            } else if (type == 3) {
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/search-2---" + time + ".html?searchKey=" + URLEncoder.encode(search, "UTF-8") + "&t=" + random;
            }
            content = NetUtil.getRequest(context, url);
            if(!content.isEmpty()){
                content = ResponseDecryptor.decrypt(content, "");
                Type type = new TypeToken<ResourceItemRespone>() {
                }.getType();
                Gson gson = new Gson();



                ResourceItemRespone dataTypes = gson.fromJson(content, type);
                if (dataTypes != null) {
                    List<ResourceDetailEntity> resources = dataTypes.getDataItems();
                    // The publish time of the last item is the cursor for the next page.
                    if (resources != null && resources.size() > 0) {
                        ResourceDetailEntity item = resources.get(resources.size() - 1);
                        setTime(item.getPublishTime());
                    }
                    return resources;
                } else {
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCanceled(List<ResourceDetailEntity> data) {
        // Release the result of the canceled load.
        super.onCanceled(data);
        releaseData(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with the
        // cached data if needed.
        if (cachedData != null) {
            releaseData(cachedData);
            cachedData = null;
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (cachedData != null) {
            // Deliver any previously loaded data immediately.
            deliverResult(cachedData);
        }

        if (takeContentChanged() || cachedData == null) {
            // When the observer detects a change, it should call onContentChanged()
            // on the Loader, which will cause the next call to takeContentChanged()
            // to return true.  If this is ever the case (or if the current data is
            // null), we force a new load.
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    private void releaseData(List<ResourceDetailEntity> apps) {
        // For a simple List<> there is nothing to do.  For something
        // like a Cursor, we would close it here.

    }


    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
