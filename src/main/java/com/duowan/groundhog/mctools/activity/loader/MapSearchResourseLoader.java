/*
 * Fetches one page of ResourceDetailEntity search results, choosing among three URL forms by type
 * and paging by a time value instead of a page number. After each non-empty page, time is set to
 * the publish time of the last item, and the next load puts that value in its URL. The body is
 * decrypted with ResponseDecryptor, parsed with Gson into a ResourceItemRespone, and its item list
 * is returned as it is, including an empty list. Any exception returns null. pageNum and hasNext
 * are only held for callers, since loadInBackground does not read or change them.
 */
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

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

public class MapSearchResourseLoader extends AsyncTaskLoader<List<ResourceDetailEntity>> {

    List<ResourceDetailEntity> data;

    Context context;


    /**
     * 1 and 2 place search in the first or second slot of getMcResByCondition; 3 uses the search
     * endpoint with search as a URL-encoded query value; any other value leaves the URL empty.
     */
    int type;

    String search;

    /**
     * Paging cursor put in the URL; replaced after each non-empty page by the last item's publish
     * time.
     */
    long time;

    /**
     * Sent in the URL for types 1 and 2 only; type 3 URLs carry no page size.
     */
    int pageSize=20;

    int pageNum;

    private boolean hasNext;


    /**
     * time is the cursor used by the first load.
     */
    public MapSearchResourseLoader(Context ctx, int type,String search,long time) {
        super(ctx);
        this.context = ctx;
        this.type = type;
        this.search = search;
        this.time = time;
    }

    /**
     * Stores the result before publishing so onStartLoading can redeliver it, and drops it if the
     * loader was already reset.
     */
    @Override
    public void deliverResult(List<ResourceDetailEntity> data) {
        // The Loader has been reseted
        if (isReset()) {
            releaseData(data);
            return;
        }

        // set a new list as data
        List<ResourceDetailEntity> oldData = this.data;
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
    public List<ResourceDetailEntity> loadInBackground() {
        try {
            List<ResourceDetailEntity> result = null;
            Random random = new Random();
            // A random t from 0 to 999 makes repeated requests use different URLs.
            String c = String.valueOf(random.nextInt(1000));
            int category = 1;
            String url = "";

            // Example with search "x" and time 0: type 1 gives
            // ".../1/getMcResByCondition-x--20-0.html?t=...", type 2 gives
            // "getMcResByCondition--x-20-0", and type 3 with "a b" gives
            // ".../search-1---0.html?searchKey=a+b&t=..." because URLEncoder turns a space into
            // "+".
            if (type==1){
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/"+category+"/getMcResByCondition-"+search+"--"+pageSize+"-" + time + ".html?t=" + c;
            }else if (type==2) {
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/"+category+"/getMcResByCondition--"+search+"-"+pageSize+"-" + time + ".html?t=" + c;
            }else if (type==3) {
                url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/search-1---" + time + ".html?searchKey=" + URLEncoder.encode(search,"UTF-8")+"&t=" + c;
            }

            String jString = NetUtil.getRequest(context, url);


            if (jString!=null&&!jString.isEmpty()) {
                String input = jString;
                // Only a non-empty body is decrypted; a decryption or parse exception goes to the
                // outer catch and the load returns null.
                jString = ResponseDecryptor.decrypt(input, "");
                Gson gson = new Gson();

                ResourceItemRespone respone = gson.fromJson(jString, new TypeToken<ResourceItemRespone>() {}.getType());
                if (respone != null) {
                    List<ResourceDetailEntity> files = respone.getDataItems();
                    if (files != null && files.size() > 0) {

                        // An empty or missing list leaves time unchanged, so the next load asks
                        // with the same cursor.
                        setTime(files.get(files.size()-1).getPublishTime());

                    }
                    // An empty list is returned as is, while a missing body or null parse returns
                    // null.
                    result = files;

                }

            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCanceled(List<ResourceDetailEntity> data) {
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

    private void releaseData(List<ResourceDetailEntity> data) {
        // do nothing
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
