/*
 * Drives MyCommentActivity's expandable list. Each group is one of the activity's comments, and
 * its children are the first replies stored for that comment in repliesByCommentId, capped at
 * replyPreviewCount. Both collections are read live from the activity on every call, so callers
 * change them and then call notifyDataSetChanged. Row views are inflated once and reused through
 * view holders kept in the view tags. Click listeners are built fresh on each bind; they carry the
 * adapter plus the row's position or item and reach the activity through adapter.activity.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.MyComment;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

import java.util.List;

class CommentExpandableAdapter extends BaseExpandableListAdapter {
  final MyCommentActivity activity;

  CommentExpandableAdapter(MyCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return getReply(groupPosition, childPosition);
  }

  /**
   * Returns null when the comment is null or has no reply list. Otherwise it indexes the list
   * directly, so childPosition must be below its size, which getChildrenCount keeps true for the
   * rows the list requests.
   */
  public CommentReplyItem getReply(int groupPosition, int childPosition) {
    MyComment currentComment = getComment(groupPosition);
    CommentReplyItem reply = null;
    if (currentComment != null) {
      List<CommentReplyItem> replies = activity.repliesByCommentId.get(currentComment.getCommentId());
      reply = replies == null ? null : replies.get(childPosition);
    }
    return reply;
  }

  /**
   * No bounds check is made, so a position outside activity.comments throws
   * IndexOutOfBoundsException.
   */
  public MyComment getComment(int groupPosition) {
    return activity.comments.get(groupPosition);
  }

  /**
   * Ids are plain positions, matching hasStableIds returning false.
   */
  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  /**
   * Binds one reply row. The holder is created and its views looked up only when convertView is
   * null. Each field is rewritten on every bind so a recycled row is refreshed for its new reply.
   */
  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    CommentViewHolder holder;
    if (convertView == null) {
      holder = new CommentViewHolder(this);
      convertView = LayoutInflater.from(activity.activity).inflate(R.layout.child_layout, null);
      holder.contentView = (TextView) convertView.findViewById(R.id.reply_content);
      holder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
      holder.nicknameView = (TextView) convertView.findViewById(R.id.username);
      holder.timeView = (TextView) convertView.findViewById(R.id.reply_time);
      holder.statusView = (TextView) convertView.findViewById(R.id.reply_status);
      holder.praiseCountView = (TextView) convertView.findViewById(R.id.praise_count);
      holder.titleView = (TextView) convertView.findViewById(R.id.praise_person);
      holder.replyCountView = (TextView) convertView.findViewById(R.id.replay_count);
      holder.divider = convertView.findViewById(R.id.divider);
      holder.praiseIcon=(ImageView)convertView.findViewById(R.id.class_icon);
      convertView.setTag(holder);
    } else {
      holder = (CommentViewHolder) convertView.getTag();
    }
    final CommentReplyItem reply = getReply(groupPosition, childPosition);
    if (reply != null) {
      if (reply.getUserSimple() != null) {
        holder.nicknameView.setText(reply.getUserSimple().getNickName());
        String url = reply.getUserSimple().getAvatarUrl();
        // The avatar URL counts as missing when it is null, the literal text "null" or blank, and
        // the default avatar drawable is shown instead.
        if (url != null && !url.equals("null") && !url.trim().equals("")) {
          ImageLoader.displayCircle(activity.activity, url, holder.avatar);
        } else {
          holder.avatar.setImageResource(R.drawable.me_none_avatar);
        }
        // The auth badge becomes visible for authed users even when authTypeImgUrl is blank; in
        // that case the view keeps whatever image it last had.
        if(reply.getUserSimple().isAuthed()){
          if (!StringUtil.isBlank(reply.getUserSimple().authTypeImgUrl)) {
            ImageLoader.displayUrl(activity.activity,reply.getUserSimple().authTypeImgUrl,holder.praiseIcon);
          }
          holder.praiseIcon.setVisibility(View.VISIBLE);
        }
        else {
          holder.praiseIcon.setVisibility(View.GONE);
        }
        holder.avatar.setOnClickListener(new CommentUserClickListener(this,reply));
      } else {
        // Without user data the row is reset explicitly, including clearing the avatar click
        // listener, since the reused view may hold one for another user.
        holder.nicknameView.setText("");
        holder.avatar.setImageResource(R.drawable.me_none_avatar);
        holder.avatar.setOnClickListener(null);
        holder.praiseIcon.setVisibility(View.GONE);
      }
      holder.contentView.setText(reply.getReplyContent());
      holder.timeView.setText(StringUtil.formatTimeAgo(String.valueOf(reply.getCreateTime())));
      holder.statusView.setText(reply.getLightCounts() + activity.getResources().getString(R.string.praised));
    }
    // Footer layout by position. The child at index replyPreviewCount - 1 shows the replyCountView
    // link and titleView, any other last child shows titleView only, and earlier children show
    // praiseCountView. Example with the default of 5: 7 replies give 5 children, so index 4 gets
    // the link; 3 replies give 3 children, so index 2 gets titleView without it.
    if (childPosition == (activity.replyPreviewCount - 1)) {
      holder.replyCountView.setVisibility(View.VISIBLE);
      holder.praiseCountView.setVisibility(View.GONE);
      holder.titleView.setVisibility(View.VISIBLE);
    } else {
      holder.replyCountView.setVisibility(View.GONE);
      if (childPosition == (getChildrenCount(groupPosition) - 1)) {
        holder.titleView.setVisibility(View.VISIBLE);
        holder.praiseCountView.setVisibility(View.GONE);
      } else {
        holder.praiseCountView.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.GONE);
      }
    }
    // Listeners are replaced on every bind, because a recycled view would otherwise fire with an
    // old position or reply. The reply passed here is null when none was found.
    holder.replyCountView.setOnClickListener(new CommentReplyMoreClickListener(this,groupPosition));
    holder.divider.setOnClickListener(new CommentPopupClickListener(this,groupPosition,childPosition,reply));
    holder.statusView.setOnClickListener(new PraiseClickListener(this,reply));
    return convertView;
  }

  /**
   * Returns 0 when the comment is null, its id is 0 or it has no stored list. Otherwise it returns
   * min(list size, replyPreviewCount): 2 replies give 2, and 9 give 5.
   */
  @Override
  public int getChildrenCount(int groupPosition) {
    MyComment parentItem = getComment(groupPosition);
    return parentItem == null || parentItem.getCommentId() == 0 || activity.repliesByCommentId.get(parentItem.getCommentId()) == null ? 0 : (activity.repliesByCommentId.get(parentItem.getCommentId()).size() > activity.replyPreviewCount ? activity.replyPreviewCount : activity.repliesByCommentId.get(parentItem.getCommentId()).size());
  }

  @Override
  public Object getGroup(int groupPosition) {
    return getComment(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return activity.comments.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  /**
   * Binds a comment header. The avatar, nickname and auth badge come from the logged-in user held
   * by MyApplication, not from the comment, so every group shows the same author.
   */
  @Override
  public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
    CompactCommentViewHolder parentHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.comment_fragment_item, null);
      parentHolder = new CompactCommentViewHolder(this);
      parentHolder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
      parentHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
      parentHolder.timeView = (TextView) convertView.findViewById(R.id.reply_time);
      parentHolder.contentView = (TextView) convertView.findViewById(R.id.reply_content);
      parentHolder.praiseCountView = (TextView) convertView.findViewById(R.id.reply_status);
      parentHolder.replyCountView = (TextView) convertView.findViewById(R.id.comment_item_title);
      parentHolder.divider = convertView.findViewById(R.id.comment_item_divider);
      parentHolder.praiseIcon=(ImageView)convertView.findViewById(R.id.baidu_v);
      parentHolder.replyIcon=(ImageView)convertView.findViewById(R.id.class_icon);
      convertView.setTag(parentHolder);
    } else {
      parentHolder = (CompactCommentViewHolder) convertView.getTag();
    }
    MyComment parentItem = getComment(groupPosition);
    if (parentItem != null) {
      parentHolder.timeView.setText(DateUtil.formatRelativeDate(parentItem.getCreateTime()));
      parentHolder.contentView.setText(parentItem.getContent());
      parentHolder.praiseCountView.setText(parentItem.getLightCounts() + activity.getResources().getString(R.string.praised));
      // Subject type 1 prefixes the title with the replyCommentTo string, type 2 with AppHelper's
      // label for the comment's sub type, and any other type shows the bare title.
      // CommentSubjectClickListener opens only types 1 and 2.
      if (parentItem.getCommentSubjectType() == 1) {
        parentHolder.replyCountView.setText(activity.getResources().getString(R.string.replyCommentTo) + parentItem.getoTitle());
      } else if (parentItem.getCommentSubjectType() == 2) {
        parentHolder.replyCountView.setText(AppHelper.getDefaultLabel(parentItem.getoSubType()) + parentItem.getoTitle());
      } else {
        parentHolder.replyCountView.setText(parentItem.getoTitle());
      }
      parentHolder.replyCountView.setOnClickListener(new CommentSubjectClickListener(this,parentItem));
      String avatar = ((MyApplication) activity.getApplication()).getProfileUrl();
      String nickname = ((MyApplication) activity.getApplication()).getNickname();
      if (avatar != null) {
        ImageLoader.displayCircle(activity, avatar, parentHolder.avatar);
      } else {
        parentHolder.avatar.setImageResource(R.drawable.me_none_avatar);
      }
      // A null nickname leaves the text view untouched, so a recycled header keeps its previous
      // text.
      if (nickname != null) {
        parentHolder.nicknameView.setText(nickname);
      }
      if (MyApplication.getInstance().isUserAuthed() && !StringUtil.isBlank(MyApplication.getInstance().authTypeImgUrl)) {
        ImageLoader.displayUrl(activity.activity, MyApplication.getInstance().authTypeImgUrl, parentHolder.replyIcon);
        parentHolder.replyIcon.setVisibility(View.VISIBLE);
      } else {
        parentHolder.replyIcon.setVisibility(View.GONE);
      }
    }
    return convertView;
  }


  /**
   * Ids are positions, so they are not tied to a particular comment.
   */
  @Override
  public boolean hasStableIds() {
    return false;
  }


  /**
   * Child rows are not selectable; interaction goes through the listeners set on views inside each
   * row.
   */
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return false;
  }
}
