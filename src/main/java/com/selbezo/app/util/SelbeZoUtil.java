package com.selbezo.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.groundhog.mctools.activity.mine.GiftUsedListener;
import com.duowan.groundhog.mctools.activity.mine.UserSearchActivity;
import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;
import com.selbezo.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelbeZoUtil {

    private static List<GiftUsedListener> giftUsedListeners = new ArrayList<GiftUsedListener>();

    public static synchronized void addListener(GiftUsedListener listener) {
        if (!giftUsedListeners.contains(listener)) {
            giftUsedListeners.add(listener);
        }
    }

    public static synchronized void removeListener(GiftUsedListener listener) {
        giftUsedListeners.remove(listener);
    }

    /**
     * 打开游戏下载（版本切换）页面
     */
    public static void openDownloadGame(Context context) {
        context.startActivity(new Intent(context, DownloadGameActivity.class));
    }

    /**
     * 中国版的游戏由系统直接启动（见 GameUtils.startMcGame），不经过盒子的悬浮窗流程，所以悬浮窗不可用。
     */
    public static boolean isNetEaseSupported(Context context, boolean showTip) {
        if (showTip) {
            ToastUtil.showLong(context.getApplicationContext(), "当前版本盒子暂不支持“我的世界中国版”悬浮窗，更多支持敬请期待");
        }
        return false;
    }

    /**
     * 转赠卡券：打开用户搜索，卡券的id、名称和图标随 Intent 带过去
     */
    public static void openUserSearch(Activity activity, long ticketEntityId, String name, String iconUrl) {
        Intent intent = new Intent(activity, UserSearchActivity.class);
        intent.putExtra("ticketEntityId", ticketEntityId);
        intent.putExtra("name", name);
        intent.putExtra("iconUrl", iconUrl);
        activity.startActivity(intent);
    }

    /**
     * 读出流中的全部字节并关闭流，读取失败时返回 null
     */
    public static byte[] readAllBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 金额保留两位小数，例如 12.5 为 "12.50"
     */
    public static String formatTwoDecimals(double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
