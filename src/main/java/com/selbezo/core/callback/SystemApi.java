/*
 * App-level queries that report through a ResultCallback; String results come either bare, as in
 * getConfigValue, or wrapped in ApiResponse, and checkVersion and checkUpdate both yield
 * VersionItems from two String parameters.
 */
package com.selbezo.core.callback;

import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.response.ApiResponse;

/**
 * System/app-level API
 */
public interface SystemApi {

    void getSystemString(ResultCallback<ApiResponse<String>> callback);

    void getConfigValue(String configName, ResultCallback<String> callback);

    void checkVersion(String versionCode, String channel, ResultCallback<VersionItems> callback);

    void getNotice(ResultCallback<ApiResponse<String>> callback);

    void getArticalSubTypes(String parentType, ResultCallback<ArticalSubTypeItems> callback);

    void checkUpdate(String platform, String channel, ResultCallback<VersionItems> callback);

    void getIpInfo(String ip, ResultCallback<ApiResponse<IpInfo>> callback);
}
