/*
 * Binds comments and their replies to an ExpandableListView. Each group is one CommentResource
 * from fragment.comments, and its children are the CommentReplyItem list stored in
 * fragment.replyMap under that comment's id, capped at fragment.pageSize. Both row kinds reuse
 * recycled views through a holder kept in the view tag. They fill in text with emoticon spans,
 * avatars and auth badges, then attach fresh click listeners that carry the bound item back to the
 * fragment for replying, liking, opening user pages and the per-comment popup menu. The fragment
 * must call notifyDataSetChanged after changing its lists; that call also toggles
 * fragment.emoticonContainer.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.CommentReplyTextView;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

import java.util.List;

/**
 * Keeps no data of its own. Every count and lookup reads the fragment's fields at call time, so
 * changes there appear on the next notifyDataSetChanged.
 */
class CommentListAdapter extends BaseExpandableListAdapter {
    final CommentListFragment fragment;

    CommentListAdapter(CommentListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns null when the group index is past the end of fragment.comments or no reply list is
     * stored for that comment's id. childPosition must lie inside the stored list;
     * getChildrenCount limits the positions the list asks for to min(size, pageSize), which keeps
     * them in range.
     */
    public CommentReplyItem getCommentReply(int groupPosition, int childPosition) {
        CommentResource commentResource = getCommentResource(groupPosition);
        CommentReplyItem resource = null;
        if (commentResource != null) {
            List<CommentReplyItem> replies = fragment.replyMap.get(commentResource.getCommentId());
            if (replies == null) {
                return null;
            }
            resource = replies.get(childPosition);
        }
        return resource;
    }

    /**
     * Only the upper bound is checked: an index equal to or past the size gives null, while a
     * negative index would throw from List.get.
     */
    public CommentResource getCommentResource(int groupPosition) {
        if (groupPosition < fragment.comments.size()) {
            return fragment.comments.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getCommentReply(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions. Since hasStableIds returns false, the list does not rely on
        // them surviving data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ResourceViewHolder viewHolder;
        // Child views are inflated and looked up once per recycled row; later binds read the
        // holder back from the view tag.
        if (convertView == null) {
            viewHolder = new ResourceViewHolder(this);
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.comments_reply_item, null);
            viewHolder.contentView = (CommentReplyTextView) convertView.findViewById(R.id.comment_reply_item_content);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.comment_reply_item_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.comment_reply_item_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.comment_reply_item_date);
            viewHolder.replyCountView = (TextView) convertView.findViewById(R.id.comment_reply_item_reply_count);
            viewHolder.likeButton = (TextView) convertView.findViewById(R.id.comment_reply_item_like_but);
            viewHolder.likeCountView = (TextView) convertView.findViewById(R.id.comment_reply_like_count);
            viewHolder.moreButton = (TextView) convertView.findViewById(R.id.comment_reply_item_more_but);
            viewHolder.replyButton = (TextView) convertView.findViewById(R.id.comment_reply_item_but);
            viewHolder.container = convertView.findViewById(R.id.mctools_comment_reply_item_action_bar);
            viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.comment_auth_badge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResourceViewHolder) convertView.getTag();
        }
        CommentReplyItem resource = getCommentReply(groupPosition, childPosition);
        if (resource != null) {
            if (resource.getUserSimple() != null) {
                viewHolder.nameView.setText(resource.getUserSimple().getNickName());
                viewHolder.contentView.setNicknameColor(fragment.getResources().getColor(R.color.selbezo_blue_color));
                UserInfo beUser = resource.getBeUser();
                // A reply aimed at another user passes that user's id and nickname to
                // appendCommentParts together with the text, after the nickname colour is set.
                // Without a target user, the plain text is shown.
                if (beUser != null) {
                    viewHolder.contentView.appendCommentParts(0L, null, beUser.getUserId(), beUser.getNickName(), resource.getReplyContent());
                } else {
                    viewHolder.contentView.setText(resource.getReplyContent());
                }
                // Emoticon tags are converted from whatever text the view now holds, so the
                // nickname part built above is kept. A null or empty result leaves that text
                // unchanged.
                SpannableString spannableString2 = EmoticonManager.getInstance().buildSpannable(fragment.activity, viewHolder.contentView.getText());
                if (spannableString2 != null && spannableString2.length() > 0) {
                    viewHolder.contentView.setText(spannableString2);
                }
                if (resource.getFloorCount() != null) {
                    // Floor number followed by a superscript "#"; for example, floor 12 renders as
                    // 12 with a raised #.
                    viewHolder.timeView.setText(Html.fromHtml(new StringBuilder().append(resource.getFloorCount()).append("<sup>#</sup>").toString()));
                }
                String userphotoPath = resource.getUserSimple().getAvatarUrl();
                // A null, blank or literal "null" avatar URL shows the default logo.
                if (!(userphotoPath == null || userphotoPath.equals("null") || userphotoPath.trim().equals(""))) {
                    ImageLoader.displayCircle(fragment.activity, userphotoPath, viewHolder.avatarView);
                } else {
                    viewHolder.avatarView.setImageResource(R.drawable.mctools_default_user_logo);
                }
                // The badge is visible for every authed user, but its image is only loaded when
                // authTypeImgUrl is non-blank.
                if (resource.getUserSimple().isAuthed()) {
                    String authTypeImgUrl = resource.getUserSimple().authTypeImgUrl;
                    if (!StringUtil.isBlank(authTypeImgUrl)) {
                        ImageLoader.displayUrl(fragment.activity, authTypeImgUrl, viewHolder.badgeView);
                    }
                    viewHolder.badgeView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.badgeView.setVisibility(View.GONE);
                }
                // The avatar tap listener is only set here, when the reply carries user info.
                viewHolder.avatarView.setOnClickListener(new ReplyUserClickListener(this, resource));
            } else {
                // Without user info, the name is cleared and the raw reply text is shown, with no
                // emoticon conversion and no target nickname.
                viewHolder.nameView.setText("");
                viewHolder.contentView.setText(resource.getReplyContent());
            }
            // replyCountView shows the relative creation time. likeButton shows the like count
            // directly followed by the Like string resource.
            viewHolder.replyCountView.setText(DateUtil.formatRelativeDate(resource.getCreateTime(), new boolean[0]));
            viewHolder.likeButton.setText(resource.getLightCounts() + fragment.getResources().getString(R.string.Like));
        }
        // Action row by slot. The slot at index pageSize - 1, the last one a full page can show,
        // gets both the reply and more buttons. Any other last child gets only the more button,
        // and all other children show likeCountView. For example, with pageSize 3, a comment with
        // 5 replies shows 3 children and child 2 gets the reply button; one with 2 replies shows
        // child 1 with only the more button.
        if (childPosition == fragment.pageSize - 1) {
            viewHolder.replyButton.setVisibility(View.VISIBLE);
            viewHolder.likeCountView.setVisibility(View.GONE);
            viewHolder.moreButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.replyButton.setVisibility(View.GONE);
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                viewHolder.moreButton.setVisibility(View.VISIBLE);
                viewHolder.likeCountView.setVisibility(View.GONE);
            } else {
                viewHolder.likeCountView.setVisibility(View.VISIBLE);
                viewHolder.moreButton.setVisibility(View.GONE);
            }
        }
        // Listeners are recreated on every bind, not only at inflation, so a recycled row acts on
        // the item now shown in it. resource may be null at this point.
        viewHolder.replyButton.setOnClickListener(new ReplyListClickListener(this, groupPosition));
        viewHolder.container.setOnClickListener(new ReplyMenuClickListener2(this, groupPosition, childPosition, resource));
        viewHolder.likeButton.setOnClickListener(new ReplyLikeClickListener(this, resource));
        viewHolder.nameView.setOnClickListener(new OpenReplyUserListener(this, resource));
        viewHolder.contentView.setOnNicknameClickListener(new NicknameClickListener(this));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CommentResource commentResource = getCommentResource(groupPosition);
        // Gives zero children when the group is out of range, has no comment id or has no stored
        // reply list. Otherwise the stored count is capped at pageSize; for example, 12 replies
        // with pageSize 5 gives 5.
        if (commentResource == null || commentResource.getCommentId() == null || fragment.replyMap.get(commentResource.getCommentId()) == null) {
            return 0;
        }
        return fragment.replyMap.get(commentResource.getCommentId()).size() > fragment.pageSize ? fragment.pageSize : fragment.replyMap.get(commentResource.getCommentId()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCommentResource(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Counts the whole comment list; unlike children, groups have no page cap.
        return fragment.comments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ReplyViewHolder viewHolder;
        // This holder binds its fields to different views than the child layout does. likeButton
        // is the arrow image, replyButton the auth badge image, moreButton the quoted-comment
        // block, badgeView its author line, subContentView its text and subTimeView the floor
        // label.
        if (convertView == null) {
            viewHolder = new ReplyViewHolder(this);
            convertView = fragment.inflater.inflate(R.layout.reply_item, null);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.comment_reply_item_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.comment_reply_item_name);
            viewHolder.contentView = (CommentReplyTextView) convertView.findViewById(R.id.comment_reply_item_content);
            viewHolder.likeCountView = (TextView) convertView.findViewById(R.id.comment_reply_item_like_but);
            viewHolder.replyCountView = (TextView) convertView.findViewById(R.id.replyMenu);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.comment_reply_item_reply_count);
            viewHolder.container = convertView.findViewById(R.id.sprend_action);
            viewHolder.likeButton = (ImageView) convertView.findViewById(R.id.arrow);
            viewHolder.replyButton = (ImageView) convertView.findViewById(R.id.comment_auth_badge);
            viewHolder.moreButton = convertView.findViewById(R.id.comment_reply_item_more_layout);
            viewHolder.badgeView = (TextView) convertView.findViewById(R.id.comment_reply_item_more_user_name);
            viewHolder.subContentView = (TextView) convertView.findViewById(R.id.comment_reply_item_more_info);
            viewHolder.subTimeView = (TextView) convertView.findViewById(R.id.comment_reply_item_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReplyViewHolder) convertView.getTag();
        }
        CommentResource resource = getCommentResource(groupPosition);
        if (resource != null) {
            if (resource.getUserSimple() != null) {
                String userphotoPath = resource.getUserSimple().getAvatarUrl();
                if (userphotoPath == null || userphotoPath.equals("null") || userphotoPath.trim().equals("")) {
                    viewHolder.avatarView.setImageResource(R.drawable.mctools_default_user_logo);
                } else {
                    ImageLoader.displayCircle(fragment.activity, userphotoPath, viewHolder.avatarView);
                }
                viewHolder.nameView.setText(resource.getUserSimple().getNickName());
                if (resource.getUserSimple().isAuthed()) {
                    String authTypeImgUrl = resource.getUserSimple().authTypeImgUrl;
                    if (!StringUtil.isBlank(authTypeImgUrl)) {
                        ImageLoader.displayUrl(fragment.activity, authTypeImgUrl, viewHolder.replyButton);
                    }
                    viewHolder.replyButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.replyButton.setVisibility(View.GONE);
                }
            }
            // The quoted block appears only when beCmtId and beUserId are both nonzero. In that
            // case beUser and beComment are read without null checks, so they must be set whenever
            // those ids are. The author line joins the quoted user's nickname, a fixed label and
            // the quoted comment's time from DateUtil.formatDateTime.
            if (resource.beCmtId == 0 || resource.beUserId == 0) {
                viewHolder.moreButton.setVisibility(View.GONE);
            } else {
                viewHolder.moreButton.setVisibility(View.VISIBLE);
                viewHolder.badgeView.setText(resource.beUser.nickName + "发表于" + DateUtil.formatDateTime(resource.beComment.createTime));
                viewHolder.subContentView.setText(resource.beComment.content);
                // Emoticons in the quoted text are parsed from the raw string. The plain text set
                // just before stays if the result is null or empty.
                SpannableString spannableString = EmoticonManager.getInstance().buildSpannableFromString(fragment.activity, resource.beComment.content);
                if (spannableString != null && spannableString.length() > 0) {
                    viewHolder.subContentView.setText(spannableString);
                }
            }
            // The floor label is the count plus a fixed suffix; it is cleared when the count is
            // absent, so a recycled row shows none.
            if (resource.getFloorCount() != null) {
                viewHolder.subTimeView.setText(resource.getFloorCount() + "楼");
            } else {
                viewHolder.subTimeView.setText("");
            }
            // Stored content has &lt; and &gt; escaped, so they are turned back into < and >
            // before display and emoticon conversion.
            viewHolder.contentView.setText(resource.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
            SpannableString spannableString2 = EmoticonManager.getInstance().buildSpannable(fragment.activity, viewHolder.contentView.getText());
            if (spannableString2 != null && spannableString2.length() > 0) {
                viewHolder.contentView.setText(spannableString2);
            }
            viewHolder.likeCountView.setText(resource.getLightCounts() + fragment.getResources().getString(R.string.Like));
            // getCreateTime() is unboxed here, so every comment must carry a creation time.
            String date = DateUtil.formatRelativeDate(resource.getCreateTime().longValue(), new boolean[0]);
            viewHolder.timeView.setText(date);
            // Whether the current user already liked the comment picks the filled icon with the
            // red colour, or the outline icon with a fixed hex colour. setCompoundDrawables draws
            // using the drawable's own bounds, so the bounds are set to its minimum size first.
            if (resource.getCurrentLike()) {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.mctools_bbs_like_true_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.likeCountView.setCompoundDrawables(drawable, null, null, null);
                viewHolder.likeCountView.setTextColor(fragment.getResources().getColor(R.color.selbezo_like_red_color));
            } else {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.mctools_bbs_like_false_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.likeCountView.setCompoundDrawables(drawable, null, null, null);
                viewHolder.likeCountView.setTextColor(Color.parseColor("#ddc4a2"));
            }
            // The container opens the per-comment popup through ShowCommentMenuListener. The
            // replyCountView view starts a reply through ReplyToCommentListener, and the avatar
            // opens the author's home page.
            viewHolder.avatarView.setOnClickListener(new OpenResourceUserListener(this, resource));
            viewHolder.container.setOnClickListener(new ShowCommentMenuListener(this, resource));
            viewHolder.replyCountView.setOnClickListener(new ReplyToCommentListener(this, resource));
            viewHolder.likeCountView.setOnClickListener(new CommentLikeClickListener(this, resource));
            viewHolder.nameView.setOnClickListener(new CommentUserClickListener(this, resource));
        }
        // Keeps the row view itself non-clickable, so taps outside its child views go to the
        // list's own group handling.
        convertView.setClickable(false);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child taps go to the listeners set in getChildView instead of the
        // list's child-click callback.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Shows fragment.emoticonContainer when there are no comments and hides it otherwise,
        // before the list redraws. Code that changes fragment.comments must call this to keep that
        // view in step.
        if (fragment.comments.size() == 0) {
            fragment.emoticonContainer.setVisibility(View.VISIBLE);
        } else {
            fragment.emoticonContainer.setVisibility(View.GONE);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
