/*
 * Static Android helpers for sizing, bitmap processing and saving, HTML text with clickable links,
 * dialogs, toasts, shortcuts and resource downloads. Link handling runs from setHtmlText through
 * htmlToSpannable, whose ClickableSpans call handleUrlClick; that method dispatches on the URL
 * prefix to a browser, an in-app activity, a web view or handleHuyaLink. Downloads run from
 * downloadResource to requestDetail, which first writes the game version into the shared
 * HttpEngine global parameters and then asks ApiClient for details through a callback object.
 * startResourceDownload resets per-type progress state in StoragePaths or TexturePackManager
 * before it starts a ResourceDownloadTask. Besides those shared stores, the class keeps no state
 * of its own.
 */
package com.selbezo.app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.community.MTopicDetailActivity;
import com.duowan.groundhog.mctools.activity.community.TopicDetailActivity;
import com.duowan.groundhog.mctools.activity.community.VFansTopicDetailActivity;
import com.duowan.groundhog.mctools.activity.headlines.HeadlinesHuYaWebActivity;
import com.duowan.groundhog.mctools.activity.headlines.HeadlinesProjectDetailActivity;
import com.duowan.groundhog.mctools.activity.login.LoginActivity;
import com.duowan.groundhog.mctools.activity.map.MapResourceDownloadActivity;
import com.duowan.groundhog.mctools.activity.plug.SearchPluginListActivity;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.setting.VideoDownloadSettings;
import com.duowan.groundhog.mctools.activity.skin.SkinSearchListActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureSearchListActivity;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.duowan.groundhog.mctools.activity.video.VideoDetailActivity;
import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.duowan.groundhog.mctools.activity.web.WebDownLoadApk;
import com.duowan.groundhog.mctools.activity.webview.McWebViewActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.ResourceDownloadTask;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.entity.ActivityLink;
import com.selbezo.model.entity.ImageUrl;
import com.selbezo.model.entity.JsToJavaResponse;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class has no fields, so calls are independent apart from the
 * external shared stores they touch.
 */
public class AppHelper2 {

    /**
     * Width is measured with the view's current Paint (typeface, text size), so it ignores
     * padding, wrapping and any spans; the result is in pixels.
     */
    public static float measureTextWidth(TextView tv, String txt) {
        Paint paint = tv.getPaint();
        float width = paint.measureText(txt);
        return width;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float px = context.getResources().getDisplayMetrics().density;
        return (int) (dp * px + 0.5f);
    }

    /**
     * Re-encodes as JPEG, lowering quality until the encoded data fits the limit in kilobytes, and
     * returns a new decoded bitmap. The input bitmap is recycled before returning, so the caller
     * must not use it afterwards; null input returns null.
     */
    public static Bitmap compressBitmapToSize(Bitmap openBitmap, int size) {
        Bitmap resultImg = null;
        if (openBitmap == null) {
            return resultImg;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        openBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        int options = 90;
        // Size is compared in whole kilobytes by integer division, so with size 1 anything up to
        // 2047 bytes passes (2047 / 1024 = 1).
        while (stream.toByteArray().length / 1024 > size && options >= 0) {  //循环判断如果压缩后图片是否大于size,大于继续压缩
            stream.reset();//重置stream即清空stream
            openBitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);//这里压缩options%，把压缩后的数据存放到stream中
            // Qualities tried are 100, then 90, 80 … 0; after the quality-0 pass options becomes
            // -10 and the loop ends even if the data is still too large.
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(stream.toByteArray());//把压缩后的数据stream存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        resultImg = bitmap;
        // The input is freed here because the returned bitmap is decoded from the compressed bytes
        // and shares no pixels with it.
        if (!openBitmap.isRecycled()) {
            openBitmap.recycle();
        }
        return resultImg;
    }

    /**
     * Keeps the full height and trims equal strips from left and right so the result has the
     * target aspect ratio; no scaling is done. If the source is already no wider than the target
     * ratio (ratioWidth >= ratioHeight), the same instance comes back uncropped. Example: a
     * 400x200 source for 100x100 gives ratios 0.25 and 0.5, so zoomSize = 200, cut = 200, and the
     * crop starts at x = 100 with size 200x200.
     */
    public static Bitmap cropCenter(Bitmap oldBitmap, int width, int height) {
        Bitmap newBitmap;
        int bw = oldBitmap.getWidth();
        int bh = oldBitmap.getHeight();
        float ratioWidth = (float) width / bw;
        float ratioHeight = (float) height / bh;
        if (ratioWidth >= ratioHeight) {
            return oldBitmap;
        } else {
            // zoomSize is the source width that maps to the target width when scaled by the height
            // ratio.
            float zoomSize = (float) width / ratioHeight;
            float cut = bw - zoomSize;
            newBitmap = Bitmap.createBitmap(oldBitmap, (int) cut / 2, 0, bw - (int) cut, bh, null, false);
            return newBitmap;
        }

    }

    /**
     * Writes a JPEG at quality 100 to mctools/user/bitName under external storage, creating the
     * directory first and deleting any older file with that name. For a null bitmap nothing is
     * written and any existing file is left in place. On IOException the trace is printed and the
     * File is still returned, so the return value does not show whether writing succeeded.
     */
    public static File saveUserBitmap(Bitmap bitmap, String bitName) {

        File file = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        if (!file.exists()) {
            file.mkdirs();
        }

        File fileImg = new File(file, bitName);
        FileOutputStream fileOutputStream = null;
        if (bitmap != null) {
            if (fileImg.exists()) {
                fileImg.delete();
            }
            try {
                fileImg.createNewFile();
                fileOutputStream = new FileOutputStream(fileImg);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return fileImg;
    }


    /**
     * Converts HTML to a SpannableString whose links call handleUrlClick instead of the default
     * URL handling; blank input (including null) comes back unchanged.
     */
    public static CharSequence htmlToSpannable(String html) {
        if (StringUtil.isBlank(html)) {
            return html;
        }
        // Html.fromHtml treats raw newlines as plain whitespace, so they are turned into explicit
        // breaks first to keep line structure.
        html = html.replace("\n", "<br />");
        final Spanned htmlSpanned = Html.fromHtml(html);
        URLSpan[] htmlUrls = htmlSpanned.getSpans(0, htmlSpanned.length(), URLSpan.class);
        // toString() drops every span from the parsed text, so bold, colour and other styling are
        // lost; only the link spans below are added back.
        SpannableString spannableString = new SpannableString(htmlSpanned.toString());
        for (URLSpan htmlUrl : htmlUrls) {
            final String url = htmlUrl.getURL();
            // Each link keeps its original start and end offsets; SPAN_EXCLUSIVE_INCLUSIVE lets
            // text inserted at the span's end extend the link.
            spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            handleUrlClick(widget.getContext(), url);
                        }
                    },
                    htmlSpanned.getSpanStart(htmlUrl),
                    htmlSpanned.getSpanEnd(htmlUrl),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );
        }
        return spannableString;
    }

    /**
     * Builds one ImageItem per ImageUrl, in order, with src taken from imageUrl and an empty alt;
     * a null list throws NullPointerException in the loop.
     */
    public static List<JsToJavaResponse.ImageItem> toImageItems(List<ImageUrl> imageList) {
        List<JsToJavaResponse.ImageItem> imageItems = new ArrayList<JsToJavaResponse.ImageItem>();
        for (ImageUrl entity : imageList) {
            // ImageItem is an inner class, so a throwaway outer JsToJavaResponse instance is
            // created for each item.
            JsToJavaResponse.ImageItem image = new JsToJavaResponse(). new ImageItem();
            image.setSrc(entity.imageUrl);
            image.setAlt("");
            imageItems.add(image);
        }
        return imageItems;
    }

    /**
     * Builds the notification-disabled prompt from the dialog_confirm layout with a fixed message.
     * The view with id btn_ok acts as the cancel button and btn_cancel as the confirm button. Both
     * listeners receive the checkbox, uid and dialog so they can read the checkbox state and close
     * the dialog; the confirm listener also gets the activity.
     */
    public static void showNotificationDisabledDialog(final Activity activity, final int uid) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog = inflater.inflate(R.layout.dialog_confirm, null);
        final Dialog dialog1 = new Dialog(activity, R.style.ConfirmDialog);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.is_show);
        TextView textView = (TextView) dialog.findViewById(R.id.text_remark);
        textView.setText("检测到盒子的应用通知被禁用，将会影响部分功能的正常使用，是否需要修改设置？");
        Button cancel = (Button) dialog.findViewById(R.id.btn_ok);
        Button confirm = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView how_to = (TextView) dialog.findViewById(R.id.how_to);
        how_to.setVisibility(View.VISIBLE);
        // Setting the paint flags directly underlines the whole how_to text and turns
        // anti-aliasing back on, because setFlags replaces all existing paint flags.
        how_to.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        how_to.getPaint().setAntiAlias(true);
        how_to.setClickable(true);
        how_to.setOnClickListener(new ActivityLinkClickListener(activity));
        cancel.setText("取消");
        confirm.setText("去设置");
        cancel.setBackgroundResource(R.drawable.dialog_center_button);
        confirm.setBackgroundResource(R.drawable.bg_dialog_green_btn);
        confirm.setOnClickListener(new NotificationConfirmListener(checkBox, uid, activity, dialog1));
        cancel.setOnClickListener(new NotificationDismissListener(checkBox, uid, dialog1));
        // Cancelable means back press closes the dialog without either button listener running.
        dialog1.setCancelable(true);
        dialog1.setContentView(dialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        dialog1.show();
    }

    /**
     * Uses the launcher install-shortcut broadcast; "duplicate" false asks the launcher not to add
     * a second icon with the same name.
     */
    public static void createShortcut(Activity activity, int imgSrc, String shortCutsTxt, String targetActivityName) {
        Intent addShortcutIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcutIntent.putExtra("duplicate", false);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutsTxt);
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                activity, imgSrc);

        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // The launched intent targets an activity in this app's own package; the extra category
        // and the "fromShorttcut" flag let the target tell a shortcut launch from a normal one.
        Intent myIntent = new Intent(Intent.ACTION_MAIN);
        myIntent.setComponent(new ComponentName(activity.getPackageName(),
                targetActivityName));
        myIntent.addCategory("yymctool.sign");
        myIntent.putExtra("fromShorttcut", true);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        activity.sendBroadcast(addShortcutIntent);
    }

    /**
     * attachGameVersion runs first so the shared HTTP global parameters already hold the current
     * game version when ApiClient builds the detail request. The result reaches resultCallback
     * through a ResourceDownloadCallback that also carries the resource id and activity.
     */
    public static void requestDetail(Activity activity, long resourceId, boolean isDetail, final ResultCallback resultCallback) {
        AppHelper2.attachGameVersion(activity);
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.requestResourceDetail(resourceId, isDetail, new ResourceDownloadCallback(resultCallback, resourceId, activity));
    }


    /**
     * Shows a centered long toast with a custom layout; a null activity or blank text shows
     * nothing.
     */
    public static void showToast(Activity activity, String tipTxt) {
        if (activity == null || StringUtil.isBlank(tipTxt)) {
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.view_outer_find, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        // For text with a "+", the part before the first "+" is drawn grey and "+" plus the
        // following part green; "a+b+c" shows "a" then "+b", and "c" is dropped.
        if (tipTxt.contains("+")) {
            // split takes a regex, and "+" is a quantifier there, so it is escaped.
            String[] split = tipTxt.split("\\+");
            message.setText(Html.fromHtml(String.format("<font color=\"#565656\">%s</font><font color=\"#80c269\">%s%s</font>", split[0], "+", split[1])));
        } else {
            message.setText(tipTxt);
        }
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * Sets the "gameVco" global HTTP parameter to the detected game version, or to an empty string
     * when none is found or the game is not installed.
     */
    public static void attachGameVersion(Context context) {
        // The return value of getMCVersionBySo is ignored; only getVersionFromSo, called after it,
        // supplies the version.
        McInstallInfoUtil.getMCVersionBySo(context);
        String soVersion = McInstallInfoUtil.getVersionFromSo();
        Map<String, String> globalParams = (Map<String, String>) HttpEngine.getGlobalParams();
        // When HttpEngine has no global parameter map, nothing is changed.
        if (globalParams != null) {
            if (soVersion != null && McInstallInfoUtil.isInstallMc(context)) {
                globalParams.put("gameVco", soVersion);
            } else {
                // Writing "" rather than skipping the key clears a version left over from an
                // earlier call.
                globalParams.put("gameVco", "");
            }
            // The modified map is handed back through the setter so HttpEngine holds the updated
            // values.
            HttpEngine.setGlobalParams(globalParams);
        }
    }


    /**
     * 通用入口到登陆页面
     */
    public static void openLoginFromMenu(
            Context context, String fromInfo) {
        // A null context returns before any statistics event is logged.
        if(null == context){
            return;
        }
        StatisticsUtil.onEvent(context, "show_login_activity_from_menu", (String) null);
        Intent login = new Intent(context, LoginActivity.class);
        // needBack tells LoginActivity to return to the caller instead of continuing elsewhere;
        // fromInfo is not passed on.
        login.putExtra("needBack", true);
        context.startActivity(login);
    }

    /**
     * bitmap 内存清理
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // The check makes repeated calls harmless; System.gc() is only a hint to the runtime.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }

    }

    /**
     * Requests the full detail (isDetail true) for the entity's id; the entity, download id, game
     * type and activity travel to the adapter, which handles the response.
     */
    public static void downloadResource(ResourceDetailEntity resourceDetailEntity, long downloadId, String gameType, Activity activity) {
        AppHelper2.requestDetail(activity, resourceDetailEntity.getId(),
                true, new ResourceDownloadAdapter(resourceDetailEntity,
                        downloadId, gameType, activity));
    }

    public static void handleHuyaLink(String url, Context context) {
        try {
            if (url.indexOf("#") > -1) {
                String params = url.replace("huyatp://#", "");
                Map<String, String> paramMap = new HashMap<String, String>();
                StringTokenizer pairs = new StringTokenizer(params, "%");
                while (pairs.hasMoreTokens()) {
                    // StringTokenizer skips empty tokens, so "a=1%%b=2" still yields two pairs,
                    // and "a=b=c" gives key a and value b, dropping c.
                    StringTokenizer pair = new StringTokenizer(pairs.nextToken(), "=");
                    // A key without "=" maps to an empty string; a repeated key keeps its last
                    // value.
                    paramMap.put(pair.nextToken(), pair.hasMoreTokens() ? pair.nextToken() : "");
                }
                if (McInstallInfoUtil.isAppInstalled(context, "com.duowan.kiwi")) {
                    //已安装虎牙客户端时直接打开频道页
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.duowan.kiwi", "com.duowan.kiwi.channelpage.ChannelPage"));
                    if (paramMap.containsKey("sid")) {
                        // sid and subsid are sent as long extras and onlinecount as an int, so a
                        // value that does not parse aborts the whole launch through the catch
                        // below.
                        intent.putExtra("sid", Long.valueOf(paramMap.get("sid").toString()));
                    }
                    if (paramMap.containsKey("subsid")) {
                        intent.putExtra("sub_sid", Long.valueOf(paramMap.get("subsid").toString()));
                    }
                    if (paramMap.containsKey("snapshot")) {
                        intent.putExtra("snapshot", paramMap.get("snapshot").toString());
                    }
                    if (paramMap.containsKey("gameid")) {
                        intent.putExtra("game_id", paramMap.get("gameid").toString());
                    }
                    if (paramMap.containsKey("onlinecount")) {
                        intent.putExtra("online_count", Integer.valueOf(paramMap.get("onlinecount").toString()));
                    }
                    context.startActivity(intent);
                } else if (paramMap.containsKey("yyid")) {
                    String yyid = paramMap.get("yyid").toString();
                    if (yyid != null) {
                        Intent intent = new Intent(context, HeadlinesHuYaWebActivity.class);
                        // Every occurrence of "yyid" in the template URL is replaced by the
                        // parameter value.
                        intent.putExtra("murl", "http://m.dallevex.com/yyid?vm=myworld".replaceAll("yyid", yyid));
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets per-type download state, then starts a ResourceDownloadTask with the "address" value
     * from detailMap, which is null if the key is missing. The base type ids 1, 2, 4, 6 and 77 are
     * the ones handleUrlClick maps to Map, Skin, Texture, Script and Addon. A null detailMap does
     * nothing, and any exception is printed and swallowed.
     */
    public static void startResourceDownload(Map<String, String> detailMap, ResourceDetailEntity entity
            , long downloadId, String gameType, Activity activity) {
        try {
            if (detailMap != null) {
                String downloadAddr = detailMap.get("address");
                switch (entity.getBaseTypeId()) {
                    case 1:
                        StoragePaths.storageFlags.put(entity.getId(), 0);
                        break;
                    case 2:
                        StoragePaths.downloadProgress.put(entity.getId(), 0);
                        break;
                    case 4:
                        // Texture type does not reset a progress entry; it marks the pack disabled
                        // in TexturePackManager for the new download.
                        TexturePackManager.getInstance().markDisabled(entity.getId());
                        break;
                    case 6:
                        StoragePaths.downloadProgress.put(entity.getId(), 0);
                        break;
                    case 77:
                        StoragePaths.downloadProgress.put(entity.getId(), 0);
                        break;
                    default:
                        break;
                }
                ResourceDownloadTask resourceDownloadTask = new ResourceDownloadTask(entity, downloadId,
                        gameType, downloadAddr, activity);
                resourceDownloadTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and leaves the view unchanged for a null or recycled bitmap, since drawing a
     * recycled bitmap throws at render time.
     */
    public static boolean setBitmapIfValid(ImageView imageView, Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    /**
     * True for null or empty text, or for 0 to 11 ASCII digits only: "12345678901" passes,
     * "123456789012" and "12a" do not.
     */
    public static boolean isNumericUpTo11(CharSequence text) {
        // "".equals only matches an empty String; an empty non-String CharSequence falls through
        // to the regex, which also accepts it because of {0,11}.
        if (text == null || "".equals(text)) {
            return true;
        }

        Pattern pattern = Pattern.compile("^\\d{0,11}$"); // 判断是否为数字。
        Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }

    /**
     * Counts characters in U+4E00 to U+9FA5 as 2 and every other UTF-16 char as 1: "ab中" gives 4,
     * and a surrogate pair counts as 2.
     */
    public static int getDisplayLength(CharSequence text) {
        if (text == null || "".equals(text)) {
            return 0;
        }

        int length = 0;
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]"); // 判断是否为中文。
        Matcher matcher;

        for (int i = 0; i < text.length(); i++) {
            // Each char is wrapped in a one-character string so matches() tests just that
            // character.
            matcher = pattern.matcher("" + text.charAt(i)); // 判断是否为中文。

            if (matcher.matches()) {
                length += 2;
            } else {
                length += 1;
            }
        }

        return length;
    }

    /**
     * 获取通过裁剪 产生的新 圆形图片
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // 创建一个和原始图片一样大小位图
        if (bitmap == null) {
            // Returns a bitmap the same size as the input, transparent except for a circle
            // inscribed in the centered square of the image.
            return null;
        }
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect src;
        if (width <= height) {
            // Portrait or square source: a width-sided square centered vertically, so 100x160
            // gives the rect (0, 30, 100, 130).
            src = new Rect(0, (height - width) / 2, width, (height - width) / 2 + width);
        } else {
            // Landscape source: a height-sided square centered horizontally.
            src = new Rect((width - height) / 2, 0, (width - height) / 2 + height, height);
        }
        // 选择选中区域绘制
        Rect dst = src;
        // Source and destination rects are the same, so the square is drawn unscaled at its
        // original position.
        RectF rectF = new RectF(dst);
        // 图片进行抗锯齿
        paint.setAntiAlias(true);

        // Clears the canvas to fully transparent so pixels outside the circle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);

        // radius equals side·√2/2, about 0.707·side, which is more than half the side; corner
        // radii are clamped to half the rect size, so the rounded rect becomes a full circle. For
        // side 100, the radius of 70 is clamped to 50.
        int radius = (int) (Math.sqrt(Math.min(width, height) * Math.min(width, height) * 2.0) / 2.0);
        canvas.drawRoundRect(rectF, radius, radius, paint);// 圆形
        // SRC_IN keeps source pixels only where the circle was drawn, so the image shows only
        // inside it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return roundBitmap;
    }

    /**
     * Uses the smaller of the two scale ratios so the result fits inside width x height with its
     * aspect ratio kept; smaller images are scaled up. Example: 448x300 into 224x224 compares
     * 0.747 with 0.5 and picks 0.5, giving 224x150.
     */
    public static Bitmap scaleToFit(Bitmap img, int width, int height) {
        int imgWidth = img.getWidth();
        int imgHeight = img.getHeight();
        float scaleRatio = 0;
        if ((float) height / (float) imgHeight > (float) width / (float) imgWidth) {
            scaleRatio = (float) width / (float) imgWidth;

        } else {
            scaleRatio = (float) height / (float) imgHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRatio, scaleRatio);
        Bitmap scaleToFitBitmap = Bitmap.createBitmap(img, 0, 0, imgWidth, imgHeight, matrix, true);
        return scaleToFitBitmap;
    }

    /**
     * Saves a 224x224 PNG avatar to mctools/user/bitName; the old file is deleted and an empty one
     * created before encoding. Unlike saveUserBitmap there is no null check, so a null bitmap goes
     * straight to scaleToFit. On IOException the trace is printed and the File is still returned.
     */
    public static File saveAvatarBitmap(Bitmap bitmap, String bitName) {

        File file = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        if (!file.exists()) {
            file.mkdirs();
        }

        File fileImg = new File(file, bitName);

        if (fileImg.exists()) {
            fileImg.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileImg.createNewFile();
            fileOutputStream = new FileOutputStream(fileImg);
            // Scaling comes first because padToSquareBackground neither scales nor centers
            // vertically: 448x300 becomes 224x150, drawn at the top with 74 rows of background
            // below.
            bitmap = scaleToFit(bitmap, 224, 224);
            bitmap = padToSquareBackground(bitmap);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return fileImg;
    }

    /**
     * Dispatches a tapped link by prefix, checked in order: http (which also covers https),
     * activity, mctp, selbezo, huyatp; anything else only shows a toast. A null url throws at the
     * first check. Branches that recognise a link type set logUrlType, which is logged at the end
     * only for taps inside TopicDetailActivity.
     */
    public static void handleUrlClick(final Context context, String url) {

        String logUrlType = null;//用于日志的值
        Map<String, String> logParams = null;//用于日志的参数
        if (url.startsWith("http")) {
            // URLs ending in .apk are downloaded inside the app rather than opened in a browser.
            if (url.endsWith(".apk")) {
                new WebDownLoadApk(context).downloadApk(url);
                logUrlType = "外链-apk下载";
                ToastUtil.showShortDirect(context, "正在下载...");
            } else {
                try {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    // Prefers the stock browser activity when its package exists; if starting it
                    // fails, the catch retries with a plain VIEW intent and lets the system pick a
                    // handler.
                    if (isPackageInstalled(context, "com.android.browser")) {
                        intent1.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    }
                    Uri content_url = Uri.parse(url);
                    intent1.setData(content_url);
                    context.startActivity(intent1);
                } catch (Exception e) {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent1.setData(content_url);
                    context.startActivity(intent1);
                }
                logUrlType = "外链-外部浏览器";
            }

        } else if (url.startsWith("activity")) {

            url = url.substring(11);
            try {

                ActivityLink link = null;
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    link = new ActivityLink(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    url = url.replace("\\", "");
                    JSONObject jsonObject = new JSONObject(url);
                    link = new ActivityLink(jsonObject);
                }

                Intent intent1 = new Intent();
                // The class name is resolved inside a fixed application package, and every extra
                // is put as a String.
                intent1.setClassName("com.duowan.groundhog.mctools", link.className);
                Map<String, String> map = link.extras;
                if (map != null) {
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        intent1.putExtra(next.getKey(), next.getValue());
                    }
                }
                // NEW_TASK lets this start work even when context is not an Activity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (url.startsWith("mctp")) {
            Intent intent1 = new Intent();
            if (url.contains("http")) {
                intent1.putExtra("url", url.substring(7));
            } else {
                url = url.replace("mctp", "http");
                intent1.putExtra("url", url);
            }
            intent1.setClass(context, McWebViewActivity.class);
            context.startActivity(intent1);
            logUrlType = "外链-内部浏览器";
        } else if (url.startsWith("selbezo")) {
            // Drops the prefix plus one separator character, then splits on "/": a remainder of
            // "2/123" gives type code "2" and id "123"; with no "/" the id is "".
            url = url.substring(8);
            String[] tps = url.split("/");
            String tp = tps[0];
            String objectIdStr = tps.length > 1 ? tps[1] : "";

            Intent intent1 = null;
            // Video detail; a non-numeric id is caught and printed, and nothing opens.
            if ("8".equals(tp)) {
                try {
                    VideoDetailActivity.launch(context, Long.valueOf(objectIdStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("2".equals(tp)) {
                // Article: the URL host depends on whether the build channel equals the debug
                // channel. This is the only branch that leaves intent1 set, so it is started by
                // the shared check at the end, after the statistics event and background task.
                intent1 = new Intent(context, WebDirectionsActivity.class);
                intent1.putExtra("objectId", objectIdStr);
                if (NetToolUtil.channel != null && NetToolUtil.channel.equals(NetToolUtil.debugChannel)) {
                    intent1.putExtra("url", "http://test-host.example/box/article/app/" + objectIdStr + ".html");
                } else {
                    intent1.putExtra("url", "http://app-host.example/box/article/app/" + objectIdStr + ".html");
                }
                try {
                    StatisticsUtil.onEvent(context, "news_detail_click", (String) null);
                    ToolUtils.startBackgroundTask(context,
                            1, Long.valueOf(objectIdStr), 2, 1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logUrlType = "文章";
            } else if ("3".equals(tp)) {
                intent1 = new Intent(context, HeadlinesProjectDetailActivity.class);
                // Integer.valueOf is not wrapped in try here, so a non-numeric id throws out of
                // handleUrlClick.
                intent1.putExtra("articleGroupId", Integer.valueOf(objectIdStr));
                context.startActivity(intent1);
                logUrlType = "文章专题";
                // Branches that start their own intent reset intent1 so the shared check at the
                // end does not start it a second time.
                intent1 = null;
            } else if (tp != null && tp.length() > 3 && "110".equals(tp.substring(0, 3))) {
                //资源专题

                String[] baseTypeIds = tp.split("-");
                // The type code looks like "110-2": the number after the first "-" picks the list
                // screen, and the id is passed as both searchContent and groupId. An unknown
                // number opens nothing and logs nothing.
                Integer baseTypeId = Integer.valueOf(baseTypeIds.length > 1 ? baseTypeIds[1] : null);
                switch (baseTypeId) {
                    case 1: {
                        intent1 = new Intent(context, MapResourceDownloadActivity.class);
                        logUrlType = "资源专题-" + McResourceBaseTypeEnums.Map.getName();
                    }
                    break;
                    case 2: {
                        intent1 = new Intent(context, SkinSearchListActivity.class);
                        logUrlType = "资源专题-" + McResourceBaseTypeEnums.Skin.getName();
                    }
                    break;
                    case 4: {
                        intent1 = new Intent(context, TextureSearchListActivity.class);
                        logUrlType = "资源专题-" + McResourceBaseTypeEnums.Texture.getName();
                    }
                    break;
                    case 6: {
                        intent1 = new Intent(context, SearchPluginListActivity.class);
                        logUrlType = "资源专题-" + McResourceBaseTypeEnums.Script.getName();
                    }
                    break;
                    default: {
                        logUrlType = null;
                    }
                }
                if (intent1 != null) {
                    intent1.putExtra("searchContent", objectIdStr);
                    intent1.putExtra("groupId", objectIdStr);
                    intent1.putExtra("type", 2);
                    context.startActivity(intent1);
                }
                intent1 = null;
            } else if (tp != null && tp.length() > 3 && "100".equals(tp.substring(0, 3))) {
                // With no "-", indexOf gives -1 and substring(0) keeps the whole code, so "1001"
                // matches no type and the branch silently does nothing.
                String baseTypeId = tp.substring(tp.indexOf("-") + 1);//跳转地址中资源的类别
                if ("1".equals(baseTypeId)//地图
                        || "2".equals(baseTypeId)//皮肤
                        || "4".equals(baseTypeId)//材质
                        || "6".equals(baseTypeId)//脚本
                        || "77".equals(baseTypeId)//附属资源
                        ) {
                    if ("1".equals(baseTypeId)) {
                        logUrlType = "资源-" + McResourceBaseTypeEnums.Map.getName();
                    } else if ("2".equals(baseTypeId)) {
                        logUrlType = "资源-" + McResourceBaseTypeEnums.Skin.getName();
                    } else if ("4".equals(baseTypeId)) {
                        logUrlType = "资源-" + McResourceBaseTypeEnums.Texture.getName();
                    } else if ("6".equals(baseTypeId)) {
                        logUrlType = "资源-" + McResourceBaseTypeEnums.Script.getName();
                    } else if ("77".equals(baseTypeId)) {
                        logUrlType = "资源-" + McResourceBaseTypeEnums.Addon.getName();
                    }

                    try {
                        Long resourceId = Long.valueOf(objectIdStr);
                        // Integer.valueOf cannot fail here because baseTypeId is one of the five
                        // listed values.
                        ResourceDetailActivity.startDetail(context, Integer.valueOf(baseTypeId), resourceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (tp != null && "400".equals(tp)) {
                // 用户id
                intent1 = new Intent(context, UserHomePageActivity.class);
                // Long.valueOf is not wrapped in try, so a non-numeric user id throws out of this
                // method.
                intent1.putExtra("userId", Long.valueOf(objectIdStr));
                logUrlType = "用户主页";
                context.startActivity(intent1);
                intent1 = null;
            } else if (tp != null && "9".equals(tp)) {
                //普通主题帖
                StatisticsUtil.onEventWithParams(context, "m_all_view_post", (Map<String, String>) null);
                // Plain and dynamic topic posts (codes 9 and 610) log the same event but open
                // different activities; postId is passed as a String.
                intent1 = new Intent(context, TopicDetailActivity.class);
                intent1.putExtra("postId", objectIdStr);
                logUrlType = "社区主题帖";
                context.startActivity(intent1);
                intent1 = null;
            } else if (tp != null && "610".equals(tp)) {
                //动态主题帖
                StatisticsUtil.onEventWithParams(context, "m_all_view_post", (Map<String, String>) null);
                intent1 = new Intent(context, VFansTopicDetailActivity.class);
                intent1.putExtra("postId", objectIdStr);
                logUrlType = "动态主题帖";
                context.startActivity(intent1);
                intent1 = null;
            } else if (tp != null && "401".equals(tp)) {
                //跳转到视频下载设置
                intent1 = new Intent(context, VideoDownloadSettings.class);
                logUrlType = "视频下载设置";
                context.startActivity(intent1);
                intent1 = null;
            } else if ("800".equals(tp) && !StringUtil.isBlank(objectIdStr)) {
                try {
                    Integer articleGroupId = Integer.valueOf(objectIdStr);
                    intent1 = new Intent(context, MTopicDetailActivity.class);
                    intent1.putExtra("articleGroupId", articleGroupId);
                    logUrlType = "M社话题";
                    context.startActivity(intent1);
                    intent1 = null;
                } catch (Exception e) {
                    ToastUtil.showShortDirect(context, "跳转地址不正确,或当前版本不支持.");
                    intent1 = null;
                }

            } else {
                // Unknown type codes, and "800" with a blank id, end here.
                ToastUtil.showShortDirect(context, "跳转地址不正确,或当前版本不支持.");
                intent1 = null;
            }
            if (intent1 != null) {
                context.startActivity(intent1);
                intent1 = null;
            }
        } else if (url.startsWith("huyatp")) {
            handleHuyaLink(url, context);
            logUrlType = "虎牙视频";
        } else {
            ToastUtil.showShortDirect(context, "别戳我QAQ");
        }

        //来自话题详情时 记录日志
        if (context instanceof TopicDetailActivity) {
            if (logUrlType != null && logUrlType.trim().length() > 0) {
                logParams = new HashMap<String, String>();
                logParams.put("urlType", logUrlType);
                StatisticsUtil.onEventWithParams(context, "m_post_detail_url_click", logParams);
            }
        }
    }

    /**
     * Blank content clears the view instead of leaving old text.
     */
    public static void setHtmlText(TextView textView, String content) {
        if (StringUtil.isBlank(content)) {
            textView.setText("");
            return;
        }
        CharSequence contentStr = htmlToSpannable(content);
        textView.setText(contentStr);
        // For non-blank input htmlToSpannable returns a SpannableString, so this check passes.
        if (contentStr != null && contentStr instanceof Spannable) {
            ClickableSpan[] urls = ((Spanned) contentStr).getSpans(0, contentStr.length(), ClickableSpan.class);
            if (urls != null && urls.length > 0) {
                // Taps on a ClickableSpan only reach onClick when a LinkMovementMethod is set;
                // views without links keep their default movement method.
                textView.setMovementMethod(LinkMovementMethod.getInstance());// 这样才能点击生效
            }
        }
    }

    /**
     * Returns true unless the app-ops check explicitly reports a mode other than MODE_ALLOWED.
     * checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection, and any reflective
     * failure, or a missing AppOpsManager class, is printed and leaves the default true.
     */
    public static boolean isNotificationAllowed(Context context) {
        boolean result = true;
        try {
            if (Build.VERSION.SDK_INT > 10) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();

                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is static, so Field.get ignores the object argument passed
                // in.
                Object value = opPostNotificationValue.get(Integer.class);
                if (value != null) {
                    // The op code is converted through its string form to int; uid and package
                    // name identify this app.
                    Object o = checkOpNoThrowMethod.invoke(appOpsManager, Integer.parseInt(String.valueOf(value)), uid, pkg); // 反射调用checkOpNoThrowMethod函数

                    if (o != null) {
                        result = Integer.parseInt(String.valueOf(o)) == AppOpsManager.MODE_ALLOWED;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e){
            e.printStackTrace();
        } catch (NoClassDefFoundError e1){
            e1.printStackTrace();
        }

        return result;
    }

    /**
     * 把图片水平居中画到224x224的奶色背景上
     */
    public static Bitmap padToSquareBackground(Bitmap img) {
        // Draws img at the top, centered horizontally, on a 224x224 square filled with a fixed
        // colour, without scaling. A 150-wide image gets padLeft 37; an image wider than 224 gets
        // a negative offset and loses equal strips on both sides.
        Paint paint = new Paint();
        int square = 224;
        // RGB_565 has no alpha channel, so transparent areas of img end up on the background
        // colour rather than staying see-through.
        Bitmap bitmap = Bitmap.createBitmap(square, square, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#FAEDDA"));
        int padLeft = (square - img.getWidth()) / 2;
        canvas.drawBitmap(img, padLeft, 0, null);
        return bitmap;
    }

    /**
     * Linear, case-insensitive scan of the package manager's installed-package list; it returns
     * true on the first match.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo pi = packages.get(i);
            if (pi.packageName.equalsIgnoreCase(packageName)) {
                installed = true;
                break;
            }
        }

        return installed;
    }
}
