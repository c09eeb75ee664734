/*
 * Hooks the launcher's activity lifecycle to a floating-window manager, the enabled-script list
 * and analytics. beforeCreateActivity must run first: when the floating-window preference is on,
 * it builds the FloatManager that afterCreateActivity initializes and afterDestroyActivity
 * recycles, and it saves the user's scripts plus version-filtered built-ins; when the preference
 * is off, it clears the enabled scripts instead. Resume and pause events go to both MobclickAgent
 * and HiidoSDK, with exceptions only printed. The remaining overrides delegate to StoragePaths or
 * StatisticsUtil, or show a custom toast.
 */
package com.duowan.groundhog.mctools.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.mcfloat.FloatContext;
import com.duowan.groundhog.mctools.mcfloat.FloatManager;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.Constant;
import com.selbezo.pesdk.launcher.LauncherExtend;
import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;
import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LauncherExtendImpl implements LauncherExtend {

    /**
     * Assigned only when the floating-window preference is on, so the null checks in the later
     * lifecycle hooks skip all float work otherwise.
     */
    private FloatManager floatMgr;
    /**
     * Filled from the stored script list on each float-enabled creation; adjustLoadedScripts
     * copies it before adding built-ins, so the built-ins never enter this set.
     */
    private final Set<String> userEnabledScripts = new HashSet<String>();
    /**
     * Passed to HiidoSDK.onPause in onnActivityPauseEvent.
     */
    protected static final HiidoSDK.PageActionReportOption REPORT
    = HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME;

    @Override
    public void beforeCreateActivity(Activity activity) {
        FloatContext.initContext(activity);
        LauncherFunc launchFunc = LauncherManager.getInstance().getLauncherFunc();
        LauncherManager.getInstance().getLauncherRuntime();

        boolean openFloat = PrefsStore.isFloatingWindowStatus(activity);
        if (openFloat) {
            floatMgr = new FloatManager(activity);
            List<String> scripts = StoragePaths.getEnabledScripts(activity);
            userEnabledScripts.clear();
            // A null or empty stored list skips the first save, but adjustLoadedScripts still
            // saves the two built-ins.
            if (null != scripts && scripts.size() > 0) {
                Set<String> scripts_ = new HashSet<String>();
                scripts_.addAll(scripts);
                // The user's scripts are saved first; adjustLoadedScripts then saves the expanded,
                // filtered set.
                launchFunc.saveEnabledScripts(scripts_);
                userEnabledScripts.addAll(scripts);
            }
            adjustLoadedScripts();
        } else {
            launchFunc.clearEnabledScripts();
        }
    }

    @Override
    public void afterCreateActivity(Activity activity) {
        if (null != floatMgr) {
            try {
                // Failures here are only printed, so activity creation continues without a working
                // float window.
                floatMgr.init();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void beforeFinishActivity(Activity activity) {

    }

    @Override
    public void afterDestroyActivity(Activity activity) {
        try {
            if (null != floatMgr) {
                // Unlike the other hooks, a failure here kills the whole process rather than being
                // printed.
                floatMgr.recycle();
            }
        }
        catch (Exception e) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void loadExternalModPkgs() {
        StoragePaths.loadExternalModPkgs();
    }

    @Override
    public void loadExternalScripts() {
        StoragePaths.loadExternalScripts();
    }

    @Override
    public void loadExternalDwPkgs() {
        StoragePaths.loadExternalDwPkgs();
    }

    @Override
    public void onActivityResumeEvent(Activity activity) {
        try {
            MobclickAgent.onResume(activity);
            HiidoSDK.instance().onResume(Constant.UID, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onnActivityPauseEvent(Activity activity) {
        try {
            MobclickAgent.onPause(activity);
            HiidoSDK.instance().onPause(activity, REPORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Drops built-in scripts that the current Android or game beta version cannot run.
    private void adjustLoadedScripts() {
        // Works on a copy so the built-in names are filtered per call and never leak into
        // userEnabledScripts.
        Set<String> enabledScripts = new HashSet<String>(userEnabledScripts);
        enabledScripts.add("小地图_0.10.js");
        enabledScripts.add("生物显血_0.10.js");

        if (McInstallInfoUtil.isV3()) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (enabledScripts.contains("小地图_0.10.js")) enabledScripts.remove("小地图_0.10.js");
            }
            LauncherMcVersion mcv = McInstallInfoUtil.mcv;
            // Beta 0 skips removal, so a release build keeps the script. Example: beta 5 satisfies
            // 0 < 5 < 8 and drops the second built-in; beta 8 keeps it.
            if (mcv.getBeta() < 8 && mcv.getBeta() > 0) {
                if (enabledScripts.contains("生物显血_0.10.js"))
                    enabledScripts.remove("生物显血_0.10.js");
            }
        } else if (McInstallInfoUtil.isV4()) {
            LauncherMcVersion mcv = McInstallInfoUtil.mcv;
            if (enabledScripts.contains("小地图_0.10.js")) {
                // Example for V4: beta 2 drops both built-ins, while beta 3 or beta 0 keeps both
                // when the SDK level is at least ICE_CREAM_SANDWICH.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
                        || (mcv.getBeta() < 3 && mcv.getBeta() > 0))
                enabledScripts.remove("小地图_0.10.js");
            }
            if (enabledScripts.contains("生物显血_0.10.js")) {
                if (mcv.getBeta() < 3 && mcv.getBeta() > 0)
                    enabledScripts.remove("生物显血_0.10.js");
            }
        }

        // A user-enabled script with the same name as a built-in is removed too, because the set
        // cannot tell the two apart.
        LauncherManager.getInstance().getLauncherFunc().saveEnabledScripts(enabledScripts);
        LauncherManager.getInstance().getLauncherRuntime().enableSprintRunInternal(false);
    }

    @Override
    public void reportEvent(Context context, String eventId, String eventLabel) {
        StatisticsUtil.reportEvent(context, eventId, eventLabel);
    }


    @Override
    public void reportCustomEvent(Context context, String eventId, Map<String, String> eventParams) {
        StatisticsUtil.reportCustomEvent(context, eventId, eventParams);
    }

    @Override
    public int getScreenShotWatermarkResId() {
        // Supplies the drawable that the launcher uses as the screenshot watermark.
        return R.drawable.shnong;
    }

    @Override
    public void showMsgInGame(Activity activity, String msg) {
        View view = LayoutInflater.from(activity).inflate(R.layout.launcher_layout_custom_toast, null);
        TextView content = (TextView) view.findViewById(R.id.txt_msg);
        content.setText(msg);

        Toast toast = new Toast(activity);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Only landscape screens show the message; in portrait, the method returns before anything
        // is displayed.
        if (dm.widthPixels >= dm.heightPixels) {
            // The vertical offset is scaled by the width, which is the longer side in landscape.
            // Example: a width of 1920 gives (int) 614.4 = 614 pixels from the centre.
            toast.setGravity(Gravity.CENTER, 0, (int) (0.32 * dm.widthPixels));
        }
        else {
            return;
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
