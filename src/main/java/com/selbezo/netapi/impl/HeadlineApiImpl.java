package com.selbezo.netapi.impl;

import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.model.entity.McResourceRecommendResult;
import com.selbezo.model.enums.McResourceDeviceTypeEnums;
import com.selbezo.netapi.HeadlineApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * 功能：获取头条相关接口
 */
public class HeadlineApiImpl implements HeadlineApi {

    private HttpEngine client = HttpEngine.getInstance();

    /**
     * The path is built only from ints, so nothing needs encoding; any exception, including one
     * from getJson, is printed and mapped to 502.
     */
    @Override
    public ApiResponse<HeadlineProjectDetailResult> getProjectDetail(int pageNum, int projectId) {
        ApiResponse<HeadlineProjectDetailResult> response = null;
        try {
            Type type = new HeadlineProjectDetailToken(this).getType();
            // For example, projectId 5 and pageNum 3 give "/articleGroup/detail-5-3-20.html",
            // with a fixed 20.
            String url = "/articleGroup/detail-" + projectId + "-" + pageNum + "-20.html";
            response = (ApiResponse<HeadlineProjectDetailResult>) client.getJson(url, null, type);
        } catch (Exception e) {
            e.printStackTrace();
            response = new ApiResponse<HeadlineProjectDetailResult>(502, "连接服务器失败");
        }
        return response;
    }

    @Override
    public ApiResponse<HeadlineItemsListEntity> searchArticles(int deviceCode, int pageNum, int pageSize, String key) {
        ApiResponse<HeadlineItemsListEntity> response = null;
        try {
            Type type = new HeadlineSearchToken(this).getType();
            StringBuffer url = new StringBuffer("/article/search-");
            // For example, deviceCode 2, page 1, size 10 and key "a b" give
            // "/article/search-2-1-10.html?searchKey=a+b". Any failure, including encoding,
            // becomes 502.
            url.append(deviceCode).append("-").append(pageNum).append("-").append(pageSize).append(".html?searchKey=").append(URLEncoder.encode(key, "UTF-8"));
            response = (ApiResponse<HeadlineItemsListEntity>) client.getJson(url.toString(), null, type);
        } catch (Exception e) {
            e.printStackTrace();
            response = new ApiResponse<HeadlineItemsListEntity>(502, "连接服务器失败");
        }
        return response;
    }

    @Override
    public ApiResponse<HeadlineItemsListEntity> getItemsByUrl(int pageNum, int deviceCode, String url, int pageSize) {
        try {
            Type type = new HeadlineItemsByUrlToken(this).getType();
            if (!StringUtil.isBlank(url)) {
                url = url.replaceFirst("^http://[^/]+/api/m/mc/v\\d+", "");
                url = url.replace("{deviceType}", "" + McResourceDeviceTypeEnums.android.getCode());
                url = url.replace("{attributeId}", "");
                url = url.replace("{order}", "");
                url = url.replace("{pageNum}", pageNum + "");
                url = url.replace("{pageSize}", pageSize + "");
                return (ApiResponse<HeadlineItemsListEntity>) client.getJson(url, null, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ApiResponse<HeadlineItemsListEntity>(502, "连接服务器失败");
    }

    /**
     * Same template handling as getItemsByUrl, but pageSize is fixed at 20 and {attributeId} and
     * {order} are left in place.
     */
    @Override
    public ApiResponse<HeadlineProjectResult> getProjectsByUrl(int pageNum, String url) {
        try {
            Type type = new HeadlineProjectsToken(this).getType();
            if (!StringUtil.isBlank(url)) {
                url = url.replaceFirst("^http://[^/]+/api/m/mc/v\\d+", "");
                url = url.replace("{deviceType}", "" + McResourceDeviceTypeEnums.android.getCode());
                url = url.replace("{pageNum}", pageNum + "");
                url = url.replace("{pageSize}", "20");
                return (ApiResponse<HeadlineProjectResult>) client.getJson(url, null, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ApiResponse<HeadlineProjectResult>(502, "连接服务器失败");
    }

    /**
     * Same prefix stripping and page size of 20 as getProjectsByUrl, with typeId swapped into the
     * template first.
     */
    @Override
    public ApiResponse<HeadlineItemsListEntity> getItemsByUrlWithId(int pageNum, String url, String typeId) {
        Type type = new HeadlineItemsWithIdToken(this).getType();
        try {
            if (!StringUtil.isBlank(url)) {
                url = url.replaceFirst("^http://[^/]+/api/m/mc/v\\d+", "");
                // Every literal "67" left in the path becomes typeId; because this runs before
                // {pageNum} is filled, a page number containing 67 is not rewritten.
                url = url.replace("67", typeId);
                url = url.replace("{deviceType}", "" + McResourceDeviceTypeEnums.android.getCode());
                url = url.replace("{pageNum}", pageNum + "");
                url = url.replace("{pageSize}", "20");
                return (ApiResponse<HeadlineItemsListEntity>) client.getJson(url, null, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ApiResponse<HeadlineItemsListEntity>(502, "连接服务器失败");
    }

    /**
     * Always asks for page 1 with 20 items; {deviceType} is not substituted here.
     */
    @Override
    public ApiResponse<McResourceRecommendResult> getRecommendByUrl(String url) {
        Type type = new HeadlineRecommendToken(this).getType();
        try {
            if (!StringUtil.isBlank(url)) {
                url = url.replaceFirst("^http://[^/]+/api/m/mc/v\\d+", "");
                url = url.replace("{pageNum}", "1");
                url = url.replace("{pageSize}", "20");
                return (ApiResponse<McResourceRecommendResult>) client.getJson(url, null, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ApiResponse<McResourceRecommendResult>(502, "连接服务器失败");
    }
}
