/*
 * Background job that frees memory and then launches the game. doInBackground reads total and
 * available memory, kills background apps and reads available memory again. It then waits, posts
 * the finish UI update, starts LaunchGameRunnable on its own thread, and polls up to 30 times at
 * 100 ms for the game or launcher to appear. onPostExecute then shows a toast with the share of
 * memory freed and finishes the activity.
 */
package com.duowan.groundhog.mctools.activity.memoryClean;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.MemoryUtil;

import java.text.DecimalFormat;
import java.util.List;

class MemoryCleanTask extends AsyncTask<Void, Integer, Integer> {

    private long totalMemory = 0;// 手机内存总量（M）
    private long memoryBefore = 0;// 清理之前内存（K）
    private long memoryAfter = 0;// 清理之后内存（K）

    final MemoryCleanActivity activity;
    /**
     * Must be a MemoryCleanActivity, because showResult casts it in order to finish it.
     */
    Activity hostActivity;

    MemoryCleanTask(MemoryCleanActivity activity, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    /**
     * 判断我的世界或启动页是否在运行
     */
    private boolean isMinecraftRunning(Context context) {

        // Only the first 100 running tasks are checked. A task counts when its top and base
        // activities both come from the game package, or when its top activity is the app's own
        // launcher activity.
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfoList = manager
                .getRunningTasks(100);

        for (RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
            if (runningTaskInfo.topActivity.getPackageName().equals("com.mojang.minecraftpe")
                    && runningTaskInfo.baseActivity.getPackageName().equals(
                    "com.mojang.minecraftpe")) {
                return true;
            }
            if (runningTaskInfo.topActivity.getClassName().equals(
                    "com.duowan.groundhog.mctools.mcfloat.McLauncherActivity")) {
                return true;
            }
        }

        return false;
    }

    protected Integer cleanMemory(Void... voids) {
        totalMemory = MemoryUtil.getTotalMemory(hostActivity);// 手机内存总量（M）
        memoryBefore = MemoryUtil.getAvailableMemory(hostActivity);// 清理之前内存（K）
        MemoryUtil.killBackgroundApps(hostActivity);// 清理内存
        memoryAfter = MemoryUtil.getAvailableMemory(hostActivity);// 清理之后内存（K）
        try {
            // The 1.5 s pause keeps the spinning image on screen before cleanDoneRunnable hides
            // it.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.handler.post(activity.cleanDoneRunnable);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The launch runs on its own thread so this task can keep polling. Polling gives up after
        // 30 counted tries, about 3 s, and the method returns 0 either way.
        new Thread(new LaunchGameRunnable(this)).start();
        int waitCount = 0;
        while (!isMinecraftRunning(hostActivity) && waitCount < 30) {
            try {
                Thread.sleep(100);
                waitCount++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    protected void onProgress(Integer... value) {
    }

    /**
     * 显示清理内存的结果
     */
    protected void showResult(Integer integer) {

        DecimalFormat fnum = new DecimalFormat("#.0");// 格式化数字，保存一位小数
        // memoryBefore and memoryAfter are in KB and totalMemory is in MB, so totalMemory*1024
        // converts it to KB. d is the freed memory as a percent of the memory that was in use.
        // Example: a total of 2048 MB, with 500000 KB free before and 600000 KB after, gives
        // 100000 / (2097152 - 500000) * 100 ≈ 6.26, shown as "6.3".
        float d = ((float) (memoryAfter - memoryBefore) / (float) (totalMemory * 1024 - memoryBefore)) * 100;

        String result = String.format(activity.getString(R.string.memory_clean_result), fnum.format(d));
        // A gain of one percent or less, including a drop, replaces the text with memory_notclean.
        if (d <= 1.0f) result = activity.getString(R.string.memory_notclean);
        View layoutView = activity.getLayoutInflater().inflate(R.layout.memory_clean_toast, null);
        Animation move = AnimationUtils.loadAnimation(hostActivity, R.anim.in_from_bottom);
        TextView textView = (TextView) layoutView.findViewById(R.id.toast_msg_tv);
        textView.setText(result);
        textView.startAnimation(move);

        Toast toast = new Toast(activity.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 10);
        toast.setView(layoutView);
        toast.show();
        ((MemoryCleanActivity) hostActivity).finish();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return cleanMemory(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }
}
