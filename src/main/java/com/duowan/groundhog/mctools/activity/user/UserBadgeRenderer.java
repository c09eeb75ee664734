/*
 * Builds a user's name line in a TextView: the nickname, followed by optional inline icons for
 * sex, grade and medals. The sex icon comes from a bundled drawable and is decoded and appended
 * right away. Grade and medal icons are remote URLs; they are gathered into one list per call and
 * handed to a BitmapLoadTask, which runs on a shared pool from API 11 onward. When a click
 * callback is supplied for those icons, setUserNameWithBadges also sets a link movement method on
 * the view.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.text.SpannableString;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.widget.ClickableImageSpan;
import com.selbezo.app.widget.SpanClickCallback;
import com.selbezo.model.entity.loginentity.Medal;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserBadgeRenderer {
    static ArrayList<Integer> loadedIds = new ArrayList<>();
    /**
     * This pool is shared by every loadIconsAsync call on API 11 and above, so at most five icon
     * loads run at the same time.
     */
    private static ExecutorService bitmapExecutor = Executors.newFixedThreadPool(5);

    /**
     * Holds 20dp converted to pixels; 0 means it has not been computed yet.
     */
    private static int defaultIconSize;

    /**
     * Converts 20dp to pixels on the first call and caches the result, so later calls ignore the
     * context they are given.
     */
    private static int getDefaultIconSize(Context context) {
        if (defaultIconSize > 0) {
            return defaultIconSize;
        }
        defaultIconSize = DisplayUtil.dip2px(context, 20f);
        return defaultIconSize;
    }

    /**
     * Decodes the boy drawable when getSex() is 1 and the girl drawable for any other value,
     * rescales it if asked, and appends it after the text already in the view.
     */
    public static void appendSexIcon(Context context, TextView textView, UserInfo userInfo, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                userInfo.getSex() == 1 ? R.drawable.user_home_page_boy : R.drawable.user_home_page_girl);

        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }
        // One factor is applied to both axes, so the aspect ratio is kept; when both sizes are
        // given, height wins. Example: a 40x40 bitmap with width 20 and height 30 gives 20/40=0.5,
        // then 30/40=0.75, so the icon comes out 30x30. If both sizes are 0, the bitmap keeps its
        // natural size.
        if (width > 0 || height > 0) {
            float scale = 1.0f;
            if (width > 0) {
                scale = (width * 1.0f) / bitmap.getWidth();
            }
            if (height > 0) {
                scale = (height * 1.0f) / bitmap.getHeight();
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale); // 长和宽放大缩小的比例
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = resizeBmp;
        }
        ClickableImageSpan sexIcon = new ClickableImageSpan(context, bitmap);
        // The span covers only index 1, so the icon sits after a plain space that separates it
        // from the text before it.
        SpannableString space = new SpannableString("  ");
        space.setSpan(sexIcon, 1, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(space);
    }


    /**
     * Queues the grade icon for async loading when gradeScore has a non-blank icon URL. A null
     * view, a null user or a missing icon appends nothing and starts no task.
     */
    public static void appendGradeIcon(Context context, TextView iconContainer, UserInfo userInfo, int width, int height, SpanClickCallback linkClickCallback) {
        if (iconContainer == null || userInfo == null)
            return;

        ArrayList<String> iconUrls = new ArrayList<>();

        if (userInfo.gradeScore != null && !StringUtil.isBlank(userInfo.gradeScore.icon)) {
            iconUrls.add(userInfo.gradeScore.icon);
        }

        if (iconUrls.size() > 0) {
            loadIconsAsync(context, iconContainer, iconUrls, width, height, linkClickCallback);
        }
    }

    public static void appendGradeIconDefault(Context context, TextView iconContainer, UserInfo userInfo, SpanClickCallback linkClickCallback) {
        appendGradeIcon(context, iconContainer, userInfo, 0, getDefaultIconSize(context), linkClickCallback);
    }

    /**
     * Resets the text to the nickname, then appends badges. The sex icon lands at once, while
     * grade and medal icons are added later by the task. When both grade and medals are requested,
     * one task receives a single list with the grade URL first.
     */
    public static void setUserNameWithBadges(Context context, TextView textView, UserInfo userInfo, boolean appendSexIcon, boolean appendGradeIcon, boolean appendMedalIcons, SpanClickCallback linkClickCallback) {
        if (textView == null || userInfo == null)
            return;
        textView.setText(userInfo.getNickName());
        if (appendSexIcon) {
            appendSexIcon(context, textView, userInfo, 0, 0);
        }
        if (appendGradeIcon && appendMedalIcons) {
            appendGradeAndMedalIconsDefault(context, textView, userInfo, linkClickCallback);
        } else if (appendGradeIcon) {
            appendGradeIconDefault(context, textView, userInfo, linkClickCallback);
        } else if (appendMedalIcons) {
            appendMedalIconsDefault(context, textView, userInfo, linkClickCallback);
        }
        // Link movement is set only when a clickable icon kind was requested and a callback
        // exists; a sex icon on its own never turns it on.
        if ((appendGradeIcon || appendMedalIcons) && linkClickCallback != null) {
            enableLinkMovement(textView);
        }
    }

    /**
     * Below API 11 it falls back to plain execute(), because executeOnExecutor only exists from
     * API 11 onward.
     */
    private static void loadIconsAsync(Context context, TextView iconContainer, List<String> iconUrls, int width, int height, SpanClickCallback linkClickCallback) {
        AsyncTask<Void, Void, Map<String, Bitmap>> task = new BitmapLoadTask(iconContainer, context, iconUrls, width, height, linkClickCallback);
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(bitmapExecutor);
        }
    }

    private static void enableLinkMovement(TextView textView) {
        textView.setMovementMethod(SpanLinkMovement.getInstance());
    }

    /**
     * Collects each medal's non-blank iconUrl in list order and skips blank entries; if the list
     * ends up empty, no task is started.
     */
    public static void appendMedalIcons(Context context, TextView iconContainer, UserInfo userInfo, int width, int height, SpanClickCallback linkClickCallback) {
        if (iconContainer == null || userInfo == null)
            return;

        ArrayList<String> iconUrls = new ArrayList<>();

        if (userInfo.medals != null && userInfo.medals.size() > 0) {
            for (Medal medal : userInfo.medals) {
                if (!StringUtil.isBlank(medal.iconUrl)) {
                    iconUrls.add(medal.iconUrl);
                }
            }
        }

        if (iconUrls.size() > 0) {
            loadIconsAsync(context, iconContainer, iconUrls, width, height, linkClickCallback);
        }
    }

    public static void appendMedalIconsDefault(Context context, TextView iconContainer, UserInfo userInfo, SpanClickCallback linkClickCallback) {
        appendMedalIcons(context, iconContainer, userInfo, 0, getDefaultIconSize(context), linkClickCallback);
    }


    /**
     * Combines the two methods above: the grade URL, if there is one, comes first, followed by the
     * medal URLs, and they are all loaded by a single task.
     */
    public static void appendGradeAndMedalIcons(Context context, TextView iconContainer, UserInfo userInfo, int width, int height, SpanClickCallback linkClickCallback) {
        if (iconContainer == null || userInfo == null)
            return;

        ArrayList<String> iconUrls = new ArrayList<>();

        if (userInfo.gradeScore != null && !StringUtil.isBlank(userInfo.gradeScore.icon)) {
            iconUrls.add(userInfo.gradeScore.icon);
        }

        if (userInfo.medals != null && userInfo.medals.size() > 0) {
            for (Medal medal : userInfo.medals) {
                if (!StringUtil.isBlank(medal.iconUrl)) {
                    iconUrls.add(medal.iconUrl);
                }
            }
        }

        if (iconUrls.size() > 0) {
            loadIconsAsync(context, iconContainer, iconUrls, width, height, linkClickCallback);
        }
    }

    /**
     * Like the other Default variants, this passes width 0 together with the cached 20dp height in
     * pixels.
     */
    public static void appendGradeAndMedalIconsDefault(Context context, TextView iconContainer, UserInfo userInfo, SpanClickCallback linkClickCallback) {
        appendGradeAndMedalIcons(context, iconContainer, userInfo, 0, getDefaultIconSize(context), linkClickCallback);
    }
}
