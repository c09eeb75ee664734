/*
 * Feeds PrivateChatMainActivity's chat ListView from the activity's items list, which it reads on
 * every call instead of keeping its own copy. Each ChatMessage type maps to a row layout: 0 is the
 * partner's bubble, 1 is the user's own bubble and 2 is a time label. getView inflates a layout
 * for a type once and caches its child views in a ViewHolder stored as the tag. On reuse it takes
 * the holder back from the tag before filling it. Message text is set plain first, then replaced
 * with an emoticon span when EmoticonManager builds one.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class MessageAdapter extends BaseAdapter {
    final PrivateChatMainActivity activity;

    public MessageAdapter(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null items list counts as zero rows.
        int i;
        if (activity.items == null)
            i = 0;
        else
            i = activity.items.size();
        return i;
    }

    public ChatMessage getItemAt(int position) {
        ChatMessage chatmessage;
        // Returns null while items is null; otherwise position must be in range.
        if (activity.items == null)
            chatmessage = null;
        else
            chatmessage = activity.items.get(position);
        return chatmessage;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Ids are just positions, so they do not stay stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Any type other than 0 or 1 maps to view type 2. This keeps the result within the three slots
     * that getViewTypeCount reports.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (activity.items.get(position).type == 0)
            viewType = 0;
        else if (activity.items.get(position).type == 1)
            viewType = 1;
        else
            viewType = 2;
        return viewType;
    }

    /**
     * This count must match the number of distinct values getItemViewType can return, because
     * ListView recycles views by those types.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only the holder matching this row's view type gets assigned. The binding switch below
        // uses only that one, since view type 0 means message type 0, 1 means 1, and any other
        // type binds nothing unless it is 2.
        ViewHolder otherHolder = null;
        ViewHolder selfHolder = null;
        ViewHolder timeHolder = null;
        int viewType = getItemViewType(position);
        // A fresh row is inflated with a null parent, so the parent's layout params are not
        // applied. The holder is stored as the view's tag for later reuse.
        if (view == null) {
            switch (viewType) {
                case 0:
                    otherHolder = new ViewHolder(this);
                    view = LayoutInflater.from(activity.context).inflate(R.layout.message_adapter_item, null);
                    otherHolder.avatar = (ImageView) view.findViewById(R.id.icon);
                    otherHolder.content = (TextView) view.findViewById(R.id.other_user_text);
                    otherHolder.bubble = view.findViewById(R.id.other_user_layout);
                    view.setTag(otherHolder);
                    break;

                case 1:
                    selfHolder = new ViewHolder(this);
                    view = LayoutInflater.from(activity.context).inflate(R.layout.message_adapter_item_2, null);
                    selfHolder.avatar = (ImageView) view.findViewById(R.id.icon);
                    selfHolder.content = (TextView) view.findViewById(R.id.message_user_text);
                    selfHolder.bubble = view.findViewById(R.id.owner_user_layout);
                    view.setTag(selfHolder);
                    break;

                case 2:
                    timeHolder = new ViewHolder(this);
                    view = LayoutInflater.from(activity.context).inflate(R.layout.message_adapter_item_3, null);
                    timeHolder.content = (TextView) view.findViewById(R.id.message_time);
                    view.setTag(timeHolder);
                    break;

                default:
                    break;
            }
        } else {
            // ListView passes back a recycled view only for the same view type, so the tag holds
            // the matching holder.
            switch (viewType) {
                case 0:
                    otherHolder = (ViewHolder) view.getTag();
                    break;

                case 1:
                    selfHolder = (ViewHolder) view.getTag();
                    break;

                case 2:
                    timeHolder = (ViewHolder) view.getTag();
                    break;

                default:
                    break;
            }
        }
        ChatMessage chatmessage = activity.items.get(position);
        switch (chatmessage.type) {
            case 0:
                // A blank avatar URL falls back to the default icon; otherwise the image is loaded
                // as a circle.
                if (StringUtil.isBlank(chatmessage.avatarUrl))
                    otherHolder.avatar.setImageResource(R.drawable.reply_adapter_icon);
                else
                    ImageLoader.displayCircle(activity.context, chatmessage.avatarUrl, otherHolder.avatar);
                otherHolder.content.setText(chatmessage.content);
                try {
                    SpannableString spannablestring = EmoticonManager.getInstance().buildSpannableFromString(activity.context, chatmessage.content);
                    if (spannablestring != null && spannablestring.length() > 0)
                        otherHolder.content.setText(spannablestring);
                } catch (Exception e) {
                    // keep the plain text already set
                }
                // Listeners are created again on every bind, so a recycled row acts on the message
                // it now shows rather than its earlier one.
                otherHolder.bubble.setOnLongClickListener(new OtherMessageLongClickListener(this, chatmessage));
                otherHolder.avatar.setOnClickListener(new OtherAvatarClickListener(this));
                break;

            case 1:
                // The user's own avatar comes from the application's profile URL, not from the
                // message.
                if (StringUtil.isBlank(((MyApplication) activity.getApplicationContext()).getProfileUrl()))
                    selfHolder.avatar.setImageResource(R.drawable.reply_adapter_icon);
                else
                    ImageLoader.displayCircle(activity.context, ((MyApplication) activity.getApplicationContext()).getProfileUrl(), selfHolder.avatar);
                // Plain text is set first, so the row still shows content when no span is built.
                selfHolder.content.setText(chatmessage.content);
                SpannableString spannablestring = EmoticonManager.getInstance().buildSpannableFromString(activity.context, chatmessage.content);
                if (spannablestring != null && spannablestring.length() > 0)
                    selfHolder.content.setText(spannablestring);
                selfHolder.bubble.setOnLongClickListener(new SelfMessageLongClickListener(this, chatmessage));
                selfHolder.avatar.setOnClickListener(new SelfAvatarClickListener(this));
                break;

            case 2:
                // A time of -1 marks a label whose text is already in content. Any other value is
                // formatted by DateUtil.formatSmartTime.
                if (chatmessage.time == -1L)
                    timeHolder.content.setText(chatmessage.content);
                else
                    timeHolder.content.setText(DateUtil.formatSmartTime(chatmessage.time));
                break;

            default:
                break;
        }
        return view;
    }
}
