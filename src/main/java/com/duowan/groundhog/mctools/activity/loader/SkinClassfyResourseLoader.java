package com.duowan.groundhog.mctools.activity.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.duowan.groundhog.mctools.archive.entity.IntroduceEntity;
import com.duowan.groundhog.mctools.archive.entity.IntroductRespone;
import com.duowan.groundhog.mctools.network.NetUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class SkinClassfyResourseLoader extends AsyncTaskLoader<List<IntroduceEntity>> {

    Context context;
    List<IntroduceEntity> cachedData;

    public SkinClassfyResourseLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void deliverResult(List<IntroduceEntity> data) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (data != null) {
                releaseData(data);
            }
        } else {
            List<IntroduceEntity> oldApps = cachedData;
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
    public List<IntroduceEntity> loadInBackground() {
        List<IntroduceEntity> data = null;
        String content = null;
        String filePath = context.getFilesDir().getPath() + File.separator + "skin_introduce.txt";
        boolean needAddToCache = true;
        try {
            if (content == null || content.trim().length() == 0) {
                File file = new File(filePath);
                if (file.exists()) {
                    content = FileUtil.readFile(filePath);
                    needAddToCache = false;
                }
            }
            data = readData(content, needAddToCache, filePath);
        } catch (Exception e) {
            // The cache file may be broken: delete it and try once more.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            try {
                data = readData(content, needAddToCache, filePath);
            } catch (Exception e2) {
                e.printStackTrace();
                e.printStackTrace();
            }

        }
        return data;
    }

    @Override
    public void onCanceled(List<IntroduceEntity> data) {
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
    private void releaseData(List<IntroduceEntity> apps) {
        // For a simple List<> there is nothing to do.  For something
        // like a Cursor, we would close it here.

    }

    public List<IntroduceEntity> readData(String content, boolean needAddToCache, String filePath) {
        List<IntroduceEntity> data;

        if (content == null || content.trim().length() == 0) {
            content = NetUtil.getRequest(context, NetToolUtil.JsonBaseUrl + "/app-config/pifutopics.json?t=" + System.currentTimeMillis());
            needAddToCache = true;
        }
        if (content != null && content.trim().length() > 0) {

            Type type = new TypeToken<IntroductRespone>() {
            }.getType();
            Gson gson = new Gson();

            IntroductRespone dataTypes = gson.fromJson(content, type);
            if (dataTypes != null) {
                if (needAddToCache) {
                    FileUtil.writeFileSdcard(filePath, content, false);
                }
                List<IntroduceEntity> resources = dataTypes.getData();
                data = resources;
            } else {
                data = null;
            }
        } else {
            data = null;
        }
        return data;
    }
}
