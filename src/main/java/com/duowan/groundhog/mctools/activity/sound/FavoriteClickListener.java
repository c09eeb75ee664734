package com.duowan.groundhog.mctools.activity.sound;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class FavoriteClickListener implements View.OnClickListener {
    final SoundDetailActivity activity;


    FavoriteClickListener(SoundDetailActivity detailactivity) {
        activity=detailactivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sounds cannot be favourited. Only a click from favorite_layout (the action bar's
            // favourite, which showFavoriteButton hands this listener) shows this notice.
            case R.id.favorite_layout:
                ToastUtil.showShortDirect(activity.context, "音效不能收藏哦");
                break;
        }
    }
}
