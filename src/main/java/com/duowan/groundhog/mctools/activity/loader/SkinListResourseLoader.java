package com.duowan.groundhog.mctools.activity.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.duowan.groundhog.mctools.entity.MapResourceListItemRespone;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.duowan.groundhog.mctools.network.NetUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.NetToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

public class SkinListResourseLoader extends AsyncTaskLoader<List<ResourceDetailEntity>> {

    private int date;
    private int pageSize = 20;
    private int pageNum;
    private int type;
    private int sortId;
    private boolean hasNext;
    private String search;
    private List<ResourceDetailEntity> cachedData;
    private Context context;

    public SkinListResourseLoader(Context context, int type, String search, int pageNum) {
        super(context);
        this.context = context;
        this.type = type;
        this.search = search;
        this.pageNum = pageNum;
        sortId = 3;
        date = 2;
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
            String url = null;
            String random = String.valueOf(new Random().nextInt(1000));
            if (type == 1) {
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/2/getMcResSortedByCondition-" + search + "--" + pageSize + "-" + pageNum + "-" + sortId + "_" + date + ".html?t=" + random;
            } else {
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/2/getMcResSortedByCondition--" + search + "-" + pageSize + "-" + pageNum + "-" + sortId + "_" + date + ".html?t=" + random;
            }
            content = NetUtil.getRequest(context, url);
            if (content != null && !content.isEmpty()) {
                content = ResponseDecryptor.decrypt(content, "");

                Type type = new TypeToken<MapResourceListItemRespone>() {
                }.getType();
                Gson gson = new Gson();
                MapResourceListItemRespone dataTypes = gson.fromJson(content, type);
                if (dataTypes != null) {
                    List<ResourceDetailEntity> resources = dataTypes.getDataItems();
                    if (resources != null && resources.size() > 0) {
                        ResourceDetailEntity item = resources.get(resources.size() - 1);

                        setPageNum(pageNum + 1);

                        // A full page means more pages may follow.
                        if (resources.size() >= 20) {
                            setHasNext(true);
                        } else {
                            setHasNext(false);
                        }
                    } else {
                        setHasNext(false);
                    }
                    return resources;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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

    public void setDate(int date) {
        this.date = date;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getDate() {
        return date;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getType() {
        return type;
    }

    public String getSearch() {
        return search;
    }

    public int getSortId() {
        return sortId;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
