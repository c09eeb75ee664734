/*
 * Loads pages of MapReflashResource items from getMcResByTime and caches the first page in
 * map_data_news.txt under the app's files directory. A pageNum of -1, or NetToolUtil.checkEnable
 * returning false, makes it read the cache file when one exists and reset the page to 1. A network
 * request follows when reflash is set or no cached text was read, and for page 1 a failed request
 * falls back to the cache. After a non-empty parse, a reflash load rewrites the cache and sets
 * pageNum to 2, while other loads add one; hasNext records whether the page had items. Any
 * exception that escapes deletes the cache file and returns null.
 */
package com.duowan.groundhog.mctools.activity.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.duowan.groundhog.mctools.entity.MapReflashResource;
import com.duowan.groundhog.mctools.entity.MapReflashResourceRespones;
import com.duowan.groundhog.mctools.network.NetUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

public class MapReflashResourseLoader extends AsyncTaskLoader<List<MapReflashResource>> {

    private List<MapReflashResource> data;

    private Context context;

    /**
     * When true, the load goes to the network even after reading cached text, and a non-empty page
     * replaces the cache file and sets paging to 2.
     */
    private boolean reflash;

    private boolean hasNext;

    public boolean isReflash() {
        return reflash;
    }

    public void setReflash(boolean reflash) {
        this.reflash = reflash;
    }

    /**
     * -1 asks for cached data first; any other value is the page put in the URL. loadInBackground
     * rewrites it after each load.
     */
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public MapReflashResourseLoader(Context ctx, boolean reflash, int pageNum) {
        super(ctx);
        this.context = ctx;
        this.reflash = reflash;
        this.pageNum = pageNum;
    }

    /**
     * Stores the list before publishing so a restart can redeliver it; results that arrive after
     * reset are dropped.
     */
    @Override
    public void deliverResult(List<MapReflashResource> data) {
        // The Loader has been reseted
        if (isReset()) {
            releaseData(data);
            return;
        }

        // set a new list as data
        List<MapReflashResource> oldData = this.data;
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
    public List<MapReflashResource> loadInBackground() {
        String jString = null;
        String file_path = context.getFilesDir().getPath()+File.separator+"map_data_news.txt";

        try {

            File file = new File(file_path);
            // Example: pageNum -1 with the file present reads the cache and sets pageNum to 1;
            // pageNum 4 with checkEnable false also reads it and resets to 1, so the URL below is
            // built for page 1.
            if (file.exists()&&(pageNum==-1||!NetToolUtil.checkEnable(context))){
                jString= FileUtil.readFile(file_path);
                setPageNum(1);
            }


            List<MapReflashResource> result = null;
           // Covers pageNum -1 with no cache file, so the request asks for page 1 rather than -1.
           if (pageNum==-1){
               pageNum=1;
           }
            Random random = new Random();
            String c = String.valueOf(random.nextInt(1000));
            int category = 1;
            // A random t from 0 to 999 varies the URL between calls; recommend=1 is sent on every
            // request.
            String url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/"+category+"/getMcResByTime-" + pageNum + ".html?t=" + c+"&recommend=1";
            // With cached text and reflash false no request is made, and the cached page is parsed
            // as the current page.
            if (reflash||jString==null||jString.trim().length()==0) {
                try {
                    jString = NetUtil.getRequest(context, url);
                    jString = ResponseDecryptor.decrypt(jString, "");
                }catch (Exception e){
                    // fall back to the cached first page
                    if (file.exists() && pageNum == 1){
                        jString= FileUtil.readFile(file_path);
                    }else {
                        // For any page other than 1, or with no cache file, the failure leaves
                        // jString null and the load returns null.
                        jString = null;
                    }
                }
            }

            if (jString!=null&&!jString.isEmpty()) {
                Gson gson = new Gson();

                MapReflashResourceRespones respones = gson.fromJson(jString, new TypeToken<MapReflashResourceRespones>() {}.getType());
                if (respones != null) {
                    if (respones.getAllData() != null && respones.getAllData().size() > 0) {
                        // A reflash load treats its result as page 1, saving the decrypted text as
                        // the new cache and setting the next page to 2; otherwise the page rises
                        // by one, e.g. 1 after a cache read becomes 2.
                        if(this.reflash) {
                            FileUtil.writeFileSdcard(file_path, jString, false);
                            setPageNum(2);
                        }else {
                            setPageNum(pageNum + 1);
                        }
                        result = respones.getAllData();
                        MapReflashResource file1 = result.get(result.size() - 1);
                        hasNext = true;

                    }else {
                        hasNext = false;

                    }

                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // An escaping exception, such as a Gson parse error on cached text, removes the cache
            // so the next cached read finds no file and the network is used.
            File file = new File(file_path);
            if (file.exists())
                file.delete();
        }
        return null;
    }

    @Override
    public void onCanceled(List<MapReflashResource> data) {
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

        // Forces a load when content changed or nothing is held; otherwise only the held list is
        // redelivered.
        if (takeContentChanged() || data == null) {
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

    private void releaseData(List<MapReflashResource> data) {
        // do nothing
    }
}
