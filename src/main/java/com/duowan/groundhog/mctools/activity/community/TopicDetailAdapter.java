/*
 * Fills the topic detail list. A Post at position 0 is drawn with topic_post_item, and all other
 * rows are handled as replies with topic_comment_item. getView inflates or recycles a row and
 * keeps its child views in a holder stored as the view's tag. It then calls bindPost or bindReply,
 * which share bindUser for the author block and addImages for attached pictures. All data and
 * state live on the owning TopicDetailActivity: its items list, permission flags, follow state and
 * screen metrics. bindPost also writes activity.authorId, which bindUser reads to mark the thread
 * author on replies.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.Color;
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
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

class TopicDetailAdapter extends BaseAdapter {
    /**
     * The owning screen. It supplies items, the inflater, metrics and flags, and the click
     * listeners reach it through this field as adapter.activity.
     */
    final TopicDetailActivity activity;

    TopicDetailAdapter(final TopicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 把帖子和回复的图片动态载入Layout中
     */
    private void addImages(final LinearLayout thisView, final List<ImageUrl> imgs, final boolean isPostFlag) {
        // A null or empty list returns before the container is cleared. Both callers therefore
        // clear the container themselves in their else branches.
        if (imgs == null || imgs.size() < 1)
            return;
        final int imgSize = imgs.size();
        // Removes images left from the item this recycled row showed before; without this they
        // would pile up.
        thisView.removeAllViews();
        int i = 0;
        View emForumImageView;
        FrameLayout.LayoutParams layoutParams;
        ImageView imageView;
        ImageUrl imageUrl;
        float f;
        ImageView imageInstance;
        // One listener serves every image added in this call and receives the whole list.
        ImageClickListener imageClickListener = new ImageClickListener(this, imgs);
        while (i < imgSize) {
            imageUrl = imgs.get(i);
            // Entries without a small URL are skipped, but i still advances, so each tag keeps the
            // entry's own list position.
            if (imageUrl != null && !StringUtil.isBlank(imageUrl.smallImageUrl)) {
                emForumImageView = activity.inflater.inflate(R.layout.em_forum_image, null);
                imageView = ((ImageView) emForumImageView.findViewById(R.id.image_view));
                imageInstance = ((ImageView) emForumImageView.findViewById(R.id.img_loadingbar));
                if (imageUrl.smallImageUrl.endsWith(".gif"))
                    emForumImageView.findViewById(R.id.gfImgIcon).setVisibility(View.VISIBLE);
                else
                    emForumImageView.findViewById(R.id.gfImgIcon).setVisibility(View.GONE);
                imageView.setBackgroundColor(-595249);
                // Stores the 1-based position of this image within imgs on the view, for the
                // shared click listener.
                imageView.setTag(Integer.valueOf(i + 1));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(imageClickListener);
                f = 0.0F;
                // Scaling writes width and height back into the ImageUrl and sets scaled. Later
                // binds of the same item reuse the fitted size instead of scaling again.
                if (!imageUrl.scaled) {
                    float ratio = (float) imageUrl.height / imageUrl.width;
                    // Wide images take the screen width minus a margin: 22 dp for the post, 72 dp
                    // for replies, keeping the ratio. Example: a post image of 800x400, with
                    // imageMaxWidth 600, on a 1080 px screen where 22 dp is 66 px, becomes
                    // 1014x507.
                    if (imageUrl.width >= activity.imageMaxWidth) {
                        if (isPostFlag)
                            imageUrl.width = activity.screenWidth - DensityUtil.dpToPx(activity, 22);
                        else
                            imageUrl.width = activity.screenWidth - DensityUtil.dpToPx(activity, 72);
                        imageUrl.height = (int) (ratio * imageUrl.width);
                        imageUrl.scaled = true;
                    } else {
                        // Images at least imageMaxHeight wide become the smaller of imageMaxWidth
                        // and the 72 dp-margin width, keeping the ratio. Narrower images keep
                        // their own size and stay unscaled.
                        if (imageUrl.width < activity.imageMaxWidth && imageUrl.width >= activity.imageMaxHeight) {
                            int maxWidth = (activity.screenWidth - DensityUtil.dpToPx(activity, 72));
                            if (activity.imageMaxWidth > maxWidth) {
                                imageUrl.width = maxWidth;
                            } else {
                                imageUrl.width = activity.imageMaxWidth;
                            }
                            imageUrl.height = (int) (ratio * imageUrl.width);
                            imageUrl.scaled = true;
                        }
                    }
                }

                // images taller than twice the screen height are capped
                if (imageUrl.width > 0 && imageUrl.height > 0) {
                    // f stays 0 unless the image is capped. Example: width 1000 and height 5000 on
                    // a 1920 px screen exceed 3840. That gives f = 3840/1000 = 3.84 and a 1000 by
                    // 3840 px box plus 10 dp. f then goes to ImageLoadCallback.
                    if (imageUrl.height > (activity.displayMetrics.heightPixels * 2)) {
                        f = activity.displayMetrics.heightPixels * 2.0F / imageUrl.width;
                        layoutParams = new FrameLayout.LayoutParams(imageUrl.width, (activity.displayMetrics.heightPixels * 2) + DensityUtil.dpToPx(activity, 10));
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(imageUrl.width, imageUrl.height + DensityUtil.dpToPx(activity, 10));
                    }
                } else {
                    // When either dimension is unknown or zero, the frame wraps whatever gets
                    // loaded.
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }

                // The loading indicator is shown before the request. The callback receives it
                // together with the image view.
                imageInstance.setVisibility(View.VISIBLE);

                ImageLoader.displayUrl(activity, imageUrl.smallImageUrl, imageView, null,
                        new ImageLoadCallback(this, imageView, imageUrl, f, imageInstance));

                thisView.addView(emForumImageView, layoutParams);
            }
            i++;
        }
    }

    private void bindReply(final ReplyViewHolder2 holder, int position) {
        // Positions beyond the end of the list are ignored instead of throwing.
        if (activity.items == null || activity.items.size() < position + 1)
            return;
        Object item = activity.items.get(position);
        // Only bindPost renders the Post. A Post reaching this method is skipped.
        if (item == null || item instanceof Post)
            return;
        PostReply upperReply;
        PostReply thisReply = (PostReply) activity.items.get(position);
        if (thisReply == null)
            return;
        // status 1 marks a removed reply. A fixed notice replaces the text, and images and quote
        // are hidden, so nothing from the row's previous item stays visible.
        if (thisReply.status == 1) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText("==该帖因违规已被删除==");
            holder.contentView.setTextColor(-4287116);
            holder.imagesContainer.setVisibility(View.GONE);
            holder.quoteContainer.setVisibility(View.GONE);
        } else {
            // Restores the normal text color, because a recycled view may still carry the
            // removed-notice color.
            holder.contentView.setTextColor(-9287911);
            // show content text
            if (!StringUtil.isBlank(thisReply.content)) {
                holder.contentView.setVisibility(View.VISIBLE);
                // Renders parsedContent as HTML, then passes the resulting text through
                // EmoticonManager. The spannable replaces the text only when it is non-null and
                // non-empty; otherwise the HTML rendering stays.
                AppHelper2.setHtmlText(holder.contentView, thisReply.parsedContent);
                SpannableString emText = EmoticonManager.getInstance().buildSpannable(activity, holder.contentView.getText());
                if (emText != null && emText.length() > 0) {
                    holder.contentView.setText(emText);
                }
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            // show images
            if (thisReply.imageList != null && thisReply.imageList.size() > 0) {
                holder.imagesContainer.setVisibility(View.VISIBLE);
                addImages(holder.imagesContainer, thisReply.imageList, false);
            } else {
                holder.imagesContainer.setVisibility(View.GONE);
                holder.imagesContainer.removeAllViews();
            }

            // beComment is the reply being answered. Its floor, text, first image and time fill
            // the quote block, while beUser supplies the quoted name, or an empty name when
            // absent.
            if (thisReply.beComment != null) {
                holder.quoteContainer.setVisibility(View.VISIBLE);
                upperReply = thisReply.beComment;
                if (thisReply.beUser != null) {
                    if (!StringUtil.isBlank(thisReply.beUser.getNickName())) {
                        holder.quoteNameView.setText(thisReply.beUser.getNickName());
                    } else {
                        holder.quoteNameView.setText("");
                    }
                } else {
                    holder.quoteNameView.setText("");
                }
                // For example, a quoted floorCount of 7 gives 发表于7楼.
                holder.quoteFloorView.setText(String.format("发表于%d楼", new Object[]{Long.valueOf(upperReply.floorCount)}));
                if (upperReply.status == 1) {
                    holder.quoteContentView.setVisibility(View.VISIBLE);
                    holder.quoteContentView.setText("==该帖因违规已被删除==");
                    holder.quoteImageContainer.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isBlank(upperReply.content)) {
                        holder.quoteContentView.setVisibility(View.GONE);
                    } else {
                        // The raw content is set first and then overwritten by the HTML rendering
                        // of parsedContent, which the emoticon pass then reads.
                        holder.quoteContentView.setText(upperReply.content);
                        AppHelper2.setHtmlText(holder.quoteContentView, upperReply.parsedContent);
                        SpannableString emText = EmoticonManager.getInstance().
                                buildSpannable(activity, holder.quoteContentView.getText());
                        if (emText != null && emText.length() > 0) {
                            holder.quoteContentView.setText(emText);
                        }
                        holder.quoteContentView.setVisibility(View.VISIBLE);
                    }
                    // Only the first quoted image is loaded, as a thumbnail with a default
                    // placeholder. Its click listener gets the whole quoted reply.
                    if (upperReply.imageList != null) {
                        if (upperReply.imageList.size() > 0) {
                            holder.quoteImageContainer.setVisibility(View.VISIBLE);
                            ReplyImagesClickListener imageListener = new ReplyImagesClickListener(this, upperReply);
                            holder.quoteImageView.setOnClickListener(imageListener);
                            if (!StringUtil.isBlank(upperReply.imageList.get(0).smallImageUrl)) {
                                ImageLoader.displayUrlTransformed(activity, upperReply.imageList.get(0).smallImageUrl, holder.quoteImageView, false, null, null, activity.getResources().getDrawable(R.drawable.default_post_item_img), null);
                            }
                        } else {
                            holder.quoteImageContainer.setVisibility(View.GONE);
                        }
                    } else {
                        holder.quoteImageContainer.setVisibility(View.GONE);
                    }
                }
                holder.quoteTimeView.setText(DateUtil.formatRelativeDate(upperReply.publishTime, new boolean[]{true}));
            } else {
                holder.quoteContainer.setVisibility(View.GONE);
            }
        }
        // Listeners are created on every bind, because the row is recycled and each must refer to
        // the reply it now shows.
        holder.contentView.setOnLongClickListener(new TopicTextLongClickListener(this));
        holder.timeView.setText(DateUtil.formatRelativeDate(thisReply.publishTime, new boolean[]{true}));

        // Floors 2, 3 and 4 get fixed labels. Any other floor shows its number plus 楼, e.g. 5
        // gives 5楼.
        if (thisReply.floorCount == 2L) {
            holder.floorView.setText("沙发");
        } else if (thisReply.floorCount == 3L) {
            holder.floorView.setText("板凳");
        } else if (thisReply.floorCount == 4L) {
            holder.floorView.setText("地板");
        } else {
            holder.floorView.setText(thisReply.floorCount + "楼");
        }
        bindUser(holder, thisReply.user);

        holder.replyView.setOnClickListener(new ReplyToClickListener(this, thisReply));
        holder.reportView.setOnClickListener(new ReportCommentClickListener(this, thisReply));

        // Delete is offered on the viewer's own reply whatever its status. Users with
        // canDeleteComment also get it, but only while the reply is not removed.
        if ((thisReply.user != null && thisReply.user.getUserId() == MyApplication.getInstance().getUserId()) || (activity.canDeleteComment && thisReply.status != 1)) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new ReplyActionClickListener(this, thisReply));
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // With forbid rights, the mute label follows thisReply.forbid, where 1 shows 已禁言. Without
        // those rights the view is hidden.
        if (activity.canForbid) {
            if (thisReply.forbid == 1) {
                holder.muteView.setText("已禁言");
            } else {
                holder.muteView.setText("禁言");
            }
            holder.muteView.setVisibility(View.VISIBLE);
            holder.muteView.setOnClickListener(new MutePostClickListener(this, thisReply));
        } else {
            holder.muteView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the author block for both row kinds. A RefResourceViewHolder can be passed here
     * because it is a subtype of ReplyViewHolder2.
     */
    private void bindUser(final ReplyViewHolder2 holder, final UserInfo user) {
        // A missing user gets a placeholder name and the default avatar. The name's click listener
        // is cleared, so tapping it no longer reaches the previous user.
        if (user == null) {
            holder.nameView.setText("未知用户");
            holder.avatarView.setImageResource(R.drawable.head_default);
            // getView looks up authorTag only for reply rows, so the post row's holder may have
            // none.
            if (holder.authorTag != null) {
                holder.authorTag.setVisibility(View.GONE);
            }
            holder.nameView.setOnClickListener(null);
        } else {
            if (!StringUtil.isBlank(user.getNickName())) {
                UserBadgeRenderer.setUserNameWithBadges(activity, holder.nameView, user, false, true, true, null);
            } else {
                holder.nameView.setText("");
            }

            if (holder.authorTag != null) {
                // Compares against activity.authorId, which bindPost sets from the post's author.
                holder.authorTag.setVisibility((user.getUserId() == activity.authorId) ? View.VISIBLE : View.GONE);
            }

            if (!StringUtil.isBlank(user.getAvatarUrl())) {
                ImageLoader.displayCircle(activity, user.getAvatarUrl(), holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.head_default);
            }

            holder.avatarView.setOnClickListener(new LoggedUserIconClickListener(this, user));
            // The auth icon needs both a positive userAuthStatus and a non-blank image URL.
            if (user.userAuthStatus > 0 && !StringUtil.isBlank(user.authTypeImgUrl)) {
                holder.authTypeIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(activity, user.authTypeImgUrl, holder.authTypeIcon);
            } else {
                holder.authTypeIcon.setVisibility(View.GONE);
            }
            holder.nameView.setOnClickListener(new UserHomeClickListener(this, user));
        }
    }

    private void bindPost(final RefResourceViewHolder holder, int position) {
        if (activity.items == null || activity.items.size() < position + 1)
            return;
        // getItemViewType routes only a Post at position 0 to this method, so the cast holds for
        // this row.
        Post post = (Post) activity.items.get(position);
        if (post == null)
            return;
        // When the post is the only item, the divider below it is hidden.
        if (activity.items.size() == 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The hot flag is passed only when the post is neither pinned nor best, so those two flags
        // take precedence over it.
        ForumPostListFragment.setTaggedText(this.activity, holder.titleView,
                post.title, post.topest == 1, post.best == 1, post.recommend == 1, false, post.topest != 1
                        && post.best != 1 && post.hotest == 1, post.referenceResourceFlag == 1);
        TopicSpans.appendTopics(this.activity, holder.titleView, post.topics);

        final Forum forum = post.tieba;
        if (forum != null && !StringUtil.isBlank(forum.name)) {
            holder.tiebaView.setText(forum.name);
            holder.tiebaView.setOnClickListener(new ForumLinkListener(this, forum));
        }

        if (post.tieType != null && !StringUtil.isBlank(post.tieType.name)) {
            holder.tieTypeView.setText(post.tieType.name);
            holder.tieTypeView.setVisibility(View.VISIBLE);
            // The type link gets both the forum and the post. With no type, its listener is
            // cleared and the view is hidden.
            holder.tieTypeView.setOnClickListener(new ForumLinkClickListener(this, forum, post));
        } else {
            holder.tieTypeView.setOnClickListener(null);
            holder.tieTypeView.setVisibility(View.GONE);
        }

        // floorView serves as the follow button on this row. followState 0 shows 关注 with an add
        // icon, and 1 shows 已关注, with a mutual icon when pendingFollowState is 1. Any other value
        // hides the button but keeps its space.
        if (activity.followState == 0) {
            holder.floorView.setVisibility(View.VISIBLE);
            holder.floorView.setText("关注");
            holder.floorView.setTextColor(Color.WHITE);
            Drawable drawable = this.activity.getResources().getDrawable(R.drawable.add);
            // Bounds are required because setCompoundDrawables, unlike
            // setCompoundDrawablesWithIntrinsicBounds, does not size the drawable itself.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.floorView.setCompoundDrawables(drawable, null, null, null);
            holder.floorView.setBackgroundResource(R.drawable.btn_addfollow);
        } else if (activity.followState == 1) {
            holder.floorView.setBackgroundResource(R.drawable.btn_had_follow);
            holder.floorView.setTextColor(-2243422);
            holder.floorView.setVisibility(View.VISIBLE);
            if (activity.pendingFollowState == 1) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.follow_mutual_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.floorView.setCompoundDrawables(drawable, null, null, null);
            } else {
                holder.floorView.setCompoundDrawables(null, null, null, null);
            }
            holder.floorView.setText("已关注");
        } else {
            holder.floorView.setVisibility(View.INVISIBLE);
        }

        // Counts of 10000 or more are shown in ten-thousands with one decimal, followed by the
        // ten_thousand string. For example, 12345 gives 1.2 and 99999 rounds to 10.0.
        if (post.lightCounts >= 10000) {
            float lightCounts = (float) post.lightCounts / (float) 10000;
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            String lightCountsStr = decimalFormat.format(lightCounts) + activity.getResources().getString(R.string.ten_thousand);
            holder.likeCountView.setText(lightCountsStr);
        } else {
            holder.likeCountView.setText(String.valueOf(post.lightCounts));
        }

        // Uses the same ten-thousand formatting as the like count.
        if (post.pvCounts >= 10000) {
            float pvCounts = (float) post.pvCounts / (float) 10000;
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            String pvCountsStr = decimalFormat.format(pvCounts) + activity.getResources().getString(R.string.ten_thousand);
            holder.pvCountView.setText(pvCountsStr);
        } else {
            holder.pvCountView.setText(String.valueOf(post.pvCounts));
        }

        // Uses the same ten-thousand formatting as the like count.
        if (post.replyCounts >= 10000) {
            float replyCounts = (float) post.replyCounts / (float) 10000;
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            String replyCountsStr = decimalFormat.format(replyCounts) + activity.getResources().getString(R.string.ten_thousand);
            holder.replyCountView.setText(replyCountsStr);
        } else {
            holder.replyCountView.setText(String.valueOf(post.replyCounts));
        }

        // authorId must be updated before bindUser and the delete check below. A null author
        // leaves the previous value in place.
        if (post.user != null)
            activity.authorId = post.user.getUserId();

        // The follow button gets ReloadClickListener2 whatever followState is, even while hidden.
        holder.floorView.setOnClickListener(new ReloadClickListener2(this));

        bindUser(holder, post.user);

        holder.timeView.setText(DateUtil.formatRelativeDate(post.publishTime, new boolean[]{true}));

        // Unlike reply rows, the post checks parsedContent rather than content for blankness
        // before rendering.
        if (!StringUtil.isBlank(post.parsedContent)) {
            holder.contentView.setVisibility(View.VISIBLE);
            AppHelper2.setHtmlText(holder.contentView, post.parsedContent);
            SpannableString emText = EmoticonManager.getInstance().buildSpannable(activity, holder.contentView.getText());
            if (emText != null && emText.length() > 0) {
                holder.contentView.setText(emText);
            }
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
        holder.contentView.setOnLongClickListener(new ReplyTextLongClickListener(this));
        // The true flag makes addImages use the 22 dp margin for wide images instead of the 72 dp
        // margin used for replies.
        if (post.imageList != null && post.imageList.size() > 0) {
            holder.imagesContainer.setVisibility(View.VISIBLE);
            addImages(holder.imagesContainer, post.imageList, true);
        } else {
            holder.imagesContainer.setVisibility(View.GONE);
            holder.imagesContainer.removeAllViews();
        }

        holder.fillResourceList();
        holder.likeCountView.setOnClickListener(new LikePostClickListener(this, post, holder));

        holder.replyView.setOnClickListener(new CancelReplyClickListener(this));

        holder.reportView.setOnClickListener(new ReportPostClickListener(this));

        // Delete is offered to the topic's author or to a user with canDeleteTopic.
        if ((activity.authorId == MyApplication.getInstance().getUserId()) || activity.canDeleteTopic) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new DeletePostClickListener(this));
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // Every moderation view is hidden first and shown again below per permission, so a
        // recycled row keeps no buttons from an earlier bind.
        holder.muteUserView.setVisibility(View.GONE);
        holder.essenceView.setVisibility(View.GONE);
        holder.recommendView.setVisibility(View.GONE);
        holder.lockView.setVisibility(View.GONE);
        holder.pinView.setVisibility(View.GONE);

        // Each moderation label reflects the post's current flag, where 1 means set, and each
        // listener receives the post.
        if (activity.canSetBest) {
            if (post.best == 1) {
                holder.essenceView.setText("已加精");
            } else {
                holder.essenceView.setText("加精");
            }
            holder.essenceView.setVisibility(View.VISIBLE);
            holder.essenceView.setOnClickListener(new EssencePostClickListener(this, post));
        }

        if (activity.canRecommend) {
            if (post.recommend == 1) {
                holder.recommendView.setText("已推荐");
            } else {
                holder.recommendView.setText("推荐");
            }
            holder.recommendView.setVisibility(View.VISIBLE);
            holder.recommendView.setOnClickListener(new RecommendClickListener(this, post));
        }

        if (activity.canLock) {
            if (post.lockStatus == 1) {
                holder.lockView.setText("已锁定");
            } else {
                holder.lockView.setText("锁定");
            }
            holder.lockView.setVisibility(View.VISIBLE);
            // After a successful call, LockCallback flips this label from its text alone.
            // post.lockStatus keeps its old value, so the next bind labels the button from that
            // field.
            holder.lockView.setOnClickListener(new LockClickListener(this, post));
        }

        if (activity.canSetTop) {
            if (post.topest == 1) {
                holder.pinView.setText("已置顶");
            } else {
                holder.pinView.setText("置顶");
            }
            holder.pinView.setVisibility(View.VISIBLE);
            holder.pinView.setOnClickListener(new PinPostClickListener(this, post));
        }

        if (activity.canForbid) {
            if (post.forbid == 1) {
                holder.muteUserView.setText("已禁言");
            } else {
                holder.muteUserView.setText("禁言");
            }
            holder.muteUserView.setVisibility(View.VISIBLE);
            holder.muteUserView.setOnClickListener(new MuteUserClickListener(this, post));
        }
    }

    @Override
    public int getCount() {
        // Reads the activity's list directly, so a change to it shows on the next pass over the
        // rows.
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        if (activity.items == null) {
            return null;
        }
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the adapter offers no stable ids.
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is used only for a Post at position 0, and everything else is type 1. That gives
        // exactly the two types that getViewTypeCount declares.
        if (position == 0 && (activity.items.get(0) instanceof Post)) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int i = getItemViewType(position);
        RefResourceViewHolder holder;
        if (i == 0) {
            // A row is inflated only when ListView has none of this type to recycle. The holder is
            // stored as the tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = activity.inflater.inflate(R.layout.topic_post_item, null);
                // The post holder leaves authorTag, the quote views and muteView unset. bindPost
                // never touches the quote views or muteView, and bindUser checks authorTag for
                // null.
                holder = new RefResourceViewHolder(this.activity);
                holder.nameView = ((TextView) convertView.findViewById(R.id.name_view));
                holder.avatarView = ((ImageView) convertView.findViewById(R.id.avatar_view));
                holder.contentView = ((TextView) convertView.findViewById(R.id.content_view));
                holder.contentContainer = ((LinearLayout) convertView.findViewById(R.id.content_container));
                holder.timeView = ((TextView) convertView.findViewById(R.id.time_view));
                holder.reportView = ((TextView) convertView.findViewById(R.id.report_view));
                holder.replyView = ((TextView) convertView.findViewById(R.id.reply_action_view));
                holder.floorView = ((TextView) convertView.findViewById(R.id.floor_view));
                holder.likeCountView = ((TextView) convertView.findViewById(R.id.like_counts_view));
                holder.titleView = ((TextView) convertView.findViewById(R.id.title_view));
                holder.tiebaView = ((TextView) convertView.findViewById(R.id.tieba_view));
                holder.tieTypeView = ((TextView) convertView.findViewById(R.id.tie_type_view));
                holder.pvCountView = ((TextView) convertView.findViewById(R.id.pv_counts_view));
                holder.replyCountView = ((TextView) convertView.findViewById(R.id.reply_counts_view));
                holder.imagesContainer = ((LinearLayout) convertView.findViewById(R.id.images_container));
                holder.divider = convertView.findViewById(R.id.divider);
                holder.authTypeIcon = (ImageView) convertView.findViewById(R.id.auth_type_icon);
                holder.deleteView = (TextView) convertView.findViewById(R.id.delete_view);
                holder.resourceContainer = (LinearLayout) convertView.findViewById(R.id.wrap_resource_container);
                holder.essenceView = (TextView) convertView.findViewById(R.id.essence_view);
                holder.lockView = (TextView) convertView.findViewById(R.id.lock_view);
                holder.pinView = (TextView) convertView.findViewById(R.id.pin_view);
                holder.muteUserView = (TextView) convertView.findViewById(R.id.mute_user_view);
                holder.recommendView = (TextView) convertView.findViewById(R.id.recommend_view);
                convertView.setTag(holder);
            } else {
                holder = (RefResourceViewHolder) convertView.getTag();
            }
            bindPost(holder, position);
        } else {
            ReplyViewHolder2 replyHolder = null;
            if (convertView == null) {
                convertView = activity.inflater.inflate(R.layout.topic_comment_item, null);
                // Reply rows also get a RefResourceViewHolder, stored as a ReplyViewHolder2. That
                // is why a recycled reply row's tag can be cast back to RefResourceViewHolder
                // below.
                replyHolder = new RefResourceViewHolder(activity);
                replyHolder.nameView = ((TextView) convertView.findViewById(R.id.name_view));
                replyHolder.authorTag = (TextView) convertView.findViewById(R.id.author_tag);
                replyHolder.avatarView = ((ImageView) convertView.findViewById(R.id.avatar_view));
                replyHolder.contentView = ((TextView) convertView.findViewById(R.id.content_view));
                replyHolder.contentContainer = ((LinearLayout) convertView.findViewById(R.id.content_container));
                replyHolder.timeView = ((TextView) convertView.findViewById(R.id.time_view));
                replyHolder.reportView = ((TextView) convertView.findViewById(R.id.report_view));
                replyHolder.replyView = ((TextView) convertView.findViewById(R.id.reply_action_view));
                replyHolder.floorView = ((TextView) convertView.findViewById(R.id.floor_view));
                replyHolder.imagesContainer = ((LinearLayout) convertView.findViewById(R.id.images_container));
                replyHolder.quoteContainer = convertView.findViewById(R.id.quote_container);
                replyHolder.quoteImageContainer = convertView.findViewById(R.id.quote_image_container);
                replyHolder.quoteNameView = ((TextView) convertView.findViewById(R.id.quote_comment_name));
                replyHolder.quoteFloorView = ((TextView) convertView.findViewById(R.id.quote_comment_floor));
                replyHolder.quoteContentView = ((TextView) convertView.findViewById(R.id.quote_comment_content));
                replyHolder.quoteImageView = ((ImageView) convertView.findViewById(R.id.quote_comment_images));
                replyHolder.quoteTimeView = ((TextView) convertView.findViewById(R.id.quote_comment_time));
                replyHolder.authTypeIcon = (ImageView) convertView.findViewById(R.id.auth_type_icon);
                replyHolder.deleteView = (TextView) convertView.findViewById(R.id.delete_view);
                replyHolder.muteView = (TextView) convertView.findViewById(R.id.mute_user_view);
                convertView.setTag(replyHolder);
            } else {
                replyHolder = (RefResourceViewHolder) convertView.getTag();
            }
            // bindReply looks the item up again by position and skips a Post, so a stray Post at
            // another position leaves the row unbound.
            bindReply(replyHolder, position);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count. Adding a
        // third row type means raising it.
        return 2;
    }
}
