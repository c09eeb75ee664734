/*
 * Binds rows for the user's replies held in MyPostReplyFragment's replies list. For each row,
 * getView fills the replier's avatar, auth badge, name, time and floor, plus the quoted comment
 * being answered. It also builds a title line that joins the forum badge, the post title and the
 * post's comment count. It then attaches four click listeners, one per tappable area, each holding
 * the row's reply, to open the user page, the reply, the quoted comment or the post.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class ReplyAdapter extends BaseAdapter
{
    final MyPostReplyFragment fragment;

    public ReplyAdapter(MyPostReplyFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns null only when the list is null; a bad index throws from List.get.
     */
    public PostReply getReply(int i)
    {
        return fragment.replies == null ? null : fragment.replies.get(i);
    }

    @Override
    public int getCount()
    {
        return fragment.replies == null ? 0 : fragment.replies.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getReply(position);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ReplyViewHolder holder;
        if (view == null)
        {
            holder = new ReplyViewHolder(this);
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.reply_adapter_item, null);
            holder.avatarView = (ImageView) view.findViewById(R.id.profile);
            holder.authIcon = (ImageView) view.findViewById(R.id.auth_type_image);
            holder.topicArea = view.findViewById(R.id.reply_layout);
            holder.nicknameView = (TextView) view.findViewById(R.id.name);
            holder.publishTimeView = (TextView) view.findViewById(R.id.time);
            holder.floorView = (TextView) view.findViewById(R.id.floor_num);
            holder.contentView = (TextView) view.findViewById(R.id.content);
            holder.beUserRow = view.findViewById(R.id.bereply_layout);
            holder.beUserNameView = (TextView) view.findViewById(R.id.bereply_name);
            holder.beFloorView = (TextView) view.findViewById(R.id.bereply_floor_num);
            holder.beContentView = (TextView) view.findViewById(R.id.bereply_content);
            holder.tieTextView = (TextView) view.findViewById(R.id.post_title);
            view.setTag(holder);
        } else
        {
            holder = (ReplyViewHolder) view.getTag();
        }
        PostReply postreply = fragment.replies.get(position);
        if (postreply != null)
        {
            // The avatar falls back to a bundled icon when there is no user or no avatar URL, so a
            // recycled row does not keep the previous user's picture.
            if (postreply.user != null && !StringUtil.isEmpty(postreply.user.getAvatarUrl()))
            {
                ImageLoader.displayCircle(fragment.getActivity(), postreply.user.getAvatarUrl(), holder.avatarView);
            } else
            {
                holder.avatarView.setImageResource(R.drawable.reply_adapter_icon);
            }
            // The auth badge shows only for a positive auth status with a non-empty badge URL.
            if (postreply.user != null && postreply.user.userAuthStatus > 0 && !StringUtil.isEmpty(postreply.user.authTypeImgUrl))
            {
                holder.authIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(fragment.getActivity(), postreply.user.authTypeImgUrl, holder.authIcon);
            } else
            {
                holder.authIcon.setVisibility(View.GONE);
            }
            holder.nicknameView.setText(postreply.user != null && !StringUtil.isEmpty(postreply.user.getNickName())
                    ? postreply.user.getNickName() : "");
            holder.publishTimeView.setText(DateUtil.formatTime(postreply.publishTime, new boolean[0]));
            holder.floorView.setText(String.format("\u56de\u590d\u5728%d\u697c", Long.valueOf(postreply.floorCount)));
            holder.contentView.setText(postreply.content);
            holder.beUserNameView.setText(postreply.beUser != null && !StringUtil.isEmpty(postreply.beUser.getNickName())
                    ? postreply.beUser.getNickName() : "");
            holder.beFloorView.setText(postreply.beComment != null ? postreply.beComment.floorCount + "\u697c" : "");
            holder.beContentView.setText(postreply.beComment != null && !StringUtil.isEmpty(postreply.beComment.content)
                    ? postreply.beComment.content : "");
            // The quoted row is visible only when both the quoted user and the quoted comment
            // exist; otherwise its texts are still set, to blanks.
            holder.beUserRow.setVisibility(postreply.beUser != null && postreply.beComment != null ? View.VISIBLE : View.GONE);
            String replyCountText = String.format("%d\u8bc4\u8bba", Long.valueOf(postreply.tieReplyCounts));
            String forumName = "";
            if (postreply.tieba != null)
            {
                forumName = postreply.tieba.name;
            }
            String tieTitle = postreply.tieTitle;
            String titleText;
            // Without a forum name, the title uses a fixed prefix before the post title. With one,
            // the forum name comes first so the badge span can cover it: forum "Maps" and title
            // "Hi" give "Maps Hi" followed by the count text.
            if (StringUtil.isEmpty(forumName))
            {
                titleText = "\u539f\u8d34: " + tieTitle;
            } else
            {
                titleText = forumName + " " + tieTitle;
            }
            SpannableString spannablestring = new SpannableString(titleText + replyCountText);
            if (!StringUtil.isEmpty(forumName))
            {
                // The badge span covers exactly the forum name's characters, so the badge draws
                // that name. The shared movement method is set only here, so that taps on the
                // badge reach ForumTagSpan.openForum.
                spannablestring.setSpan(new ForumTagSpan(fragment, postreply.tieba), 0, forumName.length(), 33);
                holder.tieTextView.setMovementMethod(fragment.getSharedAdapterHelper());
            }
            // The trailing comment count is sized to 12 dip and recoloured. Its range starts right
            // after the title text: a title text of length 7 and a count text of length 4 give the
            // range 7 to 11.
            spannablestring.setSpan(new AbsoluteSizeSpan(12, true), titleText.length(), titleText.length() + replyCountText.length(), 33);
            spannablestring.setSpan(new ForegroundColorSpan(-2243422), titleText.length(), titleText.length() + replyCountText.length(), 33);
            holder.tieTextView.setText(spannablestring);
        } else
        {
            // A null reply blanks every field, so a recycled row shows nothing from its earlier
            // item.
            holder.avatarView.setImageResource(R.drawable.reply_adapter_icon);
            holder.authIcon.setVisibility(View.GONE);
            holder.nicknameView.setText("");
            holder.publishTimeView.setText("");
            holder.floorView.setText("");
            holder.contentView.setText("");
            holder.beUserNameView.setText("");
            holder.beFloorView.setText("");
            holder.beContentView.setText("");
            holder.tieTextView.setText("");
        }
        // New listeners are attached on every bind, even for a null reply; each listener checks
        // for null itself before acting.
        holder.avatarView.setOnClickListener(new UserAvatarClickListener(this, postreply));
        holder.topicArea.setOnClickListener(new ReplyClickListener(this, postreply));
        holder.beUserRow.setOnClickListener(new BeCommentClickListener(this, postreply));
        holder.tieTextView.setOnClickListener(new ReplyContentClickListener(this, postreply));
        return view;
    }
}
