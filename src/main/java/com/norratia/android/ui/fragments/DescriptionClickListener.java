package com.norratia.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

/** A tap on a video's description shows all of it, another tap folds it back to three lines. */
final class DescriptionClickListener implements View.OnClickListener {
    private static final int FOLDED_LINES = 3;
    private boolean expanded;

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        ((TextView) v).setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
