/*
 * Binds each entry of the owning CommentReplyFragment's replies list to a reply_item row, reusing
 * rows through a ReplyViewHolder2 stored as the view's tag. For each row it sets the name, avatar,
 * auth badge, floor number, text, time and like count from the reply. It then attaches fresh
 * listeners that open the reply popup, send a like, open the author's home page or open the page
 * of a user named in the text. Every listener holds this adapter and reaches the fragment, its
 * activity and its input box through owner.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.CommentReplyTextView;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;

class ReplyListAdapter extends BaseAdapter {
    /**
     * The fragment whose replies list is the data, and whose activity, resources and methods the
     * row listeners use.
     */
    CommentReplyFragment owner;

    ReplyListAdapter(CommentReplyFragment fragment) {
        owner = fragment;
    }

    /**
     * Indexes directly into owner.replies, so an out-of-range position throws as List.get does.
     */
    public CommentReplyItem getReplyItem(int position) {
        return owner.replies.get(position);
    }

    @Override
    public int getCount() {
        return owner.replies.size();
    }

    @Override
    public Object getItem(int position) {
        return getReplyItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder2 viewHolder;
        // A row is inflated and its views looked up only when no recycled view is given. Otherwise
        // the holder stored in the recycled view's tag is used.
        if (convertView == null) {
            viewHolder = new ReplyViewHolder2(this);
            convertView = LayoutInflater.from(owner.activity).inflate(R.layout.reply_item, null);
            viewHolder.commentReplyTextView = (CommentReplyTextView) convertView
                    .findViewById(R.id.commend_reply);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_iv);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.compendView = (TextView) convertView
                    .findViewById(R.id.compend_tv);
            viewHolder.createTimeView = (TextView) convertView
                    .findViewById(R.id.create_time_tv);
            viewHolder.likeView = convertView.findViewById(R.id.favorite_btn);
            viewHolder.likeCountView = (TextView) convertView
                    .findViewById(R.id.likecount_tv);
            viewHolder.authorizeTypeImgIv = (ImageView) convertView.findViewById(R.id.authorize_type_img_iv);// 认证
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReplyViewHolder2) convertView.getTag();
        }
        CommentReplyItem replyItem = getReplyItem(position);
        if (replyItem != null) {
            // The name, text, floor, avatar and badge are set only when the reply has a user.
            if (replyItem.getUserSimple() != null) {
                viewHolder.nameView.setText(replyItem.getUserSimple()
                        .getNickName());
                viewHolder.commentReplyTextView.setNicknameColor(owner.getResources().getColor(R.color.text_hight_color));
               
                // When the reply is addressed to another user, that user's id and nickname go to
                // the text view together with the content. Otherwise only the plain content is
                // set.
                UserInfo beUserInfo = replyItem.getBeUser();
                if (beUserInfo != null)
                {
                    viewHolder.commentReplyTextView.appendCommentParts(0, null, beUserInfo.getUserId(), beUserInfo.getNickName(), replyItem.getReplyContent());
                }else
                {
                    viewHolder.commentReplyTextView.setText(replyItem.getReplyContent());
                }
                if (replyItem.getFloorCount() != null) {
                    // Html.fromHtml renders the floor count followed by a superscript hash, so a
                    // floor of 3 shows as 3 with a raised #.
                    viewHolder.compendView.setText(Html
                            .fromHtml(replyItem.getFloorCount() + "<sup>#</sup>"));
                }

                String url = replyItem.getUserSimple().getAvatarUrl();
                // A null url, the literal text "null" or a blank string falls back to the default
                // portrait. Any other url is loaded as a circle.
                if (url != null && !url.equals("null") && !url.trim().equals("")) {
                    ImageLoader.displayCircle(owner.activity,
                            url, viewHolder.avatarView);
                } else {
                    viewHolder.avatarView
                            .setImageResource(R.drawable.default_user_portrait);
                }
                // The badge image is loaded only when authTypeImgUrl is not blank. The badge view
                // itself is made visible for every authed user.
                if (replyItem.getUserSimple().isAuthed()) {
                    if (!StringUtil.isBlank(replyItem.getUserSimple().authTypeImgUrl)) {
                        ImageLoader.displayUrl(owner.activity, replyItem.getUserSimple().authTypeImgUrl, viewHolder.authorizeTypeImgIv);
                    }
                    viewHolder.authorizeTypeImgIv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.authorizeTypeImgIv.setVisibility(View.GONE);
                }
            }

            // getCreateTime is converted to a string before being passed to formatTimeAgo.
            viewHolder.createTimeView.setText(StringUtil.formatTimeAgo(String
                    .valueOf(replyItem.getCreateTime())));

            viewHolder.replyId = replyItem.getReplyId();
            // The light count is joined directly to the likes_hint text, with no separator between
            // them.
            viewHolder.likeCountView.setText(replyItem.getLightCounts()
                    + owner.getResources().getString(R.string.likes_hint));
        }
        // New listeners are built on every bind, so each one holds the reply currently shown in
        // this row. Here the like button opens the popup, while the count view sends the like.
        viewHolder.likeView.setOnClickListener(new ReplyPopupListener(this, replyItem));
        viewHolder.likeCountView.setOnClickListener(new LikeClickListener(this, replyItem));

        viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, replyItem));
        viewHolder.nameView.setOnClickListener(new NameClickListener(this, replyItem));

        viewHolder.commentReplyTextView.setOnNicknameClickListener(new NicknameOpenListener(this));
        return convertView;
    }
}
