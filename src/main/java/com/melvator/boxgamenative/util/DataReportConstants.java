/*
 * Event name strings for statistics reporting, grouped by user action; report calls pass these
 * exact strings, so changing a value changes the reported event name.
 */
package com.melvator.boxgamenative.util;

/**
 * 统计上报有关的常量
 */
public class DataReportConstants {
    //进入游戏网页
    public static final String ENTER_GAME_WEB = "enter_game_web";

    //安装成功
    public static final String INSTALL_SUCCESS = "xgame_install_success";

    //下载游戏
    public static final String DOWNLOAD_GAME = "xgame_download_game";
    //启动游戏
    public static final String START_GAME = "xgame_start_game";
    //返回
    public static final String GO_BACK = "xgame_go_back";
    //分享
    public static final String SHARE = "xgame_share";
    /**
     * Per-channel share events, kept separate from the generic SHARE event above.
     */
    public static final String WEIXIN_SHARE = "xgame_weixin_share";
    public static final String CIRCLE_SHARE = "xgame_circle_share";
    public static final String WEIBO_SHARE = "xgame_weibo_share";
    public static final String QQ_SHARE = "xgame_qq_share";
    public static final String QZONE_SHARE = "xgame_qzone_share";

    public static final String COPY_LINK = "xgame_copy_link";
    
    /**
     * Download and cancel events whose value strings share the xgame_3g4g prefix.
     */
    public static final String CNT_DOWNLOAD="xgame_3g4g_download";
    public static final String CANCLE_DOWNLOAD="xgame_3g4g_cancle_download";
}
