/*
 * Fills one server list row from a McOnlineServerEntity: name, version list, player count, rating,
 * first snapshot as icon and up to three tag labels. It then attaches a click listener for that
 * server. The view fields are expected to be assigned before bind. Any exception inside bind is
 * printed, leaving the row partly filled.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.McOnlineServerEntity;

public class ServerItemHolder {
    ImageView icon;
    TextView nameText;
    TextView versionText;
    TextView playerCountText;
    RatingBar ratingBar;
    LinearLayout tagContainer;
    View root;

    public void bind(Context context, McOnlineServerEntity server) {
        // Left margin, in pixels, placed before every tag after the first.
        int margin = 8;
        try {
            nameText.setText(server.name);
            versionText.setText(server.gameVer != null ? server.gameVer.replaceAll(",", " | ") : "");
            playerCountText.setText(server.curPlayerCnt + "/" + server.maxPlayerCnt);
            // A score that fails to parse shows zero stars; a null score leaves the bar unchanged.
            if (server.score != null) {
                try {
                    ratingBar.setRating(Float.valueOf(server.score));
                } catch (NumberFormatException e) {
                    ratingBar.setRating(0);
                }
            }
            if (server.snapshots != null && server.snapshots.length > 0) {
                // The icon is loaded at 110×65 dp converted to pixels, without caching.
                ImageLoader.displayUrlResizedUncached(context, server.snapshots[0], icon, DisplayUtil.dip2px(context, 110.0F), DisplayUtil.dip2px(context, 65.0F));
            }
            // Cleared first so binding the same holder again does not stack old tags.
            tagContainer.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Ids missing from the cache are skipped and do not count toward the limit, e.g. ids
            // [x, y, z, w] with y unknown show x, z and w.
            if (NetHallActivity.cache != null && server.tagIds != null) {
                int size = 0;
                for (String tagId : server.tagIds) {
                    String tagName = NetHallActivity.cache.get(tagId);
                    if (tagName != null) {
                        TextView textView = new TextView(context);
                        textView.setBackgroundResource(R.drawable.online_server_tag);
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        textView.setTextSize(8);
                        textView.setText(tagName);
                        textView.setPadding(5, 0, 5, 0);
                        textView.setGravity(Gravity.CENTER);
                        // A single params object carries the margin; the first tag keeps default
                        // params so it sits flush left.
                        if (size != 0) {
                            params.leftMargin = margin;
                            textView.setLayoutParams(params);
                        }
                        tagContainer.addView(textView);
                        size++;
                        // Stops once three tags are shown.
                        if (size >= 3) {
                            break;
                        }
                    }
                }
            }
            // A new listener each bind, so the row opens the server it was last bound to.
            root.setOnClickListener(new ServerDetailClickListener(this,context, server));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
