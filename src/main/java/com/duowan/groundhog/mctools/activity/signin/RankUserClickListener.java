/*
 * Opens UserHomePageActivity for the user of one leaderboard row and passes that user's id as the
 * "userId" extra. RankAdapter attaches one of these to the row and one to its avatar.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.sign.SignRankItem;

class RankUserClickListener implements View.OnClickListener {
    final SignRankFragment owner;
    private SignRankItem rankItem = null;

    public RankUserClickListener(SignRankFragment owner, SignRankItem item) {
        this.owner = owner;
        rankItem = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), UserHomePageActivity.class);
        intent.putExtra("userId", rankItem.getUser().getUserId());
        owner.startActivity(intent);
    }
}
