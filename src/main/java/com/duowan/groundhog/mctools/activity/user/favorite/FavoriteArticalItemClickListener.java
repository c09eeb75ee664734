/*
 * Opens a favorited article in the web activity when its row is tapped. The intent carries the
 * article page URL built from the id, the id as text, and the title as extras.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.selbezo.model.entity.FavoriteArtical;

class FavoriteArticalItemClickListener implements View.OnClickListener {
    final FavoriteArticalAdapter adapter;
    final FavoriteArtical artical;

    FavoriteArticalItemClickListener(FavoriteArticalAdapter adapter, FavoriteArtical artical) {
        this.adapter = adapter;
        this.artical = artical;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.fragment.activity, WebDirectionsActivity.class);
        String url = WebDirectionsActivity.getArticleUrl(artical.getId().intValue());
        // The extra keys are plain strings, so the receiving activity must read them under exactly
        // these names.
        i.putExtra("url", url);
        i.putExtra("objectId", String.valueOf(artical.getId()));
        i.putExtra("title", artical.getTitle());
        adapter.fragment.activity.startActivity(i);
    }
}
