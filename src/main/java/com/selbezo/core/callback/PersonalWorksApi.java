package com.selbezo.core.callback;

import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 个人作品相关 API 接口。
 */
public interface PersonalWorksApi {

    /**
     * 获取个人作品列表
     */
    void getPersonalWorks(int sort, int page, int pageSize, ResultCallback<PersonalWorksListResult> callback);

    /**
     * 获取个人作品列表（我的作品）
     */
    void getPersonalWorksByUser(long uid, int sort, int uType, int page, ResultCallback<PersonalWorksListResult> callback);

    /**
     * 获取个人作品详情
     */
    void getPersonalWork(long uid, long workId, ResultCallback<PersonalWorksResult> callback);

    /**
     * 删除个人作品
     */
    void deletePersonalWork(long workId, ResultCallback<ApiResponse> callback);

    /**
     * 更新个人作品
     */
    void updatePersonalWork(long uid, String title, String content, int type, ResultCallback<ApiResponse> callback);

    /**
     * 发布个人作品
     */
    void publishPersonalWork(long workId, ResultCallback<ApiResponse> callback);
}
