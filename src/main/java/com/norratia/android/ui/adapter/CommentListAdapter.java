/*
 * Binds a list of comment models to rows for an AdapterView, one inflated comment-item layout per
 * row. getView caches each row's child views in a CommentViewHolder stored as the view tag, so
 * recycled rows skip the lookups and only rebind data. Each row shows an initial badge tinted with
 * the author's profile color, the author name, a formatted post time and the text. A delete button
 * appears only for comment ids a caller has put into deletableCommentIds, and its click goes to a
 * CommentClickListener holding this adapter and the comment.
 */
package com.norratia.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norratia.android.util.ResourceHelper;
import com.norratia.android.fonts.FontLoader;
import com.norratia.android.fonts.FontLoader.FontWeight;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.ui.util.TimeFormatter;
import com.norratia.android.ui.task.FetchCommentCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * List adapter for the comment portion
 * 
 */
public final class CommentListAdapter extends ArrayAdapter {
    private List<CommentModel> comments;
    private Context context;
    FetchCommentCallback actionListener;
    /**
     * Ids of comments whose rows show a delete button; getView reads it on every bind, so a change
     * shows only on rows bound afterwards.
     */
    public Set<String> deletableCommentIds = new HashSet<String>();

    public CommentListAdapter(Context context, List<CommentModel> currentComments, FetchCommentCallback actionListener) {
        super(context, 0, currentComments);
        this.comments = currentComments;
        this.context = context;
        this.actionListener = actionListener;
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing for a position outside
     * 0..size-1, e.g. position 3 in a list of 3 comments.
     */
    public final CommentModel getComment(int position) {
        if (position >= 0 && position < comments.size()) {
            return comments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(int position) {
        return (Object) getComment(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row id is the hash of the comment's id string, so a comment keeps the same row id when
        // the list shifts.
        return comments.get(position).id.hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder viewHolder = null;

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are found once and cached in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_feed_comment_item"), null);

            viewHolder = new CommentViewHolder();
            viewHolder.letterBadgeView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "userLetterBadge"));
            viewHolder.authorView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "author"));
            viewHolder.postTimeView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "postTime"));
            viewHolder.commentTextView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "commentText"));
            viewHolder.deleteButton = (Button) convertView.findViewById(ResourceHelper.getIdentifier("id", "deleteComment"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }

        CommentModel comment = comments.get(position);
        if (comment != null) {
            // Neutral grey used when the user is missing, has no profile color, or its color
            // string fails to parse.
            int color = Color.parseColor("#bbbbbb");
            if (comment.user != null) {
                viewHolder.letterBadgeView.setText(comment.user.username.substring(0, 1).toUpperCase(Locale.ENGLISH));
                if (comment.user.profile_color != null) {
                    // Parse failures are swallowed, leaving the grey default in place.
                    try {
                        color = Color.parseColor(comment.user.profile_color);
                    } catch (Exception e) {
                    } ;
                }
                // mutate() gives this row's background its own drawable state, so the tint does
                // not spread to other rows built from the same resource; MULTIPLY scales the
                // background's channels by the color.
                viewHolder.letterBadgeView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                viewHolder.letterBadgeView.setTypeface(FontLoader.getTypeface(FontWeight.SEMIBOLD));
                viewHolder.authorView.setText(comment.user.username);
                Typeface tf = FontLoader.getTypeface(FontWeight.REGULAR);
                if (null != tf) {
                    viewHolder.authorView.setTypeface(tf);
                    viewHolder.authorView.setSelected(true);
                }
            } else {
                // A recycled row can still hold an earlier author's letter and name, so both are
                // cleared here.
                viewHolder.letterBadgeView.setText("");
                viewHolder.letterBadgeView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                viewHolder.authorView.setText("");
            }
            String postTimeText = " \u00b7 " + TimeFormatter.formatDate(comment.added_at);
            viewHolder.postTimeView.setText(postTimeText);
            viewHolder.commentTextView.setText(comment.text);

            // Visibility is set in both branches because a recycled row can carry the button state
            // of another comment.
            if (deletableCommentIds.contains(comment.id)) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new CommentClickListener(this, comment));
            } else {
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
