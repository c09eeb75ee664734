/*
 * Binds notification models to rows showing a tinted initial for the notifying user, text with
 * server-given bold ranges, a fixed-width timestamp and, for video actions, a thumbnail loaded by
 * Picasso. Child views are cached per row in an ItemViewHolder set as the view tag. A row's read
 * state combines the model's read flag with ids passed to markAsRead, so a row can look read
 * before its model changes.
 */
package com.norratia.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratia.android.util.ResourceHelper;
import com.squareup.picasso.Picasso;
import com.norratia.android.NorratiaLog;
import com.norratia.android.fonts.FontLoader;
import com.norratia.android.fonts.FontLoader.FontWeight;
import com.norratia.android.server.model.sdk.NotificationModel;
import com.norratia.android.ui.util.BoldTypefaceSpan;
import com.norratia.android.ui.util.TimeFormatter;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class NotificationListAdapter extends ArrayAdapter {
    private List<NotificationModel> notifications;
    private Context context;
    private HashSet<String> locallyReadIds = new HashSet<String>();
    /**
     * Pixel width applied to every timestamp view, computed once in the constructor.
     */
    private int timestampWidth;

    /**
     * Instantiates a new notification list adapter.
     * 
     * @param context
     *            the context
     * @param currentNotifications
     *            the current notifications
     */
    public NotificationListAdapter(Context context, List<NotificationModel> currentNotifications) {
        super(context, 0, currentNotifications);
        notifications = currentNotifications;
        this.context = context;

        // Measures the short month-age string formatted with 10, in the regular font at 14 dp, so
        // every row reserves the same timestamp width.
        Paint paint = new Paint();
        paint.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        paint.setTextSize(ResourceHelper.dpToPx(14, context));
        timestampWidth = (int) paint.measureText(String.format(ResourceHelper.getString("norratiaAgeMonthsShort"), 10));
    }

    /**
     * Mark id as read.
     * 
     * @param id
     *            the id
     */
    public final void markAsRead(String id) {
        // Only changes the background chosen by getView; rows already on screen change when they
        // are next bound.
        locallyReadIds.add(id);
    }

    @Override
    public final int getCount() {
        return notifications.size();
    }

    @Override
    public final Object getItem(int position) {
        return (Object) notifications.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return notifications.get(position).id.hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_feed_notif_item"), null);

            viewHolder = new ItemViewHolder();
            viewHolder.letterView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "profileLetter"));
            viewHolder.timestampView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "notifTimestamp"));
            viewHolder.textView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "notifText"));
            viewHolder.thumbnailView = (ImageView) convertView.findViewById(ResourceHelper.getIdentifier("id", "notifThumbnail"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        NotificationModel notif = notifications.get(position);

        // Read rows get the darker grey #dddddd and unread ones #f3f3f3; both branches set it
        // because rows are recycled.
        if (notif.read || locallyReadIds.contains(notif.id)) {
            convertView.setBackgroundColor(Color.parseColor("#dddddd"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }

        TextView profileLetterView = viewHolder.letterView;

        if (notif.icon_user != null && notif.icon_user.username != null && !notif.icon_user.username.isEmpty()) {
            String profileLetter = notif.icon_user.username.substring(0, 1).toUpperCase(Locale.ENGLISH);
            profileLetterView.setText(profileLetter);

            int color;
            try {
                color = Color.parseColor(notif.icon_user.profile_color);
            } catch (Exception e) {
                color = Color.parseColor("#bbbbbb");
                NorratiaLog.warn("Couldn't parse profile color " + notif.icon_user.profile_color + ", using the default profile color.");
            }

            profileLetterView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else {
            profileLetterView.setText("");
            profileLetterView.getBackground().mutate().clearColorFilter();
        }

        // Typeface for the bolded text ranges
        Typeface boldTypeface = FontLoader.getTypeface(FontWeight.SEMIBOLD);
        SpannableStringBuilder textToDisplay = new SpannableStringBuilder(notif.text);
        // Each range covers start up to start + count, end exclusive; e.g. start 0, count 3 bolds
        // the first three characters. A range past the text's end makes setSpan throw, and only
        // that range is skipped.
        for (NotificationModel.TextRange range : notif.bolding_text_indexes) {
            try {
                textToDisplay.setSpan(new BoldTypefaceSpan(boldTypeface), range.start, range.start + range.count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                NorratiaLog.warn("Couldn't bold range " + range.start + ", " + range.count + ", skipping.");
            }
        }

        viewHolder.textView.setText(textToDisplay);

        TextView timestampView = viewHolder.timestampView;
        timestampView.setText(TimeFormatter.formatTimestamp(notif.timestamp));
        // setWidth fixes the view at exactly this pixel width regardless of how long the formatted
        // timestamp is.
        timestampView.setWidth(timestampWidth);

        ImageView thumbnailView = viewHolder.thumbnailView;
        // A thumbnail needs all four: a URL, an action, the VIDEO action type and a video id.
        if (notif.thumbnail_url != null && notif.action != null && notif.action.action_type == NotificationModel.Action.Type.VIDEO && notif.action.video_id != null) {
            thumbnailView.setVisibility(View.VISIBLE);
            // stableKey makes Picasso cache the image under the video id instead of the URL; the
            // placeholder drawable shows until the load finishes.
            Picasso.with(context).load(notif.thumbnail_url).stableKey(notif.action.video_id)
                   .placeholder(ResourceHelper.getIdentifier("drawable", "norratia_thumbnail_placeholder")).into(thumbnailView);
        } else {
            // Hiding it here also keeps a recycled row from showing an earlier notification's
            // thumbnail.
            thumbnailView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
