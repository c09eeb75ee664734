package com.duowan.groundhog.mctools.activity.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.duowan.groundhog.mctools.entity.MapReflashResource;
import com.duowan.groundhog.mctools.entity.MapReflashResourceRespones;
import com.duowan.groundhog.mctools.network.NetUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class SkinReflashResourseLoader extends AsyncTaskLoader<List<MapReflashResource>> {

    private final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    List<MapReflashResource> cachedData;
    Context context;
    private int pageNum;
    private boolean hasNext;
    private boolean reflash;
    public SkinReflashResourseLoader(Context context,boolean reflash, int pageNum) {
        super(context);
        this.context = context;
        this.reflash = reflash;
        this.pageNum = pageNum;
    }

    @Override
    public void deliverResult(List<MapReflashResource> data) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (data != null) {
                releaseData(data);
            }
        } else {
            List<MapReflashResource> oldApps = cachedData;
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
    public List<MapReflashResource> loadInBackground() {
        String content = null;
        String filePath = context.getFilesDir().getPath() + File.separator + "skin_data_news.txt";
        try {

            File file = new File(filePath);
            // Use the cached first page on the initial load or when offline.
            if (file.exists() && (pageNum == -1 || !NetToolUtil.checkEnable(context))) {
                if (file.exists()) {
                    content = FileUtil.readFile(filePath);
                }
                setPageNum(1);
            }
            if (pageNum == -1) {
                pageNum = 1;
            }
            final String url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/2/getMcResByTime-" + pageNum + ".html?recommend=1&&t=" + System.currentTimeMillis();
            if (reflash || content == null || content.trim().length() == 0) {
                try {
                    content = ResponseDecryptor.decrypt(NetUtil.getRequest(context, url), "");
                } catch (Exception e) {
                    Log.i(getClass().getName(), "Fail to request to " + url);
                    File file2 = new File(filePath);
                    if (file2.exists() && pageNum == 1) {
                        content = FileUtil.readFile(filePath);
                    } else {
                        content = null;
                    }
                }
            }
            if (content != null && !content.isEmpty()) {
                Type type = new TypeToken<MapReflashResourceRespones>() {
                }.getType();
                Gson gson = new Gson();


                MapReflashResourceRespones dataTypes = gson.fromJson(content, type);

                if (dataTypes != null) {
                    if (dataTypes.getAllData() == null || dataTypes.getAllData().size() <= 0) {
                        setHasNext(false);
                    } else {
                        if (reflash) {
                            FileUtil.writeFileSdcard(filePath, content, false);
                            setPageNum(2);
                        } else {
                            setPageNum(pageNum + 1);
                        }
                        List<MapReflashResource> resources = dataTypes.getAllData();
                        MapReflashResource item = resources.get(resources.size() - 1);

                        setHasNext(true);
                        return resources;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

        }
        return null;
    }

    @Override
    public void onCanceled(List<MapReflashResource> data) {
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
    private void releaseData(List<MapReflashResource> apps) {
        // For a simple List<> there is nothing to do.  For something
        // like a Cursor, we would close it here.

    }

    public boolean isReflash() {
        return reflash;
    }

    public void setReflash(boolean reflash) {
        this.reflash = reflash;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
