/*
 * Fetches the detail record of one resource by id, decrypts the body with ResponseDecryptor and
 * parses it with Gson into a ResourceDetailResult, returning its inner ResourceDetailRespone.
 * Request or decryption failures are logged and leave nothing to parse, so the load returns null.
 * A parse error, or a null inner result, is caught by the outer handler, which also returns null.
 * The lifecycle overrides keep the last result in data, redeliver it on start and clear it on
 * reset.
 */
package com.duowan.groundhog.mctools.activity.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.duowan.groundhog.mctools.entity.ResourceDetailRespone;
import com.duowan.groundhog.mctools.entity.ResourceDetailResult;
import com.duowan.groundhog.mctools.network.NetUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.NetToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ResourceDetailLoader extends AsyncTaskLoader<ResourceDetailRespone> {

    /**
     * Last detail passed to deliverResult; while non-null, onStartLoading redelivers it instead of
     * fetching again unless content changed.
     */
    ResourceDetailRespone data;

    Context context;

    String resourceId;

    int category;

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ResourceDetailLoader(Context ctx, int category, String id) {
        super(ctx);
        this.context = ctx;
        this.resourceId = id;
        this.category = category;
    }

    /**
     * Stores the result before publishing so a restart can show it without a new request; after
     * reset the result is discarded.
     */
    @Override
    public void deliverResult(ResourceDetailRespone data) {
        // The Loader has been reseted
        if (isReset()) {
            releaseData(data);
            return;
        }

        // set a new list as data
        ResourceDetailRespone oldData = this.data;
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
    public ResourceDetailRespone loadInBackground() {
        String jString = null;
        try {
            ResourceDetailRespone result = null;
            // Example with resourceId "42": ".../resources/42.html?t=<current milliseconds>"; the
            // time value gives every request a distinct URL.
            String url = NetToolUtil.baseUrl + "/" + NetToolUtil.ApiVer + "/resources/" + resourceId + ".html?t=" + System.currentTimeMillis();
            try {
                String input1 = NetUtil.getRequest(context, url);
                jString = ResponseDecryptor.decrypt(input1, "");
            }catch (Exception ex){
                Log.i(getClass().getName(),"Fail to request to " + url);
            }

            if (jString!=null&&!jString.isEmpty()) {
                Gson gson = new Gson();

                ResourceDetailResult respones = gson.fromJson(jString, new TypeToken<ResourceDetailResult>() {}.getType());
                if (respones != null) {
                    result = respones.getResult();
                    // If getResult returned null this call throws, and the outer catch returns
                    // null rather than a null-bodied result.
                    result.getResources();

                }

            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCanceled(ResourceDetailRespone data) {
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

        // A new request is made only when content changed or no detail is held yet.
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

    /**
     * Empty body, so the release calls in deliverResult, onCanceled and onReset have no effect.
     */
    private void releaseData(ResourceDetailRespone data) {
        // do nothing
    }

}
