/*
 * Opens a favorited article when its row is tapped. A non-zero video flag launches the video
 * detail screen with the article id. Any other value opens the web page screen, passing the
 * article URL, the id as a string and the title as extras.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.video.VideoDetailActivity;
import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.selbezo.model.entity.FavoriteArtical;

class ArticalClickListener implements View.OnClickListener{
    final ArticalAdapter outer;
    final FavoriteArtical headLine;
    ArticalClickListener(ArticalAdapter articalAdapter, FavoriteArtical headLine) {
        this.outer = articalAdapter;
        this.headLine = headLine;
    }

    @Override
    public void onClick(View v) {
        // Only the video flag picks the screen here, and any value other than 0 counts as video.
        if (headLine.getVideoFlag() != 0) {
            VideoDetailActivity.launch(outer.outer.activity, headLine.getId());
        } else {
            Intent intent = new Intent(outer.outer.activity, WebDirectionsActivity.class);
            intent.putExtra("url", WebDirectionsActivity.getArticleUrl(headLine.getId()));
            intent.putExtra("objectId", String.valueOf(headLine.getId()));
            intent.putExtra("title", headLine.getTitle());
            outer.outer.activity.startActivity(intent);
        }
    }
}
