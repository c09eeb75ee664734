/*
 * Binds user models to follow-list rows, each showing a tinted initial, the username, a follower
 * count and a follow/unfollow button. There is no view holder: getView looks up every child view
 * on each bind. The listener given to setFollowUnfollowListener is handed to each row's
 * FollowUnfollowButton as that row is bound, and each row's container gets a fresh
 * ItemClickListener carrying this adapter and the row's position.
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
import android.widget.TextView;

import com.norratia.android.util.ResourceHelper;
import com.norratia.android.NorratiaLog;
import com.norratia.android.fonts.FontLoader;
import com.norratia.android.fonts.FontLoader.FontWeight;
import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.ui.task.FollowUnfollowListener;
import com.norratia.android.ui.views.FollowUnfollowButton;

import java.util.List;
import java.util.Locale;

public final class FollowListAdapter extends ArrayAdapter {
    private List<UserModel> users;
    private FollowUnfollowListener followUnfollowListener;

    private Context context;

    public FollowListAdapter(Context context, List<UserModel> currentUsers) {
        super(context, 0, currentUsers);
        this.users = currentUsers;
        this.context = context;

    }

    /**
     * No bounds check here: an out-of-range position throws from List.get.
     */
    public final UserModel getUser(int position) {
        return users.get(position);
    }

    /**
     * Read only inside getView, so the listener reaches rows bound after this call; rows bound
     * earlier keep whatever they were given, null if nothing was set yet.
     */
    public final void setFollowUnfollowListener(FollowUnfollowListener listener) {
        followUnfollowListener = listener;
    }

    @Override
    public final int getCount() {
        return users.size();
    }

    @Override
    public final Object getItem(int position) {
        return (Object) getUser(position);
    }

    @Override
    public final long getItemId(int position) {
        return users.get(position).id.hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_feed_follow_item"), null);
        }

        ViewGroup itemContainer = (ViewGroup) convertView.findViewById(ResourceHelper.getIdentifier("id", "followItemContainer"));
        // Both listeners are replaced on every bind, which keeps a recycled row's click tied to
        // its current position rather than the one it was first created for.
        itemContainer.setOnTouchListener(new HighlightTouchListener(Color.parseColor("#ffffff"), Color.parseColor("#dddddd")));
        itemContainer.setOnClickListener(new ItemClickListener(this, position));

        UserModel user = users.get(position);

        TextView profileLetterView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "profileLetter"));

        // Only a non-null, non-empty username gets a letter, a tint and a typeface; substring(0,
        // 1) needs at least one character.
        if (user.username != null && !user.username.isEmpty()) {
            String profileLetter = user.username.substring(0, 1).toUpperCase(Locale.ENGLISH);
            profileLetterView.setText(profileLetter);

            int color;
            // A null or malformed profile_color makes parseColor throw, so the row falls back to
            // grey and logs a warning.
            try {
                color = Color.parseColor(user.profile_color);
            } catch (Exception e) {
                color = Color.parseColor("#bbbbbb");
                NorratiaLog.warn("Couldn't parse profile color " + user.profile_color + ", using the default profile color.");
            }
            profileLetterView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

            Typeface typeface = FontLoader.getTypeface(FontWeight.SEMIBOLD);
            if (null != typeface) {
                profileLetterView.setTypeface(typeface);
            }
        }

        TextView usernameView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "username"));
        usernameView.setText(user.username);

        Typeface regularTypeface = FontLoader.getTypeface(FontWeight.REGULAR);
        if (null != regularTypeface) {
            usernameView.setTypeface(regularTypeface);
        }

        TextView countView = (TextView) convertView.findViewById(ResourceHelper.getIdentifier("id", "count"));
        // followers_count is passed twice: once as the quantity that picks the plural string and
        // once as its format argument.
        countView.setText(ResourceHelper.getQuantityString("norratiaFollowers", user.followers_count, user.followers_count));

        FollowUnfollowButton btn = (FollowUnfollowButton) convertView.findViewById(ResourceHelper.getIdentifier("id", "followUnfollow"));
        // Every row's button gets the same listener instance.
        btn.setFollowUnfollowTaskListener(followUnfollowListener);
        btn.setUser(user);

        return convertView;
    }
}
