/*
 * Holds public fields (dimensions, three strings, thirteen ints, six flags and an Element array)
 * and hosts three static server reads. The fields carry no logic here. Each read builds a request
 * and runs it on a new DefaultHttpClient. On an HTTP 200 it parses the UTF-8 JSON body with Gson
 * into the type from its response-type helper, and it returns null on any other status or any
 * exception.
 */
package com.norratia.android.server.api;

import com.google.gson.Gson;
import com.norratia.android.common.Element;
import com.norratia.android.server.request.http.VideoSearchRequest;
import com.norratia.android.server.request.http.BadgeCountRequest;
import com.norratia.android.server.model.sdk.DimensionsModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.GetBadgeCountResponseModel;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class VideoInfo {
    public DimensionsModel dimensions;
    public String firstText;
    public String secondText;
    public String thirdText;
    public int firstNumber;
    public boolean firstFlag;
    public int secondNumber;
    public int thirdNumber;
    public int fourthNumber;
    public int fifthNumber;
    public int sixthNumber;
    public int seventhNumber;
    public int eighthNumber;
    public int ninthNumber;
    public int tenthNumber;
    public int eleventhNumber;
    public int twelfthNumber;
    public int thirteenthNumber;
    public boolean secondFlag;
    public boolean thirdFlag;
    public boolean fourthFlag;
    public Element[] elements;
    /**
     * Set to false explicitly, the same value a boolean field gets by default.
     */
    public boolean fifthFlag = false;
    public boolean sixthFlag = false;

    /**
     * Executes the no-argument BadgeCountRequest; a 200 body becomes the badge-count response
     * model.
     */
    public static GenericResponseModel<GetBadgeCountResponseModel> fetchBadgeCount() {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new BadgeCountRequest());
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new BadgeCountResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Single-argument VideoSearchRequest built from a video id, parsed with
     * VideoInfoDetailResponseType.
     */
    public static GenericResponseModel<?> fetchVideoDetail(String videoId) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new VideoSearchRequest(videoId));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new VideoInfoDetailResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * The same request class as fetchVideoDetail, here built from a query and page token, with the
     * body read by VideoSearchResponseType.
     */
    public static GenericResponseModel<?> fetchVideoSearch(String query, String pageToken) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new VideoSearchRequest(query, pageToken));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new VideoSearchResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }
}
