/*
 * Receives the result of a like request for one comment. On success it raises that comment's light
 * count by one and marks it liked locally, then refreshes the adapter instead of reloading the
 * list. On failure it shows the server's error text.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class LikeCallback implements ResultCallback {

    final MapCommentFragment owner;
    final CommentResource comment;

    LikeCallback(MapCommentFragment mapCommentFragment,CommentResource comment) {
        this.owner = mapCommentFragment;
        this.comment = comment;
    }

    public void onLikeSuccess(JSONObject jsonObject) {
        // The response can arrive after the fragment is detached, so all UI work is skipped then.
        if(owner.isAdded()){
        if(comment!=null){
            comment.setLightCounts(comment.getLightCounts()+1);
            comment.setCurrentLike(true);
            owner.adapter.notifyDataSetChanged();
        }
        ToastUtil.showShortDirect(owner.context, owner.getResources().getString(R.string.light_success));
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorText) {
        if(owner.isAdded()){
            ToastUtil.showShortDirect(owner.context,errorText);
        }
    }

    @Override
    public void onApiSuccess(Object resData) {
        onLikeSuccess((JSONObject)resData);
    }
}
