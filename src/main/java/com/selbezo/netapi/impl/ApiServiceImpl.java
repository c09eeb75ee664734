/*
 * Implements ConfigApi by sending GET requests through the HttpEngine held in httpClient and
 * turning each reply into an ApiResponse. Config values come back as raw text wrapped in a success
 * response. Version, version-by-type and subtype lookups build a relative path from their
 * arguments and parse the body with Gson against a TypeToken subclass. The IP lookup tries up to
 * four hosts in turn until one yields a parsed response. Failures are logged under the tag ApiImpl
 * and reported as a 502 ApiResponse with a fixed message, except that the first three IP hosts
 * fail over to the next host instead.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.ConfigApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

public class ApiServiceImpl implements ConfigApi {
    /**
     * Every request in this class goes through this engine, which the constructor takes once from
     * HttpEngine.getInstance().
     */
    private HttpEngine httpClient;

    public ApiServiceImpl(){
        httpClient = HttpEngine.getInstance();
    }

    /**
     * 获取远程配置的内容
     * 
     * @param url
     * @return ApiResponse<String>
     */
    @Override
    public ApiResponse<String> fetchConfigValue(String url) {
        ApiResponse<String> apiResponse;
        try {

            Type type = new StringTypeToken(this).getType();
            // The body is kept as text and never parsed, so any content the engine returns counts
            // as success. Only IOException is caught, so a runtime exception from the engine
            // reaches the caller.
            String jsonStr = httpClient.get(url, (Map) null);
            // Success is marked by sucessCode with no message.
            apiResponse = new ApiResponse<String>(ApiResponse.sucessCode, null);
            apiResponse.setResult(jsonStr);
        } catch (IOException e) {
            Log.e("ApiImpl", "getConfig error: " + e);
            // A 502 code with a fixed message is the failure response used throughout this class,
            // so callers get a value instead of an exception.
            apiResponse = new ApiResponse<String>(502, "连接服务器失败");
        }
        return apiResponse;
    }

    /**
     * 从网络上获取分类属性
     * 
     * @param tag
     * @param version
     * @return ApiResponse<VersionItems>
     */
    @Override
    public ApiResponse<VersionItems> fetchVersion(String tag, String version) {
        ApiResponse<VersionItems> data;
        try {

            // For tag "a" and version "3" this builds "/mcattrs/getAttrs-a-3.html", a relative
            // path handed to the engine.
            String url = "/mcattrs/getAttrs-" + tag + "-" + version + ".html";
            // VersionItemsType gives Gson the generic response shape, so the parsed object is
            // built as that type and not as a plain map.
            Type type = new VersionItemsType(this).getType();
            String jsonStr = httpClient.get(url, (Map) null);
            Gson gson = new Gson();
            // Gson returns null for a null or empty body, and a malformed body throws
            // JsonSyntaxException, which this catch reports as 502.
            data = gson.fromJson(jsonStr, type);
        } catch (IOException | JsonParseException e) {
            Log.e("ApiImpl", "getVersionConfig error: " + e);
            data = new ApiResponse<VersionItems>(502, "连接服务器失败");
        }
        return data;
    }

    /**
     * 获取文章子分类
     *
     * @param articleid
     * @return ApiResponse<ArticalSubTypeItems>
     */
    @Override
    public ApiResponse<ArticalSubTypeItems> fetchSubTypes(String articleid) {
        ApiResponse<ArticalSubTypeItems> data;
        try {

            // For articleid "42" this builds "/article/42/subTypes".
            String url = "/article/" + articleid + "/subTypes";
            Type type = new ArticalSubTypeItemsType(this).getType();
            String jsonStr = httpClient.get(url, (Map) null);
            Gson gson = new Gson();
            // As in fetchVersion, an empty body leaves data null instead of producing an error
            // response, so callers must check for null.
            data = gson.fromJson(jsonStr, type);
        } catch (IOException | JsonParseException e) {
            Log.e("ApiImpl", "getVersionConfig error: " + e);
            data = new ApiResponse<ArticalSubTypeItems>(502, "连接服务器失败");
        }
        return data;
    }

    /**
     * 从网络上获取分类属性
     * 
     * @param tag_types
     * @param version
     * @return ApiResponse<VersionItems>
     */
    @Override
    public ApiResponse<VersionItems> fetchVersionByType(String tag_types, String version) {
        ApiResponse<VersionItems> data;
        try {
            String url = "/mcattrs/getAttrs-" + tag_types + "-" + version + ".html";
            // Uses the same path pattern as fetchVersion, but the body is parsed against
            // VersionItemsListType instead of VersionItemsType.
            Type type = new VersionItemsListType(this).getType();
            String jsonStr = httpClient.get(url, (Map) null);
            Gson gson = new Gson();
            data = gson.fromJson(jsonStr, type);
        } catch (IOException | JsonParseException e) {
            Log.e("ApiImpl", "getVersionConfig error: " + e);
            data = new ApiResponse<VersionItems>(502, "连接服务器失败");

        }

        return data;
    }

    /**
     * 从网络上获取ip的信息，依次尝试备用服务器
     *
     * @param ip
     * @return ApiResponse<IpInfo>
     */
    @Override
    public ApiResponse<IpInfo> fetchIpInfo(String ip) {
        ApiResponse<IpInfo> ipInfoApiResponse;

        try {
            // A fresh IpInfoType is built for each attempt, and all four requests parse against
            // the same response type.
            Type type = new IpInfoType(this).getType();
            // Builds "<base>/v6/ip/<ip>/query_cache.html?t=<millis>"; the t value differs on every
            // call.
            // Unchecked cast; the type token decides what the parsed object really is.
            ipInfoApiResponse = httpClient.getJsonWithParams(String.format("%s/%s/ip/%s/query_cache.html?t=%d",
                    "http://android.base.api.example/api/m/mc", "v6", ip, System.currentTimeMillis()), null, type);
        } catch (Exception e) {
            // Exception is caught broadly here, so parse and runtime errors also move on to the next host.
            Log.e("ApiImpl", "getIpMsg error: " + e);
            // A null value here is the signal that the next host must be tried.
            ipInfoApiResponse = null;

        }
        // A later host is tried when the previous call returned null or threw; only an exception
        // from the last host sets a 502 response.
        if (ipInfoApiResponse == null) {
            try {
                Type type = new IpInfoType(this).getType();
                // The second attempt keeps the same path, the "v6" segment and a fresh timestamp,
                // and only changes the host to Constant.SPECIFIED_IP.
                ipInfoApiResponse = httpClient.getJsonWithParams(String.format("%s/%s/ip/%s/query_cache.html?t=%d",
                        "http://" + Constant.SPECIFIED_IP + "/api/m/mc", "v6", ip, System.currentTimeMillis()), null, type);
            } catch (Exception e) {
                Log.e("ApiImpl", "getIpMsg error: " + e);
                ipInfoApiResponse = null;

            }
        }
        if (ipInfoApiResponse == null) {

            try {
                Type type = new IpInfoType(this).getType();
                // The third attempt uses the host Constant.SPECIFIED_IP2.
                ipInfoApiResponse = httpClient.getJsonWithParams(String.format("%s/%s/ip/%s/query_cache.html?t=%d",
                        "http://" + Constant.SPECIFIED_IP2 + "/api/m/mc", "v6", ip, System.currentTimeMillis()), null, type);
            } catch (Exception e) {
                Log.e("ApiImpl", "getIpMsg error: " + e);
                ipInfoApiResponse = null;

            }
        }
        if (ipInfoApiResponse == null) {

            try {
                Type type = new IpInfoType(this).getType();
                // The last attempt uses the host Constant.SPECIFIED_IP3. If this call returns null
                // without throwing, the caller receives null.
                ipInfoApiResponse = httpClient.getJsonWithParams(String.format("%s/%s/ip/%s/query_cache.html?t=%d",
                        "http://" + Constant.SPECIFIED_IP3 + "/api/m/mc", "v6", ip, System.currentTimeMillis()), null, type);
            } catch (Exception e) {
                Log.e("ApiImpl", "getIpMsg error: " + e);
                ipInfoApiResponse = new ApiResponse<IpInfo>(502, "连接服务器失败");

            }
        }
        return ipInfoApiResponse;
    }
}
