package com.selbezo.netapi;

import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 在线服务器接口
 */
public interface McOnlineServerApi {
	/**
     * 获取在线服务器列表
     */
	ApiResponse<McOnlineServerEntityRespone> getOnlineServers();

	/**
     * 获取单个服务器信息
     */
	ApiResponse<McOnlineServerEntity> getOnlineServer(String name);

	/**
     * 获取默认服务器列表
     */
	McOnlineServerEntityRespone getDefaultServers();

	/**
     * 获取服务器地址
     */
	ApiResponse<String> getServerAddress(String data);

	/**
     * 获取缓存的服务器列表
     */
	McOnlineServerEntityRespone getCachedServers();
}
