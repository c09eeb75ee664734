/*
 * Main settings menu: onClick dispatches each row by view id to a sub-screen, a dialog or an
 * action. Cache clearing starts with a confirm dialog, whose OK button gets a cache-clearing
 * listener. A reusable progress dialog that cannot be cancelled shows while it runs, and a
 * completion toast follows. calculateCacheSize starts a background task given this activity, and
 * formatSize turns a byte count into a short label. Logout is confirmed in an action sheet;
 * logout3 then ends any QQ session, notifies the server and the application, and closes the
 * screen. onResume shows the logout button only for a logged-in user.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.about.AboutActivity;
import com.duowan.groundhog.mctools.activity.appwall.AppWallActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.login.UserSettings;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.actionsheet.ActionSheet;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class SystemSettings extends BaseActionBarActivity implements View.OnClickListener {

    private FeedbackAgent feedbackAgent;
    TextView cacheSizeText;
    private Button logoutButton;
    /**
     * Created lazily by the first showCleanDialog call and reused afterwards. cleanProgressText is
     * the title view inside it.
     */
    Dialog cleanDialog;
    TextView cleanProgressText;
    ActionSheet logoutSheet;

    /**
     * Divides by 1024 while the value exceeds 900, so the unit changes before the number reaches
     * 1000. Example: 1000 bytes gives 0.98KB, and 1,048,576 bytes passes through 1024KB to print
     * 1.00MB, or 1.0MB in short form. Scaling stops at PB, so larger values just grow the PB
     * figure. String.format uses the default locale, so the decimal mark may be a comma.
     */
    final String formatSize(final long sizeInBytes, final boolean isShortSize) {

        // Up to 900 bytes, including zero and negative values, prints as a whole number of B.
        if (sizeInBytes <= 900)
            return sizeInBytes + "B";

        long fileSize = sizeInBytes;
        float result = 0;
        String unit = "B";

        result = fileSize;
        if (result > 900) {
            unit = "KB";
            result = fileSize / 1024F;
        }
        if (result > 900) {
            unit = "MB";
            result = result / 1024F;
        }
        if (result > 900) {
            unit = "GB";
            result = result / 1024F;
        }
        if (result > 900) {
            unit = "TB";
            result = result / 1024F;
        }
        if (result > 900) {
            unit = "PB";
            result = result / 1024F;
        }

        // fewer decimal places for larger values when a short size is wanted
        String resultStr;
        // Examples: 0.5 gives 0.50 in both forms. 5.24 gives 5.2 short or 5.24 long, and 45.6
        // gives 46 short or 45.60 long. From 100 up, values print whole, such as 250.
        if (result < 1)
            resultStr = String.format("%.2f", result);
        else if (result < 10)
            resultStr = isShortSize ? String.format("%.1f", result) : String.format("%.2f", result);
        else if (result < 100)
            resultStr = isShortSize ? String.format("%.0f", result) : String.format("%.2f", result);
        else
            resultStr = String.format("%.0f", result);

        return resultStr + unit;
    }

    /**
     * Builds a title-less dialog and sets its window layout after show(). The width is the display
     * width minus 40 pixels, so a 1080-pixel screen gives 1040. Cancel gets a dismiss listener and
     * OK gets a cache-clearing listener, both holding the dialog.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        dialog.getWindow().setLayout(width - 40, LayoutParams.WRAP_CONTENT);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_version_dialog, null);
        dialog.setContentView(dialogView);
        Button okButton = (Button) dialogView.findViewById(R.id.bt_positive);
        Button cancelButton = (Button) dialogView.findViewById(R.id.bt_negative);
        cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        okButton.setOnClickListener(new CacheClearClickListener(this, dialog));
    }

    /**
     * Created once and reused. Back and outside touches cannot close it, so it closes only through
     * dismiss or its own buttons. The dismiss listener receives this activity.
     */
    private void showCleanDialog() {
        if (cleanDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_confirm_cancel, null);
            cleanProgressText = (TextView) dialogView.findViewById(R.id.title);

            cleanDialog = new AlertDialog.Builder(this).setView(dialogView).show();
            cleanDialog.setCancelable(false);
            cleanDialog.setCanceledOnTouchOutside(false);
            cleanDialog.setOnDismissListener(new SystemDialogDismissListener(this));
        }
    }

    /**
     * Goes through showCleanDialog first so cleanDialog and cleanProgressText are set. It then
     * resets the title and makes the buttons row visible again on every reuse.
     */
    final void showCleaningProgress() {
        showCleanDialog();
        cleanProgressText.setText(R.string.cleaning_the_cache);
        cleanDialog.findViewById(R.id.buttons).setVisibility(View.VISIBLE);
        cleanDialog.show();
    }

    /**
     * The completion toast shows even if the dialog was never created.
     */
    final void dismissCleanDialog() {
        if (cleanDialog != null) {
            cleanDialog.dismiss();
        }
        ToastUtil.showShort(getApplicationContext(), "清理完成");
    }

    /**
     * Starts a new size task, given this activity, on each call. onCreate calls it once.
     */
    final void calculateCacheSize() {
        CacheSizeTask task = new CacheSizeTask(this);
        task.execute();
    }

    /**
     * A new sheet is built on each click. What happens on confirm is left to the listener, which
     * receives this activity.
     */
    protected void showLogoutSheet() {
        logoutSheet = new ActionSheet(this);
        logoutSheet.showConfirm(getResources().getString(R.string.logout_notify),
                getResources().getString(R.string.confirm),
                new SystemActionSheetListener(this));
    }

    /**
     * The QQ logout runs only when a QQ open id is stored. Then the server logout is sent, the
     * application clears its login state, the application handler receives message 1, and the
     * screen closes.
     */
    protected void logout3() {
        final MyApplication application = (MyApplication) getApplication();
        if (!StringUtil.isBlank(application.getQqOpenId())) {
            Tencent.createInstance("YOUR_QQ_APP_ID", this).logout(this);
        }
        ApiClient.getUserApi().logout(new SystemIgnoreCallback(this));
        application.logout(this);
        application.getHandler().sendEmptyMessage(1);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.clean_cache_layout: {
                showConfirmDialog();
            }
            break;
            case R.id.push_notify_text:
                intent = new Intent(this, MessageNotifySettings.class);
                startActivity(intent);
                break;
            case R.id.user_setting_text:
                if (MyApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(this, UserSettings.class);
                    startActivity(intent);
                } else
                    AppHelper2.openLoginFromMenu(this, null);
                break;
            case R.id.privacy_settings_text: {
                if (MyApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(this, PrivacySettings.class);
                    startActivity(intent);
                } else
                    AppHelper2.openLoginFromMenu(this, null);
                break;
            }
            // Any exception from the upgrade check is caught and printed, so the click handler
            // returns normally.
            case R.id.version_update_text:
                try {
                    Beta.checkUpgrade(true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.feedback_text:
                intent = new Intent(SystemSettings.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us_text:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.praise_text:
                DialogFactory.checkMcVersion(this);
                StatisticsUtil.onEvent(this, "click_praise", null);
                break;
            case R.id.appgame:
                intent = new Intent(this, AppWallActivity.class);
                startActivity(intent);
                StatisticsUtil.onEvent(this, "resources_app_wall", null);
                break;
            // The current_skin_text row opens VideoDownloadSettings.
            case R.id.current_skin_text: {
                intent = new Intent(this, VideoDownloadSettings.class);
                startActivity(intent);
            }
            break;
            case R.id.logout_button:
                showLogoutSheet();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_settings);
        setActionBarTitle(this.getResources().getString(R.string.setting_system));
        findViewById(R.id.push_notify_text).setOnClickListener(this);
        findViewById(R.id.version_update_text).setOnClickListener(this);
        findViewById(R.id.about_us_text).setOnClickListener(this);
        findViewById(R.id.feedback_text).setOnClickListener(this);
        findViewById(R.id.praise_text).setOnClickListener(this);
        findViewById(R.id.privacy_settings_text).setOnClickListener(this);
        findViewById(R.id.current_skin_text).setOnClickListener(this);
        findViewById(R.id.user_setting_text).setOnClickListener(this);
        findViewById(R.id.clean_cache_layout).setOnClickListener(this);
        this.logoutButton = (Button) findViewById(R.id.logout_button);
        this.logoutButton.setOnClickListener(this);
        this.cacheSizeText = (TextView) findViewById(R.id.current_version_text);
        feedbackAgent = new FeedbackAgent(this);
        feedbackAgent.sync();
        MobclickAgent.updateOnlineConfig(this);
        calculateCacheSize();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so the button follows a login or logout made on another
        // screen.
        this.logoutButton.setVisibility(((MyApplication) getApplication()).isLoggedIn() ? View.VISIBLE : View.GONE);
    }
}
