/*
 * Fetches online-server lists, details, tags and games from fixed absolute endpoints through the
 * HttpEngine singleton, each decoded with its own Gson TypeToken. Failure handling differs by
 * method. getServerDetail and fetchRawContent turn errors into a 502 response. getServerList,
 * getTagList and getGameList print the exception and return null, so callers of those three must
 * check for null.
 */
package com.selbezo.netapi.impl;

import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.netapi.OnlineServerApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 功能：在线服务器
 */
public class OnlineServerApiImpl implements OnlineServerApi {

    private HttpEngine client = HttpEngine.getInstance();

    @Override
    public ApiResponse<McOnlineServerEntityRespone> getServerList() {
        ApiResponse<McOnlineServerEntityRespone> result = null;
        Type type = new OnlineServerListToken(this).getType();
        try {
            result = (ApiResponse<McOnlineServerEntityRespone>) client.getJson("http://online.example/api/server/list", null, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public ApiResponse<McOnlineServerEntity> getServerDetail(String serverId) {
        ApiResponse<McOnlineServerEntity> result = null;
        Type type = new OnlineServerResponseToken(this).getType();
        // serverId is appended unencoded; for example "42" ends the path in /server/42.
        String url = "http://online.example/api/server/" + serverId;
        try {
            result = (ApiResponse<McOnlineServerEntity>) client.getJson(url, null, type);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ApiResponse<McOnlineServerEntity>(502, "连接服务器失败");
        }
        return result;
    }

    @Override
    public McOnlineServerEntityRespone getTagList() {
        McOnlineServerEntityRespone result = null;
        Type type = new OnlineServerEntityToken(this).getType();
        String url = "http://online.example/api/tag/list.do";
        try {
            // The engine's result is cast straight to McOnlineServerEntityRespone, not wrapped in
            // ApiResponse.
            result = (McOnlineServerEntityRespone) client.getJson(url, null, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the body as an unparsed string from client.get, marking success with
     * ApiResponse.sucessCode and a null message; only IOException is caught.
     */
    @Override
    public ApiResponse<String> fetchRawContent(String urlString) {
        ApiResponse<String> response = null;
        try {
            new StringToken(this).getType();
            String content = client.get(urlString, (Map) null);
            response = new ApiResponse<String>(ApiResponse.sucessCode, null);
            response.setResult(content);
        } catch (IOException e) {
            response = new ApiResponse<String>(502, "连接服务器失败");
        }
        return response;
    }

    @Override
    public McOnlineServerEntityRespone getGameList() {
        McOnlineServerEntityRespone result = null;
        Type type = new OnlineServerEntityAltToken(this).getType();
        String url = "http://online.example/api/game/list";
        try {
            // Sent as a POST through postJsonBody with a null body, unlike the GET calls above.
            result = (McOnlineServerEntityRespone) client.postJsonBody(url, null, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
