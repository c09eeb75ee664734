package com.selbezo.netapi;

import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.netapi.response.ApiResponse;

public interface OnlineServerApi {
    ApiResponse<McOnlineServerEntityRespone> getServerList();

    ApiResponse<McOnlineServerEntity> getServerDetail(String serverId);

    McOnlineServerEntityRespone getTagList();

    ApiResponse<String> fetchRawContent(String urlString);

    McOnlineServerEntityRespone getGameList();
}

