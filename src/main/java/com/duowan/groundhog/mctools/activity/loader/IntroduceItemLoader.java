/*
 * Loads a list of IntroduceEntity objects in the background, preferring the cached JSON file in
 * the app's files directory and otherwise fetching topics.json over the network. loadInBackground
 * reads the cache when it exists and hands the text to readData, which fetches when the text is
 * empty, parses it with Gson into an IntroductRespone and rewrites the cache only for text that
 * came from the network. If that attempt throws, the cache file is deleted and readData runs once
 * more. The lifecycle overrides keep the last result in data, redeliver it on start and clear it
 * on reset.
 */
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
import java.util.List;

public class IntroduceItemLoader extends AsyncTaskLoader<List<IntroduceEntity>> {

    /**
     * Last list passed to deliverResult; onStartLoading redelivers it and skips a new load while
     * it is non-null and no content change is pending.
     */
    List<IntroduceEntity> data;
    Context context;

    public IntroduceItemLoader(Context ctx) {
        super(ctx);
        this.context = ctx;
    }

    /**
     * Stores the new result before publishing it so a later start can redeliver it, while a result
     * arriving after reset is dropped and never stored. The old list is released only when it is a
     * different object, so redelivering the same list does not release it.
     */
    @Override
    public void deliverResult(List<IntroduceEntity> data) {
        // The Loader has been reseted
        if (isReset()) {
            releaseData(data);
            return;
        }

        // set a new list as data
        List<IntroduceEntity> oldData = this.data;
        this.data = data;

        // called if this Loader was started
        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null && oldData != data) {
            releaseData(oldData);
        }
    }

    @Override
    public List<IntroduceEntity> loadInBackground() {
        List<IntroduceEntity> result;
        String jString = null;
        boolean isFromNet = true;
        // Cache path such as <filesDir>/introduce.txt; the same path is read here, deleted on
        // failure and written by readData.
        String localPath = context.getFilesDir().getPath()+File.separator+"introduce.txt";
        try {
            File file = new File(localPath);
            if (jString==null||jString.trim().length()==0){
                if (file.exists()){
                    jString=FileUtil.readFile(localPath);
                    // Marks the text as cached so readData does not write it back to the same
                    // file.
                    isFromNet=false;
                }
            }
            result = readData(jString,isFromNet,localPath);
        } catch (Exception e) {
            // drop the cached file and try once more
            File file = new File(localPath);
            if (file.exists()) {
                file.delete();
            }
            result = null;
            // The retry reuses jString and isFromNet as they stood when the first attempt failed:
            // if readFile threw, jString is still null and readData fetches from the network. A
            // failure of the retry is swallowed and null is returned.
            try {
                result = readData(jString,isFromNet,localPath);
            } catch (Exception e1) {
                e.printStackTrace();
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * Requests the network only when the given text is null or blank, and then forces isFromNet to
     * true. Returns null when the request gives no text or Gson yields null, otherwise the
     * response's data list.
     */
    public List<IntroduceEntity> readData(String jString,boolean isFromNet,String localPath){
        List<IntroduceEntity> introduces = null;
        if (jString == null||jString.trim().length()==0) {
            // The t parameter carries the current time in milliseconds, so every request URL
            // differs.
            String url = NetToolUtil.JsonBaseUrl + "/app-config/topics.json?t=" + System.currentTimeMillis();
            jString = NetUtil.getRequest(context, url);
            isFromNet=true;
        }
        if (jString != null&&jString.trim().length()>0) {
            Gson gson = new Gson();

            IntroductRespone respones = gson.fromJson(jString, new TypeToken<IntroductRespone>() {}.getType());
            if (respones != null) {
                // Network text is saved only after it parsed to a non-null response, so text that
                // fails to parse never reaches the cache.
                if (isFromNet) {
                    FileUtil.writeFileSdcard(localPath, jString, false);
                }
                introduces=respones.getData();

            }
        }
        return introduces;
    }

    @Override
    public void onCanceled(List<IntroduceEntity> data) {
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

        // release the resources
        if (data != null) {
            releaseData(data);
            data = null;
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (data != null) {
            // Deliver any previously loaded data
            deliverResult(data);
        }

        // A load is forced when content changed or nothing is held yet; otherwise only the held
        // list is redelivered.
        if (takeContentChanged()||data==null) {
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
     * Empty body, so every release call in this class has no effect.
     */
    private void releaseData(List<IntroduceEntity> data) {
        // do nothing
    }

}
