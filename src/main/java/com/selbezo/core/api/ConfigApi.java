/*
 * Declares version, config-value, article-subtype and IP lookups, each keyed by String arguments
 * and answered through ResultCallback.
 */
package com.selbezo.core.api;

import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.response.ApiResponse;

public interface ConfigApi {
    void loadVersionByChannel(String channel, String platform, ResultCallback<VersionItems> cb);
    void loadVersionByPlatform(String channel, String platform, ResultCallback<VersionItems> cb);
    void loadConfigValue(String key, ResultCallback<String> cb);
    void loadArticleSubTypes(String token, ResultCallback<ArticalSubTypeItems> cb);
    /**
     * The only call here that wraps its result in ApiResponse. The others deliver a bare model or
     * a String.
     */
    void loadIpInfo(String ipData, ResultCallback<ApiResponse<IpInfo>> cb);
}
