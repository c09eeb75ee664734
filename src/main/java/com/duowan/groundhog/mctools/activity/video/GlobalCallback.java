/*
 * Completes a manual refresh of the global section started by RefreshIconClickListener: on success
 * it swaps the fragment's global list, and on success or failure, while the fragment is added, it
 * stops the refresh icon's spin and clears rotating so the icon accepts another click.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.result.VideoApiResultWrapper;

import java.util.ArrayList;

class GlobalCallback implements ResultCallback {
    final GlobalViewHolder holder;

    GlobalCallback(GlobalViewHolder holder) {
        this.holder = holder;
    }

    public void onGlobalLoaded(VideoApiResultWrapper<ArrayList<VideoSimpleInfo>> second) {
        if (!holder.fragment.isAdded()) {
            return;
        }
        holder.fragment.updateGlobal(second.items);
        holder.rotating = false;
        holder.refreshIcon.clearAnimation();
        holder.refreshIcon.setRotation(0.0f);
        // end() stops the infinitely repeating animator, and dropping the reference lets the next
        // click build a new one.
        holder.rotateAnimator.end();
        holder.rotateAnimator=null;
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (!holder.fragment.isAdded()) {
            return;
        }
        holder.rotating = false;
        holder.refreshIcon.clearAnimation();
        holder.refreshIcon.setRotation(0.0f);
        holder.rotateAnimator.end();
        holder.rotateAnimator=null;
    }

    @Override
    public void onApiSuccess(Object result) {
        onGlobalLoaded((VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>) result);
    }
}
