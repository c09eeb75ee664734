/*
 * Singleton that owns one attached danmaku player, its DanmakuContext and the item source fed to
 * it. attachPlayer must come before init: init builds the config and context, but it only hands a
 * source to the player when one is attached. sendDanmaku needs that source as well. The other
 * methods forward playback, visibility and scale requests to the attached player or the context,
 * and do nothing while none is present.
 */
package com.duowan.groundhog.mctools.activity.video.danmaku;

import android.content.Context;
import android.graphics.Color;

import com.selbezo.model.entity.video.DanmaItem;
import com.selbezo.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.d;
import master.flame.danmaku.danmaku.model.l;

public class DanmakuManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DanmakuManager instance = null;

    private f player;

    private DanmakuContext danmakuContext;

    private DanmakuConfig config;

    private a_2 danmakus;

    private DanmakuManager() {
    }

    public static DanmakuManager getInstance() {
        if (instance == null) {
            synchronized (DanmakuManager.class) {
                if (instance == null) {
                    instance = new DanmakuManager();
                }
            }
        }
        return instance;
    }

    private void setupDanmaku(List<DanmaItem> danmakuList) {
        // Keys 1 and 5 are item type numbers; type 1 is the default displayType and the type
        // sendDanmaku creates.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, config.maxLines);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext = DanmakuContext.a();
        danmakuContext.a(-1, 3f)
                .a(config.isOutlined)
                .b(config.scaleSmall)
                .a(config.density)
                .a(maxLinesPair)
                .a(config.overlapSetting)
                .b(overlappingEnablePair);
        // Without a player the context is still built but danmakus stays null, so sendDanmaku
        // returns early.
        if (player!=null) {
            danmakus = createDanmakus(danmakuList);
            player.a(danmakus, danmakuContext);
            player.b(false);
            player.a(true);
        }
    }

    /**
     * A null or empty list still yields a source, whose b() returns a new empty collection, so the
     * player is not handed null.
     */
    private a_2 createDanmakus(List<DanmaItem> danmakuList) {
        if (danmakuList!=null&&danmakuList.size()!=0) {
            return new DanmakuItemSource(danmakuList);
        } else return new a_2() {
            protected d a() {
                return new d();
            }
            
            @Override
            protected l b() {
                return a();
            }
        };
    }

    public DanmakuManager attachPlayer(f player) {
        // Releasing the previous player first keeps only one attached; re-attaching the same
        // player still runs f() on it before storing it.
        detachPlayer();
        this.player = player;
        return this;
    }

    /**
     * Near the start (nowTime at most 2000) with the player still at 0 it calls c(). Otherwise it
     * seeks only when the drift exceeds 2000: player 10000 against nowTime 12500 seeks, against
     * 11500 it does not.
     */
    public void syncTime(long nowTime) {
        if (player != null && player.a()) {
            if (nowTime <= 2000 && player.getCurrentTime() == 0) {
                player.c();
            } else if (Math.abs(player.getCurrentTime() - nowTime) > 2000) {
                player.a(nowTime);
            }

        }
    }

    /**
     * config is created once and kept across calls; only scaleLarge is recomputed each time.
     */
    public void init(Context context, List<DanmaItem> list) {
        if (config == null) config = new DanmakuConfig();
        // The float cast avoids integer division; a 1080 by 1920 screen gives 0.5625, so
        // scaleLarge becomes 0.5625 × 1.4 = 0.7875.
        float scale = (float) DensityUtil.getScreenWidth(context) / DensityUtil.getScreenHeight(context);
        config.scaleLarge = scale * config.scaleSmall;
        setupDanmaku(list);
    }

    public void sendDanmaku(String barrageStr, boolean withColor) {
        if (danmakuContext == null || danmakus == null) {
            return;
        }
        master.flame.danmaku.danmaku.model.d danmaku = danmakuContext.u.a(1);
        if (danmaku == null||player==null) {
            return;
        }
        danmaku.b = barrageStr;
        danmaku.l = 5;
        danmaku.m = 1;
        danmaku.w = withColor;
        // Scheduled 200 after the player's current time.
        danmaku.d(player.getCurrentTime() + 200);
        danmaku.j = 20 * (danmakus.c().g() - 0.6f);
        danmaku.e = -1;
        danmaku.h = Color.BLACK;
        danmaku.i = -1;
        player.a(danmaku);
    }

    public DanmakuConfig getConfig() {
        return config;
    }

    public void resume() {
        if (player != null && player.a() && player.b()) {
            player.e();
        }
    }

    public void pause() {
        if (player != null && player.a()) {
            player.d();
        }
    }

    public void detachPlayer() {
        if (player != null) {
            player.f();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.g();
        }
    }

    public boolean isDanmakuShown() {
        return player != null ? player.isShown() : false;
    }

    public void hide() {
        if (player != null) {
            player.h();
        }
    }

    public void useLargeScale() {
        if (danmakuContext != null && config != null) {
            danmakuContext.b(config.scaleLarge);
        }
    }

    public void useSmallScale() {
        if (danmakuContext != null && config != null) {
            danmakuContext.b(config.scaleSmall);
        }
    }

    /**
     * Defaults for items that omit their own type, size or color; textColor must be a string
     * Color.parseColor accepts.
     */
    class DanmakuConfig {

        public String textColor = "#ffffff";
        public int textSize = 20;
        public int displayType = 1;
        public boolean isOutlined = false;
        public float scaleSmall = 1.4f;
        public float scaleLarge = 2.4f;
        public float density = 1.0f;
        public int maxLines = 5;
        public int overlapSetting = -1;
    }
}
