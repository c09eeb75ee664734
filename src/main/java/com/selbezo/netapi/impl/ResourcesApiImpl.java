/*
 * Builds REST-style URL paths for resource lists, categories, searches, reviews and reports, and
 * sends them through the shared HttpEngine singleton. Each request method creates a Gson TypeToken
 * subclass for its reply type and assembles a path from its arguments. It then calls getJson,
 * postJsonBody or get with a null second argument and casts the parsed result. Exceptions are
 * caught inside each request method. Some methods then return null, while others return an
 * ApiResponse with code 502 and a fixed message, so callers must check for whichever one the
 * method uses. The only state is the client reference.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectListGroup;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.model.entity.ResourceDetailResult;
import com.selbezo.model.entity.ResourceSearchRespone;
import com.selbezo.model.entity.resource.ResourceGroupResult;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;
import com.selbezo.model.enums.McResourceDeviceTypeEnums;
import com.selbezo.netapi.ResourceApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class ResourcesApiImpl implements ResourceApi
{
    /**
     * Shared HTTP client, taken once from HttpEngine.getInstance() in the constructor. Every
     * request in this class goes through it.
     */
    private HttpEngine client;

    public ResourcesApiImpl() {
        super();
        this.client = HttpEngine.getInstance();
    }

    /**
     * Fetches editor-recommended resources for a category page, sending the caller's headers.
     * Example: classifyid 5 and page 2 give /5/getMcResRecommendByEditor-2-20.html, where 20 is
     * fixed. Any exception is logged and the method returns null.
     */
    @Override
    public MapReflashResource refreshMapResources(final int classifyid, final int page, final Map<String, String> headers) {
        final Type type = new ReflashResourceToken(this).getType();
        try {
            return (MapReflashResource)this.client.getJson(String.format("/%d/getMcResRecommendByEditor-%d-20.html", classifyid, page), (Map)null, type, (Map)headers);
        }
        catch (Exception e) {
            Log.e("ResourcesApiImpl", "getResourceRecommend error: " + e);
            return null;
        }
    }

    /**
     * Lists a category's resources for a sort. A blank or "0" sequence leaves its path segment
     * empty. Example: page 1, sort "hot" and classifyId 3 give
     * /1/getMcResRecommendByTime-hot--3-.html, while sequence "2" gives
     * /1/getMcResRecommendByTime-hot-2-3-.html. Returns null on any exception.
     */
    @Override
    public MapReflashResourceRespones refreshMapResourceList(final int classifyId, final int page, final String sort, final String sequence) {
        final Type type = new ReflashResourceResponseToken(this).getType();
        MapReflashResourceRespones resourcesRespones = null;
        String url = null;
        try {
            if (StringUtil.isBlank(sequence) || sequence.equals("0")) {
                url = "/" + page + "/getMcResRecommendByTime-" + sort + "--" + classifyId + "-.html";
            }
            else {
                url = "/" + page + "/getMcResRecommendByTime-" + sort + "-" + sequence + "-" + classifyId + "-.html";
            }
            resourcesRespones = (MapReflashResourceRespones)this.client.getJson(url, (Map)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resourcesRespones;
    }

    /**
     * Keyword search inside a category, with attrNameEn UTF-8 URL-encoded into the searchKey
     * parameter. Example: classifyid 7, page 3 and "red stone" give
     * /search-7---3.html?searchKey=red+stone. A null attrNameEn makes URLEncoder.encode throw, so
     * the method returns null, as it does for any other failure.
     */
    @Override
    public MapResourceListItemRespone getMapResourceListItem(final int classifyid, final String attrNameEn, final int page) {
        final Type type = new SearchListItemToken(this).getType();
        MapResourceListItemRespone resourcesRespones = null;
        String url = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/search-");
            sb.append(classifyid);
            sb.append("---");
            sb.append(page);
            sb.append(".html?").append("searchKey").append("=").append(URLEncoder.encode(attrNameEn, "UTF-8"));
            url = sb.toString();
            resourcesRespones = (MapResourceListItemRespone)this.client.getJson(url, (Map)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resourcesRespones;
    }

    /**
     * Sorted list for a category, optionally filtered. A null attrNameEn or ordercolum becomes an
     * empty segment rather than the text null, and a fixed 20 is placed before the page number.
     * Returns null on failure.
     */
    @Override
    public MapResourceListItemRespone getMapResourceListItemFiltered(final int classifyid, final String attrNameEn, final String ordercolum, final String attrValSet, final String attrValVag, final int page) {
        final Type type = new ListItemToken(this).getType();
        MapResourceListItemRespone resourcesRespones = null;
        final String attrName_en = (attrNameEn == null) ? "" : attrNameEn;
        final String order_colum = (ordercolum == null) ? "" : ordercolum;
        String url = null;
        try {
            final StringBuilder sb = new StringBuilder();
            // Example: classifyid 4, attrNameEn "color", ordercolum "time" and page 1 give
            // /4/getMcResSortedByCondition-color-time-20-1 before any filter suffix.
            sb.append("/").append(classifyid).append("/getMcResSortedByCondition-").append(attrName_en).append("-").append(order_colum).append("-").append(20).append("-").append(page);
            // attrValVag is read only when attrValSet is non-blank. attrValSet "red" adds -red,
            // and adding attrValVag "big" makes it -red_big, so the example ends -1-red_big.html.
            // Neither value is URL-encoded.
            if (!StringUtil.isBlank(attrValSet)) {
                if (StringUtil.isBlank(attrValVag)) {
                    sb.append("-").append(attrValSet);
                }
                else {
                    sb.append("-").append(attrValSet).append("_").append(attrValVag);
                }
            }
            sb.append(".html");
            url = sb.toString();
            resourcesRespones = (MapResourceListItemRespone)this.client.getJson(url, (Map)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resourcesRespones;
    }

    /**
     * Loads one resource's detail, then returns the result field unwrapped from the parsed
     * ResourceDetailResult.
     */
    @Override
    public ResourceDetailRespone getResourceDetail(final String resId) {
        final Type type = new ResourceDetailToken(this).getType();
        ResourceDetailRespone resourcesRespones = null;
        ResourceDetailResult resultMaps = null;
        String url = null;
        try {
            // The current time in milliseconds goes into the t parameter, so each request URL
            // differs even for the same resId.
            url = "/resourcesv2/" + resId + ".html?t=" + System.currentTimeMillis();
            resultMaps = (ResourceDetailResult)this.client.getJson(url, (Map)null, type);
            // If getJson yields null, this dereference throws, and the catch below turns that into
            // a null return like any other failure.
            resourcesRespones = resultMaps.getResult();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resourcesRespones;
    }
    
    /**
     * Fetches the classify list for the android device code and lastTypeId. Example: lastTypeId 12
     * gives /mctypes/getTypes-<android code>-12.html. On failure the caller gets an ApiResponse
     * with code 502 and a fixed message, not null.
     */
    @Override
    public ApiResponse<McResourceClassifyList> getResourceClassifies(final int lastTypeId) {
        final Type type = new ClassifyListToken(this).getType();
        ApiResponse<McResourceClassifyList> response = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/mctypes/getTypes-");
            sb.append(McResourceDeviceTypeEnums.android.getCode()).append("-");
            sb.append(lastTypeId);
            sb.append(".html");
            final String url = sb.toString();
            response = (ApiResponse<McResourceClassifyList>)this.client.getJson(url, (Map)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
            response = new ApiResponse<McResourceClassifyList>(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return response;
    }
    
    /**
     * Pages project groups by lastId and size. Example: lastId 0 and size 10 give
     * /resGroup/list-<android code>-0-10.html. Failures become the 502 response.
     */
    @Override
    public ApiResponse<McResourceProjectListGroup> getProjectListGroup(final int lastId, final int size) {
        final Type type = new ProjectListGroupToken(this).getType();
        ApiResponse<McResourceProjectListGroup> resourcesRespones = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/resGroup/list-");
            sb.append(McResourceDeviceTypeEnums.android.getCode());
            sb.append("-");
            sb.append(lastId);
            sb.append("-");
            sb.append(size);
            sb.append(".html");
            final String url = sb.toString();
            resourcesRespones = (ApiResponse<McResourceProjectListGroup>)this.client.getJson(url, (Map<String, String>)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
            resourcesRespones = new ApiResponse<McResourceProjectListGroup>(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return resourcesRespones;
    }
    
    /**
     * Searches a category, with size placed before page in the path. Example: classifyId 2, size
     * 20 and page 1 give /searches-2---20-1.html?searchKey=, followed by the UTF-8 encoded query.
     * A null query, or any other failure, returns null rather than a 502 response.
     */
    @Override
    public ApiResponse<ResourceSearchRespone> searchResources(final int classifyId, final int page, final String query, final int size) {
        final Type type = new SearchResponseToken(this).getType();
        ApiResponse<ResourceSearchRespone> resourcesRespones = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/searches-");
            sb.append(classifyId).append("---").append(size).append("-").append(page);
            sb.append(".html");
            sb.append("?searchKey=").append(URLEncoder.encode(query, "UTF-8"));
            final String url = sb.toString();
            resourcesRespones = (ApiResponse<ResourceSearchRespone>)this.client.getJson(url, (Map<String, String>)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resourcesRespones;
    }
    
    /**
     * Looks up attribute info under parentId. attrNames goes into the path as given, with no
     * encoding. Example: parentId 3 and "a,b" give /mcattrs/getAttrsInfo-3-a,b.html. Failures give
     * the 502 response.
     */
    @Override
    public ApiResponse<McResourceClassifyList> getClassifiesByName(final int parentId, final String attrNames) {
        final Type type = new AttrsInfoToken(this).getType();
        ApiResponse<McResourceClassifyList> response = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/mcattrs/getAttrsInfo-");
            sb.append(parentId);
            sb.append("-").append(attrNames);
            sb.append(".html");
            final String url = sb.toString();
            response = (ApiResponse<McResourceClassifyList>)this.client.getJson(url, (Map)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
            response = new ApiResponse<McResourceClassifyList>(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return response;
    }
    
    /**
     * Lists entries after lastId with a fixed 20, sending the caller's headers. Example: lastId 40
     * gives /perw/info/list-40-20.html. Errors are logged and become the 502 response.
     */
    @Override
    public ApiResponse<ResourceGroupResult> getResourceGroup(final int lastId, final Map<String, String> headers) {
        final Type type = new ResourceGroupToken(this).getType();
        ApiResponse<ResourceGroupResult> resourcesRespones = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/perw/info/list-");
            sb.append(lastId);
            sb.append("-");
            sb.append(20);
            sb.append(".html");
            final String url = sb.toString();
            resourcesRespones = (ApiResponse<ResourceGroupResult>)this.client.getJson(url, (Map<String, String>)null, type, headers);
        }
        catch (Exception e) {
            Log.e("ResourcesApiImpl", "getResourceGroup error: " + e);
            resourcesRespones = new ApiResponse<ResourceGroupResult>(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return resourcesRespones;
    }
    
    /**
     * itemId fills %s as decimal text, and isDown picks 1 or 0, so itemId 42 with isDown true
     * gives /userDl/download/42-1.html. The result is a raw ApiResponse because DownloadToken has
     * no type argument. Failures are logged and become the 502 response.
     */
    @Override
    public ApiResponse setResourceFavorite(final long itemId, final boolean isDown, final Map<String, String> headers) {
        final Type type = new DownloadToken(this).getType();
        ApiResponse resourcesRespones = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/userDl/download/%s-%d.html");
            final String url = sb.toString();
            resourcesRespones = (ApiResponse)this.client.getJson(String.format(url, itemId, isDown ? 1 : 0), (Map<String, String>)null, type, headers);
        }
        catch (Exception e) {
            Log.e("ResourcesApiImpl", "getResourceGroup error: " + e);
            resourcesRespones = new ApiResponse(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return resourcesRespones;
    }
    
    /**
     * Latest reviews, with the template filled in the order reviewId, page, size. Example: 9, 1
     * and 10 give /contribute/assist/9/latestList-1-10.html. Returns null on any exception.
     */
    @Override
    public ApiResponse<ResourceReviewListEntity> getReviewList(final Map<String, String> header, final int reviewId, final int page, final int size) {
        final Type type = new ReviewListToken(this).getType();
        ApiResponse<ResourceReviewListEntity> slResponse = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/contribute/assist/%d/latestList-%d-%d.html");
            final String url = sb.toString();
            slResponse = (ApiResponse<ResourceReviewListEntity>)this.client.getJson(String.format(url, reviewId, page, size), (Map<String, String>)null, type, header);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return slResponse;
    }
    
    /**
     * Sends a POST asking whether a resource can be reported. resourcesId is appended to the query
     * string unencoded. Failures are logged and become the 502 response.
     */
    @Override
    public ApiResponse<JSONObject> getResourceInfo(final Map<String, String> header, final String resourcesId) {
        final Type type = new CanReportToken(this).getType();
        ApiResponse<JSONObject> slResponse = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/resources/canInform?resourcesId=");
            sb.append(resourcesId);
            final String url = sb.toString();
            slResponse = (ApiResponse<JSONObject>)this.client.postJsonBody(url, (Map<String, String>)null, type, header);
        }
        catch (Exception e) {
            Log.e("ResourcesApiImpl", "canResourceReport error: " + e);
            slResponse = new ApiResponse<JSONObject>(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return slResponse;
    }
    
    /**
     * Searches reviews by status. The URL is a format template filled with status, page, size and
     * the encoded query. Example: 1, 2 and 10 give
     * /contribute/assist/search-1-2-10.html?searchKey= followed by the query.
     */
    @Override
    public ApiResponse<ResourceReviewListEntity> getReviewListByStatus(final Map<String, String> header, final String query, final int status, final int page, final int size) {
        final Type type = new SearchReviewListToken(this).getType();
        ApiResponse<ResourceReviewListEntity> slResponse = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/contribute/assist/search-%d-%d-%d");
            sb.append(".html");
            sb.append("?");
            sb.append("searchKey=%s");
            final String url = sb.toString();
            // The encoded query is passed as a format argument, not joined into the template, so
            // any percent signs that encoding produces are not read as format specifiers. Failures
            // return null.
            slResponse = (ApiResponse<ResourceReviewListEntity>)this.client.getJson(String.format(url, status, page, size, StringUtil.urlEncode(query)), (Map<String, String>)null, type, header);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return slResponse;
    }
    
    /**
     * Sends a report on a resource by POST. On failure it logs the error and returns the 502
     * response.
     */
    @Override
    public ApiResponse<JSONObject> submitResourceReview(final Map<String, String> header, final String resourcesId, final String images, final String content, final int inform) {
        final Type type = new ResourceReportToken(this).getType();
        ApiResponse<JSONObject> slResponse = null;
        try {
            final StringBuilder sb = new StringBuilder();
            // All report fields go in the query string of a POST with no form parameters. images
            // and content are URL-encoded when not null.
            sb.append("/resources/inform?resourcesId=");
            sb.append(resourcesId);
            // The conditional has type String, so a null images or content is appended as the
            // literal text null rather than being left out. inform is appended as a decimal
            // number, and resourcesId is appended unencoded.
            sb.append("&imagePath=").append((images == null) ? null : URLEncoder.encode(images, "UTF-8"));
            sb.append("&informContent=").append((content == null) ? null : URLEncoder.encode(content, "UTF-8"));
            sb.append("&informType=").append(inform);
            final String url = sb.toString();
            slResponse = (ApiResponse<JSONObject>)this.client.postJsonBody(url, (Map<String, String>)null, type, header);
        }
        catch (Exception e) {
            Log.e("ResourcesApiImpl", "resourceReport error: " + e);
            slResponse = new ApiResponse<JSONObject>(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return slResponse;
    }
    
    /**
     * Fetches the classify list for typeId from the getTypesOnly path with the android code.
     * Example: typeId 8 gives /mctypes/getTypesOnly-<android code>-8.html. Failures give the 502
     * response.
     */
    @Override
    public ApiResponse<McResourceClassifyList> getClassifyChildren(final int typeId) {
        final Type type = new TypesOnlyToken(this).getType();
        ApiResponse<McResourceClassifyList> response = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/mctypes/getTypesOnly-");
            sb.append(McResourceDeviceTypeEnums.android.getCode()).append("-");
            sb.append(typeId);
            sb.append(".html");
            final String url = sb.toString();
            response = (ApiResponse<McResourceClassifyList>)this.client.getJson(url, (Map)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
            response = new ApiResponse<McResourceClassifyList>(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return response;
    }
    
    /**
     * attr comes first as its own path segment, then classifyId, page and a fixed 20. Example:
     * attr "x", classifyId 5 and page 2 give /resGroup/x/list-5-2-20.html. Returns null on
     * failure.
     */
    @Override
    public ApiResponse<McResourceProjectDetailEntity> getProjectDetail(final int classifyId, final String attr, final int page) {
        final Type type = new ProjectDetailToken(this).getType();
        ApiResponse<McResourceProjectDetailEntity> resourcesRespones = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/resGroup/");
            sb.append(attr).append("/list-").append(classifyId).append("-").append(page).append("-20");
            sb.append(".html");
            final String url = sb.toString();
            resourcesRespones = (ApiResponse<McResourceProjectDetailEntity>)this.client.getJson(url, (Map<String, String>)null, type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resourcesRespones;
    }
    
    /**
     * Same shape as getReviewList but for the hotList path. Example: reviewId 9, page 1 and size
     * 10 give /contribute/assist/9/hotList-1-10.html. Returns null on failure.
     */
    @Override
    public ApiResponse<ResourceReviewListEntity> getReviewsByPage(final Map<String, String> header, final int reviewId, final int page, final int size) {
        final Type type = new HotReviewListToken(this).getType();
        ApiResponse<ResourceReviewListEntity> slResponse = null;
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("/contribute/assist/%d/hotList-%d-%d.html");
            final String url = sb.toString();
            slResponse = (ApiResponse<ResourceReviewListEntity>)this.client.getJson(String.format(url, reviewId, page, size), (Map<String, String>)null, type, header);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return slResponse;
    }
    
    /**
     * Fetches the hot keyword list for types without JSON parsing. Example: types 3 gives
     * /hot_search_keyword/list/3/list_cache.html.
     */
    @Override
    public ApiResponse<String> getResourceString(final int types) {
        new HotSearchKeywordToken(this).getType();
        ApiResponse<String> response = null;
        try {
            final String url = String.format("/hot_search_keyword/list/%d/list_cache.html", types);
            // the raw response body is handed back as the result
            final String result = this.client.get(url, (Map)null);
            // A successful fetch is wrapped with ApiResponse.sucessCode and a null message. Any
            // exception gives the 502 response instead.
            response = new ApiResponse<String>(ApiResponse.sucessCode, null);
            response.setResult(result);
        }
        catch (Exception e) {
            e.printStackTrace();
            response = new ApiResponse<String>(502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
        }
        return response;
    }
}
