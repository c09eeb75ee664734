/*
 * Inflates the comment-reply list row and keeps references to its icons, text views, buttons and
 * header, so a row can be filled without looking each view up again. Call createView before
 * reading any field, since the fields stay null until then. Each call replaces every reference
 * with those of the newly inflated view.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

public class CommentReplyViewHolder {

    public ImageView icon;
    public ImageView delIcon;
    public TextView nameView;
    public TextView timeView;
    public TextView commentContent;
    public TextView subjectContent;
    public Button replyButton;
    public Button articleButton;
    public TextView floorView;
    public TextView subjectTitle;
    public View headLayout;

    public View createView(Context context) {
        // Inflated with no parent, so the layout params declared on the XML root are not applied
        // until the list attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_comment_all_reply, null);
        icon = (ImageView) view.findViewById(R.id.icon);
        delIcon = (ImageView) view.findViewById(R.id.del_icon);
        nameView = (TextView) view.findViewById(R.id.name);
        timeView = (TextView) view.findViewById(R.id.time);
        commentContent = (TextView) view.findViewById(R.id.comment_content);
        subjectContent = (TextView) view.findViewById(R.id.subject_content);
        replyButton = (Button) view.findViewById(R.id.reply_bt);
        articleButton = (Button) view.findViewById(R.id.artical_bt);
        floorView = (TextView) view.findViewById(R.id.floor_tv);
        subjectTitle = (TextView) view.findViewById(R.id.subject_title);
        headLayout = view.findViewById(R.id.head_layout);
        return view;
    }

}
