package com.norratia.android.ui.fragments;

import android.view.View;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.norratia.android.NorratiaMetadata;
import com.norratia.android.NorratiaSortModel;
import com.norratia.android.ui.util.DialogUtils;

import java.util.Collections;

/** A tap on one of a video's tags lists the videos with the same tag. */
final class TagClickListener implements View.OnClickListener {
    private final VideoPlayerFragment fragment;

    TagClickListener(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        String tag = ((ToggleButton) v).getText().toString();
        String constraints = new Gson().toJson(Collections.singletonList(new NorratiaMetadata("tags", tag)));
        DialogUtils.showFragment(fragment.getActivity(), new MetadataFragment(tag, constraints, NorratiaSortModel.RECENT.ordinal()));
    }
}
