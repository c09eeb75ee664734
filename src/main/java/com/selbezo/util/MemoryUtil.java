/*
 * Reads device memory figures and asks the system to kill background processes of other packages.
 * Total memory comes from the kernel's meminfo file and available memory from ActivityManager. The
 * kill loop walks the running processes that ActivityManager reports. The methods share no state.
 */
package com.selbezo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class MemoryUtil {
    // 获取总内存(单位：KB)
    public static long getTotalMemory(Context context) {
        long total = 0;
        String path = "/proc/meminfo";// 系统内存信息文件
        String line;
        String subLine = "MemTotal:";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(path);
            br = new BufferedReader(fr, 2048);
            // Only the first line is read. Every non-digit is then stripped from the MemTotal
            // entry onward, leaving its kilobyte count.
            line = br.readLine();
            line = line.substring(line.indexOf(subLine));
            br.close();

            total = Integer.parseInt(line.replaceAll("\\D+", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return total;
    }

    // 获取可用内存(单位：字节)
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return mi.availMem;
    }

    // [ 清理后台进程 ]
    public static void killBackgroundApps(Context context) {

        ActivityManager activityManger = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManger.getRunningAppProcesses(); // 获得系统里正在运行的所有进程
        if (procList != null) {
            for (int i = 0; i < procList.size(); i++) {
                ActivityManager.RunningAppProcessInfo proc = procList.get(i);
                String[] pkgName = proc.pkgList;

                // Importance values grow as a process becomes less important, so this test takes
                // foreground processes and every less important one.
                if (proc.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Each package in the process is handled separately. This app's own package
                    // and a fixed set of listed package names are skipped.
                    for (int j = 0; j < pkgName.length; j++) {
                        if (pkgName[j].equals(context.getPackageName())) { // 跳过本应用的进程
                            continue;
                        }

                        if (pkgName[j].equals("com.mojang.minecraftpe")) { // mc白名单
                            continue;
                        }
                        if(pkgName[j].equals("com.aipai.paidashi")){
                            continue;
                        }
                        if(pkgName[j].equals("com.screeclibinvoke")){
                            continue;
                        }
                        if(pkgName[j].equals("com.vdongshi.xiyangjing")){
                            continue;
                        }
                        if(pkgName[j].equals("com.youshixiu.gameshow")){
                            continue;
                        }
                        // Old API levels use restartPackage; newer ones use
                        // killBackgroundProcesses, which requires the KILL_BACKGROUND_PROCESSES
                        // permission.
                        if (Build.VERSION.SDK_INT <= 8) { // 8表示2.2
                            activityManger.restartPackage(pkgName[j]);
                        } else {
                            activityManger.killBackgroundProcesses(pkgName[j]);
                        }

                    }
                }
            }
        }
    }

}
