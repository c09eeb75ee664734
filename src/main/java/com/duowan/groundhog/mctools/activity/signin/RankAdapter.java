/*
 * Binds the sign-in leaderboard rows from the owning fragment's rankItems list, which
 * SignRankListCallback fills and the fragment's refresh empties. Each row shows a zero-padded
 * rank, the user's avatar and nickname, a mark on the current user's row, and a continuous or
 * total sign count chosen by the fragment's type. Both the row and the avatar open that user's
 * home page.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.sign.SignRankItem;

class RankAdapter extends BaseAdapter {
    final SignRankFragment owner;

    RankAdapter(SignRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Reads the shared list on every call. The fragment attaches this adapter only after
        // SignRankListCallback has set the list.
        return owner.rankItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SignRankItem getItemAt(int position) {
        return owner.rankItems.get(position);
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        final RankViewHolder holder;
        // A fresh row is inflated, its child views are looked up once and stored in the tag, and a
        // recycled row reads them back from the tag.
        if (view == null) {
            view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.list_item_sign_rank, null);
            holder = new RankViewHolder(this);

            holder.rankText = (TextView) view.findViewById(R.id.list_item_rank_textview);
            holder.avatarView = (ImageView) view.findViewById(R.id.list_item_avatar_imageview);
            holder.nicknameText = (TextView) view.findViewById(R.id.list_item_nickname_textview);
            holder.mineMarkView = view.findViewById(R.id.list_item_mine_rank);
            holder.signInfoText = (TextView) view.findViewById(R.id.list_item_sign_info_textview);

            view.setTag(holder);

            view.setClickable(true);
        } else {
            holder = (RankViewHolder) view.getTag();
        }

        // Ranks one to three each get their own colour, and every later rank shares a single
        // colour.
        if (index == 0) {
            holder.rankText.setTextColor(-1360099);
        } else if (index == 1) {
            holder.rankText.setTextColor(-354801);
        } else if (index == 2) {
            holder.rankText.setTextColor(-213753);
        } else {
            holder.rankText.setTextColor(-9287911);
        }
        // From index 99 on, the rank has three digits ("100."), so a smaller size is used.
        if (index < 99) {
            holder.rankText.setTextSize(18f);
        } else {
            holder.rankText.setTextSize(13f);
        }

        // Ranks below 10 are padded to two digits: index 0 shows "01." and index 9 shows "10.".
        if (index + 1 < 10) {
            String rankStr = "0" + String.valueOf(index + 1);
            holder.rankText.setText(rankStr + ".");
        } else {
            holder.rankText.setText(String.valueOf(index + 1) + ".");
        }


        SignRankItem item = getItemAt(index);

        if (item != null) {
            try {
                // Listeners are rebuilt on every bind because a recycled row may now show a
                // different user.
                view.setOnClickListener(new RankUserClickListener(owner, item));
                holder.avatarView.setOnClickListener(new RankUserClickListener(owner, item));

                // owner.userId comes from the user's own rank entry in showRank and stays 0 until
                // then, so no row is marked before that.
                if (item.getSign().getUserId() == owner.userId) {
                    holder.mineMarkView.setVisibility(View.VISIBLE);
                } else {
                    holder.mineMarkView.setVisibility(View.GONE);
                }
                ImageLoader.displayCircle(owner.getActivity(), item.getUser().getAvatarUrl(), holder.avatarView);
                holder.nicknameText.setText(item.getUser().getNickName());
                // Type 1 shows the continuous-sign count and type 2 the total count, each wrapped
                // in a coloured font tag; any other type leaves the text from the row's earlier
                // use.
                if (owner.type == 1) {
                    holder.signInfoText.setText(Html.fromHtml(owner.getResources().getString(R.string.continue_sign_again) + "<font color='#f66248'>"
                            + item.getSign().getContinueSignCount() + "</font>" + owner.getResources().getString(R.string.day)));
                } else if (owner.type == 2) {
                    holder.signInfoText.setText(Html.fromHtml(owner.getResources().getString(R.string.total_sign_again) + "<font color='#ff7800'>"
                            + item.getSign().getAllSignCount() + "</font>" + owner.getResources().getString(R.string.day)));
                }
            } catch (Exception e) {
                // A failing getter, such as a missing user or sign object, is only logged, and the
                // row is left partly filled.
                e.printStackTrace();
            }
        }

        return view;
    }
}
