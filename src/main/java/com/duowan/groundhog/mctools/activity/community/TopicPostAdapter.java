/*
 * List adapter for a topic detail screen that reads its rows directly from the activity's items
 * list. Index 0 may hold the Post itself; other rows are bound as PostReply. getView picks a
 * layout by view type, fills a holder once per inflated view and reuses it through the view tag,
 * then delegates to bindPostItem or bindReplyItem. Both binders share bindUserInfo for the author
 * block and attach click listeners that call back into the activity. Image layout reads
 * screenWidth, largeWidth and smallWidth from the activity and writes the scaled sizes back into
 * the ImageUrl models.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.ImageUrl;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

class TopicPostAdapter extends BaseAdapter {
    /**
     * The owning activity; every row binding and listener reads or writes its state, such as
     * items, followState and the permission flags.
     */
    final VFansTopicDetailActivity activity;

    TopicPostAdapter(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        // The count is read live from items, so the list reflects whatever the activity holds
        // there at the moment it is asked.
        return activity.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int index) {
        // Type 0 applies only to position 0, and only when that row is a Post. If the list does
        // not start with a Post, every row, including index 0, is rendered as a reply. The two
        // types match getViewTypeCount, so recycled views are only handed back for the same
        // layout.
        return (index == 0 && (activity.items.get(0) instanceof Post)) ? 0 : 1;
    }

    @SuppressWarnings("deprecation")
    public View getView(int index, View convertView, ViewGroup parent) {
        // Each branch inflates its layout only when no recycled view is offered. The view lookups
        // are cached in a holder stored as the view's tag, so later bindings skip findViewById.
        if (getItemViewType(index) == 0) {
            SubReplyViewHolder holder;
            if (convertView == null) {
                convertView = activity.inflater.inflate(R.layout.item_vfans_topic_subitem, null);
                holder = new SubReplyViewHolder(activity);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvPosition);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.ivAvatar);
                holder.timeView = (TextView) convertView.findViewById(R.id.contentTextView);
                holder.nameView = (TextView) convertView.findViewById(R.id.postTitle);
                holder.contentView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.replyCountView = (TextView) convertView.findViewById(R.id.likeCountTextView);
                holder.subTitleView = (TextView) convertView.findViewById(R.id.tvFloor);
                holder.subNameView = (TextView) convertView.findViewById(R.id.quoteContentTextView);
                holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.imageLayout);
                holder.subDivider = convertView.findViewById(R.id.divider);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.ivType);
                holder.quoteView = (TextView) convertView.findViewById(R.id.tvQuote);
                holder.subTimeView = (TextView) convertView.findViewById(R.id.tvEssence);
                holder.subLikeView = (TextView) convertView.findViewById(R.id.tvLocked);
                holder.subContentView = (TextView) convertView.findViewById(R.id.tvTop);
                holder.reportView = (TextView) convertView.findViewById(R.id.tvBan);
                holder.shareCountView = (TextView) convertView.findViewById(R.id.postReplyCountView1);
                convertView.setTag(holder);
            } else {
                holder = (SubReplyViewHolder) convertView.getTag();
            }
            bindPostItem(holder, index);
        } else {
            TopicViewHolder2 holder;
            if (convertView == null) {
                convertView = activity.inflater.inflate(R.layout.item_vfans_topic2, null);
                // The holder is built as a SubReplyViewHolder but held as a TopicViewHolder2, so
                // this layout fills only the fields reachable through that type. The recycled tag
                // is cast back to SubReplyViewHolder.
                holder = new SubReplyViewHolder(activity);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvPosition);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.ivAvatar);
                holder.timeView = (TextView) convertView.findViewById(R.id.contentTextView);
                holder.nameView = (TextView) convertView.findViewById(R.id.postTitle);
                holder.contentView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.floorView = (TextView) convertView.findViewById(R.id.txt_reply);
                holder.replyCountView = (TextView) convertView.findViewById(R.id.likeCountTextView);
                holder.imageGrid = (android.widget.GridView) convertView.findViewById(R.id.gvImage);
                holder.bottomBar = convertView.findViewById(R.id.llBottomBar);
                holder.replyBox = convertView.findViewById(R.id.rlReply);
                holder.likeCountView = (TextView) convertView.findViewById(R.id.be_comment_name);
                holder.commentView = (TextView) convertView.findViewById(R.id.tvTime);
                holder.authorBadge = (TextView) convertView.findViewById(R.id.tvContent);
                holder.levelIcon = (ImageView) convertView.findViewById(R.id.ivLevel);
                holder.deleteView = (TextView) convertView.findViewById(R.id.tvDelete);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.ivType);
                holder.quoteView = (TextView) convertView.findViewById(R.id.tvQuote);
                holder.quoteNameView = (TextView) convertView.findViewById(R.id.tvBan);
                convertView.setTag(holder);
            } else {
                holder = (SubReplyViewHolder) convertView.getTag();
            }
            bindReplyItem(holder, index);
        }
        return convertView;
    }

    @SuppressWarnings("deprecation")
    private void bindPostItem(SubReplyViewHolder holder, int index) {
        // Binds nothing when index lies past the end of items.
        if (activity.items != null && activity.items.size() >= index + 1) {
            Post post = (Post) activity.items.get(index);
            if (post != null) {
                // The divider under the post is hidden when the post is the only row, that is,
                // when no replies are loaded.
                if (activity.items.size() == 1) {
                    holder.subDivider.setVisibility(View.GONE);
                } else {
                    holder.subDivider.setVisibility(View.VISIBLE);
                }

                // Pinned, essence and recommended tags come straight from their fields. The hot
                // tag shows only when the post is neither pinned nor essence: topest 0, best 0,
                // hotest 1 shows it, while best 1, hotest 1 does not.
                ForumPostListFragment.setTaggedText(activity, holder.subNameView, post.title, post.topest == 1, post.best == 1,
                        post.recommend == 1, false, post.topest != 1 && post.best != 1 && post.hotest == 1, post.referenceResourceFlag == 1);
                TopicSpans.appendTopics(activity.context, holder.subNameView, post.topics);
                // followState 0 shows the button with an icon and the text "关注". State 1 shows the
                // followed style with "已关注", adding the agreed icon only when roleState is 1. Any
                // other value hides the button with INVISIBLE, so it still keeps its space in the
                // layout.
                if (activity.followState == 0) {
                    holder.shareCountView.setVisibility(View.VISIBLE);
                    holder.shareCountView.setTextColor(-0x1);
                    holder.shareCountView.setBackgroundResource(R.drawable.shape_add_bt_bg);

                    Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_vfans_topic_followed_state);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // drawable is first sized to its own minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.shareCountView.setCompoundDrawables(drawable, null, null, null);
                    holder.shareCountView.setText("关注");
                } else if (activity.followState == 1) {
                    holder.shareCountView.setBackgroundResource(R.drawable.shape_add_bt_bg_follow);
                    holder.shareCountView.setTextColor(-0x223B5E);
                    holder.shareCountView.setVisibility(View.VISIBLE);
                    if (activity.roleState == 1) {
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_vfans_item_agreed);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.shareCountView.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        holder.shareCountView.setCompoundDrawables(null, null, null, null);
                    }
                    holder.shareCountView.setText("已关注");
                } else {
                    holder.shareCountView.setVisibility(View.INVISIBLE);
                }

                // Counts of 10000 or more are shown in units of ten thousand with one decimal,
                // followed by the bbs_wan suffix. For example, 12345 becomes 1.2345 and formats as
                // "1.2", and 15000 shows as "1.5". Smaller counts appear as plain numbers.
                if (post.lightCounts >= 10000) {
                    float result = post.lightCounts / 10000.0f;
                    String resultStr = new DecimalFormat("##0.0").format(result)
                            + activity.getResources().getString(R.string.bbs_wan);
                    holder.subTitleView.setText(resultStr);
                } else {
                    holder.subTitleView.setText(String.valueOf(post.lightCounts));
                }
                if (post.user != null) {
                    // The poster id is stored on the activity and compared with the current user
                    // further down. A post without a user leaves the previously stored value in
                    // place.
                    activity.posterUserId = post.user.getUserId();
                }
                holder.shareCountView.setOnClickListener(new FollowClickListener(this));
                bindUserInfo(holder, post.user);
                holder.nameView.setText(DateUtil.formatRelativeDate(post.publishTime, new boolean[]{true}));
                // Visibility follows parsedContent. The HTML is rendered first and then run
                // through EmoticonManager, whose result replaces the text only when it is
                // non-empty.
                if (!StringUtil.isEmpty(post.parsedContent)) {
                    holder.timeView.setVisibility(View.VISIBLE);
                    AppHelper2.setHtmlText(holder.timeView, post.parsedContent);
                    SpannableString span = EmoticonManager.getInstance().buildSpannable(activity, holder.timeView.getText());
                    if (span != null && span.length() > 0) {
                        holder.timeView.setText(span);
                    }
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }
                holder.timeView.setOnLongClickListener(new TextLongClickListener(this));
                // bindPostImages returns early on an empty list, so the else branch removes image
                // views left over from an earlier binding.
                if (post.imageList != null && post.imageList.size() > 0) {
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    bindPostImages(holder.imageContainer, post.imageList, true);
                } else {
                    holder.imageContainer.setVisibility(View.GONE);
                    holder.imageContainer.removeAllViews();
                }
                holder.subTitleView.setOnClickListener(new LikeClickListener(this, post, holder));
                holder.contentView.setOnClickListener(new ReportClickListener2(this));
                // The sort control is shown to the post's author, or to anyone when canManagePost
                // is set.
                if (activity.posterUserId == MyApplication.getInstance().getUserId() || activity.canManagePost) {
                    holder.quoteView.setVisibility(View.VISIBLE);
                    holder.quoteView.setOnClickListener(new TopicSortClickListener(this));
                } else {
                    holder.quoteView.setVisibility(View.GONE);
                }
                // All four moderator buttons are hidden first, so a recycled row never keeps
                // buttons from an earlier binding. Each is then shown only when the activity
                // grants the matching permission, with a label that reflects the post's current
                // forbid, best, lockStatus or topest value.
                holder.reportView.setVisibility(View.GONE);
                holder.subTimeView.setVisibility(View.GONE);
                holder.subLikeView.setVisibility(View.GONE);
                holder.subContentView.setVisibility(View.GONE);
                if (activity.canForbidUser) {
                    if (post.forbid == 1) {
                        holder.reportView.setText("已禁言");
                    } else {
                        holder.reportView.setText("禁言");
                    }
                    holder.reportView.setVisibility(View.VISIBLE);
                    holder.reportView.setOnClickListener(new PostMenuClickListener(this, post));
                }
                if (activity.canSetEssence) {
                    if (post.best == 1) {
                        holder.subTimeView.setText("已加精");
                    } else {
                        holder.subTimeView.setText("加精");
                    }
                    holder.subTimeView.setVisibility(View.VISIBLE);
                    holder.subTimeView.setOnClickListener(new EssenceClickListener(this, post));
                }
                if (activity.canLockPost) {
                    if (post.lockStatus == 1) {
                        holder.subLikeView.setText("已锁定");
                    } else {
                        holder.subLikeView.setText("锁定");
                    }
                    holder.subLikeView.setVisibility(View.VISIBLE);
                    holder.subLikeView.setOnClickListener(new LockClickListener2(this, post));
                }
                if (activity.canSetTop) {
                    if (post.topest == 1) {
                        holder.subContentView.setText("已置顶");
                    } else {
                        holder.subContentView.setText("置顶");
                    }
                    holder.subContentView.setVisibility(View.VISIBLE);
                    holder.subContentView.setOnClickListener(new TopClickListener(this, post));
                }
            }
        }
    }

    /**
     * Fills the container with one framed ImageView per usable image, sharing a single
     * TagClickListener across the whole list. Null entries and entries without smallImageUrl are
     * skipped, but each view's tag is still its list position plus one. If the first entry is
     * skipped, for example, the next image is tagged 2.
     */
    private void bindPostImages(LinearLayout container, List<ImageUrl> images, boolean isPost) {
        if (images == null || images.size() < 1) {
            return;
        }
        int len = images.size();
        // Removes old children, because a reused container may still hold images from a previous
        // binding.
        container.removeAllViews();
        TagClickListener clickListener = new TagClickListener(this, images);
        for (int i = 0; i < len; i++) {
            ImageUrl url = images.get(i);
            if (url == null || StringUtil.isEmpty(url.smallImageUrl)) {
                continue;
            }
            View imageContainer = activity.inflater.inflate(R.layout.imageview_container, null);
            ImageView iv = (ImageView) imageContainer.findViewById(R.id.iv);
            ImageView progressBar = (ImageView) imageContainer.findViewById(R.id.ivLoading);
            // The GIF marker depends only on smallImageUrl ending in ".gif".
            if (url.smallImageUrl.endsWith(".gif")) {
                imageContainer.findViewById(R.id.ivGif).setVisibility(View.VISIBLE);
            } else {
                imageContainer.findViewById(R.id.ivGif).setVisibility(View.GONE);
            }
            iv.setBackgroundColor(0xFFF6EACF);
            iv.setTag(Integer.valueOf(i + 1));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setOnClickListener(clickListener);
            // Scale wide images to the available width once, keeping the aspect ratio
            if (!url.scaled) {
                float reWidth;
                float reHeight;
                // Images at least largeWidth wide take the screen width minus a 22dp margin for
                // the post, or minus 72dp otherwise, keeping their ratio. For example, 1000x500 on
                // a 1080px screen at density 3 gives a width of 1080 - 66 = 1014 and a height of
                // 0.5 * 1014 = 507.
                if (url.width >= activity.largeWidth) {
                    reWidth = url.width;
                    reHeight = url.height;
                    float result = reHeight / reWidth;
                    if (isPost) {
                        url.width = activity.screenWidth - DensityUtil.dip2px(activity, 22);
                    } else {
                        url.width = activity.screenWidth - DensityUtil.dip2px(activity, 72);
                    }
                    url.height = (int) (result * url.width);
                    url.scaled = true;
                } else if (url.width < activity.largeWidth && url.width >= activity.smallWidth) {
                    reWidth = url.width;
                    reHeight = url.height;
                    float result = reHeight / reWidth;
                    int maxWidth = activity.screenWidth - DensityUtil.dip2px(activity, 72);
                    if (activity.largeWidth > maxWidth) {
                        url.width = maxWidth;
                    } else {
                        url.width = activity.largeWidth;
                    }
                    url.height = (int) (result * url.width);
                    url.scaled = true;
                }
            }

            // With known sizes the frame gets a fixed size 10dp taller than the image; a zero or
            // negative width or height falls back to WRAP_CONTENT.
            FrameLayout.LayoutParams lp = url.width > 0 && url.height > 0
                    ? new FrameLayout.LayoutParams(url.width, url.height + DensityUtil.dip2px(activity, 10))
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The loading indicator is made visible before the request and is handed to
            // ImageLoadCallback2 together with the target view.
            progressBar.setVisibility(View.VISIBLE);

            ImageLoader.displayUrlTransformed(activity, url.smallImageUrl, iv, false, null, null, null,
                    new ImageLoadCallback2(this, progressBar, iv));
            container.addView(imageContainer, lp);
        }
    }

    @SuppressWarnings("deprecation")
    private void bindReplyItem(TopicViewHolder2 holder, int index) {
        if (activity.items != null && activity.items.size() >= index + 1) {
            Object row = activity.items.get(index);
            if (row != null && !(row instanceof Post)) {
                PostReply item = (PostReply) activity.items.get(index);
                if (item != null) {
                    // status 1 marks a removed reply. Its text is replaced by the fixed notice
                    // "==该帖因违规已被删除==", and its images and quoted block are hidden, while the
                    // author, time and action buttons below are still bound.
                    if (item.status == 1) {
                        holder.timeView.setVisibility(View.VISIBLE);
                        holder.timeView.setText("==该帖因违规已被删除==");
                        holder.timeView.setTextColor(0xFFBE9574);
                        holder.imageGrid.setVisibility(View.GONE);
                        holder.bottomBar.setVisibility(View.GONE);
                    } else {
                        holder.timeView.setTextColor(0xFF724719);
                        // Visibility is decided by content, but the text displayed is
                        // parsedContent, put through the same emoticon pass used for the post.
                        if (!StringUtil.isEmpty(item.content)) {
                            holder.timeView.setVisibility(View.VISIBLE);
                            AppHelper2.setHtmlText(holder.timeView, item.parsedContent);
                            SpannableString span = EmoticonManager.getInstance().buildSpannable(activity, holder.timeView.getText());
                            if (span != null && span.length() > 0) {
                                holder.timeView.setText(span);
                            }
                        } else {
                            holder.timeView.setVisibility(View.GONE);
                        }
                        if (item.imageList == null || item.imageList.size() <= 0) {
                            holder.imageGrid.setVisibility(View.GONE);
                        } else {
                            holder.imageGrid.setVisibility(View.VISIBLE);
                            bindImageGrid(holder, item.imageList);
                        }
                        // beComment is the reply being quoted. Its block shows the nickname from
                        // beUser (or blank), "发表于%d楼" filled with its floorCount, its text or the
                        // removal notice, a thumbnail of only its first image, and its relative
                        // publish time.
                        if (item.beComment != null) {
                            holder.bottomBar.setVisibility(View.VISIBLE);
                            PostReply subRecord = item.beComment;
                            if (item.beUser != null) {
                                if (!StringUtil.isEmpty(item.beUser.getNickName())) {
                                    holder.likeCountView.setText(item.beUser.getNickName());
                                } else {
                                    holder.likeCountView.setText("");
                                }
                            } else {
                                holder.likeCountView.setText("");
                            }
                            holder.commentView.setText(String.format("发表于%d楼", Long.valueOf(subRecord.floorCount)));
                            // For a removed quoted reply, the notice replaces its text and the
                            // thumbnail box is hidden.
                            if (subRecord.status == 1) {
                                holder.authorBadge.setVisibility(View.VISIBLE);
                                holder.authorBadge.setText("==该帖因违规已被删除==");
                                holder.replyBox.setVisibility(View.GONE);
                            } else {
                                if (StringUtil.isEmpty(subRecord.content)) {
                                    holder.authorBadge.setVisibility(View.GONE);
                                } else {
                                    holder.authorBadge.setText(subRecord.content);
                                    AppHelper2.setHtmlText(holder.authorBadge, subRecord.parsedContent);
                                    SpannableString span = EmoticonManager.getInstance().buildSpannable(activity, holder.authorBadge.getText());
                                    if (span != null && span.length() > 0) {
                                        holder.authorBadge.setText(span);
                                    }
                                    holder.authorBadge.setVisibility(View.VISIBLE);
                                }
                                // The thumbnail box appears whenever the quoted reply has images.
                                // The image itself is loaded only when the first smallImageUrl is
                                // non-empty, with im_placeholder_image_pressed passed to the
                                // loader.
                                if (subRecord.imageList != null) {
                                    if (subRecord.imageList.size() > 0) {
                                        holder.replyBox.setVisibility(View.VISIBLE);
                                        CommentImagesClickListener clickListener = new CommentImagesClickListener(this, subRecord);
                                        holder.levelIcon.setOnClickListener(clickListener);
                                        if (!StringUtil.isEmpty(subRecord.imageList.get(0).smallImageUrl)) {
                                            ImageLoader.displayUrlTransformed(activity, subRecord.imageList.get(0).smallImageUrl,
                                                    holder.levelIcon, false, null, null, activity.getResources().getDrawable(R.drawable.im_placeholder_image_pressed), null);
                                        }
                                    } else {
                                        holder.replyBox.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.replyBox.setVisibility(View.GONE);
                                }
                            }
                            holder.deleteView.setText(DateUtil.formatRelativeDate(subRecord.publishTime, new boolean[]{true}));
                        } else {
                            holder.bottomBar.setVisibility(View.GONE);
                        }
                    }
                    // These bindings run for removed replies too, so author info, time, the reply
                    // trigger and the report trigger stay in place.
                    holder.timeView.setOnLongClickListener(new TextCopyLongClickListener(this));
                    holder.nameView.setText(DateUtil.formatRelativeDate(item.publishTime, new boolean[]{true}));
                    bindUserInfo(holder, item.user);
                    holder.floorView.setOnClickListener(new ReplyUserClickListener(this, item));
                    holder.contentView.setOnClickListener(new ReportClickListener(this, item));
                    // The action button shows for the current user's own reply, even a removed
                    // one, and for managers with canManageReply on replies that are not removed.
                    // Another user's removed reply hides it even for a manager.
                    if ((item.user == null || item.user.getUserId() != MyApplication.getInstance().getUserId()) && (!activity.canManageReply || item.status == 1)) {
                        holder.quoteView.setVisibility(View.GONE);
                    } else {
                        holder.quoteView.setVisibility(View.VISIBLE);
                        holder.quoteView.setOnClickListener(new ReplyActionClickListener2(this, item));
                    }
                    // Unlike the post row, this mute toggle is not hidden in advance, so it is
                    // hidden explicitly when canForbidUser is off. Its label follows the reply's
                    // forbid value.
                    if (activity.canForbidUser) {
                        if (item.forbid == 1) {
                            holder.quoteNameView.setText("已禁言");
                        } else {
                            holder.quoteNameView.setText("禁言");
                        }
                        holder.quoteNameView.setVisibility(View.VISIBLE);
                        holder.quoteNameView.setOnClickListener(new MuteUserClickListener2(this, item));
                    } else {
                        holder.quoteNameView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fills the author block. A null user shows "未知用户" with a blank signature and the default
     * avatar. Otherwise the name with badges and the signature appear only for a non-empty
     * nickname, and the avatar is shown as a circle when it has a URL, else as the default. The
     * avatar tap listener is attached, and the auth badge appears when userAuthStatus is above 0
     * and authTypeImgUrl is non-empty.
     */
    private void bindUserInfo(TopicViewHolder2 holder, UserInfo userInfo) {
        if (userInfo == null) {
            holder.titleView.setText("未知用户");
            holder.replyCountView.setText("");
            holder.avatarView.setImageResource(R.drawable.default_user_thum);
        } else {
            if (!StringUtil.isEmpty(userInfo.getNickName())) {
                UserBadgeRenderer.setUserNameWithBadges(activity.context, holder.titleView, userInfo, false, true, true, null);
                holder.replyCountView.setText(userInfo.getSignature());
            } else {
                holder.titleView.setText("");
                holder.replyCountView.setText("");
            }
            if (!StringUtil.isEmpty(userInfo.getAvatarUrl())) {
                ImageLoader.displayCircle(activity, userInfo.getAvatarUrl(), holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.default_user_thum);
            }
            holder.avatarView.setOnClickListener(new UserIconClickListener2(this, userInfo));
            if (userInfo.userAuthStatus > 0 && !StringUtil.isEmpty(userInfo.authTypeImgUrl)) {
                holder.genderIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(activity, userInfo.authTypeImgUrl, holder.genderIcon);
            } else {
                holder.genderIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the grid height from the image count, converted to pixels: 1 to 3 images give 90dp, 4
     * to 6 give 200dp, and 7 or more give 300dp, so 5 images get 200dp. Each call installs a fresh
     * ImageListAdapter and ItemClickListener for the current list.
     */
    private void bindImageGrid(TopicViewHolder2 holder, List<ImageUrl> images) {
        if (images != null && images.size() > 0) {
            int height = 300;
            if (images.size() < 4) {
                height = 90;
            } else if (images.size() > 3 && images.size() < 7) {
                height = 200;
            }
            android.view.ViewGroup.LayoutParams params = holder.imageGrid.getLayoutParams();
            params.height = DensityUtil.dip2px(activity.context, height);
            holder.imageGrid.setLayoutParams(params);
            holder.imageGrid.setAdapter(new ImageListAdapter(this, images));
            holder.imageGrid.setOnItemClickListener(new ItemClickListener(this, images));
        }
    }
}
