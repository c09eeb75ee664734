/*
 * Loads one page of MapReflashResource items from a paged endpoint, building the URL from type,
 * searchContent and pageNum, decrypting the body with ResponseDecryptor and parsing it with Gson.
 * A non-empty page advances pageNum by one and sets hasNext to true, and an empty list sets
 * hasNext to false. The caller reads these getters after each load to decide whether to request
 * the next page. Request and decryption errors are swallowed and yield null without touching
 * pageNum or hasNext. The lifecycle overrides keep the last result in data for redelivery on
 * restart.
 */
package com.duowan.groundhog.mctools.activity.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.duowan.groundhog.mctools.entity.MapReflashResource;
import com.duowan.groundhog.mctools.entity.MapReflashResourceRespones;
import com.duowan.groundhog.mctools.network.NetUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.NetToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

public class MapListUpdateResourseLoader extends AsyncTaskLoader<List<MapReflashResource>> {

    private List<MapReflashResource> data;

    private Context context;

    /**
     * True after a load returned a non-empty page, false after a response with an empty or missing
     * list; unchanged when the request fails or parses to null.
     */
    private boolean hasNext;

    /**
     * Page put in the next request URL; loadInBackground raises it after each non-empty page, e.g.
     * 1 becomes 2.
     */
    private int pageNum;

    /**
     * 1 places searchContent in the first slot after the method name; any other value places it in
     * the second slot.
     */
    private Integer type;

    private String searchContent;

    public int getPageNum() {
        return pageNum;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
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

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The given page, type and search text are used by the first load; later loads use whatever
     * the setters or loadInBackground leave in these fields.
     */
    public MapListUpdateResourseLoader(Context ctx, int pageNum,Integer type,String searchContent) {
        super(ctx);
        this.context = ctx;
        this.pageNum = pageNum;
        this.type = type;
        this.searchContent = searchContent;
    }

    /**
     * Keeps the result in data before publishing so onStartLoading can redeliver it; after reset
     * the result is discarded instead.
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
        try {
            List<MapReflashResource> result = null;
            Random random = new Random();
            // A random number from 0 to 999 goes into t, so repeated requests for the same page
            // use different URLs.
            String c = String.valueOf(random.nextInt(1000));
            int category = 1;
            String url = "";
            // Example with type 1, searchContent "x" and pageNum 3:
            // ".../1/getMcResSortedGroupByTime-x--20-3.html?t=..."; any other type gives
            // "getMcResSortedGroupByTime--x-20-3". The 20 is fixed in both forms.
            if (type==1){
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/"+category+"/getMcResSortedGroupByTime-"+ searchContent +"--20-" + pageNum + ".html?t=" + c;
            }else {
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/"+category+"/getMcResSortedGroupByTime--"+ searchContent +"-20-" + pageNum + ".html?t=" + c;
            }
            // Failures here leave jString null, so the method returns null with pageNum and
            // hasNext as they were.
            try {
                String input1 = NetUtil.getRequest(context, url);
                jString = ResponseDecryptor.decrypt(input1, "");
            }catch (Exception e){}

            if (jString!=null&&!jString.isEmpty()) {
                Gson gson = new Gson();

                MapReflashResourceRespones respones = gson.fromJson(jString, new TypeToken<MapReflashResourceRespones>() {}.getType());
                if (respones != null) {
                    if (respones.getAllData() != null && respones.getAllData().size() > 0) {

                        // Paging advances only on a non-empty page, so after a failed or empty
                        // load the same page is requested again.
                        setPageNum(pageNum+1);
                        result = respones.getAllData();
                        MapReflashResource file = result.get(result.size()-1);
                        hasNext = true;

                    }else {
                        hasNext = false;

                    }

                }
            }
            // Null when the body is missing, parses to null or holds an empty list; otherwise the
            // page's list.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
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

        // Forces a load when content changed or no page is held yet; a held page alone is just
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
