/*
 * Builds McAdView instances whose height and margins are given in dp, converted to pixels through
 * DensityUtil.dpToPx, and adds them to a parent the caller supplies. createAd and
 * createAdWithDivider give the ad id 1 and add it with RelativeLayout params. createAdWithDivider
 * also adds a 1dp divider placed below that id. createClickableAd sets no id and instead wires an
 * ItemClickListener built from the group id and title.
 */
package com.selbezo.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbezo.app.widget.McAdView;
import com.selbezo.util.DensityUtil;

public class AdViewFactory {

    /**
     * 创建带分割线的广告视图
     **/
    public static McAdView createAdWithDivider(Context context, ViewGroup viewGroup, int adHeightDp,
                                               int leftMarginDp, int topMarginDp, int rightMarginDp,
                                               int bottomMarginDp) {
        McAdView mcAdView = new McAdView(context, null);
        // The divider's BELOW rule further down points at this id, so the two values must stay
        // equal.
        mcAdView.setId(1);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                DensityUtil.dpToPx(context, adHeightDp));
        param.setMargins(DensityUtil.dpToPx(context, leftMarginDp), DensityUtil.dpToPx(context, topMarginDp),
                DensityUtil.dpToPx(context, rightMarginDp), DensityUtil.dpToPx(context, bottomMarginDp));
        viewGroup.addView(mcAdView, param);

        //分割线
        TextView divider = new TextView(context);
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                DensityUtil.dpToPx(context, 1));
        // The divider takes only the ad's left and right margins, so it lines up with the ad's
        // edges and has no vertical gap of its own.
        dividerLayoutParams.setMargins(DensityUtil.dpToPx(context, leftMarginDp), 0,
                DensityUtil.dpToPx(context, rightMarginDp), 0);
        // RelativeLayout rules are honoured only by a RelativeLayout, so the divider lands under
        // the ad only when viewGroup is one.
        dividerLayoutParams.addRule(RelativeLayout.BELOW, 1);
        divider.setBackgroundColor(Color.parseColor(""));
        viewGroup.addView(divider, dividerLayoutParams);
        return mcAdView;
    }

    /**
     * 创建不带分割线的广告视图
     **/
    public static McAdView createAd(Context context, ViewGroup viewGroup, int adHeightDp,
                                    int leftMarginDp, int topMarginDp, int rightMarginDp,
                                    int bottomMarginDp) {
        McAdView mcAdView = new McAdView(context, null);
        // Same fixed id as in createAdWithDivider, so siblings in a RelativeLayout can anchor to
        // the ad.
        mcAdView.setId(1);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                DensityUtil.dpToPx(context, adHeightDp));
        param.setMargins(DensityUtil.dpToPx(context, leftMarginDp), DensityUtil.dpToPx(context, topMarginDp),
                DensityUtil.dpToPx(context, rightMarginDp), DensityUtil.dpToPx(context, bottomMarginDp));
        viewGroup.addView(mcAdView, param);

        return mcAdView;
    }

    public static McAdView createClickableAd(final Context context, ViewGroup viewGroup, String itemTitle,
                                             int imgHeightDp, int leftMarginDp, int topMarginDp, int rightMarginDp,
                                             int bottomMarginDp, int groupId) {
        McAdView mcAdView = new McAdView(context, null);
        // The listener gets the context, group id and title; it is passed to
        // setAdIvOnClickListener rather than set on the whole view.
        ItemClickListener itemClickListener = new ItemClickListener(context, groupId, itemTitle);
        mcAdView.setAdIvOnClickListener(itemClickListener);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                DensityUtil.dpToPx(context, imgHeightDp));
        param.setMargins(DensityUtil.dpToPx(context, leftMarginDp), DensityUtil.dpToPx(context, topMarginDp),
                DensityUtil.dpToPx(context, rightMarginDp), DensityUtil.dpToPx(context, bottomMarginDp));

        // The params are set on the view before the one-argument addView, which keeps them, so the
        // result matches the two-argument form used above.
        mcAdView.setLayoutParams(param);
        viewGroup.addView(mcAdView);
        return mcAdView;
    }

}
