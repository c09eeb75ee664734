package com.norratia.android.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.task.FetchVideoCallback;
import com.norratia.android.ui.task.FetchVideoTask;
import com.norratia.android.ui.task.VideoActionTask;
import com.norratia.android.ui.task.VideoListener;
import com.norratia.android.ui.task.VideoVisibility;
import com.norratia.android.util.ResourceHelper;

/** The owner's menu on one of their videos: make it private or public, or delete it. */
public final class VideoOptionsPopup extends PopupWindow {
    public VideoOptionsPopup(Context context, final VideoModel video, final VideoListener visibilityListener,
            final FetchVideoCallback deleteListener) {
        super(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        final VideoVisibility visibility = video.user_private ? VideoVisibility.PUBLIC : VideoVisibility.PRIVATE;
        addItem(menu, visibility == VideoVisibility.PRIVATE ? "norratiaMakePrivate" : "norratiaMakePublic",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        new VideoActionTask(visibilityListener, visibility, video).execute();
                    }
                });
        addItem(menu, "norratiaDeleteVideo", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new FetchVideoTask(deleteListener, video).execute();
            }
        });
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static void addItem(LinearLayout menu, String text, View.OnClickListener listener) {
        TextView item = new TextView(menu.getContext());
        int padding = ResourceHelper.dpToPx(12, menu.getContext());
        item.setPadding(padding, padding, padding, padding);
        item.setTextColor(Color.BLACK);
        item.setText(ResourceHelper.getString(text));
        item.setOnClickListener(listener);
        menu.addView(item);
    }
}
