/*
 * Builds the rows of a video feed list from a list of VideoModel, reusing row views through a
 * VideoViewHolder stored as each row's tag. Each getView binds the title, author, upload time,
 * counts, badges, like button and thumbnail, and Picasso loads the thumbnail keyed by the video
 * id. Owner mode switches the row layout: the author is blank, private videos get a label, and an
 * edit touch area opens a VideoOptionsPopup through VideoMenuClickListener, built from this
 * adapter's context and listeners.
 */
package com.norratia.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norratia.android.fonts.FontLoader;
import com.norratia.android.fonts.FontLoader.FontWeight;
import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.util.TimeFormatter;
import com.norratia.android.ui.task.FetchVideoCallback;
import com.norratia.android.ui.task.VideoListener;
import com.norratia.android.ui.views.LikeUnlikeButton;

import com.norratia.android.util.ResourceHelper;

import java.util.List;

public final class VideoFeedAdapter extends ArrayAdapter {
  /**
   * Package-visible so that VideoMenuClickListener can build its popup from the same context and
   * listeners.
   */
  Context context;
  VideoListener editListener;
  FetchVideoCallback menuListener;
  /**
   * Set once in the constructor, so every row of one adapter uses the same mode.
   */
  private boolean ownerMode;
  /**
   * The same list handed to ArrayAdapter; the count and all lookups read it directly.
   */
  private List<VideoModel> videos;
  
  public VideoFeedAdapter(Context context, List<VideoModel> videos, boolean ownerMode, VideoListener editListener, FetchVideoCallback menuListener) {
    super(context, 0, videos);
    
    this.ownerMode = false;
    this.videos = videos;
    this.context = context;
    this.ownerMode = ownerMode;
    this.editListener = editListener;
    this.menuListener = menuListener;
  }
  
  @Override
  public final int getCount() {
    return videos.size();
  }
  
  @Override
  public final Object getItem(int position) {
    return getVideo(position);
  }
  
  @Override
  public final long getItemId(int position) {
    // Ids come from video_id's hashCode, so two videos whose ids hash alike share an id, and a
    // null video_id throws NullPointerException.
    return videos.get(position).video_id.hashCode();
  }
  
  public final VideoModel getVideo(int position) {
    VideoModel video;
    
    // Out-of-range positions give null here, while getView and getItemId index the list directly
    // and throw.
    if (position >= 0 && position < videos.size()) {
      video = this.videos.get(position);
    } else {
      video = null;
    }
    
    return video;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    VideoViewHolder holder;
    // A row is inflated only when no recycled view is passed in. The holder stores every child
    // lookup, so recycled rows skip findViewById.
    if (row == null) {
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      // Resources are resolved by name at runtime through ResourceHelper. With no parent given,
      // the root element's layout_ attributes are not applied.
      row = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_feed_video_item"), null);
      holder = new VideoViewHolder();
      holder.title = ((TextView)row.findViewById(ResourceHelper.getIdentifier("id", "title")));
      holder.author = ((TextView)row.findViewById(ResourceHelper.getIdentifier("id", "author")));
      holder.uploaded = ((TextView)row.findViewById(ResourceHelper.getIdentifier("id", "uploaded")));
      holder.privateText = ((TextView)row.findViewById(ResourceHelper.getIdentifier("id", "privateText")));
      holder.voiceOverlay = row.findViewById(ResourceHelper.getIdentifier("id", "voiceOverlay"));
      holder.duration = ((TextView)row.findViewById(ResourceHelper.getIdentifier("id", "duration")));
      holder.views = ((TextView)row.findViewById(ResourceHelper.getIdentifier("id", "views")));
      holder.likes = ((LikeUnlikeButton)row.findViewById(ResourceHelper.getIdentifier("id", "likes")));
      holder.comments = ((TextView)row.findViewById(ResourceHelper.getIdentifier("id", "comments")));
      holder.editVideo = ((ImageView)row.findViewById(ResourceHelper.getIdentifier("id", "editVideo")));
      holder.editVideoTouchBox = row.findViewById(ResourceHelper.getIdentifier("id", "editVideoTouchBox"));
      holder.thumbnail = ((ImageView)row.findViewById(ResourceHelper.getIdentifier("id", "thumbnail")));
      holder.featuredBadge = ((TextView)row.findViewById(ResourceHelper.getIdentifier("id", "featuredBadge")));
      row.setTag(holder);
    } else {
      holder = (VideoViewHolder)row.getTag();
    }
    VideoModel video = videos.get(position);
    TextView titleView = holder.title;
    titleView.setText(video.title);
    
    Typeface typeface = FontLoader.getTypeface(FontWeight.REGULAR);
    // setSelected(true) runs only when the regular font loads; otherwise the title keeps its
    // default typeface.
    if (typeface != null) {
      titleView.setTypeface(typeface);
      titleView.setSelected(true);
    }
    (holder.author).setText((video.user != null && video.user.username != null && !ownerMode) ?
        String.format(ResourceHelper.getString("norratiaAuthoredBy"), video.user.username) : null);
    (holder.uploaded).setText(TimeFormatter.formatUploadTime(video.upload_time));
    (holder.privateText).setText((ownerMode && video.user_private) ?
    ResourceHelper.getString("norratiaPrivate") : null);
    
    // Above, the author text is set only outside owner mode and only when both user and username
    // exist, and the private label only in owner mode for user_private videos. Null text clears
    // whatever a recycled row showed. Here owner rows give the author no weight and let the
    // private label fill the remaining width (width 0, weight 1).
    if (ownerMode) {
      LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)holder.author.getLayoutParams();
      lp1.weight = 0.0F;
      (holder.author).setLayoutParams(lp1);
      
      LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)holder.privateText.getLayoutParams();
      lp2.weight = 1.0F;
      lp2.width = 0;
      (holder.privateText).setLayoutParams(lp2);
    }
    // Both branches set visibility because a recycled row may still show the previous video's
    // overlay or badge.
    View voiceOverlayView = holder.voiceOverlay;
    if (video.voice_overlay) {
      voiceOverlayView.setVisibility(View.VISIBLE);
    } else {
      voiceOverlayView.setVisibility(View.GONE);
    }
    View featuredBadgeView = holder.featuredBadge;
    if (video.featured) {
      featuredBadgeView.setVisibility(View.VISIBLE);
    } else {
      featuredBadgeView.setVisibility(View.GONE);
    }
    (holder.duration).setText(TimeFormatter.formatDuration(video.duration));
    (holder.views).setText("  " + TimeFormatter.formatCount(video.view_count));
    (holder.likes).setVideo(video);
    (holder.comments).setText("  " + TimeFormatter.formatCount(video.comment_count));
    // The edit icon and its touch box appear only in owner mode. Each bind attaches a new
    // listener, so the popup always refers to the video now in this row.
    ImageView editVideoButton = holder.editVideo;
    View editVideoTouchBox = holder.editVideoTouchBox;
    if (ownerMode) {
      editVideoButton.setVisibility(View.VISIBLE);
      editVideoTouchBox.setVisibility(View.VISIBLE);
      View.OnClickListener listener = new VideoMenuClickListener(this, video, editVideoButton);
      editVideoTouchBox.setOnClickListener(listener);
    } else {
      editVideoButton.setVisibility(View.GONE);
      editVideoTouchBox.setVisibility(View.GONE);
    }
    // The stable key makes Picasso cache by video_id rather than by the thumbnail URL. The
    // placeholder shows until the image arrives, and into() on a reused ImageView replaces any
    // earlier request for it.
    Picasso.with(context).load(video.thumbnails.regular).stableKey(
        video.video_id).placeholder(ResourceHelper.getIdentifier("drawable", "norratia_thumbnail_placeholder")).into(holder.thumbnail);
    
    return row;
  }
}
