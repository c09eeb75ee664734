/*
 * Stores contribution drafts and a guide flag in SharedPreferences, and holds helpers for the
 * contribute screens: dialogs, file names, description cleanup, skin size checks, dp conversion,
 * date formatting and server URLs. Each draft kind (general, texture, mode, skin) has its own
 * preferences file. Its save, load and clear methods use the same file name and keys, so a change
 * to one must be made in all three. Save writes ContributeThemeInfo fields under keys named
 * differently from the fields, and load reads them back with defaults. Both dialogs cast their
 * Context to EditContributeActivity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContributeDraftUtil {

    /**
     * 清空投稿草稿
     */
    public static void clearContribute(Context context) {
        // A null context makes this a no-op instead of throwing.
        if (context == null)
            return;
        SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute", Context.MODE_APPEND);
        Editor editor = preference.edit();
        // clear() removes every key in this one file, and commit() writes synchronously, so a load
        // made right after returns only defaults.
        editor.clear();
        editor.commit();
    }

    /**
     * 清空材质投稿草稿
     */
    public static void clearContributeTexture(Context context) {
        if (context == null)
            return;
        // Only the texture file is cleared; the other draft kinds keep their data.
        SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_texture", Context.MODE_APPEND);
        Editor editor = preference.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 清空 contribute_mode 投稿草稿
     */
    public static void clearContributeMode(Context context) {
        if (context == null)
            return;
        // Only the mode file is cleared; drafts in the other files stay.
        SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_mode", Context.MODE_APPEND);
        Editor editor = preference.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 清空皮肤投稿草稿
     */
    public static void clearSkinContribute(Context context) {
        if (context == null)
            return;
        // Only the skin file is cleared; the other draft kinds are untouched.
        SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_skin", Context.MODE_APPEND);
        Editor editor = preference.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 保存投稿草稿
     */
    public static void saveContribute(Context context, ContributeThemeInfo draft) {
        // Either argument being null makes this a silent no-op, so nothing is written.
        if (context == null || draft == null)
            return;
        SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute", Context.MODE_APPEND);
        Editor editor = preference.edit();
        // Keys follow the draft format, not the field names: the author name goes under filename,
        // the score under filetype, the preview URL under filedesc, the download URL under
        // screen_shot and the description under filezip. loadContribute reads the same pairs back.
        editor.putString("filename", draft.getAuthorName());
        editor.putInt("filetype", draft.getScore());
        editor.putString("filedesc", draft.getPreviewUrl());
        editor.putString("screen_shot", draft.getDownloadUrl());
        editor.putString("cover_image", draft.getCoverImageUrl());
        editor.putString("filezip", draft.getDescription());
        editor.putString("descbrief", draft.label);
        // Nothing is persisted until this commit, and it replaces earlier values key by key.
        editor.commit();
    }

    /**
     * 保存材质投稿草稿
     */
    public static void saveContributeTexture(Context context, ContributeThemeInfo draft) {
        if (context == null || draft == null)
            return;
        SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_texture", Context.MODE_APPEND);
        Editor editor = preference.edit();
        editor.putString("filename", draft.getAuthorName());
        editor.putInt("filetype", draft.getScore());
        // Only the texture draft stores sortOrder, under definitionType, and loadContributeTexture
        // reads it back with -1 as the default.
        editor.putInt("definitionType", draft.sortOrder);
        editor.putString("filedesc", draft.getPreviewUrl());
        editor.putString("descbrief", draft.label);
        editor.putString("screen_shot", draft.getDownloadUrl());
        editor.putString("cover_image", draft.getCoverImageUrl());
        editor.putString("filezip", draft.getDescription());
        editor.commit();
    }

    /**
     * 保存 contribute_mode 投稿草稿
     */
    public static void saveContributeMode(Context context, ContributeThemeInfo draft) {
        if (context == null || draft == null)
            return;
        // Uses the same key set as the general draft, but in its own mode file.
        SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_mode", Context.MODE_APPEND);
        Editor editor = preference.edit();
        editor.putString("filename", draft.getAuthorName());
        editor.putInt("filetype", draft.getScore());
        editor.putString("filedesc", draft.getPreviewUrl());
        editor.putString("descbrief", draft.label);
        editor.putString("screen_shot", draft.getDownloadUrl());
        editor.putString("cover_image", draft.getCoverImageUrl());
        editor.putString("filezip", draft.getDescription());
        editor.commit();
    }

    /**
     * 保存皮肤投稿草稿
     */
    public static void saveSkinContribute(Context context, ContributeThemeInfo draft) {
        if (context == null || draft == null)
            return;
        SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_skin", Context.MODE_APPEND);
        // The skin draft writes no screen_shot key, so its download URL is never persisted.
        Editor editor = preference.edit();
        editor.putString("filename", draft.getAuthorName());
        editor.putInt("filetype", draft.getScore());
        editor.putString("filedesc", draft.getPreviewUrl());
        editor.putString("descbrief", draft.label);
        editor.putString("cover_image", draft.getCoverImageUrl());
        editor.putString("filezip", draft.getDescription());
        editor.commit();
    }

    /**
     * 加载投稿草稿
     */
    public static ContributeThemeInfo loadContribute(Context context) {
        // Returns null only for a null context. Otherwise it returns a new draft whose missing
        // keys come back as empty strings or -1, so an empty or cleared file still yields a draft
        // object.
        ContributeThemeInfo draft = null;
        if (context != null) {
            draft = new ContributeThemeInfo();
            SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute", Context.MODE_APPEND);
            draft.setAuthorName(preference.getString("filename", ""));
            // A missing filetype reads as -1, for example after clearContribute has run.
            draft.setScore(preference.getInt("filetype", -1));
            draft.setPreviewUrl(preference.getString("filedesc", ""));
            draft.label = preference.getString("descbrief", "");
            draft.setDownloadUrl(preference.getString("screen_shot", ""));
            draft.setCoverImageUrl(preference.getString("cover_image", ""));
            draft.setDescription(preference.getString("filezip", ""));
        }
        return draft;
    }

    /**
     * 加载材质投稿草稿
     */
    public static ContributeThemeInfo loadContributeTexture(Context context) {
        ContributeThemeInfo draft = null;
        if (context != null) {
            draft = new ContributeThemeInfo();
            SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_texture", Context.MODE_APPEND);
            draft.setAuthorName(preference.getString("filename", ""));
            draft.setScore(preference.getInt("filetype", -1));
            // sortOrder is restored only for textures, with -1 when definitionType was never
            // saved.
            draft.sortOrder = preference.getInt("definitionType", -1);
            draft.setPreviewUrl(preference.getString("filedesc", ""));
            draft.label = preference.getString("descbrief", "");
            draft.setDownloadUrl(preference.getString("screen_shot", ""));
            draft.setCoverImageUrl(preference.getString("cover_image", ""));
            draft.setDescription(preference.getString("filezip", ""));
        }
        return draft;
    }

    /**
     * 加载 contribute_mode 投稿草稿
     */
    public static ContributeThemeInfo loadContributeMode(Context context) {
        ContributeThemeInfo draft = null;
        if (context != null) {
            draft = new ContributeThemeInfo();
            SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_mode", Context.MODE_APPEND);
            draft.setAuthorName(preference.getString("filename", ""));
            draft.setScore(preference.getInt("filetype", -1));
            draft.setPreviewUrl(preference.getString("filedesc", ""));
            draft.label = preference.getString("descbrief", "");
            draft.setDownloadUrl(preference.getString("screen_shot", ""));
            draft.setCoverImageUrl(preference.getString("cover_image", ""));
            draft.setDescription(preference.getString("filezip", ""));
        }
        return draft;
    }

    /**
     * 加载皮肤投稿草稿
     */
    public static ContributeThemeInfo loadSkinContribute(Context context) {
        ContributeThemeInfo draft = null;
        if (context != null) {
            // No setDownloadUrl call here, matching saveSkinContribute, so the draft keeps
            // whatever a new ContributeThemeInfo starts with.
            draft = new ContributeThemeInfo();
            SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_skin", Context.MODE_APPEND);
            draft.setAuthorName(preference.getString("filename", ""));
            draft.setScore(preference.getInt("filetype", -1));
            draft.setPreviewUrl(preference.getString("filedesc", ""));
            draft.label = preference.getString("descbrief", "");
            draft.setCoverImageUrl(preference.getString("cover_image", ""));
            draft.setDescription(preference.getString("filezip", ""));
        }
        return draft;
    }

    /**
     * 用户是否阅读过新手上路
     */
    public static boolean hasReadGuide(Context context) {
        // Returns false without a context, and also before markGuideRead has ever run for this
        // file.
        if (context != null) {
            SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_guideme", Context.MODE_APPEND);
            return preference.getBoolean("hasRead", false);
        }
        return false;
    }

    /**
     * 标注用户已经阅读过新手上路
     */
    public static void markGuideRead(Context context) {
        if (context != null) {
            SharedPreferences preference = context.getSharedPreferences("com_duowan_mctools_contribute_guideme", Context.MODE_APPEND);
            Editor editor = preference.edit();
            // The flag is only set to true. None of the clear methods in this class touch the
            // guideme file, so it stays set once written.
            editor.putBoolean("hasRead", true);
            editor.commit();
        }
    }

    /**
     * 弹出感谢参加活动的对话框，点击后关闭页面
     */
    public static void showThanksDialog(final Context context, String thanksMessage) {
        // Builds a dialog from the shared custom layout with the cancel button hidden, so the
        // confirm button is the only control.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater factory = LayoutInflater.from(context);
        View message = factory.inflate(R.layout.cutomdialog, null);
        TextView dialogMsg = (TextView) message.findViewById(R.id.dialogMsg);
        // thanksMessage is inserted into the middle of a fixed sentence, so a null value appears
        // in the text as the word null.
        dialogMsg.setText("感谢你参加" + thanksMessage + "活动，请在“查看进度”中查询审核进度！");
        dialogMsg.setGravity(Gravity.CENTER);
        Button cancelBtn = (Button) message.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);
        Button commitBtn = (Button) message.findViewById(R.id.commit_btn);
        commitBtn.setText("知道啦");
        // The click finishes the activity and then dismisses the dialog.
        commitBtn.setOnClickListener(new FinishDialogOnClickListener(context, dialog));
        // Requires context to be an EditContributeActivity. Any other Context throws
        // ClassCastException here, after the view is built but before the dialog is shown.
        Display d = ((EditContributeActivity) context).getWindowManager().getDefaultDisplay(); // 获取当前屏幕的宽高
        LinearLayout.LayoutParams paramsForMessage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width is 83% of the display width, truncated: on a 1080-pixel-wide display,
        // (int)(1080 * 0.83) = (int)896.4 = 896.
        paramsForMessage.width = (int) (d.getWidth() * 0.83);
        dialog.setCanceledOnTouchOutside(false);
        // Neither a touch outside nor the back key closes the dialog, so the user must press the
        // button.
        dialog.setCancelable(false);
        dialog.setContentView(message, paramsForMessage);
        dialog.show();
    }

    /**
     * 提交投稿后,弹出确认对话框
     */
    public static void showReviewDialog(final Context context) {
        // Same construction as showThanksDialog, with a fixed review message and
        // FinishOnClickListener.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater factory = LayoutInflater.from(context);
        View message = factory.inflate(R.layout.cutomdialog, null);
        TextView dialogMsg = (TextView) message.findViewById(R.id.dialogMsg);
        dialogMsg.setText("盒子君已经收到你的投稿，玩命审核中...请在“查看进度”中查询投稿进度！");
        dialogMsg.setGravity(Gravity.CENTER);
        Button cancelBtn = (Button) message.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);
        Button commitBtn = (Button) message.findViewById(R.id.commit_btn);
        commitBtn.setText("知道啦");
        commitBtn.setOnClickListener(new FinishOnClickListener(context, dialog));
        // The same EditContributeActivity cast applies here, and the dialog width is again 83% of
        // the display width.
        Display d = ((EditContributeActivity) context).getWindowManager().getDefaultDisplay(); // 获取当前屏幕的宽高
        LinearLayout.LayoutParams paramsForMessage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsForMessage.width = (int) (d.getWidth() * 0.83);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(message, paramsForMessage);
        dialog.show();
    }

    /**
     * 获取文件名，路径中没有"/"时返回随机的默认名
     */
    public static String getFileName(String filePath) {
        // Returns the text after the last slash, so /a/b/c.png gives c.png and a path ending in a
        // slash gives an empty string. With no slash it returns unknown plus a random 0 to 99, so
        // repeated calls can differ. A null path throws at contains.
        Random random = new Random();
        String defaultFileName = "unknown" + random.nextInt(100);
        String fileName = defaultFileName;
        if (filePath.contains("/")) {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        return fileName;
    }

    /**
     * 获取文件名，皮肤使用当前时间戳作为文件名
     */
    public static String buildFileName(boolean isSkin, String filePath) {
        // Non-skin paths take the text after the last slash, or plain unknown with no random
        // suffix when there is no slash.
        String defaultFileName = "unknown";
        String fileName = defaultFileName;
        if (filePath.contains("/")) {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        }

        if(isSkin){
            // For skins the path-derived name is discarded and replaced by the current time in
            // milliseconds as a decimal string.
            fileName = System.currentTimeMillis() + "";
        }
        return fileName;
    }

    /**
     * 去掉简介中的换行和制表符
     */
    public static String stripLineBreaks(String desc) {
        // Blank input is returned as given. Otherwise every newline and tab is removed, so a,
        // newline, tab, b becomes ab.
        if (!StringUtil.isBlank(desc)) {
            desc = desc.replaceAll("\n", "");
            desc = desc.replaceAll("\t", "");
        }
        return desc;
    }

    /**
     * 将简介中连续的空行合并为一个空行
     */
    public static String collapseBlankLines(String desc) {
        if (!StringUtil.isBlank(desc)) {
            // The regex runs only when three newlines occur in a row; any run of two or more then
            // becomes exactly two. For example, a followed by four newlines and b becomes a, two
            // newlines, b.
            if (desc.contains("\n\n\n")) {
                Matcher dm = Pattern.compile("\n\n+").matcher(desc);
                desc = dm.replaceAll("\n\n");
            }
        }
        return desc;
    }

    /**
     * 将简介中连续的换行合并为一个换行
     */
    public static String collapseNewlines(String desc) {
        if (!StringUtil.isBlank(desc)) {
            // Any run of newlines becomes a single newline, so three in a row become one; other
            // whitespace is kept.
            if (desc.contains("\n")) {
                Matcher dm = Pattern.compile("\n+").matcher(desc);
                desc = dm.replaceAll("\n");
            }
        }
        return desc;
    }

    /**
     * 判断如果材质的大小不是64x64或者64x32，直接回绝
     */
    public static boolean isValidSkinSize(String picturePath) {
        boolean testable = false;
        if (!StringUtil.isBlank(picturePath)) {
            // 判断如果材质的大小不是64x64或者64x32，直接回绝
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without loading pixels, which
            // keeps the check cheap for large files.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Only 64x64 and 64x32 pass. A blank path, or a file whose bounds do not match,
            // returns false.
            if (width == 64 && (height == 64 || height == 32)) {
                testable = true;
            }
        }
        return testable;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5 + 0.5 = 5.0,
        // which gives 5, while 10dp at density 1.33 is 13.3 + 0.5, which gives 13.
        return (int) (dp * density + 0.5f);
    }

    public static String formatDate(long timestamp) {
        // Two-digit month and day with 24-hour time and no year, in the default time zone. A new
        // formatter is made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(timestamp));
    }

    public static String toServerUrl(String subUrl) {
        // Only an exact match with debugChannel selects the test host. A null channel falls
        // through to the other host. subUrl is appended with no separator added.
        if (NetToolUtil.channel != null && NetToolUtil.channel.equals(NetToolUtil.debugChannel)) {
            return "http://api-test.example" + subUrl;
        } else {
            return "http://api.example" + subUrl;
        }
    }
}
