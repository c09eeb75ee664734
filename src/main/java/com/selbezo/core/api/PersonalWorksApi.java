/*
 * Declares listing, fetching, publishing, deleting and updating personal works. The three mutating
 * calls answer with a raw ApiResponse.
 */
package com.selbezo.core.api;

import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.netapi.response.ApiResponse;

public interface PersonalWorksApi {
    /**
     * Both list loaders take lastPostId before the page size and index. Here it is an int, while
     * in loadPersonalWorksByUser it is a long.
     */
    void loadPersonalWorks(int lastPostId, int pageSize, int pageIndex, ResultCallback<PersonalWorksListResult> cb);
    void loadPersonalWork(long lastPostId, long taskId, ResultCallback<PersonalWorksResult> cb);
    void loadPersonalWorksByUser(long lastPostId, int pageSize, int pageIndex, int taskId, ResultCallback<PersonalWorksListResult> cb);
    void publishPersonalWork(long id, ResultCallback<ApiResponse> cb);
    void deletePersonalWork(long id, ResultCallback<ApiResponse> cb);
    void updatePersonalWork(long post_id, String token, String content, int categoryId, ResultCallback<ApiResponse> cb);
}
