/*
 * Server listing calls that deliver results through a ResultCallback; the three list calls share
 * McOnlineServerEntityRespone, one lookup yields McOnlineServerEntity, and the address lookup
 * yields a plain String.
 */
package com.selbezo.core.callback;

import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.model.entity.McOnlineServerEntityRespone;

/**
 * MC Server API interface
 */
public interface McServerApi {

    void getOnlineServers(ResultCallback<McOnlineServerEntityRespone> callback);

    void getOnlineServer(String userId, ResultCallback<McOnlineServerEntity> callback);

    void getRecommendedServers(ResultCallback<McOnlineServerEntityRespone> callback);

    void getServerAddress(String serverId, ResultCallback<String> callback);

    void getFavoriteServers(ResultCallback<McOnlineServerEntityRespone> callback);
}
