/*
 * Feeds the fragment's comments into an expandable list: each group is a comment from
 * owner.comments, and each child is one of its replies from owner.replyMap, keyed by the comment's
 * id. The adapter stores no data of its own and reads the fragment's fields on every call, so the
 * fragment must update comments and replyMap before calling notifyDataSetChanged. Groups use two
 * view types, chosen by each comment's list type: full comment rows and section headers for hot
 * and newest comments. Children are capped at owner.pageSize per comment. Every bind attaches new
 * click listeners that carry the row's item back to the fragment.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.CommentReplyTextView;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

import java.util.List;

class CommentListAdapter extends BaseExpandableListAdapter {
    /**
     * Fragment whose lists, page size, context, inflater and widgets the adapter reads on every
     * call; the click listeners reach the fragment through this field.
     */
    final MapCommentFragment owner;

    CommentListAdapter(MapCommentFragment fragment) {
        owner = fragment;
    }


    /**
     * Finds the comment at the group position and then the reply at index in that comment's
     * replyMap list. Returns null when there is no comment or the comment has no reply list.
     * Callers pass an index below getChildrenCount, which never exceeds the list size.
     */
    public CommentReplyItem getReplyItem(int position, int index) {
        CommentReplyItem replyItem = null;
        CommentResource comment = getResource(position);
        if (comment != null) {
            List<CommentReplyItem> replys = (List) owner.replyMap.get(comment.getCommentId());
            if (replys == null) {
                replyItem = null;
            } else {
                CommentReplyItem item = replys.get(index);
                replyItem = item;
            }
        }
        return replyItem;
    }

    /**
     * Returns null only when the fragment's list itself is null; the position must be below
     * getGroupCount.
     */
    public CommentResource getResource(int groupPosition) {
        return owner.comments == null ? null : owner.comments.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getReplyItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so ids repeat across groups; this matches
        // hasStableIds returning false.
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Binds one reply row, reusing the holder kept in the view's tag when the list recycles
        // convertView. Text, avatar and badge are rewritten only when the reply and its user
        // exist.
        CommentViewHolder holder = null;
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.map_comment_item, null);
            holder.content = (CommentReplyTextView) convertView.findViewById(R.id.comm_reply_content);
            holder.avatar = (ImageView) convertView.findViewById(R.id.imgvw_reply_head_img);
            holder.nickname = (TextView) convertView.findViewById(R.id.officialres_title);
            holder.floor = (TextView) convertView.findViewById(R.id.reply_floor);
            holder.time = (TextView) convertView.findViewById(R.id.comm_reply_time);
            holder.likeCount = (TextView) convertView.findViewById(R.id.officialres_like);
            holder.divider = (TextView) convertView.findViewById(R.id.comm_reply_divider);
            holder.viewAllReplies = (TextView) convertView.findViewById(R.id.comm_view_all_replys);
            holder.separator = (TextView) convertView.findViewById(R.id.item_comment_sep);
            holder.menu = convertView.findViewById(R.id.reply_menu);
            holder.authIcon = (ImageView) convertView.findViewById(R.id.imgvw_reply_auth_img);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        CommentReplyItem item = getReplyItem(groupPosition, childPosition);
        if (item != null) {
            if (item.getUserSimple() != null) {
                holder.nickname.setText(item.getUserSimple().getNickName());
                // The nickname colour applies to the nickname portion that CommentReplyTextView
                // draws inside the content.
                holder.content.setNicknameColor(owner.getResources().getColor(R.color.host_user_name));
                UserInfo beUser = item.getBeUser();
                // When the reply is aimed at another user, that user's id and nickname go to
                // appendCommentParts together with the reply text; otherwise only the plain reply
                // text is set.
                if (beUser != null) {
                    holder.content.appendCommentParts(0L, null, beUser.getUserId(), beUser.getNickName(), item.getReplyContent());
                } else {
                    holder.content.setText(item.getReplyContent());
                }
                // Emoticon codes in the text just set are turned into image spans; a null or empty
                // result leaves the plain text in place.
                SpannableString exrOri = EmoticonManager.getInstance().buildSpannable(owner.context, holder.content.getText());
                if (exrOri != null && exrOri.length() > 0) {
                    holder.content.setText(exrOri);
                }
                if (item.getFloorCount() != null) {
                    // The floor number is followed by a superscript #, so floor 12 reads as 12
                    // with a raised #.
                    holder.floor.setText(Html.fromHtml(item.getFloorCount() + "<sup>#</sup>"));
                }
                String imgUrl = item.getUserSimple().getAvatarUrl();
                // A null avatar URL, the literal text "null" or a blank URL falls back to the
                // default head image.
                if (imgUrl == null || imgUrl.equals("null") || imgUrl.trim().equals("")) {
                    holder.avatar.setImageResource(R.drawable.default_head);
                } else {
                    ImageLoader.displayCircle(owner.context, imgUrl, holder.avatar);
                }
                // The badge is shown only for authed users with a non-blank badge URL. In every
                // other case it is hidden, so a recycled row does not keep the previous user's
                // badge.
                if (item.getUserSimple().isAuthed() && !StringUtil.isBlank(item.getUserSimple().authTypeImgUrl)){
                    ImageLoader.displayUrl(owner.context, item.getUserSimple().authTypeImgUrl, holder.authIcon);
                    holder.authIcon.setVisibility(View.VISIBLE);
                }else {
                	holder.authIcon.setVisibility(View.GONE);
                }
                holder.avatar.setOnClickListener(new UserHomeClickListener(this, item));
            }
            holder.time.setText(DateUtil.formatRelativeDate(item.getCreateTime(), new boolean[0]));
            holder.likeCount.setText(item.getLightCounts() + owner.getResources().getString(R.string.reply_like));
        }


        // Index pageSize - 1 is the last row getChildrenCount allows, so it carries the view-all
        // link. With pageSize 3 and five replies, rows 0 and 1 show the divider, and row 2 shows
        // the link and the separator.
        if (childPosition == owner.pageSize - 1) {
            holder.viewAllReplies.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.viewAllReplies.setVisibility(View.GONE);
            // Below the cap, the last reply closes the group with the separator instead of the
            // divider; with two replies and pageSize 3, row 1 gets the separator.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                holder.separator.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.GONE);
            }

        }

        // New listeners are built on each bind so they carry this row's group, child and reply,
        // not those from the view's earlier use.
        holder.viewAllReplies.setOnClickListener(new ViewAllRepliesClickListener(this, groupPosition));
        holder.menu.setOnClickListener(new MoreMenuClickListener(this, groupPosition, childPosition, item));
        holder.likeCount.setOnClickListener(new ReplyClickListener(this, item));
        holder.nickname.setOnClickListener(new ReplyUserClickListener(this, item));
        holder.content.setOnNicknameClickListener(new ReplyUserSelectListener(this));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CommentResource comment = getResource(groupPosition);
        if (comment == null || comment.getCommentId() == null) {
            return 0;
        }
        if (owner.replyMap.get(comment.getCommentId()) == null) {
            return 0;
        }
        return ((List) owner.replyMap.get(comment.getCommentId())).size() > owner.pageSize ? owner.pageSize : ((List) owner.replyMap.get(comment.getCommentId())).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getResource(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null comment list counts as zero groups, which also makes notifyDataSetChanged show
        // the comment panel.
        return owner.comments == null ? 0 : owner.comments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Maps list type to view type: 2 and 3 are section headers (type 1), and 0 is a full
        // comment row (type 0). Any other list type, or an empty list, yields -1.
        if (owner.comments.size() > 0) {
            int listType = owner.comments.get(groupPosition).getListType();
            if (listType == 2 || listType == 3) {
                return 1;
            }
            if (listType == 0) {
                return 0;
            }
        }
        return -1;
    }

    @Override
    public int getGroupTypeCount() {
        // Must equal the number of distinct view types getGroupType returns for real rows, which
        // is 0 and 1.
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CommentDetailViewHolder holder = null;
        MoreRepliesViewHolder moreHolder = null;
        int type = getGroupType(groupPosition);
        if (convertView == null) {
            switch (type) {
                case 0:
                    holder = new CommentDetailViewHolder(this);
                    convertView = owner.inflater.inflate(R.layout.official_reource_comment_detail_item2, null);
                    holder.avatar = (ImageView) convertView.findViewById(R.id.comment_head_img);
                    holder.nickname = (TextView) convertView.findViewById(R.id.officialres_title);
                    holder.floor = (TextView) convertView.findViewById(R.id.reply_floor);
                    holder.content = (TextView) convertView.findViewById(R.id.official_resource_detail);
                    holder.time = (TextView) convertView.findViewById(R.id.official_resource_time);
                    holder.likeCount = (TextView) convertView.findViewById(R.id.officialres_like);
                    holder.replyButton = (TextView) convertView.findViewById(R.id.btn_reply);
                    holder.replyTime = (TextView) convertView.findViewById(R.id.comm_reply_time);
                    holder.menu = convertView.findViewById(R.id.comment_menu);
                    holder.dot = (ImageView) convertView.findViewById(R.id.official_resource_dot);
                    holder.detailContainer = convertView.findViewById(R.id.official_resource_detail_ll);
                    holder.quotedLayout = convertView.findViewById(R.id.rl_from_comment);
                    holder.quotedAuthor = (TextView) convertView.findViewById(R.id.tv_comment_author);
                    holder.quotedContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
                    holder.authIcon = (ImageView) convertView.findViewById(R.id.imgvw_reply_auth_img);
                    holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rtb_score);
                    holder.authorTag = (TextView) convertView.findViewById(R.id.tv_author);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(owner.context).inflate(R.layout.item_reply_category, null);
                    moreHolder = new MoreRepliesViewHolder(this);
                    moreHolder.title = (TextView) convertView.findViewById(R.id.line_tittle_text);
                    convertView.setTag(moreHolder);
                    break;
            }
        }
        // The tag is read even for a freshly inflated view, so both the new and the recycled path
        // end with the holder that matches the type.
        switch (type) {
            case 0:
                holder = (CommentDetailViewHolder) convertView.getTag();
                break;
            case 1:
                moreHolder = (MoreRepliesViewHolder) convertView.getTag();
                break;
        }

        CommentResource resource = getResource(groupPosition);
        switch (type) {
            case 0:
                holder.dot.setVisibility(View.GONE);
                // A comment directly followed by the newest-comments header (list type 3) hides
                // its detail container; if group 4 is a comment and group 5 has list type 3, group
                // 4's container is gone. The size check protects the last group.
                if (groupPosition + 1 < owner.comments.size() && getResource(groupPosition + 1).getListType() == 3) {
                    holder.detailContainer.setVisibility(View.GONE);
                } else {
                    holder.detailContainer.setVisibility(View.VISIBLE);
                }

                if (resource != null) {
                    if (resource.getUserSimple() != null) {

                        // The author tag appears when the commenter's user id equals
                        // owner.resourceUserId, and is hidden otherwise so recycled rows reset.
                        if (resource.getUserSimple().getUserId() == owner.resourceUserId) {
                            holder.authorTag.setVisibility(View.VISIBLE);
                        } else {
                            holder.authorTag.setVisibility(View.GONE);
                        }

                        String imgURL = resource.getUserSimple().getAvatarUrl();
                        if (imgURL == null || imgURL.equals("null") || imgURL.trim().equals(""))
                            holder.avatar.setImageResource(R.drawable.default_head);
                        else
                            ImageLoader.displayCircle(owner.context, imgURL, holder.avatar);
                        UserBadgeRenderer.setUserNameWithBadges(owner.context, holder.nickname, resource.getUserSimple(), false, true, true, null);
                        // The floor is shown as the number followed by the floor character, and is
                        // cleared when absent so a recycled row shows no old floor.
                        if (resource.getFloorCount() != null)
                            holder.floor.setText(resource.getFloorCount() + "楼");
                        else
                            holder.floor.setText("");
                        // Every authed user's badge view is made visible, but the image is loaded
                        // only when the badge URL is non-blank.
                        if (resource.getUserSimple().isAuthed()) {
                        	 if (!StringUtil.isBlank(resource.getUserSimple().authTypeImgUrl))
                        		 ImageLoader.displayUrl(owner.context, resource.getUserSimple().authTypeImgUrl, holder.authIcon);
                            holder.authIcon.setVisibility(View.VISIBLE);
                        } else
                            holder.authIcon.setVisibility(View.GONE);
                    }

                    // A comment counts as quoting another only when both the quoted comment id and
                    // the quoted user id are non-zero. It then shows the quoted author, the quoted
                    // time and the content with emoticons, and hides the rating.
                    if (resource.beCmtId != 0 && resource.beUserId != 0) {
                        holder.quotedLayout.setVisibility(View.VISIBLE);
                        holder.quotedAuthor.setText(resource.beUser.nickName + "发表于" + DateUtil.formatDateTime(resource.beComment.createTime));
                        holder.quotedContent.setText(resource.beComment.content);
                        SpannableString exrOri = EmoticonManager.getInstance().buildSpannable(owner.context, resource.beComment.content);
                        if (exrOri != null && exrOri.length() > 0) {
                            holder.quotedContent.setText(exrOri);
                        }
                        holder.ratingBar.setVisibility(View.GONE);
                    } else {
                        holder.quotedLayout.setVisibility(View.GONE);
                        // Without a quote, the rating shows only when the fragment's detailType is
                        // 2.
                        if (owner.detailType == 2) {
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            // Scores are stored on twice the star scale, matching
                            // SubmitClickListener's rate * 2; a score of 7 shows as 3.5 stars.
                            holder.ratingBar.setRating(resource.ratingScore / 2f);
                        } else {
                            holder.ratingBar.setVisibility(View.GONE);
                        }
                    }
                    // Unescapes &lt; and &gt; before the emoticon spans are built. Other entities
                    // are left as they are.
                    holder.content.setText(resource.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
                    SpannableString exrOri = EmoticonManager.getInstance().buildSpannable(owner.context, holder.content.getText());
                    if (exrOri != null && exrOri.length() > 0) {
                        holder.content.setText(exrOri);
                    }

                    holder.likeCount.setText(resource.getLightCounts() + owner.getResources().getString(R.string.reply_like));
                    // getCreateTime is unboxed here, so every bound comment needs a create time.
                    String time = DateUtil.formatRelativeDate(resource.getCreateTime().longValue(), new boolean[0]);
                    holder.time.setText(time);
                    // Liked comments get the filled like icon and the like colour; others get the
                    // outline icon and a fixed tan colour. setBounds comes first because
                    // setCompoundDrawables draws with the drawable's current bounds.
                    if (resource.getCurrentLike()) {
                        Drawable nav_up = owner.getResources().getDrawable(R.drawable.officialreource_like_btn);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        holder.likeCount.setCompoundDrawables(nav_up, null, null, null);
                        holder.likeCount.setTextColor(owner.getResources().getColor(R.color.officialresource_like_text));
                    } else {
                        Drawable nav_up = owner.getResources().getDrawable(R.drawable.officialreource_like_btn_no3);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        holder.likeCount.setCompoundDrawables(nav_up, null, null, null);
                        holder.likeCount.setTextColor(Color.parseColor("#ddc4a2"));
                    }

                    holder.likeCount.setOnClickListener(new ReplyActionListener(this, resource));
                    holder.nickname.setOnClickListener(new CommentResourceUserClickListener(this, resource));
                    holder.avatar.setOnClickListener(new CommentResourceAuthorClickListener(this, resource));
                    holder.menu.setOnClickListener(new CommentResourceMenuClickListener(this, resource, groupPosition));
                    holder.replyButton.setOnClickListener(new ReplyCommentClickListener(this, resource));
                    holder.likeCount.setOnClickListener(new CommentLikeClickListener(this, resource));

                }
                convertView.setClickable(false);
                break;
            case 1:
                // Header rows read hot comments on red for list type 2 and newest comments on
                // green for list type 3.
                if (resource.getListType() == 2) {
                    moreHolder.title.setText("热门评论");
                    moreHolder.title.setBackgroundColor(Color.parseColor("#f2412a"));
                } else {
                    if (resource.getListType() == 3) {
                        moreHolder.title.setText("最新评论");
                        moreHolder.title.setBackgroundColor(Color.parseColor("#80c269"));
                    }
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change when comments are inserted or removed, so they are
        // not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Replies cannot be selected; all interaction goes through the listeners set on the row's
        // widgets.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (getGroupCount() == 0) {
            owner.commentPanel.setVisibility(View.VISIBLE);
        } else {
            owner.commentPanel.setVisibility(View.GONE);
        }
        super.notifyDataSetChanged();
    }

}
