/*
 * Runs playback commands on the given looper, reading and writing the fragment's player, status
 * and lock. Message 0 starts playback from the saved position. Message 1 saves the position and
 * stops. Message 2 stops, then restarts from the beginning of the URL when the network check
 * passes, and otherwise posts message 3. The waits for the idle status block this looper's thread
 * until another thread sets PLAYER_IDLE and notifies the lock.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.selbezo.util.AppHelper;
import com.selbezo.util.NetToolUtil;

/**
 * 播放器消息队列
 */
class PlayerMessageHandler extends Handler {
    final CyberPlayerFragment fragment;

    public PlayerMessageHandler(CyberPlayerFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Message 0 starts playback. While the player is not idle, block on playerLock until
                // it is, then start from seekPosition.
                synchronized (fragment.lock) {
                    while (fragment.playerStatus != CyberPlayerFragment.PLAYER_STATUS.PLAYER_IDLE) {
                        try {
                            // wait() releases the lock, so the thread that changes playerStatus
                            // can enter and notify.
                            fragment.lock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt is only logged. The loop checks the status again and
                            // keeps waiting.
                            e.printStackTrace();
                        }
                    }
                }

                // An empty URL starts nothing, and no follow-up messages are sent.
                if (!TextUtils.isEmpty(fragment.originalUrl)) {
                    fragment.player.setVideoPath(fragment.originalUrl);
                    // Seeking before start resumes playback from the saved seekPosition.
                    fragment.player.seekTo(fragment.seekPosition);
                    fragment.player.showCacheInfo(false);
                    fragment.player.start();
                    // The status is set to PREPARING outside the lock, after start has been
                    // called.
                    fragment.playerStatus = CyberPlayerFragment.PLAYER_STATUS.PLAYER_PREPARING;

                    // Messages 10 and 6 are queued on the fragment's handler after playback
                    // begins.
                    fragment.handler.sendEmptyMessage(10);
                    fragment.handler.sendEmptyMessage(6);
                }
                break;

            case 1:

                // Message 1 does only the save-and-stop step.
                fragment.savePositionAndStop();
                break;

            case 2:

                // Stopping first lets the loop below wait until the player reaches idle before it
                // is restarted.
                fragment.savePositionAndStop();
                synchronized (fragment.lock) {
                    while (fragment.playerStatus != CyberPlayerFragment.PLAYER_STATUS.PLAYER_IDLE) {
                        try {
                            fragment.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Playback restarts only when AppHelper.isSupport3G and an available network both
                // agree. No seekTo is done, so playback begins from the start of the URL.
                if (AppHelper.isSupport3G(fragment.getActivity(), true) && NetToolUtil.isNetworkAvailable(fragment.getActivity())) {
                    fragment.player.setVideoPath(fragment.originalUrl);
                    fragment.player.showCacheInfo(false);
                    fragment.player.start();
                    fragment.playerStatus = CyberPlayerFragment.PLAYER_STATUS.PLAYER_PREPARING;
                    fragment.handler.sendEmptyMessage(6);
                } else {
                    // When the check fails, message 3 is posted instead of restarting.
                    fragment.handler.sendEmptyMessage(3);
                }
                break;

            default:
                break;
        }
    }
};
