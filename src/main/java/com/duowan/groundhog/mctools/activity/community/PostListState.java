/*
 * Per-list state that CommunityHotFragment keeps for one post type: the loaded posts, a page
 * counter and a hasMore flag. CommunityPostAdapter reads posts directly and treats null as empty.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.model.entity.community.Post;

import java.util.ArrayList;

class PostListState {

    final CommunityHotFragment fragment;

    private CommunityHotFragment.PostType postType;

    ArrayList<Post> posts;

    int page;

    boolean hasMore;

    PostListState(CommunityHotFragment fragment, CommunityHotFragment.PostType postType) {
        this.fragment = fragment;
        this.postType = postType;
    }

}
