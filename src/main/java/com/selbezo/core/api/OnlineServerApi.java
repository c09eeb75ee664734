/*
 * Declares lookups for server lists, single servers, recommended and hot servers, and server
 * status. The list calls take only a callback.
 */
package com.selbezo.core.api;

import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.model.entity.McOnlineServerEntityRespone;

public interface OnlineServerApi {
    void loadOnlineServers(ResultCallback<McOnlineServerEntityRespone> cb);
    void loadOnlineServer(String serverId, ResultCallback<McOnlineServerEntity> cb);
    void loadRecommendedServers(ResultCallback<McOnlineServerEntityRespone> cb);
    void loadHotServers(ResultCallback<McOnlineServerEntityRespone> cb);
    /**
     * The status comes back as a raw String fetched for the given URL.
     */
    void loadServerStatus(String url, ResultCallback<String> cb);
}
