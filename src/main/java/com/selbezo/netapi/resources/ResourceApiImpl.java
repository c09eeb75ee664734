/*
 * Builds server paths for resource catalog, search, review, report, download and extension-package
 * requests, sends each through one shared HTTP client and returns the parsed reply. Each method
 * follows the same shape: it captures the full generic reply type with a Gson TypeToken, assembles
 * a path whose dash-separated segments carry the arguments, and calls the client's get or post
 * with that type. Methods keep no state between calls besides the client. On any exception, some
 * methods return an ApiResponse with code 502 and a fixed message, while the rest log the error
 * and return null, so callers must handle both outcomes.
 */
package com.selbezo.netapi.resources;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ExpResourceDetailResult;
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
import com.selbezo.netapi.ResourceNetApi;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class ResourceApiImpl implements ResourceNetApi {
    /**
     * Obtained once per instance from HttpClient2.getInstance(); every request in this class goes
     * through this one client.
     */
    private HttpClient2 client = HttpClient2.getInstance();

    @Override
    public ApiResponse<McResourceClassifyList> getTypes(int appType) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the client
        // can deserialize into ApiResponse<McResourceClassifyList> rather than a raw type.
        Type t = (new TypeToken<ApiResponse<McResourceClassifyList>>() {
        }).getType();
        ApiResponse<McResourceClassifyList> result = null;
        try {
            // The device segment comes from the android enum code and appType follows it, giving
            // /mctypes/getTypes-<code>-<appType>.html.
            String serviceUrl = "/mctypes/getTypes-" + McResourceDeviceTypeEnums.android.getCode() + "-" + appType + ".html";
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
            // Network or parse failures become a 502 response instead of null, so callers of this
            // method can read the code without a null check.
            result = new ApiResponse<McResourceClassifyList>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public ApiResponse<McResourceProjectListGroup> getResourceGroupList(int pageNo, int pageSize) {
        Type t = (new TypeToken<ApiResponse<McResourceProjectListGroup>>() {
        }).getType();
        ApiResponse<McResourceProjectListGroup> result = null;
        try {
            // Page number and size follow the device code in that order; for example, page 2 with
            // size 10 gives /resGroup/list-<code>-2-10.html.
            String serviceUrl = "/resGroup/list-" + McResourceDeviceTypeEnums.android.getCode() + "-" + pageNo + "-" + pageSize + ".html";
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ApiResponse<McResourceProjectListGroup>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public MapReflashResourceRespones getRecommendByTime(int typeClick, int appType, String typeId, String timeStr) {
        Type t = (new TypeToken<MapReflashResourceRespones>() {
        }).getType();
        MapReflashResourceRespones result = null;
        try {
            String serviceUrl = null;
            // An empty or "0" time leaves that segment blank. With appType 1, typeId "5" and
            // typeClick 2, this gives /1/getMcResRecommendByTimeV2-5--2-20.html, while timeStr
            // "123" gives /1/getMcResRecommendByTimeV2-5-123-2-20.html. The trailing 20 segment is
            // fixed.
            if (StringUtil.isEmpty(timeStr) || timeStr.equals("0")) {
                serviceUrl = "/" + appType + "/getMcResRecommendByTimeV2-" + typeId + "--" + typeClick + "-20.html";
            } else {
                serviceUrl = "/" + appType + "/getMcResRecommendByTimeV2-" + typeId + "-" + timeStr + "-" + typeClick + "-20.html";
            }
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            // No fallback object is built here, so a failure returns null.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public MapResourceListItemRespone getSortedResources(int appType, String typeClick, String cls, String tag, String order, int page) {
        Type t = (new TypeToken<MapResourceListItemRespone>() {
        }).getType();
        MapResourceListItemRespone result = null;
        // A null typeClick or cls becomes an empty segment rather than the text "null".
        typeClick = (typeClick == null) ? "" : typeClick;
        try {
            String serviceUrl = "/" + appType + "/getMcResSortedByConditionV2-" + typeClick + "-" + (cls == null ? "" : cls) +
                    "-20" + "-" + page;
            // The else pairs with the inner if, so order is used only when tag is present. Tag
            // "hot" with order "desc" appends -hot_desc, tag alone appends -hot, and no tag adds
            // nothing even if order is set. With appType 4, typeClick null, cls "3" and page 1,
            // those values give /4/getMcResSortedByConditionV2--3-20-1-hot_desc.html.
            if (!StringUtil.isEmpty(tag))
                if (StringUtil.isEmpty(order)) {
                    serviceUrl += "-" + tag;
                } else {
                    serviceUrl += "-" + tag + "_" + order;
                }
            serviceUrl += ".html";
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public MapResourceListItemRespone searchResources(int appType, String searchKey, int page) {
        Type t = (new TypeToken<MapResourceListItemRespone>() {
        }).getType();
        MapResourceListItemRespone result = null;
        try {
            // The two segments between appType and page are left blank. searchKey is UTF-8
            // percent-encoded, and a null key makes URLEncoder throw, which ends in a null result.
            String serviceUrl = "/search-" + appType + "---" + page + ".html?searchKey=" + URLEncoder.encode(searchKey, "UTF-8");
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ResourceDetailRespone getResourceDetail(String resId) {
        // The reply is parsed as the wrapper ResourceDetailResult and only its inner result is
        // returned, which is why the token type differs from the return type.
        Type t = (new TypeToken<ResourceDetailResult>() {
        }).getType();
        ResourceDetailRespone result = null;
        try {
            // Appending the current time in milliseconds makes each request URL distinct.
            String serviceUrl = "/resourcesV3/" + resId + ".html?t=" + System.currentTimeMillis();
            ResourceDetailResult resourceDetailResult = this.client.get(serviceUrl, null, t);
            // If parsing or unwrapping throws, the catch below leaves result null.
            result = resourceDetailResult.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<McResourceProjectDetailEntity> getProjectResources(int pageNo, String projectId, int pageSize) {
        Type t = (new TypeToken<ApiResponse<McResourceProjectDetailEntity>>() {
        }).getType();
        ApiResponse<McResourceProjectDetailEntity> result = null;
        try {
            // projectId becomes its own path segment, followed by pageNo, pageSize and a fixed 20.
            String serviceUrl = "/resGroup/" + projectId + "/list-" + pageNo + "-" + pageSize + "-20.html";
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<ResourceReviewListEntity> getLatestReviews(Map<String, String> headMap, int contributeId, int pageNo, int pageSize) {
        Type t = (new TypeToken<ApiResponse<ResourceReviewListEntity>>() {
        }).getType();
        ApiResponse<ResourceReviewListEntity> result = null;
        try {
            // String.format writes contributeId, pageNo and pageSize as decimals. The header map
            // is passed as the fourth argument, so these review requests carry the headers the
            // caller supplies.
            String url = String.format("/contribute/assist/%d/latestList-%d-%d.html", contributeId, pageNo, pageSize);
            result = this.client.get(url, null, t, headMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<ResourceReviewListEntity> getHotReviews(Map<String, String> headMap, int contributeId, int pageNo, int pageSize) {
        Type t = (new TypeToken<ApiResponse<ResourceReviewListEntity>>() {
        }).getType();
        ApiResponse<ResourceReviewListEntity> result = null;
        try {
            // Same layout as the latest list, with hotList in place of latestList.
            String url = String.format("/contribute/assist/%d/hotList-%d-%d.html", contributeId, pageNo, pageSize);
            result = this.client.get(url, null, t, headMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<ResourceReviewListEntity> searchReviews(Map<String, String> headMap, String searchKey, int tabType, int pageNo, int pageSize) {
        Type t = (new TypeToken<ApiResponse<ResourceReviewListEntity>>() {
        }).getType();
        ApiResponse<ResourceReviewListEntity> result = null;
        try {
            // Unlike the resource searches, the key is encoded through StringUtil.urlEncode;
            // tabType, pageNo and pageSize fill the three dashed segments.
            String url = String.format("/contribute/assist/search-%d-%d-%d.html?searchKey=%s", tabType, pageNo, pageSize, StringUtil.urlEncode(searchKey));
            result = this.client.get(url, null, t, headMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<McResourceClassifyList> getAttrsInfo(int appType, String attrs) {
        Type t = (new TypeToken<ApiResponse<McResourceClassifyList>>() {
        }).getType();
        ApiResponse<McResourceClassifyList> result = null;
        try {
            // attrs is inserted into the path as given, right after appType.
            String serviceUrl = "/mcattrs/getAttrsInfo-" + appType + "-" + attrs + ".html";
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ApiResponse<McResourceClassifyList>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public ApiResponse<McResourceClassifyList> getTypesOnly(int appType) {
        Type t = (new TypeToken<ApiResponse<McResourceClassifyList>>() {
        }).getType();
        ApiResponse<McResourceClassifyList> result = null;
        try {
            // Same path shape as getTypes but with getTypesOnly; failures likewise map to a 502
            // response.
            String serviceUrl = "/mctypes/getTypesOnly-" + McResourceDeviceTypeEnums.android.getCode() + "-" + appType + ".html";
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ApiResponse<McResourceClassifyList>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public ApiResponse<String> getHotSearchKeywords(int i) {
        Type t = (new TypeToken<ApiResponse<String>>() {
        }).getType();
        ApiResponse<String> result = null;
        try {
            String serviceUrl = String.format("/hot_search_keyword/list/%d/list_cache.html", i);
            // The body is fetched as raw text and not parsed. The (Map) cast picks the getString
            // overload that takes a Map when passing null.
            String json = this.client.getString(serviceUrl, (Map) null);
            // The JSON text is wrapped as the result of a response built with the success code, so
            // callers parse it themselves.
            result = new ApiResponse<String>(ApiResponse.sucessCode, null);
            result.setResult(json);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ApiResponse<String>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public ApiResponse<JSONObject> reportResource(Map<String, String> headMap, String resid, String imagePath, String desc, int items) {
        Type t = (new TypeToken<ApiResponse<JSONObject>>() {
        }).getType();
        ApiResponse<JSONObject> result = null;
        try {
            // All report fields travel in the query string, and items becomes informType.
            // imagePath and desc are UTF-8 encoded when present, while a null value is
            // concatenated as the text "null".
            String serviceUrl = "/resources/inform?resourcesId=" + resid + "&imagePath=" + (imagePath == null ? imagePath : URLEncoder.encode(imagePath, "UTF-8")) + "&informContent=" + (desc == null ? desc : URLEncoder.encode(desc, "UTF-8")) + "&informType=" + items;
            // Sent as a POST with the header map, unlike the catalog reads above.
            result = this.client.post(serviceUrl, null, t, headMap);
        } catch (Exception e) {
            Log.e("ResourcesApiImpl", "resourceReport error: " + e);
            result = new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public ApiResponse<JSONObject> canReportResource(Map<String, String> headMap, String resid) {
        Type t = (new TypeToken<ApiResponse<JSONObject>>() {
        }).getType();
        ApiResponse<JSONObject> result = null;
        try {
            // Asks whether resid may be reported, also via a POST with headers.
            String serviceUrl = "/resources/canInform?resourcesId=" + resid;
            result = this.client.post(serviceUrl, null, t, headMap);
        } catch (Exception e) {
            Log.e("ResourcesApiImpl", "canResourceReport error: " + e);
            result = new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public ApiResponse<ResourceGroupResult> getResourceGroup(int pageNo, Map<String, String> headMap) {
        Type t = (new TypeToken<ApiResponse<ResourceGroupResult>>() {
        }).getType();
        ApiResponse<ResourceGroupResult> result = null;
        try {
            // Only the page number varies; the page size segment is fixed at 20.
            String serviceUrl = String.format("/perw/info/list-%d-20.html", pageNo);
            result = this.client.get(serviceUrl, null, t, headMap);
        } catch (Exception e) {
            Log.e("ResourcesApiImpl", "getResourceGroup error: " + e);
            result = new ApiResponse<ResourceGroupResult>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public ApiResponse<ResourceSearchRespone> searchResourcesByPage(int appType, int pagesize, String searchKey, int page) {
        Type t = new TypeToken<ApiResponse<ResourceSearchRespone>>() {
        }.getType();
        ApiResponse<ResourceSearchRespone> result = null;
        try {
            // The placeholders fill appType, then two blank segments, then page and pagesize. For
            // example, appType 1, page 2 and pagesize 30 give
            // /searches-1---2-30.html?searchKey=...
            String serviceUrl = String.format("/searches-%d---%d-%d.html?searchKey=%s", appType, page, pagesize, URLEncoder.encode(searchKey, "UTF-8"));
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<Map<String, String>> getDownloadInfo(long resourceId, boolean is3ndPartyApp, Map<String, String> headMap) {
        Type t = (new TypeToken<ApiResponse<Map<String, String>>>() {
        }).getType();
        ApiResponse<Map<String, String>> result = null;
        try {
            // %s prints the long id in decimal, and the boolean becomes 1 when true and 0 when
            // false; for example, id 42 with false gives /userDl/download/42-0.html.
            result = this.client.get(String.format("/userDl/download/%s-%d.html", resourceId, !is3ndPartyApp ? 0 : 1), null, t, headMap);
        } catch (Exception e) {
            Log.e("ResourcesApiImpl", "getResourceGroup error: " + e);
            result = new ApiResponse<Map<String, String>>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public MapReflashResource getRecommendByEditor(int appType, int page, Map<String, String> headMap) {
        Type t = (new TypeToken<MapReflashResource>() {
        }).getType();
        MapReflashResource result = null;
        try {
            // Editor picks use a fixed 20 segment after the page number, and a failure returns
            // null.
            result = this.client.get(String.format("/%d/getMcResRecommendByEditorV2-%d-20.html", appType, page),
                    null, t, headMap);
        } catch (Exception e) {
            Log.e("ResourcesApiImpl", "getResourceRecommendV2 error: " + e);
        }
        return result;
    }

    @Override
    public MapReflashResourceRespones getPayResources(int pageSize, int pageIdx, int appType, Map<String, String> headMap) {
        Type t = (new TypeToken<MapReflashResourceRespones>() {
        }).getType();
        MapReflashResourceRespones result = null;
        try {
            // The arguments arrive as pageSize, pageIdx, appType, but the path orders them
            // appType, pageIdx, pageSize. For example, 20, 3, 1 gives /getMcRes4Pay-1-3-20.html.
            result = this.client.get(String.format("/getMcRes4Pay-%d-%d-%d.html", appType, pageIdx, pageSize),
                    null, t, headMap);
        } catch (Exception e) {
            Log.e("ResourcesApiImpl", "getMcRes4Pay error: " + e);
        }
        return result;
    }

    @Override
    public MapReflashResourceRespones getExtPackageList(int pageSize, int pageIdx, int appType, Map<String, String> headMap) {
        Type t = new TypeToken<MapReflashResourceRespones>() {
        }.getType();
        MapReflashResourceRespones result = null;
        try {
            // Same argument reordering as getPayResources, so 20, 3, 1 gives
            // /getMcExtPkgList-1-3-20.html.
            result = this.client.get(String.format("/getMcExtPkgList-%d-%d-%d.html", appType, pageIdx, pageSize),
                    null, t, headMap);
        } catch (Exception e) {
            Log.e("ResourcesApiImpl", "getMcExtPkgList error: " + e);
        }
        return result;
    }

    @Override
    public ApiResponse<ExpResourceDetailResult> getExtPackageDetail(long resid) {
        Type t = (new TypeToken<ApiResponse<ExpResourceDetailResult>>() {
        }).getType();
        ApiResponse<ExpResourceDetailResult> result = null;
        try {
            // Sent without the header map; a failure leaves result null instead of giving a 502
            // response.
            String serviceUrl = String.format("/getMcExtPkgDetail/%d.html", resid);
            result = this.client.get(serviceUrl, null, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
